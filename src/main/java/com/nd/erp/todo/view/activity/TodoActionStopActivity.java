/*
 * Lets the user end a task with a reason, reusing the shared action base for the order, the
 * presenter and the end-time format. Callers start it with request code 504, and processLogic
 * shows the title and the current end time read-only and asks the presenter for reasons of type
 * "07". Those reasons arrive in onOperateReasonLoaded and fill the list, and tapping one copies it
 * into the text box. onConfirm sends the stop request, and onOperateSuccess returns RESULT_OK and
 * closes the screen.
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
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.util.List;

public class TodoActionStopActivity extends TodoActionActivity implements AdapterView.OnItemClickListener {

    private TextView mTvName;
    private TextView mTvEndDate;
    private EditText mEtReason;
    private ListView mLvReasons;

    /**
     * Request code 504 marks this screen's result in the caller's onActivityResult.
     */
    public static void startForResult(Activity activity, EnPeopleOrder order) {
        Intent intent = new Intent(activity, TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        activity.startActivityForResult(intent, 504);
    }

    /**
     * The fragment must be attached so getActivity() gives a context; the result is delivered to
     * the fragment.
     */
    public static void startForResult(Fragment fragment, EnPeopleOrder order) {
        Intent intent = new Intent(fragment.getActivity(), TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        fragment.startActivityForResult(intent, 504);
    }


    public static void startForResult(Activity activity, EnToDoListItem item) {
        Intent intent = new Intent(activity, TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        activity.startActivityForResult(intent, 504);
    }

    public static void startForResult(Fragment fragment, EnToDoListItem item) {
        Intent intent = new Intent(fragment.getActivity(), TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        fragment.startActivityForResult(intent, 504);
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_stop);
    }

    @Override
    protected void bindViews() {
        // The base views are bound first; processLogic and setListener use these fields, so they
        // need this method to have run.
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

    /**
     * 选择某项理由
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the row text, which ArrayAdapter takes from the item's toString, and overwrites
        // anything typed.
        mEtReason.setText(mLvReasons.getAdapter().getItem(position).toString());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Without an order nothing is filled in and no reasons are requested.
        if (null == mActionOrder) {
            return;
        }

        mTvName.setText(mActionOrder.getTitle());
        // Unlike rework, the end time is only displayed here and is not sent on confirm.
        mTvEndDate.setText(sFormat.format(mActionOrder.getEndTime()));
        mPresenter.loadOperateReason("07");
    }

    @Override
    protected void onConfirm() {
        // The reason is not checked; it is trimmed and sent as is, even when empty, and no end
        // time is passed.
        mPresenter.stop(this, UserWrapper.getCurrentUserId(), mActionOrder.getCode(), mEtReason.getText().toString().trim());
    }

    @Override
    public void onOperateReasonLoaded(List<EnTaskReason> lstOperateReason) {
        // The item layout must be a single TextView for this ArrayAdapter constructor; the new
        // adapter replaces any earlier list.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.erp_todo_item_reason, lstOperateReason);
        mLvReasons.setAdapter(adapter);
    }

    @Override
    public void onOperateSuccess() {
        // An empty intent with RESULT_OK tells the caller only that the stop succeeded.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, so coming back from another screen records entry again; the leave
        // event is sent from onPause.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_action_stop_page", "ERP任务-进入任务终止页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_action_stop_page", "ERP任务-离开任务终止页面");
    }
}
