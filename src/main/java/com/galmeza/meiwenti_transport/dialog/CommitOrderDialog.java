/*
 * Shows a centered dialog sized from the screen, with a title, a Fresco image, a weight field and
 * two buttons, and hands the entered weight to listeners set by the caller. The constructor builds
 * the dialog once. Each showDialog call refills the views and records path, requestcode and
 * isUpLoaded, which onClick later reads to choose the callback type. The four-argument overload
 * loads a local file and expects a fresh weight; the five-argument one loads a given URI and
 * pre-fills the weight. A tv_comfort__forask tap never closes the dialog, so callers close it with
 * hindDialog, and every dismissal reaches OnMdimissListener.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.ProgressView;

public class CommitOrderDialog implements View.OnClickListener, DialogInterface.OnDismissListener {


    private Dialog dialog;
    private Activity activity;
    private TextView tv_balance_title;
    private SimpleDraweeView sdv_balance_img;
    private EditText edt_balance_weight;
    private TextView tv_cancle_forask;
    private TextView tv_comfort__forask;
    private LinearLayout ll_balance_progress;
    /**
     * Screen pixel size, read once at construction and reused by both showDialog overloads to size
     * image decoding.
     */
    private int width;
    private int height;
    /**
     * Set only by the four-argument showDialog; the five-argument overload leaves it alone, so its
     * callbacks carry the earlier path, or null if none was set.
     */
    private String path;
    private int requestcode;
    /**
     * Picks the onClick branch: true after the five-argument showDialog (type 1, no weight check),
     * false after the four-argument one (type 0, weight required).
     */
    private boolean isUpLoaded;

    public CommitOrderDialog(Activity activity) {
        this.activity = activity;
        initDialogView();
    }


    private void initDialogView() {
        dialog = new Dialog(activity, R.style.CommotDialog);
        View view = View.inflate(activity, R.layout.view_dialog_balance, null);
        tv_balance_title = (TextView) view.findViewById(R.id.tv_balance_title);
        sdv_balance_img = (SimpleDraweeView) view.findViewById(R.id.sdv_balance_img);
        edt_balance_weight = (EditText) view.findViewById(R.id.edt_balance_weight);
        tv_cancle_forask = (TextView) view.findViewById(R.id.tv_cancle_forask);
        tv_comfort__forask = (TextView) view.findViewById(R.id.tv_comfort__forask);
        ll_balance_progress = (LinearLayout) view.findViewById(R.id.ll_balance_progress);

        ProgressView pgv_balance_upload = (ProgressView) view.findViewById(R.id.pgv_balance_upload);
        pgv_balance_upload.setIndicatorId(3);
        pgv_balance_upload.setIndicatorColor(activity.getResources().getColor(R.color.base_blue));
        tv_cancle_forask.setOnClickListener(this);
        tv_comfort__forask.setOnClickListener(this);
        dialog.setContentView(view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        // The dialog takes 80% of the screen width and two thirds of its height; for example, a
        // 1080x1920 screen gives 864x1280. The second setContentView applies these params to the
        // same view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 8 / 10, height * 2 / 3);
        dialog.setContentView(view, layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Outside taps are ignored. Cancelability is not changed here, so the back key can still
        // close the dialog and trigger onDismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);
    }

    public void showDialog(String title, String url, String tip, int requestcode) {
        if (dialog != null) {
            this.path = url;
            isUpLoaded = false;
            //设置提示标题
            tv_balance_title.setText(title == null ? "" : title);
            //设置图片
            Uri uri = Uri.parse("file://" + url);
            // Decoding is capped at the dialog's own size (4/5 equals 8/10 of the width), so large
            // photos are downsampled before display.
            ResizeOptions options = new ResizeOptions(width * 4 / 5, height * 2 / 3);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(options).build();
            // Passing the view's current controller lets Fresco reuse it for the new request
            // instead of allocating another.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(sdv_balance_img.getController()).setImageRequest(request).build();
            sdv_balance_img.setController(controller);
            edt_balance_weight.setText("");
            // The field is made focusable, also in touch mode, so it can take keyboard input on
            // each show.
            edt_balance_weight.setFocusable(true);
            edt_balance_weight.setFocusableInTouchMode(true);
            this.requestcode = requestcode;
            //确定按钮
            tv_comfort__forask.setText(tip == null ? "确定" : tip);
            dialog.show();

        }
    }

    /**
     * Uses url as a complete URI with no prefix added, and a null url becomes an empty URI. This
     * overload pre-fills the weight and sets isUpLoaded, so a tv_comfort__forask tap skips the
     * empty-weight check.
     */
    public void showDialog(String title, String url, String weight, String tip, int requestcode) {
        if (dialog != null) {
            //设置提示标题
            tv_balance_title.setText(title == null ? "" : title);
            //设置图片
            Uri uri = Uri.parse(url == null ? "" : url);
            ResizeOptions options = new ResizeOptions(width * 4 / 5, height * 2 / 3);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(options).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(sdv_balance_img.getController()).setImageRequest(request).build();
            sdv_balance_img.setController(controller);
            isUpLoaded = true;
            edt_balance_weight.setFocusable(true);
            edt_balance_weight.setFocusableInTouchMode(true);
            edt_balance_weight.setText(weight == null ? "" : weight);
            //确定按钮
            tv_comfort__forask.setText(tip == null ? "确定" : tip);
            this.requestcode = requestcode;
            dialog.show();

        }
    }

    /**
     * onClick calls this just before a type-0 callback; hideProgress or hindDialog removes the row
     * again.
     */
    public void showProgess() {

        ll_balance_progress.setVisibility(View.VISIBLE);

    }

    public void hideProgress() {


        ll_balance_progress.setVisibility(View.GONE);

    }

    /**
     * Progress is hidden before dismissing, so the next show starts without it; the dismissal also
     * runs onDismiss.
     */
    public void hindDialog() {
        if (dialog != null) {
            hideProgress();
            dialog.dismiss();
        }

    }

    public Dialog getMDilog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_single_btn:
            case R.id.tv_cancle_forask:
                // The cancel callback runs first, then progress is hidden and the dialog
                // dismissed, which fires OnMdimiss, so one cancel tap yields both callbacks in
                // that order.
                if (onCancelBtnClickListener != null) {
                    onCancelBtnClickListener.OnCancelBtnClick();
                }
                hideProgress();
                dialog.dismiss();
                break;
            // The dialog stays open after this tap; closing it is left to whoever receives the
            // callback.
            case R.id.tv_comfort__forask:
                // Type 1 sends whatever the field holds, even an empty string, without a toast.
                if (isUpLoaded) {
                    if (onComfortBtnClickListener != null) {
                        onComfortBtnClickListener.OnComfortBtnClick(1, path, edt_balance_weight.getText().toString().trim(), requestcode);
                    }
                } else {
                    // The text is trimmed before the check, so a weight made only of spaces also
                    // shows the toast, and no callback is made.
                    if (TextUtils.isEmpty(edt_balance_weight.getText().toString().trim())) {
                        Toast.makeText(activity, "请输入过磅重量", Toast.LENGTH_SHORT).show();
                    } else {
                        if (onComfortBtnClickListener != null) {
                            // Progress appears only when a listener exists to receive the type-0
                            // call. The weight sent is trimmed, so " 12.5 " becomes "12.5".
                            showProgess();
                            onComfortBtnClickListener.OnComfortBtnClick(0, path, edt_balance_weight.getText().toString().trim(), requestcode);
                        }
                    }
                }
                break;
        }

    }

    private CommitOrderDialog.OnMdimissListener onMdimissListener;

    public void setOnMdimissListener(CommitOrderDialog.OnMdimissListener onMdimissListener) {

        this.onMdimissListener = onMdimissListener;

    }

    public interface OnMdimissListener {

        public void OnMdimiss();

    }

    private OnComfortBtnClickListener onComfortBtnClickListener;

    public void setOnComfortBtnClickListener(OnComfortBtnClickListener onComfortBtnClickListener) {

        this.onComfortBtnClickListener = onComfortBtnClickListener;

    }

    public interface OnComfortBtnClickListener {

        public void OnComfortBtnClick(int type, String path, String weight, int requestcode);

    }

    private OnCancelBtnClickListener onCancelBtnClickListener;

    public void setOnCancelBtnClickListener(OnCancelBtnClickListener onCancelBtnClickListener) {

        this.onCancelBtnClickListener = onCancelBtnClickListener;
    }


    public interface OnCancelBtnClickListener {

        public void OnCancelBtnClick();
    }

    /**
     * Runs on every dismissal, whether it comes from cancel, hindDialog or the back key.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onMdimissListener != null) {
            onMdimissListener.OnMdimiss();
        }
    }
}
