/*
 * Screen for editing one reminder subscription's push time and push way. The reminder passed in by
 * the caller seeds local state. The time row opens a two-level day/hour picker limited to the
 * reminder's allowed window. The way row opens RemindWayDialogFragment, whose choice comes back
 * through onClick. Changes stay in the activity fields until Save copies them into the detail bean
 * and hands it to the presenter; on success the response and the list position go back to the
 * caller as the activity result.
 */
package com.brametra.remind.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.RemindBean;
import com.brametra.remind.http.body.resp.RemindConfigResp;
import com.brametra.remind.http.body.resp.RemindDetailBean;
import com.brametra.remind.view.activity.inner.IRemindDetailView;
import com.brametra.remind.view.fragment.RemindWayDialogFragment;
import com.brametra.remind.view.presenter.RemindDetailPresenter;
import com.erp.android.R;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.brametra.pickerview.builder.OptionsPickerBuilder;
import com.nd.brametra.pickerview.listener.OnOptionsSelectListener;
import com.nd.brametra.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class RemindDetailActivity extends BaseMvpActivity<RemindDetailPresenter, IRemindDetailView>
        implements IRemindDetailView, RemindWayDialogFragment.OnPushWayDialogSaveListener {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_remind_activity_remind_detail);
    }

    @Override
    protected void loadIntent() {
        // The caller must supply a RemindBean under "remind". Its detail bean is the object that
        // is later edited and posted, while start time, end time, end time type and the importance
        // flag only shape the UI.
        Intent intent = getIntent();
        // Stays -1 when the caller gave no position; modifySuccess echoes it back so the caller
        // can find the changed row.
        mClickPosition = intent.getIntExtra("clickPosition", -1);
        RemindBean remindBean = (RemindBean) intent.getSerializableExtra("remind");
        mRemindDetailBean = remindBean.getMessageSubDetail();
        mSetTimeType = mRemindDetailBean.getTimeType();
        mSetTimeHour = mRemindDetailBean.getTime();
        mStartTime = remindBean.getStartTime();
        mEndTime = remindBean.getEndTime();
        mEndTimeType = remindBean.getEndTimeType();
        mImportanceEnable = remindBean.isImportanceEnabled();
        mImportance = mRemindDetailBean.getImportance();
        mShake = mRemindDetailBean.isIfShake();
    }

    private TextView mPushTime;
    private TextView mPushWay;
    private ImageButton mBack;
    private Button mSave;


    private int mSetTimeType;//1,当日;2，隔日
    private String mSetTimeHour;//时间
    private int mImportance;
    private boolean mShake;

    private int mClickPosition;

    private RemindDetailBean mRemindDetailBean;

    @Override
    protected void bindViews() {
        mBack = (ImageButton) findViewById(R.id.btn_left);
        mSave = (Button) findViewById(R.id.btn_right);
        mPushTime = (TextView) findViewById(R.id.tv_push_time);
        mPushWay = (TextView) findViewById(R.id.tv_push_way);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Uses the fields set in loadIntent and the views from bindViews, so both must already
        // have run. initTimePicker must run before the time row is tapped, because it creates
        // pvOptions.
        showPushTimeText();
        showPushWayText();
        initTimePicker();
    }

    private void showPushTimeText() {
        // Only type 1 shows the today label; any other value, including 2, shows the next-day
        // label. For example, type 2 with "08:00" shows the next-day label followed by 08:00.
        String day = mSetTimeType == 1 ? getResources().getString(R.string.erp_remind_setting_detail_today) : getResources().getString(R.string.erp_remind_setting_detail_tomorrow);
        mPushTime.setText(String.format("%s %s", day, mSetTimeHour));
    }

    private void showPushWayText() {
        String wayTwo = "";

        int remind = mShake ? R.string.erp_remind_setting_detail_shake : R.string.erp_remind_setting_detail_no_shake;
        // Importance is shown only when the reminder enables it; otherwise the row shows only the
        // shake text.
        if (mImportanceEnable) {
            int importance;
            if (mImportance == 1) {
                importance = R.string.erp_remind_setting_detail_dialog_importance_one;
            } else if (mImportance == 2) {
                importance = R.string.erp_remind_setting_detail_dialog_importance_two;
            } else if (mImportance == 3) {
                importance = R.string.erp_remind_setting_detail_dialog_importance_three;
            } else {
                importance = R.string.erp_remind_setting_detail_dialog_importance_four;
            }
            wayTwo = String.format("%s-%s", getResources().getString(remind), getResources().getString(importance));
            mPushWay.setText(wayTwo);
        } else {
            mPushWay.setText(remind);
        }
    }

    /**
     * Parallel picker data: index i of mStrDay is a day label, and index i of mStrhours holds that
     * day's hour labels. initTimePicker appends without clearing, so it relies on running once per
     * activity.
     */
    private List<String> mStrDay = new ArrayList<>();
    private List<List<String>> mStrhours = new ArrayList<>();

    private OptionsPickerView pvOptions;

    /**
     * 选择时间
     */
    private void initTimePicker() {
        String today = getResources().getString(R.string.erp_remind_setting_detail_today);
        String tomorrow = getResources().getString(R.string.erp_remind_setting_detail_tomorrow);

        // Gives the hours of the allowed window; a window from "09:00:00" to "18:00:00" yields 9
        // and 18.
        int startHour = HourStrToHourInt(mStartTime);
        int endHour = HourStrToHourInt(mEndTime);

        String setHour = NumToHourClockStr(HourStrToHourInt(mSetTimeHour));

        List<String> hours = new ArrayList<>();
        List<String> hours1 = new ArrayList<>();

        // End type 1 keeps the window inside today, so 9 to 18 gives 10 entries. Type 2 crosses
        // midnight: start 20 and end 6 give today 20..23 (4 entries) and the next day 00..06 (7
        // entries). Any other type leaves both lists empty, and the picker then gets no data.
        if (mEndTimeType == 1) {
            mStrDay.add(today);
            for (int idx = startHour; idx <= endHour; idx++) {
                hours.add(NumToHourClockStr(idx));
            }
            mStrhours.add(hours);
        } else if (mEndTimeType == 2) {
            mStrDay.add(today);
            mStrDay.add(tomorrow);

            for (int idx = startHour; idx <= 23; idx++) {
                hours.add(NumToHourClockStr(idx));
            }
            for (int idx = 0; idx <= endHour; idx++) {
                hours1.add(NumToHourClockStr(idx));
            }
            mStrhours.add(hours);
            mStrhours.add(hours1);
        }

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String ostr = mStrDay.get(options1);
                String hStr = mStrhours.get(options1).get(option2);

                String today = getResources().getString(R.string.erp_remind_setting_detail_today);

                // The day is recognised by comparing it with the localized today label, not by its
                // index. For example, picking the next-day column and 20 plus the hour suffix sets
                // type 2 and time "20:00".
                mSetTimeType = today.equals(ostr) ? 1 : 2;
                mSetTimeHour = HourClockStrToHourStr(hStr) + ":00";
                showPushTimeText();
            }
        }).setTitleText(getResources().getString(R.string.erp_remind_setting_detail_dialog_time_title)).build();

        // Preselects the stored hour. Type 1 searches today's hours in column 0, and any other
        // type searches the next-day hours in column 1. If the stored hour lies outside the
        // window, no option is preselected.
        if (mStrhours.size() > 0) {
            if (mSetTimeType == 1) {
                for (int x = 0; x < hours.size(); x++) {
                    String value = hours.get(x);
                    if (value.equals(setHour)) {
                        pvOptions.setSelectOptions(0, x);
                        break;
                    }
                }
            } else {
                for (int x = 0; x < hours1.size(); x++) {
                    String value = hours1.get(x);
                    if (value.equals(setHour)) {
                        pvOptions.setSelectOptions(1, x);
                        break;
                    }
                }
            }

            pvOptions.setPicker(mStrDay, mStrhours);
        }
    }

    /**
     * 单数字转为  时间字符串
     */
    private String NumToHourClockStr(int hourint) {
        String hourStr = getResources().getString(R.string.erp_remind_setting_detail_hour);
        String houStr = hourint + hourStr;

        // Hours 0 to 9 get a leading zero so that every hour from 0 to 23 has two digits: 7
        // becomes "07" plus the suffix, and 15 becomes "15" plus the suffix. HourClockStrToHourStr
        // depends on this.
        if (hourint >= 0 && hourint <= 9) {
            houStr = "0" + hourint + hourStr;
        }

        return houStr;
    }

    /**
     * 时间字符串 转 单独时间字符串
     */
    private String HourClockStrToHourStr(String hourstr) {
        String ret = "";
        try {
            // Takes the two digits produced by NumToHourClockStr. A string shorter than two
            // characters throws, the exception is caught, and the method returns an empty string.
            ret = hourstr.substring(0, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private int HourStrToHourInt(String hourstr) {
        int hour = 0;
        //"10:00:00"
        String[] split = hourstr.split(":");
        // Only the part before the first colon is parsed, so "18:30:00" gives 18. A non-numeric
        // part, or an empty string, leaves the result at 0.
        if (split.length > 0) {
            try {
                hour = Integer.parseInt(split[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return hour;
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local edits reach the bean only here, so leaving with Back discards them. The
                // bean that came from the intent is changed in place before it is posted.
                mRemindDetailBean.setTimeType(mSetTimeType);
                mRemindDetailBean.setTime(mSetTimeHour);
                mRemindDetailBean.setImportance(mImportance);
                mRemindDetailBean.setIfShake(mShake);

                mPresenter.modifyRemindSub(mRemindDetailBean);
            }
        });

        mPushTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mPushTime.getWindowToken(), 0); //强制隐藏键盘
                }
                // pvOptions exists only after processLogic has run initTimePicker.
                pvOptions.show();
            }
        });

        mPushWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces the row so that rapid taps do not open several dialogs.
                if (!isCanClick()) {
                    return;
                }

                RemindWayDialogFragment remindWayDialogFragment = new RemindWayDialogFragment();
                Bundle data = new Bundle();
                // The dialog receives the current, possibly unsaved, values; its save action
                // reports back through onClick on this activity.
                data.putBoolean("importanceEnable", mImportanceEnable);
                data.putInt("importance", mImportance);
                data.putBoolean("shake", mShake);
                remindWayDialogFragment.setArguments(data);
                remindWayDialogFragment.show(getSupportFragmentManager(), "refuseDialog");
            }
        });
    }

    private long lastClickTime;          //记录上一次点击事件
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * lastClickTime is updated on every call, even rejected ones, so repeated taps keep moving the
     * window. Taps at 0, 300 and 700 ms after a pass give true, false, false, because 700 - 300 is
     * under 500. The first call passes because lastClickTime starts at 0.
     */
    public boolean isCanClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    @Override
    protected RemindDetailPresenter createPresenter() {
        return new RemindDetailPresenter();
    }

    private boolean mImportanceEnable;
    private String mStartTime, mEndTime;
    private int mEndTimeType;

    @Override
    public void bindConfig(RemindConfigResp remindConfigResp) {
    }

    @Override
    public void modifySuccess(ModifyRemindResp modifyRemindResp) {
        // Hands the position and the response back with RESULT_OK so the opener can update that
        // row; the result reaches the opener once finish closes this screen.
        Intent intent = new Intent();
        intent.putExtra("callbackPosition", mClickPosition);
        intent.putExtra("callbackData", modifyRemindResp);
        setResult(RESULT_OK, intent);
        //通知那边，修改成功
        finish();
    }


    @Override
    public void onClick(int importance, boolean shake) {
        // Only the displayed label changes here; the new values are sent to the server on Save.
        mImportance = importance;
        mShake = shake;
        showPushWayText();
    }
}
