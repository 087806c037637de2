/*
 * Shows the user agreement as a web page inside this screen. The WebView is bound in onCreate and
 * then set up and loaded by initWebView.
 */
package com.evrinor.xunbufang.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity {

    @Bind(R.id.wv)
    WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("用户协议");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Binding must come before initWebView, which uses mWebview.
        ButterKnife.bind(this);
        initWebView();
    }

    @SuppressLint("setJavaScriptEnabled")
    private void initWebView() {
        // JavaScript is turned on because the agreement page is loaded as a live web page.
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Keeps link navigation inside this WebView.
        mWebview.setWebViewClient(new WebViewClient());
        // The address is fixed, so every user sees the same agreement page.
        mWebview.loadUrl("https://api.notice.example:8001/v1/page/user-agreement");
    }

    @Override
    protected void onDestroy() {
        // Nulls mWebview when the screen goes away.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
