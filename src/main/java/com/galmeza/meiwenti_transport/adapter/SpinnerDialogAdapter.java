/*
 * Adapter for a spinner dialog's truck list. Each row shows the trumpet and truck name, and the
 * selected truck is highlighted. setData stores the list without refreshing, while setSelect
 * stores the selected name and refreshes. getView reads both, so setSelect must have been called
 * before any rows are drawn.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.entity.ShouYeBean;
import com.galmeza.meiwenti_transport.R;

import java.util.List;

public class SpinnerDialogAdapter extends BaseAdapter {

 /**
  * The holder stores itself as the row's tag so a reused convertView can hand it back.
  */
 class Holder {
  
  @BindView(R.id.tv_car_num)
  TextView tvCarNum;
  @BindView(R.id.tv_car_truck)
  TextView tvCarTruck;
  @BindView(R.id.ll_spinner_dialog)
  LinearLayout llSpinnerDialog;
  
  public Holder(View view) {
   ButterKnife.bind(this, view);
   view.setTag(this);
  }
 }
 
 private List<ShouYeBean.DataBean.ObjBean.TruckMapBean> data;
 private String select;
 
 private Context context;
 
 public SpinnerDialogAdapter(Context context) {
  this.context = context;
 }
 
 @Override
 public int getCount() {
  // A null list counts as zero rows.
  return data != null ? data.size() : 0;
 }
 
 @Override
 public Object getItem(int position) {
  return null;
 }
 
 @Override
 public long getItemId(int position) {
  return position;
 }
 
 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  Holder holder;
  // Only new rows are inflated and bound; a reused row returns its holder from the tag.
  if (convertView == null) {
   convertView = View.inflate(context, R.layout.item_spinner_dialog,null);
   holder = new Holder(convertView);
  } else {
   holder = (Holder) convertView.getTag();
  }
  // An empty trumpet shows the placeholder "- -".
  if(data.get(position).getTrumpet().isEmpty()) {
   holder.tvCarNum.setText("- -");
  }else{
   holder.tvCarNum.setText(data.get(position).trumpet);
  }
  holder.tvCarTruck.setText(data.get(position).truck);
  // A row is highlighted when its truck equals select. The background is set in both branches
  // because rows are reused.
  if(select.equals(data.get(position).truck)){
   holder.llSpinnerDialog.setBackgroundColor(0xfff0f2f8);
  }else{
   holder.llSpinnerDialog.setBackgroundColor(0xffffffff);
  }
  return convertView;
 }
 
 /**
  * Takes a raw List whose elements getView reads as TruckMapBean; it does not refresh the view.
  */
 public void setData(List data) {
  this.data = data;
 }
 public void setSelect(String select){
  this.select = select;
  notifyDataSetChanged();
 }
}
