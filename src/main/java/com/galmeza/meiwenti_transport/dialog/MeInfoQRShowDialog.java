/*
 * Shows the current user's QR code in a centred dialog that is built once in the constructor.
 * showDilog turns the user's ids from UserInfoManage into JSON with Gson, encrypts it, and renders
 * the result as a QR bitmap on a background thread, which posts it to the image view on the UI
 * thread. The avatar and label are set, and the dialog is shown, without waiting for the bitmap.
 * The bitmap field is shared by that worker thread, the UI-thread post and the dismiss listener,
 * which clears it.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.EncryptUtil;
import com.lzy.okgo.entity.EntityUserQR;
import com.me.publiclibrary.ZXing.CreatCore;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 我的二维码展示对话框
 */
public class MeInfoQRShowDialog implements View.OnClickListener {

    private Dialog dialog;
    private Activity activity;
    private SimpleDraweeView civ_meinfo_headerIcon;
    private ImageView sd_dialog_QR;
    private TextView tv_meinfo_lable;
    private ImageView iv_qr_close;
    private Bitmap bitmap;

    public MeInfoQRShowDialog(Activity activity) {
        this.activity = activity;
        initDialogView();
    }

    private void initDialogView() {
        dialog = new Dialog(activity, R.style.CommotDialog);
        View contentView = View.inflate(activity, R.layout.view_dialog_meinfo_qr, null);
        civ_meinfo_headerIcon = (SimpleDraweeView) contentView.findViewById(R.id.civ_meinfo_headerIcon);
        tv_meinfo_lable = (TextView) contentView.findViewById(R.id.tv_meinfo_lable);
        sd_dialog_QR = (ImageView) contentView.findViewById(R.id.sd_dialog_QR);
        iv_qr_close = contentView.findViewById(R.id.iv_qr_close);
        iv_qr_close.setOnClickListener(this);
        dialog.setContentView(contentView);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The size comes from the screen width: the width is 3/4 of it and the height is that
        // value plus 72dp. For example, a 1080px-wide screen gives 1080*3/4 = 810px wide and 810px
        // plus 72dp tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) (screenWidth * 3 / 4), //宽度设置为屏幕的3/4
                DensityUtil.dip2px(activity, 72) + (int) (screenWidth * 3 / 4));
        // This second setContentView passes the layout params, so the computed size replaces the
        // one from the earlier call.
        dialog.setContentView(contentView, layoutParams);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //设置手机屏幕可触摸外部取消
        dialog.setCanceledOnTouchOutside(true);

        // Dropping the reference on dismiss lets the bitmap be garbage-collected while the dialog
        // is hidden; the next showDilog creates a new one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (bitmap != null) {
                    bitmap = null;
                }
            }
        });
    }

    public void showDilog(String name, String headericon, String lable) {
        if (null != dialog) {
            Gson gson = new Gson();
            String userInfo = null;
            String licensePlate = "";
            try {
                // The plate is URL-encoded as UTF-8 before it goes into the JSON; if encoding
                // throws, licensePlate keeps its initial empty value.
                licensePlate = URLEncoder.encode(UserInfoManage.licensePlate, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The arguments follow the order of EntityUserQR's constructor: ids, account, the
            // encoded plate and a fixed string.
            userInfo = gson.toJson(new EntityUserQR(UserInfoManage.uid, UserInfoManage.driverId, UserInfoManage.truckerId,
                    UserInfoManage.account, UserInfoManage.ringid, UserInfoManage.truckId,
                    licensePlate,
                    "ysb"));
            String s = "";
            // If encryption throws, the exception is only printed and the code goes on with s
            // unchanged.
            try {
                s = EncryptUtil.encrypt(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local so that the anonymous thread can capture it.
            final String QREncryp = s;
            new Thread() {
                public void run() {
                    // A 250dp-square bitmap, in pixels, encoded with the gbk charset, is built off
                    // the UI thread; only setImageBitmap is posted back, because views must be
                    // touched on the UI thread.
                    bitmap = CreatCore.creat2DCore(QREncryp, DensityUtil.dip2px(activity, 250)
                            , DensityUtil.dip2px(activity, 250), "gbk", BarcodeFormat.QR_CODE);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sd_dialog_QR.setImageBitmap(bitmap);
                        }
                    });
                }
            }.start();

            civ_meinfo_headerIcon.setImageURI(headericon);
            // A label that is empty or "0" falls back to the account.
            if (TextUtils.isEmpty(lable) || "0".equals(lable)) {
                tv_meinfo_lable.setText(UserInfoManage.account);
            } else {
                tv_meinfo_lable.setText(lable);
            }
            dialog.show();
        }
    }

    public Dialog getMDilog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener.
        switch (v.getId()) {
            case R.id.iv_qr_close:
                dialog.dismiss();
                break;
        }
    }
}
