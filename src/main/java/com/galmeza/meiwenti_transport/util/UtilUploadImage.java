/*
 * Compresses picked images with Luban into a folder on external storage, Base64-encodes each
 * compressed file and posts it as the form fields file_name and file_stream to URL.urlUploadImg,
 * then reports the server's file name and URL to a listener. Each public entry point loops over
 * the images and hands each one to its own luBanImage overload, which calls the matching sendImage
 * overload (the uploadImages path goes through upLoad first). Two of the sendImage overloads post
 * through OkGo with a JsonCallback. The uploadImages path encodes and posts on worker threads with
 * HttpURLConnection, then parses with Gson on MyApplication's handler. The static progressDialog
 * and num are shared by every upload in flight.
 */
package com.galmeza.meiwenti_transport.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.me.publiclibrary.okgo.entity.UpImgs.EntityUpImgs;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.application.MyApplication;
import com.galmeza.meiwenti_transport.client.util.UtilGetBase64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

// 上传图片工具类
public class UtilUploadImage {

    public static String imgName;
    /**
     * One dialog shared by all uploads. The first uploadImage overload creates a new one on each
     * call, the luBanImage overloads create it lazily when progress is requested, and it is
     * dismissed by each request's onFinish or by a compression error.
     */
    private static ProgressDialog progressDialog;

    /**
     * Running count of results passed to OnGetImagePathListener. uploadImages resets it to 0 and
     * each delivered result increments it first, so a batch of three uploads reports 1, 2 and 3 in
     * the order their responses are handled.
     */
    private static int num = 0;

    /**
     * Codes passed to OnGetImageOrErroListener.onError: ERROR_LUBAN when compression fails,
     * ERROR_UPIMG when the upload or its response handling fails.
     */
    private static final int ERROR_LUBAN = 1,ERROR_UPIMG = 2;

    /**
     * Receives the server's fileName and fileUrl, or null for both when the upload fails.
     */
    public interface OnGetImageListener {
        void getImage(String imgName, String url);
    }

    /**
     * Callers receive imageItem.name as imgFilePath in both methods, so each result or error can
     * be matched to the image it came from.
     */
    public interface OnGetImageOrErroListener{
        void getImage(String imgName, String url,String imgFilePath);
        void onError(int errorCode, String imgFilePath);
    }

    /**
     * num is the running count from the num field, or -1 when handling the response threw.
     */
    public interface OnGetImagePathListener {
        void getImage(String imgName, String imgUrl, String imgPath, int num);   // 返回对应图片的地址
    }

