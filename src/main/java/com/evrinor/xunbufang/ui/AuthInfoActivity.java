/*
 * Builds the identity-verification screen: it inflates its layout and sets up the action bar, and
 * the layout's fragment does the rest of the work.
 */
package com.evrinor.xunbufang.ui;

import android.os.Bundle;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 身份认证; its layout holds AuthInfoActivityFragment, which reads this activity's "STATUS" extra.
 */
public class AuthInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_info);
        // getSupportActionBar returns null when the theme has no action bar, so the title and
        // up-arrow calls are guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("身份认证");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
