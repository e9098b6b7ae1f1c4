/*
 * Shows a month switcher above a list. The list holds six empty strings, and each row is a freshly
 * inflated item layout, so the strings are never read. The pre and next buttons shift mMonth by
 * one month and update only the label; nothing is loaded here.
 */
package com.nd.erp.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.erp.attendance.adapter.MyAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MobileAttendanceHistoryFragment extends Fragment implements View.OnClickListener,MyAdapter.MyAdapterViewGetter<String> {

	private ListView mListView;
	
	private MyAdapter<String> mAdapter;
	
	private LayoutInflater mLayoutInflater;
	
	private TextView mMonthView;
	
	private Calendar mMonth;
	
	private SimpleDateFormat mMonthFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate rather than onCreateView, so the chosen month is kept when the view is
		// rebuilt.
		mMonth = Calendar.getInstance();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutInflater = inflater;
		View view = inflater.inflate(R.layout.erp_attendance_fragment_mobile_history, null);
		mMonthView = (TextView) view.findViewById(R.id.month);
		mListView = (ListView) view.findViewById(R.id.listView);
		
		view.findViewById(R.id.pre).setOnClickListener(this);
		view.findViewById(R.id.next).setOnClickListener(this);
		mMonthView.setText(formatMonth(mMonth));
		
		List<String> list = new ArrayList<String>();
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		mAdapter = new MyAdapter<String>(list, this);
		mListView.setAdapter(mAdapter);
		
		return view;
	}

	@Override
	public View getView(MyAdapter<String> adapter, int position, View convertView,
			ViewGroup parent) {
		// Ignores convertView and the item, and inflates a new row on each call.
		return mLayoutInflater.inflate(R.layout.erp_attendance_item_mobileattendance, null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.pre == id) {
			mMonth.add(Calendar.MONTH, -1);
			mMonthView.setText(formatMonth(mMonth));
		} else if (R.id.next == id) {
			mMonth.add(Calendar.MONTH, 1);
			mMonthView.setText(formatMonth(mMonth));
		}
	}

	String formatMonth(Calendar calendar) {
		// Unlike the fill-order list, this label first moves one month ahead on a clone. For the
		// 15th of month M the copy lands on the 15th of M+1, giving the 21st of M to the 20th of
		// M+1. For the 25th of M it gives the 21st of M+1 to the 20th of M+2. Adding a month to
		// the 31st clamps to the last day of the month, which is still above 20, so the branch
		// taken does not change.
		Calendar copy = (Calendar) calendar.clone();
		copy.add(Calendar.MONTH, 1);
		if (copy.get(Calendar.DAY_OF_MONTH) <= 20) {
			copy.set(Calendar.DAY_OF_MONTH, 20);
			String bound = mMonthFormat.format(copy.getTime());
			copy.add(Calendar.MONTH, -1);
			copy.set(Calendar.DAY_OF_MONTH, 21);
			return mMonthFormat.format(copy.getTime()) + "-" + bound;
		} else {
			copy.set(Calendar.DAY_OF_MONTH, 21);
			String bound = mMonthFormat.format(copy.getTime());
			copy.add(Calendar.MONTH, 1);
			copy.set(Calendar.DAY_OF_MONTH, 20);
			return bound + "-" + mMonthFormat.format(copy.getTime());
		}
	}
	
}
