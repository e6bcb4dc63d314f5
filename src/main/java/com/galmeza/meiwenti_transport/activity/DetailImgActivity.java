/*
 * Shows one image by URL in a fit-to-screen viewer and lets the user replace it through the image
 * picker. A caller opens it with Initialization and its own request code. Tapping change starts
 * the picker under REQUEST_PICK. When the picker returns items, the picker's own result intent is
 * passed back unchanged under RESULT_CHANGE and the screen closes. Leaving by the back button
 * finishes without setting a result.
 */
package com.galmeza.meiwenti_transport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.me.publiclibrary.imagepicker.ImagePicker;
import com.me.publiclibrary.imagepicker.ui.ImageGridActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;

/**
 * Shows one image full size (the avatar) with a button to change it. Changing opens the picker
 * (one image, cropped to 800 x 800); the picked image goes back to the caller under result code
 * {@link #RESULT_CHANGE} with the picker's {@link ImagePicker#EXTRA_RESULT_ITEMS}.
 */
public class DetailImgActivity extends BaseActivity {

    /**
     * Result code the caller checks in its own onActivityResult; any other code, such as the
     * platform's cancel result after a back press, means the image was left as it was.
     */
    public static final int RESULT_CHANGE = 3332;
    /**
     * Request code under which the picker is started; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_PICK = 1;

    /** Opens the viewer for the image at url, with the title shown in the top bar. */
    public static void Initialization(Activity activity, String url, String title, int requestCode) {
        Intent intent = new Intent(activity, DetailImgActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    private SimpleDraweeView iv_detail_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, since BaseActivity reads this flag there to colour the
        // status bar.
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_img);
        initView();
        // initView runs first because initData loads the URL into iv_detail_img, which initView
        // looks up.
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        iv_detail_img = (SimpleDraweeView) findViewById(R.id.iv_detail_img);
        // FIT_CENTER scales the whole image to fit the view while keeping its aspect ratio, so no
        // part of it is cut off on screen.
        iv_detail_img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewById(R.id.tv_base_title)).setText(getIntent().getStringExtra("title"));
        iv_detail_img.setImageURI(getIntent().getStringExtra("url"));
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        findViewById(R.id.tv_detail_img_change).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.tv_detail_img_change:
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("multimode", false);
                intent.putExtra("crop", true);
                intent.putExtra("crop_w", 800);
                intent.putExtra("crop_h", 800);
                startActivityForResult(intent, REQUEST_PICK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a real pick passes: a cancelled picker, or one that returns no intent, leaves this
        // viewer open on the old image.
        if (requestCode == REQUEST_PICK && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            // The picker's intent is handed on as is, so the caller reads the chosen items from
            // the same extra the picker filled.
            setResult(RESULT_CHANGE, data);
            finish();
        }
    }
}
