/*
 * Shows the user's personal centre screen. Each time it resumes, it fetches the
 * identity-verification status and the download and report counts, writes them into the bound
 * views, and routes taps on its rows to other screens, dialogs or toasts. onCreate sets the layout
 * and binds the views before onResume's requests are sent, and their callbacks write into
 * statusTv, myDownloadCount, myReportCount and mDot. getAuthStatus stores the status string in a
 * field, and onClickEdit later checks it to decide whether the verification form may open. Contact
 * and logout both go through confirmation dialogs, and logout posts a request before clearing the
 * session and returning to the welcome screen.
 */
package com.evrinor.xunbufang.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.soldalio.commlib.http.utils.DevUtil;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.DefaultVolleyErrorListener;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.FundsResponse;
import com.evrinor.xunbufang.api.response.MyListNumResponse;
import com.evrinor.xunbufang.api.response.UserInfoResponse;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 个人中心
 */
public class MyCenterActivity extends BaseActivity {

    /**
     * TAG is passed with every request this screen queues, so all of its requests carry the same
     * tag.
     */
    private static final String TAG = "MyCenterActivity";

    @Bind(R.id.auth_tv)
    TextView statusTv;

    @Bind(R.id.my_download_count)
    TextView myDownloadCount;

    @Bind(R.id.my_report_count)
    TextView myReportCount;

    @Bind(R.id.dot)
    View mDot;

    /**
     * 实名认证状态
     */
    private String status;

    /**
     * status stays null until getAuthStatus stores a result. A tap before then passes the check
     * and opens the form with a null STATUS extra.
     */
    @OnClick(R.id.action_edit_account_info)
    void onClickEdit() {
        // Only "2" and "3" block editing. Any other value, including "1", "4" or null, falls
        // through to open the form.
        if ("3".equals(status) || "2".equals(status)) {//状态为3或2时不能编辑认证信息
            return;
        }
        // The form receives, under the key STATUS, whatever string the last status fetch stored.
        Intent intent = new Intent(this, AuthInfoActivity.class);
        intent.putExtra("STATUS", status);
        startActivity(intent);
    }

    @OnClick(R.id.action_modify_password)
    void onClickModifyPassword() {
        startActivityWithoutParams(ModifyPasswordActivity.class);
    }

    @OnClick(R.id.action_home_download)
    void onClickHomeDownload() {
        startActivityWithoutParams(DownLoadHomeActivity.class);
    }

    @OnClick(R.id.action_home_report)
    void onClickHomeReport() {
        startActivityWithoutParams(ReportHomeActivity.class);
    }

    /**
     * TYPE_ADD is the TYPE value sent when no account exists yet.
     */
    private static final int TYPE_ADD = 0;

