/*
 * Screen that lists report reasons and submits the one the user taps. startReport copies title,
 * business data and type from a map into intent extras. onCreate passes those extras, plus the
 * server set through ReportIssueSdk, to a new presenter and asks it for the list. The presenter
 * answers through the IView methods, which fill the list, show messages or close the screen.
 * onDestroy cancels pending requests.
 */
package com.nd.social.reportissue.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.social.reportissue.sdk.net.entity.TipTypeList;
import com.nd.social.reportissue.sdk.view.ReportListRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class ReportIssueActivity extends Activity implements IReportIssuePresenter.IView {

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecycleView;
    private ReportListRecyclerAdapter mAdapter;
    private IReportIssuePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_issue_pop_activity);
        // Tapping the root layout closes the screen the same way the back key does.
        findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRecycleView = (RecyclerView) findViewById(R.id.rv_list);
        // ReportIssueSdk.init should have been called beforehand so the server is set. If there
        // are no extras, the presenter closes the screen through onErrorFinish from its
        // constructor.
        presenter = new ReportIssuePresenter(getIntent().getExtras(), ReportIssueSdk.INSTANCE.getServer(), this);
        presenter.getReportIssueList();

    }

    /**
     * args must not be null. Missing keys become null extras, which the presenter replaces with
     * empty strings.
     */
    public static void startReport(Context context, Map<String,String> args) {
        Intent intent = new Intent(context,ReportIssueActivity.class);
        intent.putExtra(Constants.KEY_TITLE, args.get(Constants.KEY_TITLE));
        intent.putExtra(Constants.KEY_BIZ_DATA, args.get(Constants.KEY_BIZ_DATA));
        intent.putExtra(Constants.KEY_BIZ_TYPE, args.get(Constants.KEY_BIZ_TYPE));
        context.startActivity(intent);
        // The slide animation is applied only when the caller is an Activity, because
        // overridePendingTransition exists only on Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.report_issue_slide_bottom_in, R.anim.report_issue_slide_bottom_out);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onReportListLoadSuccess(List<TipTypeList.ReportIssue> list) {
        // The layout manager and adapter are attached only once the list arrives, so the list
        // shows nothing until then.
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mAdapter = new ReportListRecyclerAdapter(list);
        mAdapter.setItemClickListener(new ReportListRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(TipTypeList.ReportIssue data) {
                // Each tap sends one report; the presenter ignores further taps while a report is
                // still pending.
                presenter.reportIssue(data);
            }
        });
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onReportListLoadFail(Throwable throwable) {
        onBackPressed();
    }

    @Override
    public void onReportSuccess() {
        RemindUtils.instance.showMessage(this,R.string.report_issue_success);
        onBackPressed();
    }

    @Override
    public void onReportFail(Throwable throwable) {
        // Shows the failure message and keeps the screen open so the user can pick again.
        RemindUtils.instance.showMessage(this,throwable.getMessage());
    }

    @Override
    public void onErrorFinish() {
       onBackPressed();
    }

}
