/*
 * Lets the user report a listing named by the "id" extra. On create it fetches the report reasons
 * and keeps them as parallel label and id arrays. Tapping the reason view shows them in a
 * single-choice dialog, and the chosen id and label are kept in reason and reasonText. A counter
 * under the detail field shows how many of 200 characters remain. The submit menu item checks the
 * choice, asks for confirmation and posts the report; on success it returns the server's result to
 * the caller and closes.
 */
package com.evrinor.xunbufang.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.OtherHome;
import com.evrinor.xunbufang.api.response.ReportHomeResponse;
import com.evrinor.xunbufang.api.response.ReportReasonResponse;
import com.evrinor.xunbufang.api.response.SimpleObjects;
import com.evrinor.xunbufang.constants.ApiKeys;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity {

    /**
     * Character budget for the detail field; the counter shows TOTAL_AMOUNT minus the current
     * length.
     */
    private static final int TOTAL_AMOUNT = 200;

    private static final String TAG = "ReportActivity";

    @Bind(R.id.report_reason_count)
    TextView mReportReasonCount;

    @Bind(R.id.report_detail_reason)
    EditText mReportDetailReason;

    @Bind(R.id.check_report_reason)
    TextView mCheckReportReason;

    /**
     * Server id of the chosen reason. 0 means nothing is chosen yet, which checkData rejects, and
     * the value 4 also requires a detail text.
     */
    private int reason = 0;
    private String reasonText;
    /**
     * Listing id from the intent. It defaults to 0, and submit does nothing unless it is positive.
     */
    private int id;
    /**
     * Built together from reportReasonList, so index i in the labels matches index i in
     * reportReasonId.
     */
    private String[] reportReasonLabel;
    private int[] reportReasonId;
    private ArrayList<SimpleObjects> reportReasonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ButterKnife.bind(this);

        id = getIntent().getIntExtra("id", 0);

        mReportDetailReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field, not s. For example, 15 characters shows 185 and an empty field
                // shows 200.
                String detailReason = mReportDetailReason.getText().toString();
                if (!TextUtils.isEmpty(detailReason)) {
                    mReportReasonCount.setText(String.valueOf(TOTAL_AMOUNT - detailReason.length()));
                } else {
                    mReportReasonCount.setText(String.valueOf(TOTAL_AMOUNT));
                }
            }
        });
        // 获取举报原因列表
        getReportReason();
    }

    /**
     * 获取列表
     */
    private void getReportReason() {
        // A GET for the report_reason option list, with the key list sent as a JSON array string.
        new MyRequestBuilder<ReportReasonResponse>("/office/options")
                .setMethod(Request.Method.GET)
                .addParam("key_list", "[\"report_reason\"]")
                .setSuccessListener(new DefaultVolleySuccessListener<ReportReasonResponse>() {
                    @Override
                    public void onOk(ReportReasonResponse response) {
                        ArrayList<SimpleObjects> data = response.getResult().getReport_reason();
                        // A null list keeps any earlier items, and the arrays are still rebuilt
                        // from whatever reportReasonList holds. For example, items (3, A) and (5,
                        // B) give ids {3, 5} and labels {A, B}.
                        if (data != null) {
                            reportReasonList.clear();
                            reportReasonList.addAll(data);
                        }
                        reportReasonLabel = new String[reportReasonList.size()];
                        reportReasonId = new int[reportReasonList.size()];
                        for (int i = 0; i < reportReasonList.size(); i++) {
                            reportReasonId[i] = reportReasonList.get(i).getId();
                            reportReasonLabel[i] = reportReasonList.get(i).getLabel();
                        }
                    }

                    @Override
                    public void onFail(ReportReasonResponse response) {
                        ToastUtils.show(ReportActivity.this, response.getMessage());
                    }
                }).build(ReportReasonResponse.class).addToRequestQueue(TAG);
    }

    @OnClick(R.id.check_report_reason)
    public void showReportReason() {
        // Nothing to pick until the reasons have arrived.
        if (reportReasonId == null) {
            return;
        }
        // The row of the chosen reason's id is preselected.
        int checked = -1;
        for (int i = 0; i < reportReasonId.length; i++) {
            if (reportReasonId[i] == reason) {
                checked = i;
            }
        }
        new MaterialDialog.Builder(this).title(R.string.check_report_reason_hint)
                .items(reportReasonLabel)
                .itemsCallbackSingleChoice(checked, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The dialog position maps to a server id through reportReasonId; reason
                        // stores that id, not the position.
                        reason = reportReasonId[which];
                        reasonText = reportReasonLabel[which];
                        mCheckReportReason.setText(reasonText);
                        return false;
                    }
                })
                .autoDismiss(true)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_report_submit:
                // Without a positive listing id, the submit item does nothing but is still
                // reported as handled.
                if (id > 0) {
                    doReportSubmit();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void doReportSubmit() {
        if (checkData()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String message = "确认举报该房源：";
            // For reason 4 the confirmation quotes the user's detail text instead of the reason
            // label.
            if (4 == reason) {
                message += mReportDetailReason.getText().toString();
            } else {
                message += reasonText;
            }
            builder.setMessage(message);
            builder.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The report is sent only after the user confirms; cancel just closes the
                    // dialog.
                    dialog.dismiss();
                    // Sends the listing id, the current user id, the reason id and the detail
                    // text, all read when the user confirms.
                    new MyRequestBuilder<ReportHomeResponse>("/office/report")
                            .addParam(ApiKeys.OFFICE_ID, id)
                            .addParam("user_id", UserInfoController.getId())
                            .addParam(ApiKeys.REASON, reason)
                            .addParam(ApiKeys.REASON_DETAIL, mReportDetailReason.getText().toString())
                            .setSuccessListener(new DefaultVolleySuccessListener<ReportHomeResponse>() {
                                @Override
                                public void onOk(ReportHomeResponse response) {
                                    ToastUtils.show(ReportActivity.this, R.string.toast_report_success);
                                    // The returned OtherHome goes back in the OTHER_HOME extra
                                    // with RESULT_OK, for the caller's onActivityResult.
                                    OtherHome result = response.getResult();
                                    Intent intent = new Intent();
                                    intent.putExtra("OTHER_HOME", result);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                public void onFail(ReportHomeResponse response) {
                                    ToastUtils.show(ReportActivity.this, response.getMessage());
                                }
                            }).build(ReportHomeResponse.class).addToRequestQueue(TAG);
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .create()
                    .show();
        }
    }

    /**
     * Returns true only when a reason is chosen and, for reason 4, the detail field is not empty.
     * Each failure shows its own prompt: a toast for no reason, or an error on the detail field,
     * which then takes focus.
     */
    private boolean checkData() {
        boolean ret = false;
        if (reason == 0) {
            ToastUtils.show(this, "请选择举报原因");
        } else {
            String detailReason = mReportDetailReason.getText().toString();
            if (4 == reason && TextUtils.isEmpty(detailReason)) {
                mReportDetailReason.setError("请详细说明举报原因");
                mReportDetailReason.requestFocus();
            } else {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        // Unbinding and cancelling the tagged requests here keeps late responses from reaching
        // callbacks that use the cleared views.
        ButterKnife.unbind(this);
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
