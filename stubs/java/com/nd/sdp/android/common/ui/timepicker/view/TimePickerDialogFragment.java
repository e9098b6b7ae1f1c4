// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: a dialog
// with a date picker and a time picker; OK hands the picked time, kept within the allowed range, to the listener.
package com.nd.sdp.android.common.ui.timepicker.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;

import java.util.Calendar;

public class TimePickerDialogFragment extends DialogFragment {
    private OnResultListener mListener;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public static TimePickerDialogFragment newInstance(long current, long min, long max) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putLong("current", current);
        args.putLong("min", min);
        args.putLong("max", max);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnResultListener(OnResultListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(Math.max(args.getLong("min"), Math.min(args.getLong("max"), args.getLong("current"))));
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(requireContext());
        mDatePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        mTimePicker = new TimePicker(requireContext());
        mTimePicker.setIs24HourView(true);
        mTimePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(current.get(Calendar.MINUTE));
        layout.addView(mDatePicker);
        layout.addView(mTimePicker);
        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                            mTimePicker.getHour(), mTimePicker.getMinute());
                    picked.setTimeInMillis(Math.max(args.getLong("min"), Math.min(args.getLong("max"), picked.getTimeInMillis())));
                    if (mListener != null) {
                        mListener.onResult(new TimePickerResult[]{new TimePickerResult(picked)});
                    }
                })
                .create();
    }
}
