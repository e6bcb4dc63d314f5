/*
 * Builds one full-width dialog anchored to the bottom of the screen in the constructor and refills
 * it with one vehicle's details on each showDilog call. showDilog loads the driver's avatar
 * through Fresco, sets the driver name or a placeholder, the plate and an optional extra number,
 * and stores the driver's phone number as the phone view's tag. The class is itself the phone
 * view's click listener: onClick reads that tag, opens the dialer with a tel: URI when the tag is
 * non-empty, and then dismisses the dialog.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lzy.okgo.entity.map.EntityMotorcade;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.util.DensityUtil;

public class MapCarClickDialog implements View.OnClickListener {
    private TextView tv_map_car_IDNumb;
    private TextView tv_map_car_11Num;

    private SimpleDraweeView civ_map_driver_headerIcon;
    private TextView tv_map_driver_name;
    private View iv_map_phone;

    /**
     * Created once in initDialogView and reused by every showDilog call.
     */
    private Dialog dialog;
    private Context context;

    public MapCarClickDialog(Context context) {
        this.context = context;
        initDialogView();
    }

    private void initDialogView() {
        View contentView = View.inflate(context, R.layout.view_map_carinfo, null);
        civ_map_driver_headerIcon = contentView.findViewById(R.id.civ_map_driver_headerIcon);
        tv_map_driver_name = contentView.findViewById(R.id.tv_map_driver_name);
        tv_map_car_IDNumb = contentView.findViewById(R.id.tv_map_car_IDNumb);
        tv_map_car_11Num = contentView.findViewById(R.id.tv_map_car_11Num);
        iv_map_phone = contentView.findViewById(R.id.iv_map_phone);
        iv_map_phone.setOnClickListener(this);
        dialog = new Dialog(context, R.style.ShareDialog);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // The decor padding is removed and the width set to MATCH_PARENT below, so the content
        // spans the screen edge to edge; gravity BOTTOM anchors it to the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setWindowAnimations(R.style.timepopwindow_anim_style); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public void showDilog(EntityMotorcade.DataBean.ObjBean.MapListBean bean) {
        // ResizeOptions make Fresco decode the avatar at 50dp square, converted to pixels, instead
        // of at its full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.userLogo))
                .setResizeOptions(new ResizeOptions(DensityUtil.dip2px(context, 50)
                        , DensityUtil.dip2px(context, 50)))
                .build();

        // Passing the view's current controller as the old one lets Fresco reuse it when the
        // dialog is shown again for another vehicle.
        PipelineDraweeController controller = (PipelineDraweeController) ((PipelineDraweeControllerBuilder) Fresco
                .newDraweeControllerBuilder()
                .setOldController(civ_map_driver_headerIcon.getController()))
                .setImageRequest(request)
                .build();
        civ_map_driver_headerIcon.setController(controller);

        // An empty name shows placeholder text in red, a non-empty one shows the name in grey;
        // setting the colour in both branches resets whatever colour an earlier call left.
        if (TextUtils.isEmpty(bean.userName)) {
            //暂无司机
            tv_map_driver_name.setText("暂无司机驾驶");
            tv_map_driver_name.setTextColor(Color.parseColor("#ff6565"));
        } else {
            tv_map_driver_name.setText(bean.userName);
            tv_map_driver_name.setTextColor(Color.parseColor("#666666"));
        }

        // A disabled view gets no clicks, so onClick is only reached after a non-empty number has
        // been stored as the tag.
        if (TextUtils.isEmpty(bean.userTel)) {
            iv_map_phone.setEnabled(false);
        } else {
            iv_map_phone.setEnabled(true);
            iv_map_phone.setTag(bean.userTel);
        }
        tv_map_car_IDNumb.setText(bean.licensePlate);

        // The extra number uses GONE rather than INVISIBLE, so the row takes no space when it is
        // empty.
        if (!TextUtils.isEmpty(bean.trumpet)) {
            tv_map_car_11Num.setVisibility(View.VISIBLE);
            tv_map_car_11Num.setText(bean.trumpet);
        } else {
            tv_map_car_11Num.setVisibility(View.GONE);
        }

        dialog.show();
    }

    public Dialog getMDilog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the phone view has this object as its click listener, so a single case is enough.
        switch (v.getId()) {
            case R.id.iv_map_phone:
                //直接拨号
                String phoneNum = (String) iv_map_phone.getTag();
                if (!TextUtils.isEmpty(phoneNum)) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "手机号码为空", Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so the dialog closes even when the number was empty.
                dialog.dismiss();
                break;
        }
    }
}
