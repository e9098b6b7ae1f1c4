/*
 * Translucent host that opens a date picker dialog and reports the chosen year, month or day to
 * the filter page by broadcast, then finishes. At each level, index 0 means no narrowing at that
 * level. The broadcast carries display text plus a "begin-end" timestamp string, or an empty
 * string when the time is unlimited.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.ent.datepicker.DatePickerFragment;
import com.nd.ent.datepicker.IDatePickerCallback;
import com.nd.sdp.android.ele.common.ui.filter.data.FilterUtil;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;

public class FilterSelectTimeActivity extends BasicActivity implements IDatePickerCallback {

    private static final String TIME_DIALOG_FRAGMENT = "time_dia_fragment";
    private int[] allYear;
    private int mBtnId;
    private int mNodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_translucent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // Both ids default to -1 and are passed back unchanged in the broadcast, so the receiver
        // can tell which filter button and node the result belongs to.
        mBtnId = getIntent().getIntExtra("btn_id", -1);
        mNodeId = getIntent().getIntExtra("node_id", -1);

        allYear = TimeUtil.handleDatePickerYears();
        // After recreation the dialog fragment still exists; it is only reattached to this
        // callback, so no second dialog is shown.
        DatePickerFragment fragment = (DatePickerFragment) getSupportFragmentManager()
                .findFragmentByTag(TIME_DIALOG_FRAGMENT);
        if (fragment != null) {
            fragment.setDatePickerSelectCallback(this);
            return;
        }
        fragment = DatePickerFragment.newInstance(allYear, 0, 0, 0);
        fragment.setDatePickerSelectCallback(this);
        fragment.show(getSupportFragmentManager(), TIME_DIALOG_FRAGMENT);
    }

    @Override
    public void onSelectIndex(int yearIndex, int monthIndex, int dayIndex) {
        // Year index 0 means unlimited and sends an empty time; other year indexes are shifted by
        // one into allYear, so index 1 maps to allYear[0].
        if (yearIndex == 0) {
            finishSelect(getString(R.string.act_filter_time_unlimit), "");
            return;
        }

        if (monthIndex == 0) {
            String year = String.valueOf(allYear[yearIndex - 1]);
            finishSelect(year, getTimeValue(TimeUtil.getBeginEndTimestamp(year, "year")));
            return;
        }

        String yearMonth;
        String time;
        if (dayIndex == 0) {
            // Month and day are not zero-padded: month index 3 and day index 7 give text like
            // "<year>-3-7", and the same string is what getBeginEndTimestamp parses.
            yearMonth = allYear[yearIndex - 1] + "-" + monthIndex;
            time = getTimeValue(TimeUtil.getBeginEndTimestamp(yearMonth, "month"));
        } else {
            yearMonth = allYear[yearIndex - 1] + "-" + monthIndex + "-" + dayIndex;
            time = getTimeValue(TimeUtil.getBeginEndTimestamp(yearMonth, "day"));
        }
        finishSelect(yearMonth, time);
    }

    private void finishSelect(String text, String time) {
        FilterUtil.sendBroadcastFrom3rdPartyPage(this, mBtnId, mNodeId, text, time);
        finish();
    }

    @Override
    public void cancelSelect() {
        finish();
    }

    /**
     * Joins the two timestamps as "begin-end"; a null array or one with fewer than two values
     * gives an empty string.
     */
    private String getTimeValue(long[] times) {
        if (times == null || times.length < 2) {
            return "";
        }
        return times[0] + "-" + times[1];
    }
}
