/*
 * Lets the user send a reminder on a task, choosing from the current user's quick memos or typing
 * a message. Callers start it with request code 501, and processLogic shows the title and end time
 * and asks the presenter for that user's memos. The memos come back as plain strings in
 * onUrgeQuickMemoLoaded and fill the list, and tapping one copies it into the text box. onConfirm
 * sends the urge request, and onOperateSuccess returns RESULT_OK and closes the screen.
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
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.util.List;

public class TodoActionUrgeActivity extends TodoActionActivity implements AdapterView.OnItemClickListener {
    private TextView mTvName;
    private TextView mTvEndDate;
    private EditText mEtReason;
    private ListView mLvReasons;

    /**
     * Request code 501 marks urge results in the caller's onActivityResult.
     */
    public static void startForResult(Activity activity, EnPeopleOrder order) {
        Intent intent = new Intent(activity, TodoActionUrgeActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        activity.startActivityForResult(intent, 501);
    }

    /**
     * The fragment must be attached so getActivity() gives a context; the result is delivered to
     * the fragment.
     */
    public static void startForResult(Fragment fragment, EnPeopleOrder order) {
        Intent intent = new Intent(fragment.getActivity(), TodoActionUrgeActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        fragment.startActivityForResult(intent, 501);
    }


    public static void startForResult(Activity activity, EnToDoListItem item) {
        Intent intent = new Intent(activity, TodoActionUrgeActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        activity.startActivityForResult(intent, 501);
    }

    public static void startForResult(Fragment fragment, EnToDoListItem item) {
        Intent intent = new Intent(fragment.getActivity(), TodoActionUrgeActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        fragment.startActivityForResult(intent, 501);
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_urge);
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
        // The memo text shown in the row replaces anything already typed in the message box.
        mEtReason.setText(mLvReasons.getAdapter().getItem(position).toString());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Without an order nothing is filled in and no memos are requested.
        if (null == mActionOrder) {
            return;
        }

        mTvName.setText(mActionOrder.getTitle());
        // The end time is only displayed; urging does not change or send it.
        mTvEndDate.setText(sFormat.format(mActionOrder.getEndTime()));
        // The memos are loaded by the current user's id rather than by a reason type code, unlike
        // rework and stop.
        mPresenter.loadUrgeQuickMemo(UserWrapper.getCurrentUserId());
    }

    @Override
    protected void onConfirm() {
        // Unlike rework and stop, no user id is passed; the trimmed message is sent even when
        // empty.
        mPresenter.urge(this, mActionOrder.getCode(), mEtReason.getText().toString().trim());
    }

    @Override
    public void onUrgeQuickMemoLoaded(List<String> lstUrgeQuickMemo) {
        // The items are plain strings shown as they are; the item layout must be a single TextView
        // for this constructor.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.erp_todo_item_reason, lstUrgeQuickMemo);
        mLvReasons.setAdapter(adapter);
    }

    @Override
    public void onOperateSuccess() {
        // An empty intent with RESULT_OK tells the caller only that the urge was sent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, so coming back from another screen records entry again; the leave
        // event is sent from onPause.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_action_urge_page", "ERP任务-进入催单页面");

    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_action_urge_page", "ERP任务-离开催单页面");
    }
}
