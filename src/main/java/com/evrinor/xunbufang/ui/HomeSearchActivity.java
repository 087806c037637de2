/*
 * Shows a keyword box and finishes with RESULT_OK and the trimmed text as soon as the user taps
 * search or presses the keyboard's search action. Backing out instead leaves Android's default
 * RESULT_CANCELED.
 */
package com.evrinor.xunbufang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * Asks for a search keyword and returns it to OtherHomeFragment as the "keyword" extra.
 */
public class HomeSearchActivity extends BaseActivity {

    private static final String TAG = "HomeSearchActivity";

    @Bind(R.id.search_keyword)
    EditText mSearchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("搜索");
        }
        // Routes the keyboard's search action to the same method as the button. Returning true
        // consumes that action, while other actions fall through to default handling.
        mSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onClickSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btn_search)
    void onClickSearch() {
        Intent intent = new Intent();
        // Trimmed, so an entry of only spaces comes back as an empty string.
        intent.putExtra("keyword", mSearchKeyword.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Cancels any request queued under this screen's TAG before the activity goes away.
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
