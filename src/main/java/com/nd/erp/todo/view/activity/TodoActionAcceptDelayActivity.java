/*
 * Accepts a delay request on an order. A caller starts it through one of the startForResult
 * overloads with an order or a to-do list item; each is wrapped in OrderWrapper under ENTITY_KEY
 * with request code REQUEST_CODE_ACCEPT_DELAY. processLogic shows the title and asks the presenter
 * for the feedback, which comes back through onFeedbackLoaded to fill in the proposed end date and
 * reason. Confirming sends the person code, order code and that end date to the presenter, and
 * onOperateSuccess returns RESULT_OK.
 */
package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.inter.ITodoActionView;

import nd.erp.sdk.util.DateHelper;

/**
 * 验收延单
 */
public class TodoActionAcceptDelayActivity extends TodoActionActivity {


    private TextView mTvName;
    private TextView mTvEndDate;
    private TextView mTvReason;
    private EnPeopleFeedback mEnPeopleFeedback;


    public static void startForResult(Activity context, EnPeopleOrder order) {
        Intent intent = new Intent(context, TodoActionAcceptDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        context.startActivityForResult(intent, REQUEST_CODE_ACCEPT_DELAY);
    }

    /**
     * Fragment variants start from the fragment so the result is delivered to it, while the intent
     * is built against the fragment's host activity.
     */
    public static void startForResult(Fragment context, EnPeopleOrder order) {
        Intent intent = new Intent(context.getActivity(), TodoActionAcceptDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        context.startActivityForResult(intent, REQUEST_CODE_ACCEPT_DELAY);
    }

    public static void startForResult(Activity context, EnToDoListItem item) {
        Intent intent = new Intent(context, TodoActionAcceptDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(item));
        context.startActivityForResult(intent, REQUEST_CODE_ACCEPT_DELAY);
    }


    public static void startForResult(Fragment context, EnToDoListItem item) {
        Intent intent = new Intent(context.getActivity(), TodoActionAcceptDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(item));
        context.startActivityForResult(intent, REQUEST_CODE_ACCEPT_DELAY);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_accept_delay);
    }

    @Override
    protected void bindViews() {
        // The parent binds the back and confirm buttons that its setListener and onClick use.
        super.bindViews();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvEndDate = (TextView) findViewById(R.id.tv_end);
        mTvReason = (TextView) findViewById(R.id.tv_reason);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // loadIntent already finishes when the wrapper is missing; returning here avoids
        // dereferencing it.
        if (mActionOrder == null) {
            return;
        }
        mTvName.setText(mActionOrder.getTitle());

        mPresenter.loadFeedback(mActionOrder.getCode());
    }

    @Override
    protected void onConfirm() {
        // If the feedback has not arrived or has no end time, an empty string is sent instead of a
        // formatted date.
        mPresenter.acceptDelay(this, mActionOrder.getCPersonCode(), mActionOrder.getCode(),
                mEnPeopleFeedback == null || mEnPeopleFeedback.getdFTime() == null ? "" : DateHelper
                        .DateTimeFormat(mEnPeopleFeedback.getdFTime()));
    }

    @Override
    public void onFeedbackLoaded(EnPeopleFeedback enPeopleFeedback) {
        mEnPeopleFeedback = enPeopleFeedback;
        String end;
        // A missing end time shows as blank; otherwise the shared sFormat pattern yyyy-MM-dd HH:mm
        // is used, unlike the DateHelper format sent in onConfirm.
        if (enPeopleFeedback.getdFTime() == null) {
            end = "";
        } else {
            end = sFormat.format(enPeopleFeedback.getdFTime());
        }
        mTvEndDate.setText(end);
        mTvReason.setText(enPeopleFeedback.getsMemo());
    }

    @Override
    public void onOperateSuccess() {
        // An empty intent with RESULT_OK signals success to the caller that used
        // REQUEST_CODE_ACCEPT_DELAY.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_action_accept_delay_page",
                "ERP任务-进入申请延单页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_action_accept_delay_page",
                "ERP任务-离开申请延单页面");
    }
}
