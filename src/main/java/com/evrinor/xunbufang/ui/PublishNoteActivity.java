/*
 * Shows a publishing notice page in a WebView and records in shared preferences that the user has
 * seen it. Each of the three exits handled here, the know button, the back key and the toolbar up
 * arrow, calls saveSP before leaving, so publish_note is set to true whichever of them closes the
 * screen. A TYPE extra of 1 changes the toolbar title to app_user_role. Any other value, or no
 * extra, keeps the default title.
 */
package com.evrinor.xunbufang.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldalio.commlib.http.utils.SharedPreferencesUtil;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 发布须知
 */
public class PublishNoteActivity extends BaseActivity {

    @OnClick(R.id.know_btn)
    void onClickKnowBtn() {
        saveSP();
        finish();
    }

    @Bind(R.id.wv)
    WebView mWebview;

    @Bind(R.id.know_btn)
    Button mKnowBtn;

    @Override
    public void onBackPressed() {
        saveSP();
        super.onBackPressed();
    }

    /**
     * Writes true under publish_note. Nothing here writes false, so the flag stays set once
     * written.
     */
    void saveSP() {
        SharedPreferencesUtil.getInstance(PublishNoteActivity.this).putBoolean("publish_note", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_note);
        int type = getIntent().getIntExtra("TYPE", 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (1 == type) {
                getSupportActionBar().setTitle(R.string.app_user_role);
            }
        }
        // Views must be bound before init, because initWebView uses mWebview.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initWebView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                saveSP();
                finish();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }
        return processed;
    }

    @SuppressLint("setJavaScriptEnabled")
    private void initWebView() {
        // JavaScript is enabled before the page loads so that scripts on the notice page can run.
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Because a WebViewClient is set and it returns the default answer, links open inside this
        // WebView instead of being handed to a browser.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
            }
        });
        mWebview.loadUrl("https://api.notice.example:8001/v1/page/publish-notice");
    }
}
