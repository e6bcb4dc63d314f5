/*
 * Shows a square dialog with a QR code for the stored coal order. Each showDilog reads the order
 * JSON saved under data in the userInfo preferences, decrypts its bill QR code text with
 * EncryptUtil and renders it with CreatCore; the bitmap is recycled when the dialog is dismissed.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.EncryptUtil;
import com.lzy.okgo.entity.CoalOrder.EntityCoalOrderDetail;
import com.me.publiclibrary.ZXing.CreatCore;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.NewBase64;

public class CoalOrderQRShowDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private ImageView sd_dialog_QR;
    private Bitmap bitmap;
    private NewBase64 base64;
    private SharedPreferences sharedPreferences;

    public CoalOrderQRShowDialog(Activity activity) {
        this.activity = activity;
        base64 = new NewBase64();
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = activity.getSharedPreferences("userInfo", 0);
        initDialogView();
    }

    //初始化dilaog视图
    private void initDialogView() {
        dialog = new Dialog(activity, R.style.CommotDialog);
        View inflate = View.inflate(activity, R.layout.view_dialog_qr, null);
        sd_dialog_QR = (ImageView) inflate.findViewById(R.id.sd_dialog_QR);

        dialog.setContentView(inflate);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // For example, a 1080 px wide screen gives an 810 by 810 px dialog.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width * 3 / 4, width * 3 / 4);
        dialog.setContentView(inflate, ll);//设置Dialog的宽高为屏幕宽度的四分之三
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置Dialog的位置
        dialog.setCanceledOnTouchOutside(true);//点击dialog外其他地方，dialog消失
    }

    /**
     * 弹出窗口
     */
    public void showDilog(String s) {
        if (dialog != null) {
            // The stored JSON is read again on every show, so the latest saved order is used; an
            // empty value makes Gson return null, the chain below then throws, and the catch shows
            // the parse-failure toast.
            String string = sharedPreferences.getString("data", "");
            EntityCoalOrderDetail entityCoalOrderDetail = new Gson().fromJson(string, EntityCoalOrderDetail.class);
            try {
                // The decrypted text is encoded as a QR code with the gbk character set at 500 dp
                // square, converted to pixels for this screen.
                bitmap = CreatCore.creat2DCore(EncryptUtil.decrypt(entityCoalOrderDetail.getData()
                        .getObj().getBillQrcode()), DensityUtil.dip2px(activity, 500.0F), DensityUtil.dip2px(activity, 500.0F), "gbk", BarcodeFormat.QR_CODE);
                sd_dialog_QR.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "解析提煤单失败", Toast.LENGTH_SHORT).show();
            }
            // The dialog is shown even when decoding failed.
            dialog.show();
            // A new listener replaces the previous one on each show. The image is cleared before
            // recycling so the ImageView never draws a recycled bitmap, and the null check skips
            // recycling when no bitmap was made.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        sd_dialog_QR.setImageDrawable(null);
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            });
        }
    }

    public Dialog getMDilog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
