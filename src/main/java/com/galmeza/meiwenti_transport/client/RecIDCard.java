/*
 * Recognizes an ID card photo. rec compresses the image with Luban, encodes it as Base64, and
 * posts it on a new thread to the ID OCR host. It then parses the nested JSON reply. One shared
 * ProgressDialog is shown when compression starts and dismissed as each outcome is reported.
 * Results return through ReclDCardCallBack, on whichever thread delivers that outcome.
 */
package com.galmeza.meiwenti_transport.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.google.gson.Gson;
import com.galmeza.meiwenti_transport.client.CallBack.ReclDCardCallBack;
import com.galmeza.meiwenti_transport.client.constant.HttpUtil;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrIdBackData;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrIdFaceData;
import com.galmeza.meiwenti_transport.client.entity.EntityOutput;
import com.galmeza.meiwenti_transport.client.entity.EntityOutputs;
import com.galmeza.meiwenti_transport.client.util.HedlerGetBody;
import com.galmeza.meiwenti_transport.client.util.UtilGetBase64;
import com.galmeza.meiwenti_transport.util.FileUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RecIDCard {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static RecIDCard mInstance;

    /**
     * Shared by every request, so calls made from the same activity reuse one dialog.
     */
    private ProgressDialog progressDialog;

    public static RecIDCard getInstance() {
        if (mInstance == null) {
            mInstance = new RecIDCard();
        }
        return mInstance;
    }

    /**
     * The dialog is rebuilt whenever the calling screen differs from the one it was built for. type
     * is compared with "face" and "back" after the response, and only "face" can reach onSuccess.
     */
    public void rec(Context context, String path, String type, ReclDCardCallBack callBack) {
        // If context is not an Activity, getOwnerActivity returns null, so the dialog is rebuilt
        // on every call.
        if (progressDialog == null || progressDialog.getOwnerActivity() != context) {
            initDialog(context);
        }
        lubanImg(context, path, type, callBack);

    }

    /**
     * Compresses the picture before upload. ignoreBy(1024) leaves files under 1024 KB
     * uncompressed, and output goes to the FileUtil.getPath() directory.
     */
    private void lubanImg(Context context, String path, String type, ReclDCardCallBack callBack) {
        final File file = new File(path);
        Luban.with(context)
                .load(file)
                .ignoreBy(1024)
                .setTargetDir(FileUtil.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Shown when compression actually begins rather than in rec.
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        if (compressFile != null) {
                            // This path does not dismiss the dialog here; recIDCard dismisses it
                            // once the network reply or failure arrives.
                            recIDCard(compressFile, type, callBack);
                        } else {
                            if (callBack != null) {
                                callBack.onError("请重新拍摄身份证");
                            }
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onError("请重新拍摄身份证");
                        }
                        progressDialog.dismiss();
                    }
                }).launch();
    }

    /**
     * Base64 encoding runs on the calling thread first, and only the HTTP post moves to a fresh
     * Thread.
     */
    private void recIDCard(File file, final String type, final ReclDCardCallBack reclDCardCallBack) {
        if (file == null) {
            return;
        }
        final String base64Img = UtilGetBase64.getBase64(file);

        Runnable r = new Runnable() {
            public void run() {

                String path = "/rest/160601/ocr/ocr_idcard.json";
                String host51 = AppConfiguration.APP_HOST_OCR_ID;

                // The OCR host and path are fixed, and HedlerGetBody.getIdentity builds the form
                // body from type and the Base64 image.
                HttpUtil.getInstance().httpPostForm(host51, path, null, null, HedlerGetBody.getIdentity(type, base64Img), null,
                        new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                if (reclDCardCallBack != null) {
                                    reclDCardCallBack.onError("身份证识别失败,请手动填写名字及身份证号");
                                }
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                try {
                                    Gson gson = new Gson();
                                    // The reply is unwrapped in two steps: the first element of
                                    // outputs holds a value whose data field is itself a JSON
                                    // string, which is parsed again below. An empty outputs list
                                    // or a null body throws and lands in the catch.
                                    EntityOutput.value vo = gson.fromJson(response.body().string(), EntityOutputs.class).getOutputs().get(0).getOutputValue();
                                    if (type.equals("face")) {
                                        EntityOcrIdFaceData data = gson.fromJson(vo.getDataValue(), EntityOcrIdFaceData.class);
                                        // Only a successful parse that also reports key info
                                        // counts as success; anything else reaches onError.
                                        if (data.isSuccess() && data.isHasKeyInfo()) {
                                            if (reclDCardCallBack != null) {
                                                reclDCardCallBack.onSuccess(data);
                                            }
                                        } else {
                                            if (reclDCardCallBack != null) {
                                                reclDCardCallBack.onError("身份证识别失败,请手动填写名字及身份证号");
                                            }
                                        }
                                    } else if (type.equals("back")) {
                                        EntityOcrIdBackData data = gson.fromJson(vo.getDataValue(), EntityOcrIdBackData.class);
                                        if (data.isSuccess()) {

                                        }
                                    }
                                } catch (Exception e) {
                                    if (reclDCardCallBack != null) {
                                        reclDCardCallBack.onError("身份证识别失败,请手动填写信息");
                                    }
                                }
                                // Runs after every branch, including the catch, so the spinner
                                // does not stay up after a reply.
                                progressDialog.dismiss();
                            }
                        });
            }
        };
        Thread gThread = new Thread(r);
        gThread.start();
    }

    /**
     * FEATURE_NO_TITLE must be requested before the dialog is first shown, which is why it is set
     * here at build time.
     */
    private void initDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("身份证自动识别中，请稍后...");
    }
}
