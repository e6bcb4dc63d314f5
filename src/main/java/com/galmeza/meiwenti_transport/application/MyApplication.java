/*
 * Sets up the app's shared services once per process and keeps a static reference to itself for
 * getInstance and getContext. onCreate picks the Host environment and starts crash reporting, the
 * image picker, Fresco, the OkGo HTTP client, MiPush (main process only), SDK logging, user info
 * and Umeng analytics, then registers activity callbacks. Those callbacks count started
 * activities. Whenever an activity starts while the count is zero, requestBannerPlan asks the
 * server for the current splash ad. If the ad's ID changed, it stores the ad's time window and
 * downloads or deletes the cached ad image.
 */
package com.galmeza.meiwenti_transport.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.entity.EntityGuideImg;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Response;
import com.me.Host;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.imagepicker.initialize.ImagePickerInitialize;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.UtilWriteOrReadBitmap;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {

    public static final String APP_ID = "YOUR_MI_PUSH_APP_ID";//小米
    public static final String APP_KEY = "YOUR_MI_PUSH_APP_KEY";//小米
    public static final String TAG = "com.jr.findcoal";//小米
    /**
     * Set at the start of onCreate, so getInstance and getContext return null if called before
     * that.
     */
    private static MyApplication mAppliication;
    /**
     * Created when the class is first loaded, so it posts to the Looper of the thread that first
     * touches MyApplication.
     */
    private static Handler handler = new Handler();
    /**
     * When true, onCreate takes the environment index from the preference "postern" (default 1).
     * When false, the index is always 0.
     */
    public static boolean postern = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init call, so anything run below that uses getInstance or getContext
        // already sees this instance.
        mAppliication = this;
        if (postern) {
            Host.init(AppSPUtils.getValueInt("postern", 1));
        } else {
            Host.init(0);
        }
        //bug崩溃提示
        Bugly.init(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //图片选择器
        ImagePickerInitialize.initialize();
        //图片加载器
        Fresco.initialize(this);
        //okgo
        initOkGo();
        //小米推送
        if (shouldInit()) {
            // onCreate runs once in every process of the app, so shouldInit limits push
            // registration to the main process.
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
        // Routes MiPush SDK log output to Log.d under TAG and ignores the tag the SDK passes in.
        Logger.setLogger(this, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore

            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        });

        UserInfoManage.getInstance().initMeInfo();
        Uminit();

        // count tracks activities that have started but not yet stopped. requestBannerPlan checks
        // it before the increment, so the request fires at launch (0 to 1) or on return from the
        // background, but not when a second activity starts over the first (1 to 2).
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                requestBannerPlan();
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // After every activity stops, count is back to 0, so the next start triggers a
                // fresh banner request.
                count--;

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Number of activities between onStart and onStop; only the lifecycle callbacks above change
     * it.
     */
    private int count;

    //启动页引导页广告图
    private void requestBannerPlan() {
        //判断是否是第一个页面
        if (count == 0) {
            // Read before the request so the response can be compared with the ad ID stored last
            // time.
            final String advertisId = AppSPUtils.getValueFromPrefrences("advertisId", "");//广告ID
            OkGo.post(URL.urlGetStrategy)
                    .execute(new JsonCallback<EntityGuideImg>(EntityGuideImg.class) {
                        @Override
                        public void onSuccess(Response<EntityGuideImg> response) {
                            super.onSuccess(response);
                            try {
                                // With a null body nothing is stored or changed.
                                if (response.body() == null) {
                                    return;
                                }
                                //data判断
                                if ("0".equals(response.body().data.state)) {
                                    // Only the first entry of dataMap is used. An empty list, or a
                                    // time that Long.parseLong rejects, throws, and the catch
                                    // below swallows the exception.
                                    EntityGuideImg.DataBean.ObjBean.DataMapBean bean = response.body().data.obj.dataMap.get(0);//广告信息实体
                                    // If the ID matches the stored one, the cached times and image
                                    // are left alone, so each ad is fetched once until the server
                                    // returns a different ID.
                                    if (!advertisId.equals(bean.id)) {//判断是否需要重新请求
                                        AppSPUtils.setValueToPrefrences("advertisId", bean.id);//设置当前的广告ID

                                        //设置广告起始时间
                                        if (!TextUtils.isEmpty(bean.bigenTime)) {
                                            AppSPUtils.setValueLong("startTime", Long.parseLong(bean.bigenTime));
                                        }
                                        if (!TextUtils.isEmpty(bean.endTime)) {
                                            AppSPUtils.setValueLong("endTime", Long.parseLong(bean.endTime));
                                        }

                                        //加载广告图片
                                        if (!TextUtils.isEmpty(bean.pash)) {
                                            // A non-empty pash fetches and caches the new image;
                                            // an empty one deletes the image file cached for the
                                            // previous ad.
                                            loadBannerImg(bean.pash);
                                        } else {
                                            UtilWriteOrReadBitmap.deleteBitmapFile(mAppliication);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
        }
    }

    /**
     * Fetches and decodes the image through Fresco's pipeline and writes the decoded bitmap to a
     * file with quality 100. A failed fetch writes nothing and deletes nothing, so any earlier
     * file stays.
     */
    private void loadBannerImg(String url) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, mAppliication);

        // CallerThreadExecutor runs these callbacks on whichever thread completes the data source.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                //把图片保存到本地
                UtilWriteOrReadBitmap.writeBitmapToFile(mAppliication, bitmap, 100); // mAppliication为Application
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
            }

        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Umeng setup with the phone device type, SDK logging off, encryption on and the normal
     * scenario type for MobclickAgent.
     */
    private void Uminit() {
        //友盟统计
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(MyApplication.this, com.umeng.analytics.MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Returns true only when a running process has this pid and a process name equal to the
     * package name, that is, the main process. A process with any other name returns false. An
     * exception during the check returns true, so push is still registered.
     */
    private boolean shouldInit() {
        try {
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static MyApplication getInstance() {
        return mAppliication;
    }

    /**
     * Returns the same instance as getInstance, typed as a Context.
     */
    public static Context getContext() {
        return mAppliication;
    }

    /**
     * Builds the client OkGo uses, logging full request and response bodies under the tag "OkGo"
     * with INFO color level and using 60-second read, write and connect timeouts. OkGo is then set
     * to serve a cached response if one exists and otherwise request, with a cache time of 30000
     * ms and up to 3 retries.
     */
    private void initOkGo() {
        //主要是完整的打印了网络请求的日志
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");     //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);            //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);                                 //必须使用上面的自定义builder初始化
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);   //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);  //全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);//全局的连接超时时间
        //必须调用初始化
        OkGo.getInstance().init(this)
                .setUAndV("123", "1.0.0")
                .setSJBCodeAndSecret(Host.SJB_APPCODE, Host.SJB_SECRET)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .setCacheTime(30000L)
                .setRetryCount(3);
    }
}
