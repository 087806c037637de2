/*
 * Lists other agents' listings in an OtherHomeFragment and drives that list from the filter bar
 * above it. Each filter change reaches the fragment through refreshData. When the fragment asks to
 * call a number, callMobile stores it in the phone field and shows a confirm dialog. The dialog's
 * call button either dials at once or, on API 23 and above, goes through checkCallPermission.
 * doCallPhone dials the stored number, and only when the call permission is already granted.
 */
package com.evrinor.xunbufang.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Menu;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.soldalio.commlib.http.utils.DevUtil;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.fragment.OtherHomeFragment;
import com.evrinor.xunbufang.selectbar.FilterParam;
import com.evrinor.xunbufang.selectbar.SelectBar;
import com.evrinor.xunbufang.selectbar.SelectBarHelper;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * Other agents' listings: hosts OtherHomeFragment under the filter bar and places its phone calls.
 */
public class SeeOtherHomeActivity extends BaseActivity implements OtherHomeFragment.OtherHomeFragmentCallBack {

    /**
     * Cancelled in onDestroy; no request in this class is queued under it.
     */
    private static final String TAG = "SeeOtherHomeActivity";

    @Bind(R.id.select_bar)
    SelectBar mSelectBar;

    /**
     * Kept so the filter listener can hand each new FilterParam to this fragment instance.
     */
    private OtherHomeFragment otherHomeFragment;
    /**
     * Number captured when the call dialog opens; doCallPhone dials it.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_other_home);
        // Must come before the SelectBarHelper below is built, since it reads mSelectBar.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("其他经纪人房源");
        }

        // replace puts a fresh fragment into fragment_content each time onCreate runs.
        otherHomeFragment = new OtherHomeFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, otherHomeFragment)
                .commit();

        // Each parameter change is forwarded to the fragment, which reloads its list with the new
        // filter.
        SelectBarHelper selectBarHelper = new SelectBarHelper(mSelectBar, new SelectBarHelper.OnParamChangeListener() {
            @Override
            public void onParamChange(FilterParam filterParam) {
                otherHomeFragment.refreshData(filterParam);
            }
        });
        // The four tabs are added to the bar in this call order.
        selectBarHelper.addDistrictTab();
        selectBarHelper.addAreaTab();
        selectBarHelper.addPriceTab();
        selectBarHelper.addExtraTab();
    }

    /**
     * The search item is handled by OtherHomeFragment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_see_other_home, menu);
        return true;
    }

    @Override
    public void doCallPhone() {
        // Dials only when CALL_PHONE is granted. Without it the method returns and nothing
        // happens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void callMobile(String mobile) {
        // Stored before the dialog opens, so the call button and a later doCallPhone both read
        // this number.
        phone = mobile;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_hint);
        builder.setMessage(phone);
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        ).setPositiveButton(R.string.btn_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DevUtil.hasAPILevel23()) {    // API 23 及以上动态申请权限
                            // With an empty number the call button does nothing at all on these
                            // API levels.
                            if (!TextUtils.isEmpty(phone)) {
                                checkCallPermission();
                            }
                        } else {
                            // Below API 23 no runtime request is made and the stored number is
                            // dialled straight away.
                            Intent i = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + phone);
                            i.setData(data);
                            startActivity(i);
                        }
                    }
                }
        ).create().show();
    }

    @Override
    protected void onDestroy() {
        // Nulls mSelectBar.
        ButterKnife.unbind(this);
        // Drops requests queued under TAG before the activity is torn down.
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
