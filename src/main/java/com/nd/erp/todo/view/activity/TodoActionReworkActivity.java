/*
 * Lets the user send a task back for rework with a new expected end time and a reason. The static
 * starters wrap an order or list item into the launch intent under request code 503, and the
 * inherited base supplies mActionOrder, mPresenter, mContext and sFormat used here. processLogic
 * seeds mCurrentDate and asks the presenter for reasons, which arrive in onOperateReasonLoaded.
 * The date picker rewrites mCurrentDate in place, and onConfirm checks it before calling the
 * presenter's rework. onOperateSuccess returns RESULT_OK and closes the screen, and page entry and
 * exit are reported as analytics events.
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
import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoActionView;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodoActionReworkActivity extends TodoActionActivity implements AdapterView.OnItemClickListener{
    private TextView mTvName;
    private TextView mTvEndDate;
    private EditText mEtReason;
    private ListView mLvReasons;
    /**
     * Starts at the moment the activity is constructed and is the one holder of the chosen time,
     * shared by processLogic, the picker callback and onConfirm.
     */
    private Calendar mCurrentDate = Calendar.getInstance();//修改后的预计结束时间

    /**
     * Request code 503 lets the caller's onActivityResult tell a rework result apart from urge
     * (501) and stop (504).
     */
    public static void startForResult(Activity activity, EnPeopleOrder order) {
        Intent intent = new Intent(activity, TodoActionReworkActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        activity.startActivityForResult(intent, 503);
    }

    /**
     * The fragment must be attached so getActivity() gives a context, and starting through the
     * fragment delivers the result to the fragment's own onActivityResult.
     */
    public static void startForResult(Fragment fragment, EnPeopleOrder order) {
        Intent intent = new Intent(fragment.getActivity(), TodoActionReworkActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        fragment.startActivityForResult(intent, 503);
    }


    /**
     * Same as the order variants, but the wrapper is built from a to-do list item.
     */
    public static void startForResult(Activity activity, EnToDoListItem item) {
        Intent intent = new Intent(activity, TodoActionReworkActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        activity.startActivityForResult(intent, 503);
    }

    public static void startForResult(Fragment fragment, EnToDoListItem item) {
        Intent intent = new Intent(fragment.getActivity(), TodoActionReworkActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        fragment.startActivityForResult(intent, 503);
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_rework);
    }

    @Override
    protected void bindViews() {
        // The base views are bound first; setListener and processLogic use these four fields, so
        // they need this method to have run.
        super.bindViews();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvEndDate = (TextView) findViewById(R.id.tv_end);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mLvReasons = (ListView) findViewById(R.id.lv_reasons);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Row taps go to onItemClick, which copies the chosen reason into the text box.
        mLvReasons.setOnItemClickListener(this);

        //设置点击结束时间后，弹出调整时间操作面板
        mTvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按照天+时间选择时间日历区间 选择器
                TimePickerDialog dateSonarPickerDialog;
                // The picker opens on mCurrentDate, so it shows the default seeded by processLogic
                // or the last accepted pick.
                dateSonarPickerDialog = ((DateUseTimeRangeBuilder) Builder.withDateAndTime().setMinuteOffset(30))
                        .setCurrentDate(mCurrentDate)
                        .buildDialog(mContext);

                dateSonarPickerDialog.setOnResultListener(new OnResultListener() {
                    @Override
                    public void onResult(TimePickerResult... results) {
                        // Only a single result is accepted; any other count leaves mCurrentDate
                        // and the label unchanged.
                        if (results.length == 1) {
                            Date date = results[0].getSonarCalendar().getTime();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);

                            // Seconds and milliseconds are cleared so the value matches the
                            // minute-precision label and the seconds sent by onConfirm are always
                            // 00.
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            // setTime changes the shared Calendar in place instead of replacing
                            // it, so onConfirm and the next picker open both see this pick.
                            mCurrentDate.setTime(calendar.getTime());

                            mTvEndDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(mCurrentDate.getTime()));
                        }
                    }
                });
                dateSonarPickerDialog.show();
            }
        });
    }

    /**
     * 选择某项理由
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ArrayAdapter shows each item's toString, so the copied text is exactly what the row
        // displays; it replaces anything already typed.
        mEtReason.setText(mLvReasons.getAdapter().getItem(position).toString());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Without an order nothing is filled in and no reasons are requested.
        if (null == mActionOrder) {
            return;
        }

        mTvName.setText(mActionOrder.getTitle());//任务名称

        //选择时间的日历界面初始为：当前预计结束时间（若大于当前系统时间）或当前系统时间，再加1天，并按半小时取整
        if(mActionOrder.getEndTime().getTime() > new Date().getTime()){
            mCurrentDate.setTime(mActionOrder.getEndTime());
        }
        mCurrentDate.add(Calendar.DAY_OF_YEAR, 1);//结束时间要大于任务原结束时间，不能小于系统时间
        // Minutes 0 to 15 round down to :00, 16 to 45 go to :30, and 46 to 59 go to :00 of the
        // next hour; rounding down loses at most 15 minutes, so the default still lies about a day
        // after both the old end time and now.
        if(mCurrentDate.get(Calendar.MINUTE) <= 15){
            mCurrentDate.set(Calendar.MINUTE, 0);
        }else if(mCurrentDate.get(Calendar.MINUTE) > 15 && mCurrentDate.get(Calendar.MINUTE) <= 45){
            mCurrentDate.set(Calendar.MINUTE, 30);
        }else{
            mCurrentDate.set(Calendar.MINUTE, 0);
            mCurrentDate.add(Calendar.HOUR, 1);
        }

        mCurrentDate.set(Calendar.SECOND, 0);
        mCurrentDate.set(Calendar.MILLISECOND, 0);

        mTvEndDate.setText(sFormat.format(mCurrentDate.getTime()));//修改后预计结束时间
        mPresenter.loadOperateReason("02");//获取返工原因列表
    }

    @Override
    protected void onConfirm() {
        // 将选择的时间和系统当前时间进行比较，选择的时间需要大于原预计结束时间、大于系统时间。
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        CloudLogger.i("ErpTodo", "选择的时间：stamp = " + mCurrentDate.getTimeInMillis() + "，格式化后：" + format.format(new Date(mCurrentDate.getTimeInMillis())));
        // An end time of epoch zero is treated as missing, and only the error toast is shown.
        if(mActionOrder.getEndTime().getTime() != 0){
            // The old end time is checked before the current time, so a pick failing both shows
            // only the first tip; an equal time counts as a failure in both checks.
            if(mCurrentDate.getTimeInMillis() <= mActionOrder.getEndTime().getTime()){
                showToastMessage(getString(R.string.erp_todo_rework_toast_end_time_tip1));
                CloudLogger.i("ErpTodo", "原截止时间：stamp = " + mActionOrder.getEndTime().getTime() + "，格式化后：" + format.format(new Date(mActionOrder.getEndTime().getTime())));
            }else if(mCurrentDate.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()){
                showToastMessage(getString(R.string.erp_todo_rework_toast_end_time_tip2));
                CloudLogger.i("ErpTodo", "当前时间：stamp = " + Calendar.getInstance().getTimeInMillis() + "，格式化后：" + format.format(new Date(Calendar.getInstance().getTimeInMillis())));
            }else{
                // The time is sent with seconds, which both the picker callback and processLogic
                // have already set to zero.
                String endTime = format.format(new Date(mCurrentDate.getTimeInMillis()));
                // The reason is trimmed and sent even when it is empty.
                mPresenter.rework(this, UserWrapper.getCurrentUserId(), mActionOrder.getCode(), mEtReason.getText().toString().trim(), endTime);
            }
        }else{
            showToastMessage(getString(R.string.erp_todo_rework_toast_end_time_error));
        }

    }

    @Override
    public void onOperateReasonLoaded(List<EnTaskReason> lstOperateReason) {
        // This ArrayAdapter constructor needs the item layout to be a single TextView; a new
        // adapter replaces any earlier list.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.erp_todo_item_reason, lstOperateReason);
        mLvReasons.setAdapter(adapter);
    }

    @Override
    public void onOperateSuccess() {
        // An empty intent with RESULT_OK tells the caller only that the rework went through; no
        // data is returned.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, so coming back from another screen records entry again; the
        // matching leave event is in onPause.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_action_rework_page", "ERP任务-进入返工页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_action_rework_page", "ERP任务-离开返工页面");
    }
}
