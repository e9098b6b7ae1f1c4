/*
 * Lets the user ask for a later deadline on a to-do. It shows the requester's avatar, name and
 * delay count, offers preset offsets and a date-time picker for the new end time, and lists
 * reasons that can be tapped into the reason field. Two calendars hold the state: mOriginEndData
 * keeps the order's current end time as the base for every preset, while mCalcDate holds the
 * chosen new end that onConfirm sends to the inherited presenter. processLogic seeds both from the
 * inherited order before any choice is made, and onOperateSuccess returns RESULT_OK and closes the
 * screen.
 */
package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.inter.ITodoActionView;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;
import com.nd.erp.todo.view.widget.RadioGroup;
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

/**
 * 申请延单
 */
public class TodoActionApplyDelayActivity extends TodoActionActivity implements AdapterView.OnItemClickListener {

    private ImageView mIvAvatar;
    private TextView mTvName, mTvDelayTimes;
    private RadioGroup radioGroup;
    private RadioButton mTvDelay1D, mTvDelay2D, mTvDelay3D, mTvDelay1W, mTvDelay2W, mTvDelay1M;
    private TextView mTvReqEndTime;
    private TextView mTvReason;
    private ListView mLvReasons;

    /**
     * Base for the preset offsets. It is set only in processLogic, so repeated preset taps never
     * pile up: each one starts again from the original end.
     */
    final Calendar mOriginEndData = Calendar.getInstance();
    /**
     * Requested new end time. It starts equal to the original end, so confirming without a choice
     * sends the unchanged deadline; the presets and the picker both overwrite it.
     */
    final Calendar mCalcDate = Calendar.getInstance();

