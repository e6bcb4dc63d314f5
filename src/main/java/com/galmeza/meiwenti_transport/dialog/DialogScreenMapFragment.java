/*
 * Shows a support-library DialogFragment with a three-column grid of EntityMapType list entries,
 * backed by AdapterScreenMap. Grid taps only update selectItem and selectName and pass the
 * position to the adapter's refres. Nothing leaves the dialog until txt_ok, which reports the pair
 * to the callback and dismisses; img_close dismisses without reporting. The constructor's
 * selectItem and selectName seed this state, so pressing txt_ok without tapping reports them
 * unchanged.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.entity.map.EntityMapType;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.AdapterScreenMap;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.interfaces.OnItemClickListener;

import java.util.List;

@SuppressLint("ValidFragment")
public class DialogScreenMapFragment extends DialogFragment{

    private List<EntityMapType.DataBean.ListBean> datas;
    private CallBackListener callBackListener;
    private int selectItem;
    private String selectName ;

    public DialogScreenMapFragment() {

    }

    public DialogScreenMapFragment(List<EntityMapType.DataBean.ListBean> datas, String selectName, int selectItem, CallBackListener callBackListener) {
        this.datas = datas;
        this.selectItem = selectItem;
        this.callBackListener = callBackListener;
        this.selectName = selectName;
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle onSaveInstance) {
        // 用AlertDialog来对对话框的内容进行操作
        final AdapterScreenMap adapterScreenMap = new AdapterScreenMap(getContext(), datas,false ,selectItem);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_screen_map, null);
        RecyclerView recycler_list = (RecyclerView) view.findViewById(R.id.recycler_list);
        // Entries fill each row left to right, three per row, so position 4 sits in row two,
        // column two.
        recycler_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_list.setAdapter(adapterScreenMap);

        adapterScreenMap.setOnItemClickListener(new OnItemClickListener<EntityMapType.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, EntityMapType.DataBean.ListBean listBean, int position) {
                // Position 0 stores an empty name instead of the entry's name, so tapping the
                // first cell and then txt_ok reports ("", 0); tapping position 2 whose name is X
                // reports (X, 2).
                selectItem = position;
                if(position==0){
                    selectName = "";
                }else{
                    selectName = listBean.getName();
                }
                adapterScreenMap.refres(position);
            }
        });

        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here leaves the callback uncalled, while selectItem and selectName on
                // this instance keep any taps already made.
                dismiss();
            }
        });

        TextView txt_ok = (TextView)view.findViewById( R.id.txt_ok );
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the callback passed to the constructor, if any, and reports the last tapped
                // name and position.
                if (callBackListener != null) {
                    callBackListener.onPosition(selectName,selectItem);
                }
                dismiss();
            }
        });

        builder.setView(view);
        return builder.create();
    }


    public interface CallBackListener {

        void onPosition(String selectName,int position);

    }
}
