/*
 * The result wraps a single list, report_reason, of SimpleObjects options, each pairing an int id
 * with a label.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

import java.util.ArrayList;

/**
 * 举报原因选项
 */
public class ReportReasonResponse extends BaseResponse<ReportReasonResponse.ReportReasonResult> {

    public static class ReportReasonResult {
        private ArrayList<SimpleObjects> report_reason;

        public ArrayList<SimpleObjects> getReport_reason() {
            return report_reason;
        }

        public void setReport_reason(ArrayList<SimpleObjects> report_reason) {
            this.report_reason = report_reason;
        }
    }
}
