/*
 * Builds a centred notice dialog once, at construction, and reuses it. Callers pick one of two
 * showDilog overloads to fill the message and show either a cancel/confirm pair or a single
 * button, each with its own icon. Button clicks go through onClick, which runs the registered
 * PublicAsksDialog callbacks and dismisses the dialog. Every dismissal ends in onDismiss, which
 * clears the Mi Push notification with the id given to the constructor and then calls the optional
 * dismiss callback. Listeners can be set at any time before the click or dismissal they concern.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.R;
import com.xiaomi.mipush.sdk.MiPushClient;

public class NoticeDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
	
	private Button tv_cancle_forask;//取消
	private Button tv_comfort__forask;//确定
	private View ll_double_btn;//双按钮
	private Button tv_single_btn;//单按钮
	private ImageView iv_tag;
	private Context context;
	private Dialog dialog;
	private TextView tv_tip_massege;
	private String besureStr,cancleStr,title;


	/**
	 * The callbacks use PublicAsksDialog's nested interfaces, so callers build their listeners
	 * from that class.
	 */
	private PublicAsksDialog.OnComfortBtnClickListener onComfortBtnClickListener;
	private PublicAsksDialog.OnCancelBtnClickListener onCancelBtnClickListener;

	/**
	 * Notification id passed to MiPushClient.clearNotification whenever the dialog is dismissed.
	 */
	private int id;

	public NoticeDialog(Context context,int id) {
		this.context = context;
		this.id = id;
		initDialogView();
	}

	/**
	 * Runs once from the constructor, so every view field is set before any show or click method
	 * uses it.
	 */
	private void initDialogView() {
		dialog = new Dialog(context, R.style.CommotDialog);
		View view = View.inflate(context, R.layout.view_dialog_coalorder_message, null);
		tv_tip_massege = view.findViewById(R.id.tv_message);
		ll_double_btn = view.findViewById(R.id.ll_double_btn);
		iv_tag = view.findViewById(R.id.iv_tag);
		tv_single_btn = view.findViewById(R.id.tv_single_btn);
		tv_cancle_forask = (Button) view.findViewById(R.id.tv_cancle);
		tv_single_btn.setOnClickListener(this);
		tv_cancle_forask.setOnClickListener(this);
		tv_comfort__forask = (Button) view.findViewById(R.id.tv_comfort);
		tv_comfort__forask.setOnClickListener(this);

		if(cancleStr!=null||!TextUtils.isEmpty(cancleStr)){
			tv_cancle_forask.setText(cancleStr);
		}
		if(besureStr!=null||!TextUtils.isEmpty(besureStr)){
			tv_comfort__forask.setText(besureStr);
		}

		dialog.setContentView(view);
		DisplayMetrics dm = new DisplayMetrics();
		dialog.getWindow().getWindowManager().getDefaultDisplay()
		.getMetrics(dm);
		int width = dm.widthPixels;// 获取屏幕宽度
		int height = dm.heightPixels;// 获取屏幕高度
		// Content width is 70% of the screen width, using integer maths with the multiply done
		// first: a 1080 px wide display gives 1080*7/10 = 756 px. Height follows the content, and
		// setting the view again with these params applies the width.
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width * 7 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view, params);

		dialog.getWindow().setGravity(Gravity.CENTER);
		// Tapping outside does not close it. Every other way it closes still ends in onDismiss.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(this);
	}

	/**
	 * Two-button form that shows the coal-order icon. It does nothing when content is null or
	 * empty, and it overwrites both button labels with the given strings.
	 */
	public void showDilog(String content,String negButon,String pos) {
		if(dialog!=null&&!TextUtils.isEmpty(content)){
			tv_tip_massege.setText(content);
			ll_double_btn.setVisibility(View.VISIBLE);
			tv_single_btn.setVisibility(View.GONE);
			tv_cancle_forask.setText(negButon);
			tv_comfort__forask.setText(pos);
			iv_tag.setImageResource(R.drawable.ic_coal_order);
			dialog.show();
		}
	}
	
	/**
	 * Single-button form with the notice icon. The button pair is hidden, and the same
	 * empty-content rule applies.
	 */
	public void showDilog(String content,String pos) {
		if(dialog!=null&&!TextUtils.isEmpty(content)){
			tv_tip_massege.setText(content);
			ll_double_btn.setVisibility(View.GONE);
			tv_single_btn.setVisibility(View.VISIBLE);
			iv_tag.setImageResource(R.drawable.ic_notice);
			tv_single_btn.setText(pos);
			dialog.show();
		}
	}
	
	public Dialog getMDilog() {
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Cancel and the single button share the cancel path: callback first, then dismiss.
		// Confirm dismisses before its callback, and only when a confirm listener is set; without
		// one, the click leaves the dialog open.
		switch (v.getId()) {
		case R.id.tv_cancle://取消
		case R.id.tv_single_btn://取消
			if (onCancelBtnClickListener != null) {
				onCancelBtnClickListener.OnCancelBtnClick();
			}
			dialog.dismiss();
			break;
		case R.id.tv_comfort://确定
			if (onComfortBtnClickListener != null) {
				dialog.dismiss();
				onComfortBtnClickListener.OnComfortBtnClick();
			}
			break;
		}
	}

	private PublicAsksDialog.OnMdimissListener onMdimissListener;

	public void setOnMdimissListener(
			PublicAsksDialog.OnMdimissListener onMdimissListener) {
		this.onMdimissListener = onMdimissListener;
	}

	public void setOnComfortBtnClickListener(
			PublicAsksDialog.OnComfortBtnClickListener onComfortBtnClickListener) {
		this.onComfortBtnClickListener = onComfortBtnClickListener;
	}

	public void setOnCancelBtnClickListener(
			PublicAsksDialog.OnCancelBtnClickListener onCancelBtnClickListener) {
		this.onCancelBtnClickListener = onCancelBtnClickListener;
	}

	public interface OnComfortBtnClickListener {
		void OnComfortBtnClick();
	}

	public interface OnCancelBtnClickListener {
		void OnCancelBtnClick();
	}

	public interface OnMdimissListener {
		void OnMdimiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		//关闭    手动清除掉通知
		MiPushClient.clearNotification(context, id);
		// The dismiss callback runs after the notification is cleared, whether the dialog closed
		// from a button or a direct dismiss.
		if(onMdimissListener!=null){
			onMdimissListener.OnMdimiss();
		}
	}
}