    //获取压缩图片存储地址
    public static String getPath() {
        // The mkdirs result does not matter because both branches return the same path; the call
        // only makes sure the target folder exists before Luban writes to it.
        String path = Environment.getExternalStorageDirectory() + "/mwt/LBimage/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    // 压缩图片 ,发送后返回 imgName和urlPath OnGetImageListener
    private static void luBanImage(final Context context, final File imgFile, final int maxImgSize, final Boolean isShowProgress, final OnGetImageListener listener) {
        // Compression runs asynchronously, and its callbacks drive the rest of the flow. Files
        // below the ignoreBy size are left uncompressed.
        Luban.with(context)
                .load(imgFile)                                       // 传人要压缩的图片
                .ignoreBy(maxImgSize)                               // 忽略不压缩图片的大小
                .setTargetDir(getPath())                            // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The dialog is shown only when progress was requested, and it is built on
                        // first use because initDialog may not have run.
                        if (isShowProgress) {
                            if (progressDialog == null) {
                                initDialog(context);
                            }
                            progressDialog.show();//显示进度条
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The dialog stays open here; the OkGo request's onFinish dismisses it.
                        sendImage(context, file, listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In this overload a compression failure only dismisses the dialog and
                        // shows a toast, so the listener gets no callback for that image.
                        if (isShowProgress) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "请重新选择图片！", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }

    //压缩图片 不返回 imgUrl 和 imgName ,返回压缩的文件名和错误的文件名
    private static void luBanImage(final Context context, final ImageItem imageItem, final int maxImgSize
            , final Boolean isShowProgress, final OnGetImageOrErroListener listener) {
        // Compresses from imageItem.path and keeps imageItem so later callbacks can carry
        // imageItem.name.
        Luban.with(context)
                .load(new File(imageItem.path))                                       // 传人要压缩的图片
                .ignoreBy(maxImgSize)                               // 忽略不压缩图片的大小
                .setTargetDir(getPath())                            // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (isShowProgress) {
                            if (progressDialog == null) {
                                initDialog(context);
                            }
                            progressDialog.show();//显示进度条
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        sendImage(context, file, imageItem,listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isShowProgress) {
                            progressDialog.dismiss();
                        }
                        // The error is reported only when the item has a name, since that name is
                        // how the caller tells the images apart.
                        if (listener != null && imageItem.name != null) {
                            listener.onError(ERROR_LUBAN,imageItem.name); //luban 压缩错误
                        }
                        Toast.makeText(context, "请重新选择图片！", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }


    // 压缩图片后转码上传，返回对应图片路径
    private static void luBanImage(final Context context, final File imgFile, final int maxImgSize
            , final Boolean isShowProgress,final ImageItem imageItem,
                            final Object tagOkHttp,final OnGetImagePathListener listener) {
        // Same compression as the other overloads, but success goes to upLoad, which encodes the
        // file off the calling thread.
        Luban.with(context)
                .load(imgFile)                                       // 传人要压缩的图片
                .ignoreBy(maxImgSize)                               // 忽略不压缩图片的大小
                .setTargetDir(getPath())                            // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        if (isShowProgress) {
                            if (progressDialog == null) {
                                initDialog(context);
                            }
                            progressDialog.show();//显示进度条
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoad(context,file,tagOkHttp,imageItem,listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing reaches the listener on failure, so num does not advance for
                        // this image.
                        if (isShowProgress) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "请重新选择图片！", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * Reads and Base64-encodes the whole file on a new thread, then hands the string to sendImage
     * through the application's handler.
     */
    private static void upLoad(final Context context, final File file,final Object tagOkHttp,final ImageItem imageItem, final OnGetImagePathListener listener){
        new Thread(){
            @Override
            public void run() {
                final String fileContent = UtilGetBase64.getBase64(file.getPath());   // 文件编码
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        sendImage(context, fileContent,tagOkHttp,file,imageItem ,listener);
                    }
                });
            }
        }.start();
    }


    // 提供给外界的使用，压缩并发送图片到服务器  tongyong
    public static void uploadImage(ArrayList<ImageItem> selectedImages, Context context, final OnGetImageListener listener) {
        // A fresh dialog is built for each call and replaces any earlier one; imgName is cleared.
        initDialog(context);
        imgName = "";
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                // Each image is compressed with a 512 threshold and shows progress. Every upload
                // leads to its own listener callback.
                luBanImage(context, new File(selectedImages.get(i).path), 512, true, listener);
            }
        }
    }

    // 提供给外界，用来一张一张的上传，解决多张上传栏位的错误
    public static void uploadImage(ArrayList<ImageItem> selectedImages, Context context, final OnGetImageOrErroListener listener){
        // Same 512 threshold, but no progress dialog is shown for this path.
        int imgSize = 512;
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                luBanImage(context,selectedImages.get(i),imgSize,false,listener);
            }
        }
    }

    //提供给外界的使用
    public static void uploadImages(ArrayList<ImageItem> selectedImage,final Object tagOkHttp, Context context,
                                    final OnGetImagePathListener listener){
        imgName = "";
        // Restarting the count here makes the first result of this batch report num 1.
        num = 0;
        if (selectedImage != null && selectedImage.size() > 0) {
            for (int i = 0; i < selectedImage.size(); i++) {
                // This path uses a lower 300 threshold than the other entry points.
                luBanImage(context, new File(selectedImage.get(i).path), 300, false,selectedImage.get(i),tagOkHttp,listener);
            }
        }
    }

    // 图片上传
    private static void sendImage(final Context context, File imgFile, final OnGetImageListener listener) {
        // Encodes on the calling thread. The request is tagged with the context so it can be
        // cancelled together with that context's other requests.
        final String fileContent = UtilGetBase64.getBase64(imgFile.getPath());   // 文件编码
        OkGo.<EntityUpImgs>post(URL.urlUploadImg)                  // 请求方式和请求url
                .tag(context)                                // 请求的 tag, 主要用于取消对应的请求
                .isEncrypt(false)
                .params("file_name", imgFile.getName())
                .params("file_stream", fileContent)
                .execute(new JsonCallback<EntityUpImgs>(EntityUpImgs.class) {
                    @Override
                    public void onSuccess(Response<EntityUpImgs> response) {
                        super.onSuccess(response);
                        try {
                            EntityUpImgs entity = response.body();
                            // A missing body is replaced by an entity with an empty name and a
                            // failure message, so the listener still gets a call ("" and a null
                            // URL).
                            if (entity == null) {
                                entity = new EntityUpImgs();
                                entity.fileName = "";
                                entity.fileMessage = "图片上传失败";
                            }
                            if (listener != null) {
                                listener.getImage(entity.fileName, entity.fileUrl);
                            }
                            // A fileState of "0" counts as success and stays silent. Any other
                            // value, including null, shows the server's fileMessage.
                            if (!"0".equals(entity.fileState)) {
                                ToastUtils.showShortToast(entity.fileMessage);
                            }
                        } catch (Exception ex) {
                            ToastUtils.showShortToast("图片上传失败");
                            if (listener != null) {
                                listener.getImage(null, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<EntityUpImgs> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("图片上传失败");
                        if (listener != null) {
                            listener.getImage(null, null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    //外界是否发送失败。 imgName和urlPath  OnGetImageOrErroListener
    private static void sendImage(final Context context, File imgFile,final ImageItem imageItem,final OnGetImageOrErroListener listener) {
        // Same request as the overload above, but results and failures are reported with
        // imageItem.name.
        final String fileContent = UtilGetBase64.getBase64(imgFile.getPath());   // 文件编码
        OkGo.<EntityUpImgs>post(URL.urlUploadImg)
                .tag(context)                                // 请求的 tag, 主要用于取消对应的请求
                .isEncrypt(false)
                .params("file_name", imgFile.getName())
                .params("file_stream", fileContent)
                .execute(new JsonCallback<EntityUpImgs>(EntityUpImgs.class) {
                    @Override
                    public void onSuccess(Response<EntityUpImgs> response) {
                        super.onSuccess(response);
                        try {
                            EntityUpImgs entity = response.body();
                            if (entity == null) {
                                entity.fileName = "";
                                entity.fileMessage = "图片上传失败";
                            }
                            // The result is passed on only when the item has a name.
                            if (listener != null && imageItem.name != null) {
                                listener.getImage(entity.fileName, entity.fileUrl, imageItem.name);
                            }
                            if (!"0".equals(entity.fileState)) {
                                ToastUtils.showShortToast(entity.fileMessage);
                            }
                        } catch (Exception ex) {
                            // A handling exception reports ERROR_UPIMG with the item's name.
                            ToastUtils.showShortToast("图片上传失败");
                            if (listener != null) {
                                listener.onError(ERROR_UPIMG,imageItem.name);    // 图片上传失败
                            }
                        }
                    }

                    @Override
                    public void onError(Response<EntityUpImgs> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("图片上传失败");
                        if (listener != null && imageItem.name != null) {
                            listener.onError(ERROR_UPIMG,imageItem.name);    // 图片上传失败
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Posts on a new thread with sendDataByPost, then parses the JSON with Gson and notifies the
     * listener on the application's handler.
     */
    private static void sendImage(final Context context, String fileContent,final Object tagOkHttp,final File file,
                                  final ImageItem imageItem,final OnGetImagePathListener listener) {

                Log.d("发布圈子","压缩结束开始上传："+imageItem.name);

                new Thread(){
                    @Override
                    public void run() {
                        final String result = sendDataByPost(file.getName(),fileContent);
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // sendDataByPost returns "" on any failure, and Gson returns null
                                // for empty input.
                                EntityUpImgs entity = new Gson().fromJson(result,EntityUpImgs.class);
                                try {

                                    if (entity == null) {
                                        entity.fileName = "";
                                        entity.fileMessage = "图片上传失败";
                                    }
                                    if (listener != null){
                                        Log.d("luban","上传成功："+file.getName());
                                        // Incremented just before the callback, so the reported
                                        // num includes this image.
                                        num++;
                                        listener.getImage(entity.fileName, entity.fileUrl,imageItem.name,num);
                                    }
                                    if (!"0".equals(entity.fileState)) {
                                        Toast.makeText(context, entity.fileMessage,Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ex) {
                                    // Any exception while reading the entity reports null values
                                    // and num -1 instead of a count.
                                    Toast.makeText(context,"图片上传失败",Toast.LENGTH_LONG).show();
                                    if (listener != null) {
                                        listener.getImage(null, null,null,-1);
                                    }
                                }

                            }
                        });
                    }
                }.start();

    }


    /**
     * Only builds and configures the dialog; callers show it. requestWindowFeature has to be
     * called before the dialog is shown.
     */
    private static void initDialog(Context context) {
        // 自定义等待填装等待时进度条
        progressDialog = new ProgressDialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        progressDialog.setCanceledOnTouchOutside(false);    //设置为不可点击
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 方法很多如setProgressStyle setMax(int max) setIcon  setMessage setIndeterminate isIndeterminate等
        progressDialog.setMessage("图片上传中，请稍后...");
    }

    /**
     * Sends a form-encoded POST with HttpURLConnection and returns the response body. A non-200
     * status throws inside the try, so every failure ends in the catch and returns "".
     */
    private static String sendDataByPost(String fileName,String fileContent) {
        String result = "";
        try {
            java.net.URL url = new java.net.URL(URL.urlUploadImg);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Base64 text contains '+', '/' and '=', which form decoding would change, so
            // file_stream is URL-encoded. file_name is URL-encoded as well.
            String data = "file_name="+ URLEncoder.encode(fileName, "utf-8")+"&file_stream="+ URLEncoder.encode(fileContent, "utf-8");
            conn.setRequestMethod("POST");
            // The connect timeout and the read timeout are both 5000 ms.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            // After URL-encoding the body is pure ASCII, so its character count equals its byte
            // count. For example, the name "a b.jpg" becomes "a+b.jpg", 7 characters and 7 bytes.
            conn.setRequestProperty("Content-Length",data.length()+"");
            OutputStream os = conn.getOutputStream();
            os.write(data.getBytes());
            // Only a 200 response is read; any other status is turned into an exception.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                result = getBytes(is);
                result = new String(result);
            } else {
                throw new IllegalStateException("服务器状态异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1, closes it, and decodes the
     * collected bytes with the platform default charset.
     */
    public static String getBytes(InputStream is) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        is.close();
        baos.flush();
        byte[] result = baos.toByteArray();
        return new String(result);
    }

}