    /**
     * Chooses a screen from the fund cached in MyApplication. TextUtils.isEmpty is true for both
     * null and an empty string, so either opens ZfbAccountModifyActivity with TYPE 0, and any
     * other account string opens ZfbAccountSettingActivity.
     */
    @OnClick(R.id.action_edit_zfb_account)
    void onClickEditZfbAccount() {
        FundsResponse.Fund fund = MyApplication.getInstance().getFund();
        if (TextUtils.isEmpty(fund.getAccount())) {
            Intent intent = new Intent(this, ZfbAccountModifyActivity.class);
            intent.putExtra("TYPE", TYPE_ADD);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ZfbAccountSettingActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.app_user_role)
    void onClickPlatformRole() {
        Intent intent = new Intent(this, PublishNoteActivity.class);
        // A TYPE of 1 makes PublishNoteActivity replace its toolbar title with app_user_role.
        intent.putExtra("TYPE", 1);
        startActivity(intent);
    }

    @OnClick(R.id.leave_message)
    void onClickLeaveMessage() {
        startActivityWithoutParams(LeaveMessageActivity.class);
    }

    @OnClick(R.id.action_contact_us)
    void onCLickContactUs() {
        // The dialog message and the dialled number both come from service_number, so changing
        // that resource changes both.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_hint);
        builder.setMessage(R.string.service_number);
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.btn_call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // From API 23 permissions are granted at runtime, so dialling is handed to the
                // base activity's checkCallPermission. Older versions grant CALL_PHONE at install,
                // so the call intent starts directly.
                if (DevUtil.hasAPILevel23()) {
                    checkCallPermission();//兼容6.0检测拨号权限
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL with a tel: URI starts the call at once, without the
                    // confirmation step that ACTION_DIAL would show.
                    Uri data = Uri.parse("tel:" + getString(R.string.service_number));
                    intent.setData(data);
                    startActivity(intent);
                }

            }
        }).create().show();
    }

    /**
     * Overrides the base activity's hook. It checks CALL_PHONE again and starts no call when the
     * permission is not granted.
     */
    @Override
    public void doCallPhone() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + getString(R.string.service_number));
            intent.setData(data);
            startActivity(intent);
        }
    }

    @OnClick(R.id.action_feed_back)
    void onClickFeedback() {
        startActivityWithoutParams(WithDrawActivity.class);
    }


    @OnClick(R.id.action_message_center)
    void onClickMsgCenter() {
        // The message-centre and share rows only show a toast with a fixed label. No screen opens
        // from them.
        Toast.makeText(this, "消息中心", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.action_share_to_friends_circle)
    void onClickShareToFriendsCircle() {
        Toast.makeText(this, "分享到朋友圈", Toast.LENGTH_SHORT).show();
    }

    /**
     * Logout runs only after the user confirms in the dialog. Cancel just dismisses it.
     */
    @OnClick(R.id.logout_btn)
    void onClickLogOutBtn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_hint);
        builder.setMessage(R.string.sure_logout);
        builder.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The request carries the current token. The local logout steps sit in onResponse
                // rather than in onOk or onFail, so they do not depend on which of those a
                // response leads to.
                new MyRequestBuilder<BaseResponse>("/office/logout")
                        .addParam("token", UserInfoController.getToken()).setSuccessListener(new DefaultVolleySuccessListener<BaseResponse>() {
                    @Override
                    public void onOk(BaseResponse response) {

                    }

                    @Override
                    public void onFail(BaseResponse response) {

                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        super.onResponse(response);
                        Toast.makeText(MyCenterActivity.this, "退出登录成功", Toast.LENGTH_SHORT).show();
                        // onLogOut runs before WelcomeActivity is started with the clear-top
                        // helper, so the controller's logout step is finished before the new
                        // screen opens.
                        UserInfoController.onLogOut();
                        startActivityWithoutParamsAndClearTop(WelcomeActivity.class);
                        super.onResponse(response);
                    }
                }).setErrorListener(new DefaultVolleyErrorListener() {
                    // A network error goes only to the default handler. onLogOut is not called, so
                    // the local session stays as it was.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                    }
                }).build(BaseResponse.class).addToRequestQueue(TAG);

            }
        });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Both requests run on every resume, so changes made on screens opened from here, such as
     * verification, downloads or reports, show up when the user returns.
     */
    @Override
    protected void onResume() {
        getAuthStatus();
        getHomeCount();//我的下载、报告数量
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_center);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ButterKnife.bind(this);
    }

    /**
     * 我的下载、报告数量
     */
    private void getHomeCount() {
        // The counts are requested with user_id as a GET parameter. Download and report totals go
        // to the two counters, and the unread-report count drives the dot.
        new MyRequestBuilder<MyListNumResponse>("/office/myListNum").setMethod(Request.Method.GET)
                .addParam("user_id", UserInfoController.getId())
                .setSuccessListener(new DefaultVolleySuccessListener<MyListNumResponse>() {
                    @Override
                    public void onOk(MyListNumResponse response) {
                        // A null result leaves the previous numbers and dot state untouched.
                        if (response.getResult() != null) {
                            int downloadCount = response.getResult().getDownload_num();
                            int reportCount = response.getResult().getReport_num();
                            int reportUnreadCount = response.getResult().getReport_unread_num();
                            myDownloadCount.setText(String.valueOf(downloadCount));
                            myReportCount.setText(String.valueOf(reportCount));
                            // The dot shows only when there are reports and some are unread. For
                            // example, 5 reports with 2 unread shows it, while 0 reports hides it
                            // whatever the unread count. INVISIBLE, rather than GONE, keeps the
                            // dot's space in the layout.
                            if (reportCount > 0 && reportUnreadCount > 0) {
                                mDot.setVisibility(View.VISIBLE);
                            } else {
                                mDot.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFail(MyListNumResponse response) {
                        // On failure the server's message is shown as a toast and the counters
                        // keep their old values.
                        ToastUtils.show(MyCenterActivity.this, response.getMessage());
                    }
                }).build(MyListNumResponse.class).addToRequestQueue(TAG);
    }

    private void getAuthStatus() {
        // The current user id fills the {user_id} path segment. The returned idcard_status is
        // stored in status for onClickEdit, and it also picks the colour of statusTv.
        new MyRequestBuilder<UserInfoResponse>("/office/{user_id}/userInfo", UserInfoController.getId()).setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<UserInfoResponse>() {
                    @Override
                    public void onOk(UserInfoResponse response) {
                        if (response.getResult() != null) {
                            status = response.getResult().getIdcard_status();
                            String status_label = response.getResult().getIdcard_status_label();
                            // Statuses "1" and "4" share one colour. A value outside "1" to "4"
                            // leaves the text colour unchanged, but the label below is still set.
                            switch (status) {
                                case "1":
                                    statusTv.setTextColor(Color.parseColor("#DC583E"));
                                    break;
                                case "2":
                                    statusTv.setTextColor(Color.parseColor("#666666"));
                                    break;
                                case "3":
                                    statusTv.setTextColor(Color.parseColor("#1CA8C3"));
                                    break;
                                case "4":
                                    statusTv.setTextColor(Color.parseColor("#DC583E"));
                                    break;
                            }
                            statusTv.setText(status_label);
                        }
                    }

                    @Override
                    public void onFail(UserInfoResponse response) {
                        ToastUtils.show(MyCenterActivity.this, response.getMessage());
                    }
                }).build(UserInfoResponse.class).addToRequestQueue(TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity. Other items go to the superclass, and its result is
        // returned.
        boolean processed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }
        return processed;
    }
}