    private View.OnClickListener mDelayTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetDelayDayColor();
            ((TextView) v).setTextColor(0xFFFF5A5A);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mOriginEndData.getTimeInMillis());
            int id = v.getId();
            if (R.id.tv_delay_1d == id) {
                calendar.add(Calendar.DATE, 1);
            } else if (R.id.tv_delay_2d == id) {
                calendar.add(Calendar.DATE, 2);
            } else if (R.id.tv_delay_3d == id) {
                calendar.add(Calendar.DATE, 3);
            } else if (R.id.tv_delay_1w == id) {
                calendar.add(Calendar.DATE, 7);
            } else if (R.id.tv_delay_2w == id) {
                calendar.add(Calendar.DATE, 14);
            } else if (R.id.tv_delay_1m == id) {
                calendar.add(Calendar.MONTH, 1);
            }
            // 计算出最新的时间
            mCalcDate.setTimeInMillis(calendar.getTimeInMillis());
            mTvReqEndTime.setText(getHint(calendar));
        }
    };

    /**
     * Each launcher wraps the order in the OrderWrapper extra and starts this screen with request
     * code 498, which the caller matches when the result returns. The Fragment variants route the
     * result to the fragment instead of its activity.
     */
    public static void startForResult(Activity activity, EnPeopleOrder order) {
        Intent i = new Intent(activity, TodoActionApplyDelayActivity.class);
        i.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        activity.startActivityForResult(i, 498);
    }

    public static void startForResult(Fragment fragment, EnPeopleOrder order) {
        Intent i = new Intent(fragment.getActivity(), TodoActionApplyDelayActivity.class);
        i.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(order));
        fragment.startActivityForResult(i, 498);
    }

    public static void startForResult(Activity activity, EnToDoListItem enPeopleOrder) {
        Intent i = new Intent(activity, TodoActionApplyDelayActivity.class);
        i.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(enPeopleOrder));
        activity.startActivityForResult(i, 498);
    }

    public static void startForResult(Fragment fragment, EnToDoListItem enPeopleOrder) {
        Intent i = new Intent(fragment.getActivity(), TodoActionApplyDelayActivity.class);
        i.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(enPeopleOrder));
        fragment.startActivityForResult(i, 498);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_apply_delay);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvDelayTimes = (TextView) findViewById(R.id.tv_delay_times);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mTvDelay1D = (RadioButton) findViewById(R.id.tv_delay_1d);
        mTvDelay2D = (RadioButton) findViewById(R.id.tv_delay_2d);
        mTvDelay3D = (RadioButton) findViewById(R.id.tv_delay_3d);
        mTvDelay1W = (RadioButton) findViewById(R.id.tv_delay_1w);
        mTvDelay2W = (RadioButton) findViewById(R.id.tv_delay_2w);
        mTvDelay1M = (RadioButton) findViewById(R.id.tv_delay_1m);
        mTvReqEndTime = (TextView) findViewById(R.id.tv_req_end_time);
        mTvReason = (TextView) findViewById(R.id.tv_reason);
        mLvReasons = (ListView) findViewById(R.id.lv_reasons);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A preset recomputes the new end from the original end, not from the previous pick. For
        // example, picking 1 week and then 2 days gives original + 2 days, not + 9. An id that
        // matches no preset leaves the calendar at the original end.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton v = (RadioButton) findViewById(checkedId);
                v.setChecked(true);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mOriginEndData.getTimeInMillis());
                int id = v.getId();
                if (R.id.tv_delay_1d == id) {
                    calendar.add(Calendar.DATE, 1);
                } else if (R.id.tv_delay_2d == id) {
                    calendar.add(Calendar.DATE, 2);
                } else if (R.id.tv_delay_3d == id) {
                    calendar.add(Calendar.DATE, 3);
                } else if (R.id.tv_delay_1w == id) {
                    calendar.add(Calendar.DATE, 7);
                } else if (R.id.tv_delay_2w == id) {
                    calendar.add(Calendar.DATE, 14);
                } else if (R.id.tv_delay_1m == id) {
                    // Calendar clamps the day when adding a month, so the 31st of a month plus one
                    // month lands on the last day of a shorter next month.
                    calendar.add(Calendar.MONTH, 1);
                }
                // 计算出最新的时间
                mCalcDate.setTimeInMillis(calendar.getTimeInMillis());
                mTvReqEndTime.setText(getHint(calendar));
            }
        });
        // Taps on the end-time label go to onClick below, which opens the picker; taps on reason
        // rows go to onItemClick.
        mTvReqEndTime.setOnClickListener(this);
        mLvReasons.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the end-time label is handled here; every other view is left to the inherited
        // handler called just above.
        if (v == mTvReqEndTime) {
            Calendar orderEndTime = Calendar.getInstance();
            if (mActionOrder != null && mActionOrder.getEndTime() != null) {
                orderEndTime.setTime(mActionOrder.getEndTime());
            }
            // The picker is seeded with the current moment, not with the order's end time.
            TimePickerDialog dialog = ((DateUseTimeRangeBuilder) Builder.withDateAndTime()
                    .setMinuteOffset(30))
                    .setCurrentDate(Calendar.getInstance())
                    .buildDialog(this);
            dialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... results) {
                    // Only a result of exactly one entry is taken; any other count leaves
                    // mCalcDate and the label unchanged. A picked time also clears the preset
                    // highlight colours.
                    if (results.length == 1) {
                        resetDelayDayColor();
                        Calendar sonarCalendar = results[0].getSonarCalendar();
                        Date date = sonarCalendar.getTime();
                        mCalcDate.setTime(date);
                        mTvReqEndTime.setText(getHint(mCalcDate));
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // With no order, nothing is filled in and no reasons are requested.
        if (mActionOrder == null) {
            return;
        }
        // The order must carry an end time here, because Calendar.setTime throws
        // NullPointerException on null.
        mOriginEndData.setTime(mActionOrder.getEndTime());
        mCalcDate.setTime(mActionOrder.getEndTime());
        // 云服务器按人员ID显示头像，否则按人员编码加载头像
        if(TodoContext.isCloudServerUrl()){
            // Both the company id and the person code must be decimal numbers, or Long.parseLong
            // throws NumberFormatException before the avatar loads.
            PersonIdAvatarUtil.displayAvatarByPersonId(Long.parseLong(CloudPersonInfoBz.getComId()),
                    Long.parseLong(mActionOrder.getInPersonCode()), mIvAvatar, null);
        }else{
            // Off the cloud server, the person code itself is passed to HeadImageLoader, with the
            // default portrait resource as the fallback image.
            String avatarUrl = mActionOrder.getInPersonCode();
            HeadImageLoader.displayHead(avatarUrl, R.drawable.brametra_default_portrait, mIvAvatar);
        }

        mTvName.setText(mActionOrder.getInPersonName());
        String strTimes = String.valueOf(mActionOrder.getDelayTimes());
        // The count is turned into a string first, so the format receives two strings: for
        // example, a delay count of 2 fills the pattern with the name and "2".
        mTvDelayTimes.setText(String.format(Locale.getDefault(),
                getString(R.string.erp_todo_action_fmt_delay_times),
                mActionOrder.getInPersonName(), strTimes));
        mTvReqEndTime.setText(getHint(mOriginEndData));
        // 加载原因
        mPresenter.loadOperateReason("08");
    }

    /**
     * Sets all six preset buttons back to the shared colour-state-list resource, removing any
     * highlight; a picker result calls it so that no preset looks chosen.
     */
    private void resetDelayDayColor() {
        int color = R.color.erp_todo_popup_delayed_date_color;
        mTvDelay1D.setTextColor(ContextCompat.getColorStateList(this,color));
        mTvDelay2D.setTextColor(ContextCompat.getColorStateList(this,color));
        mTvDelay3D.setTextColor(ContextCompat.getColorStateList(this,color));
        mTvDelay1W.setTextColor(ContextCompat.getColorStateList(this,color));
        mTvDelay2W.setTextColor(ContextCompat.getColorStateList(this,color));
        mTvDelay1M.setTextColor(ContextCompat.getColorStateList(this,color));
    }

    /**
     * Compares day of month, month and year through the deprecated Date getters, which read the
     * default time zone, so times on the same calendar day match. A null on either side counts as
     * a different day.
     */
    private static boolean sameDate(Date date, Date anotherDate) {
        if (date == null || anotherDate == null) {
            return false;
        }
        return date.getDate() == anotherDate.getDate()
                && date.getMonth() == anotherDate.getMonth()
                && date.getYear() == anotherDate.getYear();
    }

    /**
     * Builds the end-time label in two parts: the "today" string if the date is the current day,
     * otherwise the date in the week pattern, followed by a comma and the time pattern. For
     * example, a time later today gives the today text + "," + the time text.
     */
    private String getHint(Calendar calendar) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(
                getString(R.string.erp_todo_action_time_fmt), Locale.getDefault());
        String timeHint;
        Calendar now = Calendar.getInstance();
        if (sameDate(calendar.getTime(), now.getTime())) {
            timeHint = getString(R.string.erp_todo_p_today);
        } else {
            SimpleDateFormat week = new SimpleDateFormat(
                    getString(R.string.erp_todo_action_time_fmt_week), Locale.getDefault());
            timeHint = week.format(calendar.getTime());
        }
        return timeHint + "," + timeFormat.format(calendar.getTime());
    }

    @Override
    public void onOperateReasonLoaded(List<EnTaskReason> reasons) {
        // ArrayAdapter shows each EnTaskReason through its toString, the same text onItemClick
        // copies into the reason field.
        ArrayAdapter<EnTaskReason> adapter = new ArrayAdapter<>(this,
                R.layout.erp_todo_item_reason, reasons);
        mLvReasons.setAdapter(adapter);
    }

    @Override
    protected void onConfirm() {
        // Sends the order's OuPersonCode and code, the new end as yyyy-MM-dd HH:mm in the default
        // locale, and the reason text untrimmed. For example, 9:05 in the morning gives a time
        // part of 09:05.
        mPresenter.applyDelay(this, mActionOrder.getOuPersonCode(), mActionOrder.getCode(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(mCalcDate.getTime()),
                mTvReason.getText().toString());
    }

    @Override
    public void onOperateSuccess() {
        // The empty Intent makes the result carry data, so the caller sees RESULT_OK with a
        // non-null Intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces, rather than appends to, the reason text with the text of the tapped row.
        mTvReason.setText(parent.getAdapter().getItem(position).toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The enter event here and the leave event in onPause mark the start and end of each
        // visible period of the page.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_action_apply_delay_page",
                "ERP任务-进入申请延单页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_action_apply_delay_page",
                "ERP任务-离开申请延单页面");
    }
}
