/*
 * Lets the user turn down a delay request on a to-do. It shows the order's title and end date and
 * loads a list of reasons, whose tapped row fills the reason field. On confirm, refuseDelay gets
 * only the order code and the trimmed reason, with no person code, unlike refusing the to-do
 * itself. On success it returns RESULT_OK and closes. Besides the EnPeopleOrder and EnToDoListItem
 * launchers, there is a Fragment-only one that takes an AffairOrder.
 */
package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.AffairOrder;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.util.List;

/**
 * 拒绝延单
 */
public class TodoActionRefuseDelayActivity extends TodoActionActivity implements AdapterView.OnItemClickListener {

    private TextView mTvName, mTvEndDate;
    private EditText mEtReason;
    private ListView mLvReasons;

    /**
     * Launchers put the order in the OrderWrapper extra and use request code 500 for the caller to
     * match; the Fragment variants send the result to the fragment.
     */
    public static void startForResult(Activity activity, EnPeopleOrder order) {
        Intent i = new Intent(activity, TodoActionRefuseDelayActivity.class);
        i.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        activity.startActivityForResult(i, 500);
    }

    public static void startForResult(Fragment fragment, EnPeopleOrder order) {
        Intent i = new Intent(fragment.getActivity(), TodoActionRefuseDelayActivity.class);
        i.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        fragment.startActivityForResult(i, 500);
    }

    public static void startForResult(Activity activity, EnToDoListItem enPeopleOrder) {
        Intent i = new Intent(activity, TodoActionRefuseDelayActivity.class);
        i.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(enPeopleOrder));
        activity.startActivityForResult(i, 500);
    }

    public static void startForResult(Fragment fragment, EnToDoListItem enPeopleOrder) {
        Intent i = new Intent(fragment.getActivity(), TodoActionRefuseDelayActivity.class);
        i.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(enPeopleOrder));
        fragment.startActivityForResult(i, 500);
    }

    /**
     * Only this Fragment variant accepts an AffairOrder; there is no matching Activity launcher.
     */
    public static void startForResult(Fragment fragment, AffairOrder affairOrder) {
        Intent i = new Intent(fragment.getActivity(), TodoActionRefuseDelayActivity.class);
        i.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(affairOrder));
        fragment.startActivityForResult(i, 500);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_refuse_delay);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvEndDate = (TextView) findViewById(R.id.tv_end);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mLvReasons = (ListView) findViewById(R.id.lv_reasons);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mLvReasons.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the tapped reason's toString into the editable field, replacing any typed text.
        mEtReason.setText(parent.getAdapter().getItem(position).toString());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // With no order, nothing is shown and no reasons are requested.
        if (mActionOrder == null) {
            return;
        }
        mTvName.setText(mActionOrder.getTitle());
        mTvEndDate.setText(sFormat.format(mActionOrder.getEndTime()));
        // The end time is formatted with the inherited sFormat before the reasons are requested.
        mPresenter.loadOperateReason("11");
    }

    @Override
    protected void onConfirm() {
        // The trimmed reason is sent, so text made only of spaces arrives as an empty string.
        mPresenter.refuseDelay(this, mActionOrder.getCode(), mEtReason.getText().toString().trim());
    }

    @Override
    public void onOperateReasonLoaded(List<EnTaskReason> reasons) {
        ArrayAdapter<EnTaskReason> adapter = new ArrayAdapter<>(this,
                R.layout.erp_todo_item_reason, reasons);
        // The ArrayAdapter labels each row with EnTaskReason.toString.
        mLvReasons.setAdapter(adapter);
    }

    @Override
    public void onOperateSuccess() {
        // Returning a non-null Intent with RESULT_OK lets the caller tell a completed refusal
        // apart from a cancel.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The enter event here and the leave event in onPause mark each period the page is
        // visible.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_action_refuse_delay_page",
                "ERP任务-进入拒绝延单页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_action_refuse_delay_page",
                "ERP任务-离开拒绝延单页面");
    }
}
