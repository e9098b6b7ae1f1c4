/*
 * Contract between the report screen and its presenter. The view asks for the list of report
 * reasons, submits the chosen one and releases pending work on destroy. The presenter answers
 * through the IView callbacks.
 */
package com.nd.social.reportissue.sdk;

import com.nd.social.reportissue.sdk.net.entity.TipTypeList;

import java.util.List;

public interface IReportIssuePresenter {
    void getReportIssueList();

    void reportIssue(TipTypeList.ReportIssue data);

    void destroy();

    interface IView {

        void onReportListLoadSuccess(List<TipTypeList.ReportIssue> list);

        void onReportListLoadFail(Throwable throwable);

        void onReportSuccess();

        void onReportFail(Throwable throwable);

        /**
         * Used when the screen cannot work at all, e.g. the presenter received no arguments.
         */
        void onErrorFinish();
    }
}
