/*
 * Shows the two weighing tickets of one coal bill, the supplier side and the unloading side, and
 * lets the user upload or replace each one. Intent extras give the bill id and the state of each
 * side, and initBtn styles the two upload areas from that state. Tapping an area opens the image
 * picker, or shows CommitOrderDialog with the current image and weight if that side is already
 * uploaded. Confirming in the dialog uploads the image through UtilUploadImage, then posts its URL
 * and the weight with commitBalance. On success the side's fields are updated and initBtn runs
 * again.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityImage;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.EntityObjCallback;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.me.publiclibrary.imagepicker.ui.ImageGridActivity;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.dialog.CommitOrderDialog;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.util.UtilUploadImage;
import com.galmeza.meiwenti_transport.view.ProgressView;

import java.util.ArrayList;

public class CoalOrderUploadActivity extends BaseActivity {
    /**
     * Filled from the intent extras and compared as strings. A "_need" value of "0" disables that
     * side's area, and an "_already" value of "1" means an image and weight exist. commitBalance
     * overwrites the img, weight and already fields after a successful upload.
     */
    private String bill_id, seller_need, seller_already, seller_img, seller_weight;
    private String buyer_need, buyer_already, buyer_img, buyer_weight;
    private SimpleDraweeView iv_guobang_upCO, iv_guobang_downCO;
    private View ll_upload_upCO, ll_upload_downCO;
    private TextView tv_base_title, tv_base_righthandle, tv_co_upload_carDriver, tv_co_upload_carOwner, tv_co_upload_carNumb, tv_co_upload_ID, tv_co_uploadtime;
    private TextView tv_upload_upCO, tv_upload_downCO;
    private ProgressView pgv_upload_upCO, pgv_upload_downCO;
    private TextView txt_upCo, txt_downCo;
    /**
     * These request codes also act as the side type: they are passed to the dialog and sent as the
     * "type" parameter. commitBalance checks type == 1 to tell the supplier side from the
     * unloading side.
     */
    private static final int IMAGE_SELLER_BALANCE = 1;
    private static final int IMAGE_BUYER_BALANCE = 2;
    private CommitOrderDialog commitOrderDialog;
    /**
     * Set in the dialog callback just before upLoadImg, because the asynchronous upload callback
     * reads it to decide which side to commit.
     */
    private boolean isUploadSeller = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_coalorder);
        // Every value is read with getString, so a missing key leaves its field null. initBtn and
        // onClick then call equals on the need and already fields.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            bill_id = bundle.getString("bill_id");
            seller_need = bundle.getString("seller_need");
            seller_already = bundle.getString("seller_already");
            seller_img = bundle.getString("seller_img");
            seller_weight = bundle.getString("seller_weight");
            buyer_need = bundle.getString("buyer_need");
            buyer_already = bundle.getString("buyer_already");
            buyer_img = bundle.getString("buyer_img");
            buyer_weight = bundle.getString("buyer_weight");

        }
        // The order matters: initData sets text on views that initView finds, and addListener
        // needs the dialog that initData creates.
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        iv_guobang_upCO = (SimpleDraweeView) findViewById(R.id.iv_guobang_upCO);
        iv_guobang_downCO = (SimpleDraweeView) findViewById(R.id.iv_guobang_downCO);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_righthandle = (TextView) findViewById(R.id.tv_base_righthandle);
        tv_co_upload_carDriver = (TextView) findViewById(R.id.tv_co_upload_carDriver);
        tv_co_upload_carOwner = (TextView) findViewById(R.id.tv_co_upload_carOwner);

        tv_co_upload_carNumb = (TextView) findViewById(R.id.tv_co_upload_carNumb);
        tv_co_upload_ID = (TextView) findViewById(R.id.tv_co_upload_ID);
        pgv_upload_upCO = (ProgressView) findViewById(R.id.pgv_upload_upCO);
        pgv_upload_downCO = (ProgressView) findViewById(R.id.pgv_upload_downCO);
        tv_upload_upCO = (TextView) findViewById(R.id.tv_upload_upCO);
        tv_upload_downCO = (TextView) findViewById(R.id.tv_upload_downCO);
        ll_upload_upCO = findViewById(R.id.ll_upload_upCO);
        ll_upload_downCO = findViewById(R.id.ll_upload_downCO);
        txt_upCo = (TextView) findViewById(R.id.txt_upCo);
        txt_downCo = (TextView) findViewById(R.id.txt_downCo);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_base_title.setText("提煤单/上传过磅单");
        pgv_upload_upCO.setIndicatorId(3);
        pgv_upload_upCO.setIndicatorColor(getResources().getColor(R.color.base_white));
        pgv_upload_downCO.setIndicatorId(3);
        pgv_upload_downCO.setIndicatorColor(getResources().getColor(R.color.base_white));
        initBtn();
        // Created here, so addListener, which registers the dialog callback, must run after
        // initData.
        commitOrderDialog = new CommitOrderDialog(this);
    }

    /**
     * Rebuilds both areas from the current fields, both at start and after each successful commit.
     * For example, seller_need "1", seller_already "1" and seller_weight "32.5" make the area
     * enabled and orange, show "32.5吨", load seller_img, and label it for changing.
     */
    private void initBtn() {
        // When need is "0", the area is only disabled and greyed. Its visibility is left as the
        // layout defines it, since only the other branch sets VISIBLE.
        if (seller_need.equals("0")) {
            //无需上传
            ll_upload_upCO.setEnabled(false);
            ll_upload_upCO.setBackground(getResources().getDrawable(R.drawable.shape_bg_5_dddddd));
        } else {
            //需要上传
            ll_upload_upCO.setEnabled(true);
            ll_upload_upCO.setBackground(getResources().getDrawable(R.drawable.shape_bg_5_ff6d37));
            ll_upload_upCO.setVisibility(View.VISIBLE);
            if (seller_already.equals("1")) {
                //修改过磅单
                txt_upCo.setVisibility(View.VISIBLE);
                txt_upCo.setText(seller_weight + "吨");
                iv_guobang_upCO.setImageURI(seller_img);
                tv_upload_upCO.setText("修改供货方过磅单");
            } else {
                //上传过磅单
                txt_upCo.setVisibility(View.GONE);
                tv_upload_upCO.setText("上传供货方过磅单");
            }
        }
        // Same rules as the supplier side, with the blue background and the buyer fields.
        if (buyer_need.equals("0")) {
            //无需上传
            ll_upload_downCO.setEnabled(false);
            ll_upload_downCO.setBackground(getResources().getDrawable(R.drawable.shape_bg_5_dddddd));
        } else {
            //需要上传
            ll_upload_downCO.setEnabled(true);
            ll_upload_downCO.setBackground(getResources().getDrawable(R.drawable.shape_bg_5_435adf));
            ll_upload_downCO.setVisibility(View.VISIBLE);
            if (buyer_already.equals("1")) {
                //修改过磅单
                txt_downCo.setVisibility(View.VISIBLE);
                txt_downCo.setText(buyer_weight + "吨");
                iv_guobang_downCO.setImageURI(buyer_img);
                tv_upload_downCO.setText("修改卸货地过磅单");
            } else {
                //上传过磅单
                txt_downCo.setVisibility(View.GONE);
                tv_upload_downCO.setText("上传卸货地过磅单");
            }
        }

    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        ll_upload_downCO.setOnClickListener(this);
        ll_upload_upCO.setOnClickListener(this);
        // tag 0 means submit, and any other tag means pick a different image. Reopening the picker
        // with the side's request code makes onActivityResult show the dialog again for the same
        // side.
        commitOrderDialog.setOnComfortBtnClickListener(new CommitOrderDialog.OnComfortBtnClickListener() {
            @Override
            public void OnComfortBtnClick(int tag, String imgPath, String weight, int type) {
                //type 1，供货方，2，卸货地
                //tag 0，提交，其他，重新选图
                if (tag == 0) {
                    if (type == 1) {
                        // Must be assigned before upLoadImg starts, since the result arrives later
                        // in the upload callback.
                        isUploadSeller = true;
                        upLoadImg(imgPath, weight);
                    } else if (type == 2) {
                        isUploadSeller = false;
                        upLoadImg(imgPath, weight);
                    }
                } else {
                    if (type == 1) {
                        // multimode false asks the picker for a single image, which is why
                        // onActivityResult reads only the first item.
                        Intent intent = new Intent(CoalOrderUploadActivity.this, ImageGridActivity.class);
                        intent.putExtra("multimode", false);
                        startActivityForResult(intent, IMAGE_SELLER_BALANCE);
                    } else if (type == 2) {
                        Intent intent = new Intent(CoalOrderUploadActivity.this, ImageGridActivity.class);
                        intent.putExtra("multimode", false);
                        startActivityForResult(intent, IMAGE_BUYER_BALANCE);
                    }

                }
            }
        });
    }

    /**
     * A disabled area (need "0") gets no clicks, so these cases only run for sides that need an
     * upload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.ll_upload_downCO://卸货地过磅单
                // An already uploaded side opens the dialog with its stored image and weight and
                // the "更改" button. Otherwise the picker opens directly, and its result opens the
                // dialog.
                if (buyer_already.equals("1")) {
                    //修改过磅单
                    commitOrderDialog.showDialog("卸货地过磅单", buyer_img, buyer_weight, "更改", IMAGE_BUYER_BALANCE);
                } else {
                    //上传过磅单
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    intent.putExtra("multimode", false);
                    startActivityForResult(intent, IMAGE_BUYER_BALANCE);
                }
                break;
            case R.id.ll_upload_upCO:
                if (seller_already.equals("1")) {
                    //修改过磅单
                    commitOrderDialog.showDialog("供货方过磅单", seller_img, seller_weight, "更改", IMAGE_SELLER_BALANCE);
                } else {
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    intent.putExtra("multimode", false);
                    startActivityForResult(intent, IMAGE_SELLER_BALANCE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: image picker returned selected items
        if (requestCode == IMAGE_SELLER_BALANCE && resultCode == 1004) {
            // Only the first selected item is used. The four-argument showDialog passes no weight,
            // so the weight comes from the dialog when the user submits.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (null != images && images.size() > 0) {
                String path = images.get(0).path;
                commitOrderDialog.showDialog("供货方过磅单", path, "提交", IMAGE_SELLER_BALANCE);
            }
        } else if (requestCode == IMAGE_BUYER_BALANCE && resultCode == 1004) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (null != images && images.size() > 0) {
                String path = images.get(0).path;
                commitOrderDialog.showDialog("卸货地过磅单", path, "提交", IMAGE_BUYER_BALANCE);
            }
        }
    }

    /**
     * Wraps the single path in a one-element list, the form UtilUploadImage expects. An empty URL
     * only stops the dialog's progress, which leaves the dialog open so the user can retry. Any
     * other URL is committed for the side chosen by isUploadSeller.
     */
    private void upLoadImg(String imgPath, final String weight) {
        ImageItem item = new ImageItem();
        item.path = imgPath;
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        imageItems.add(item);
        UtilUploadImage.uploadImage(imageItems, CoalOrderUploadActivity.this, new UtilUploadImage.OnGetImageListener() {
            @Override
            public void getImage(String urlImage, String thumbImage) {
                if (TextUtils.isEmpty(urlImage)) {
                    commitOrderDialog.hideProgress();
                } else {
                    if (isUploadSeller)
                        commitBalance(urlImage, bill_id, IMAGE_SELLER_BALANCE, weight);
                    else
                        commitBalance(urlImage, bill_id, IMAGE_BUYER_BALANCE, weight);
                }
            }
        });
    }

    /**
     * Posts the bill id, the side type, the uploaded image URL and the weight. A state of "0"
     * counts as success: the side's fields take the image URL returned by the server and the
     * submitted weight, the side is marked "1", initBtn refreshes the areas, and the dialog
     * closes. Any other state stops the progress and shows the server message.
     */
    private void commitBalance(String imgUrl, String bill_id, final int type, final String weight) {
        OkGo.<EntityImage>post(URL.urlDoBlance)
                .params("id", bill_id)
                .params("type", type)
                .params("image", imgUrl)
                .params("weight", weight)
                .execute(new EntityObjCallback<EntityImage>(EntityImage.class) {
                    @Override
                    public void onSuccess(Response<EntityImage> response) {
                        super.onSuccess(response);
                        try {
                            // If body, state or obj is null, the resulting exception is caught
                            // below and only printed.
                            String state = response.body().getState();
                            String msg = response.body().getMsg();
                            if (state.equals("0")) {
                                // The stored URL is the one the server returns, not the imgUrl
                                // that was sent.
                                String url = response.body().getObj().getImage();
                                if (type == 1) {
                                    seller_img = url;
                                    seller_weight = weight;
                                    seller_already = "1";
                                } else {
                                    buyer_img = url;
                                    buyer_weight = weight;
                                    buyer_already = "1";
                                }
                                initBtn();
                                commitOrderDialog.hindDialog();
                            } else {
                                commitOrderDialog.hideProgress();
                                // The empty-string concatenation turns a null msg into the text
                                // "null" rather than failing.
                                Toast.makeText(CoalOrderUploadActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityImage> response) {
                        super.onError(response);
                        // Stopping the progress keeps the dialog open, so the user can submit
                        // again once the network is back.
                        ToastUtils.showShortToast("网络异常,请检查网络");
                        commitOrderDialog.hideProgress();
                    }
                });
    }

}
