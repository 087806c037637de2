/*
 * Shows a read-only list of rejection reasons passed in by the caller. onCreate copies the string
 * list extra into a new list and hands it to RejectReasonAdapter, and the Up button closes the
 * screen.
 */
package com.evrinor.xunbufang.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.adapter.RejectReasonAdapter;
import com.evrinor.xunbufang.ui.base.BaseActivity;

import java.util.ArrayList;

public class RejectReasonActivity extends BaseActivity {

    private static final String TAG = "RejectReasonActivity";

    @Bind(R.id.reject_reason_list)
    ListView mRejectReasonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_reason);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ArrayList<String> rejectReasons = new ArrayList<>();
        // The caller must supply the REJECT_REASON extra: if it is missing,
        // getStringArrayListExtra returns null and addAll throws.
        rejectReasons.addAll(getIntent().getStringArrayListExtra("REJECT_REASON"));
        RejectReasonAdapter adapter = new RejectReasonAdapter(this, rejectReasons);
        mRejectReasonList.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the activity, but the call still falls through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels any Volley requests queued under this activity's TAG before teardown.
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
