/*
 * Shows a page whose url and title arrive as the intent extras "url" and "title", which
 * openWebView writes; openWebViewId builds that url from a Config.URL address plus "?id=".
 * onCreate runs initView, initData and addListener in that order, because initData loads into the
 * WebView that initView finds and sets up. The title-bar back button finishes the activity, and
 * onDestroy releases the WebView.
 */
package com.galmeza.meiwenti_transport.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;

/**
 * A web page in a WebView under a title bar. Links open in the same view; back goes back in the
 * page history first.
 */
public class MyWebViewActivity extends BaseActivity {

    /** openWebViewId type of a banner (advertisement) page. */
    public static final int TYPE_BANNER = 200;
    /** openWebViewId type of a fun-time (relaxed moment) item page. */
    public static final int TYPE_INFORMATION = 300;

    private WebView webView;

    /** Opens url with the given title. */
    public static void openWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the server's page of a banner (TYPE_BANNER) or fun-time item (TYPE_INFORMATION). */
    public static void openWebViewId(Context context, String id, int type) {
        // Any type other than TYPE_BANNER, not only TYPE_INFORMATION, opens the fun-time item
        // page.
        if (type == TYPE_BANNER) {
            openWebView(context, URL.urlBannerDetail + "?id=" + id, "广告详情");
        } else {
            openWebView(context, URL.urlRelaxedMomentById + "?id=" + id, "资讯详情");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.wv_my_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a WebViewClient set, a clicked link would be handed to another app instead of
        // loading here.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewById(R.id.tv_base_title)).setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_base_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open; once the history is empty,
        // super handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and must not be touched after this call.
        webView.destroy();
        super.onDestroy();
    }
}
