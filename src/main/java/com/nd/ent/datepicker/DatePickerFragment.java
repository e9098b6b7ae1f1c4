/*
 * Shows a modal dialog with year, month and day wheels, and reports the chosen wheel positions to
 * an IDatePickerCallback. The first entry of every list is an "any" label. Arguments set by
 * newInstance are read in onCreateDialog and passed to DisplayCalendar, which builds the three
 * string lists; each list is wrapped in a SimpleWheelTextAdapter. Every wheel move records the new
 * index and rebuilds all three lists, so the month and day lists follow the chosen year and month.
 * OK sends the three indices, while Cancel or cancelling the dialog calls cancelSelect instead.
 */
package com.nd.ent.datepicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.ent.datepicker.jzxiang.wheel.OnWheelChangedListener;
import com.nd.ent.datepicker.jzxiang.wheel.WheelView;

public class DatePickerFragment extends DialogFragment implements OnWheelChangedListener {
    public static final String KEY_YEARS = "key_years";
    public static final String KEY_SELECTED_YEAR_INDEX = "key_selected_year_index";
    public static final String KEY_SELECTED_MONTH_INDEX = "key_selected_month_index";
    public static final String KEY_SELECTED_DAY_INDEX = "key_selected_day_index";
    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;
    private IDatePickerCallback mCallback;
    private View mRoot;
    private int[] mYears;
    /**
     * These hold wheel positions, not values: 0 means any, and a year index k stands for mYears[k
     * - 1].
     */
    private int mSelectYearIndex;
    private int mSelectMonthIndex;
    private int mSelectDayIndex;
    private String mUnlimited; // 不限

    /**
     * Indices count the leading any entry, so for years {2023, 2024}, selectedYearIndex 2 picks
     * 2024 and month index 1 picks the first month.
     */
    public static DatePickerFragment newInstance(int[] years, int selectedYearIndex, int selectedMonthIndex, int selectedDayIndex) {
        Bundle args = new Bundle();
        args.putIntArray(KEY_YEARS, years);
        args.putInt(KEY_SELECTED_YEAR_INDEX, selectedYearIndex);
        args.putInt(KEY_SELECTED_MONTH_INDEX, selectedMonthIndex);
        args.putInt(KEY_SELECTED_DAY_INDEX, selectedDayIndex);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so this label is ready when the lists are first
        // built.
        mUnlimited = getString(R.string.nd_time_picker_any);
    }

    public void setDatePickerSelectCallback(IDatePickerCallback callback) {
        mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with a null parent because MaterialDialog hosts it as a custom
        // view, and customView(..., false) adds no scroll wrapper around it.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.nd_time_picker_fragment, null);
        mWvYear = mRoot.findViewById(R.id.wvYear);
        mWvMonth = mRoot.findViewById(R.id.wvMonth);
        mWvDay = mRoot.findViewById(R.id.wvDay);

        mWvYear.addChangingListener(this);
        mWvMonth.addChangingListener(this);
        mWvDay.addChangingListener(this);
        // getArguments is dereferenced without a check, so the fragment must be created through
        // newInstance or be given the same arguments.
        mYears = getArguments().getIntArray(KEY_YEARS);
        mSelectYearIndex = getArguments().getInt(KEY_SELECTED_YEAR_INDEX);
        mSelectMonthIndex = getArguments().getInt(KEY_SELECTED_MONTH_INDEX);
        mSelectDayIndex = getArguments().getInt(KEY_SELECTED_DAY_INDEX);
        // Out-of-range stored indices are shown as 0 on the wheels, but the fields are not
        // adjusted here.
        showSpecificDay(mYears, mSelectYearIndex, mSelectMonthIndex, mSelectDayIndex);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(mRoot, false);
        builder.cancelable(true).
                positiveText(android.R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Sends the indices currently held in the fields, which onChanged keeps up to
                // date.
                sendSelectDate();
            }
        }).
                negativeText(android.R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The negative button dismisses directly rather than cancelling, so onCancel does
                // not run and cancelSelect has to be called here too.
                if (mCallback != null)
                    mCallback.cancelSelect();
                dismiss();
            }
        });
        return builder.build();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled by back or an outside touch, which cancelable(true)
        // allows.
        if (mCallback != null)
            mCallback.cancelSelect();
        super.onCancel(dialog);
    }

    private void sendSelectDate() {
        if (mCallback == null)
            return;
        mCallback.onSelectIndex(mSelectYearIndex, mSelectMonthIndex, mSelectDayIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the wheels are dropped, a later onChanged finds them null and dismisses through
        // viewInValid.
        mRoot = null;
        mWvYear = null;
        mWvMonth = null;
        mWvDay = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the field of the wheel that moved is updated; the other two keep their values.
        if (wheel == mWvYear)
            mSelectYearIndex = wheel.getCurrentItem();
        else if (wheel == mWvMonth)
            mSelectMonthIndex = wheel.getCurrentItem();
        else if (wheel == mWvDay)
            mSelectDayIndex = wheel.getCurrentItem();
        // viewInValid returns true when all three wheels exist; otherwise it has already cancelled
        // and dismissed.
        if (viewInValid()) {
            // For example, with day 31 selected and the month moved to February 2023, the new day
            // list has 29 entries (any plus 1 to 28), so index 31 is out of range and the day
            // wheel is set to 0, any.
            showSpecificDay(mYears, mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), mWvDay.getCurrentItem());
        }
    }

    /**
     * It calls cancelSelect before dismissing so the caller learns that the dialog closed.
     */
    private boolean viewInValid() {
        if (mWvYear == null || mWvMonth == null || mWvDay == null) {
            if (mCallback != null)
                mCallback.cancelSelect();
            dismiss();
            return false;
        }
        return true;
    }

    /**
     * A new DisplayCalendar is built on each call, so the lists always match the given year and
     * month.
     */
    private void showSpecificDay(int[] years, int yearIndex, int monthIndex, int dayIndex) {
        DisplayCalendar displayCalendar = new DisplayCalendar(years, yearIndex, monthIndex, mUnlimited);
        String[] readYears = displayCalendar.getYears();
        String[] readMonths = displayCalendar.getMonths();
        String[] readDays = displayCalendar.getDays();
        mWvYear.setViewAdapter(new SimpleWheelTextAdapter(getContext(), readYears));
        mWvMonth.setViewAdapter(new SimpleWheelTextAdapter(getContext(), readMonths));
        mWvDay.setViewAdapter(new SimpleWheelTextAdapter(getContext(), readDays));
        int currentYear, currentMonth, currentDay;
        // Negative or past-the-end indices fall back to 0, the any entry; with 12 months plus any,
        // month index 12 is kept and 13 becomes 0.
        currentYear = yearIndex > 0 ? (yearIndex < readYears.length ? yearIndex : 0) : 0;
        currentMonth = monthIndex > 0 ? (monthIndex < readMonths.length ? monthIndex : 0) : 0;
        currentDay = dayIndex > 0 ? (dayIndex < readDays.length ? dayIndex : 0) : 0;
        mWvYear.setCurrentItem(currentYear);
        mWvMonth.setCurrentItem(currentMonth);
        mWvDay.setCurrentItem(currentDay);
    }

    /**
     * The getters return wheel positions, not year, month or day values.
     */
    public int getSelectYearIndex() {
        return mSelectYearIndex;
    }

    public int getSelectMonthIndex() {
        return mSelectMonthIndex;
    }

    public int getSelectDayIndex() {
        return mSelectDayIndex;
    }
}
