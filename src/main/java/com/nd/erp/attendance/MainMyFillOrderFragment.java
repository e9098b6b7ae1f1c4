/*
 * Shows the current user's attendance bills for one attendance period, lets the user step the
 * period back or forward, and opens a bill's detail screen on tap. The shared mMonth calendar
 * defines the period: formatMonth turns it into the label, and requestGetKQBillList turns it into
 * a start/end range for AttendMethods.MGetKQBillList. Each request first cancels the previous
 * ProgressSubscriber and then replaces it. Each reply builds a fresh MyAdapter whose rows are
 * drawn by getView here. Loading happens on every onStart and after each month step.
 */
package com.nd.erp.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.util.TimedUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainMyFillOrderFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener,MyAdapter.MyAdapterViewGetter<EnAppQjBillInfo>{

	private ListView mListView;
	
	private TextView mMonthView;
	
	private MyAdapter<EnAppQjBillInfo> mAdapter;
	
	private final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	
	private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	
	/**
	 * Any day inside a period identifies it. onClick moves it by whole months and nothing here
	 * resets it, so the chosen period is kept while this fragment instance lives.
	 */
	private Calendar mMonth = BzAttendance.getCalendar();
	
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	private SimpleDateFormat mMonthFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.erp_attendance_fragment_main_my_fill, null);
		
		mListView = (ListView) view.findViewById(R.id.listView);
		// The ListView shows this view whenever its adapter is absent or empty, including before
		// the first reply arrives.
		mListView.setEmptyView(view.findViewById(R.id.emptyIndicator));
		mListView.setOnItemClickListener(this);
		
		mMonthView = (TextView) view.findViewById(R.id.month);
		
		view.findViewById(R.id.pre).setOnClickListener(this);
		
		view.findViewById(R.id.next).setOnClickListener(this);
		
		mMonthView.setText(formatMonth(mMonth));
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelLastGetKQBillListSubscriber();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reloads on every start, so returning from OrderDetailActivity or from the background
		// refetches the current period.
		requestGetKQBillList(mMonth);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EnAppQjBillInfo info = (EnAppQjBillInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
		// The whole bill travels as an extra under the key "EnAppQjBillInfo".
		intent.putExtra("EnAppQjBillInfo", info);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
		// Only pre and next register this listener, so every click steps the period and then
		// fetches it.
		requestGetKQBillList(mMonth);
	}
	
	// Attendance periods run from the 21st of one month to the 20th of the next
	String formatMonth(Calendar calendar) {
		// Works on a clone so mMonth is not changed. For the 15th of month M the label runs from
		// the 21st of M-1 to the 20th of M. For the 25th of M it runs from the 21st of M to the
		// 20th of M+1. Setting day 20 or 21 never clamps, since every month has those days.
		Calendar copy = (Calendar) calendar.clone();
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

	private void requestGetKQBillList(Calendar month) {
		SubscriberOnNextListener<List<EnAppQjBillInfo>> subscriberOnNextListener = new SubscriberOnNextListener<List<EnAppQjBillInfo>>() {
			
			@Override
			public void onNext(List<EnAppQjBillInfo> t) {
				// Each reply builds a new adapter over the returned list instead of updating the
				// old one.
				mAdapter = new MyAdapter<EnAppQjBillInfo>(t, MainMyFillOrderFragment.this);
				mListView.setAdapter(mAdapter);
			}
		};
		// Cancels the earlier subscriber before the field is overwritten; after that it would no
		// longer be reachable from here.
		cancelLastGetKQBillListSubscriber();
		mLastGetKQBillListSubscriber = new ProgressSubscriber<List<EnAppQjBillInfo>>(false, true, subscriberOnNextListener, null, getActivity());
		
		// Both ends start as copies of month, keeping its year and time of day. Only one side is
		// then shifted by a month, giving the same range as the formatMonth label.
		Calendar startTime = Calendar.getInstance();
		Calendar endTime = Calendar.getInstance();
		startTime.setTimeInMillis(month.getTimeInMillis());
		endTime.setTimeInMillis(month.getTimeInMillis());
		startTime.set(Calendar.DAY_OF_MONTH, 21);
		endTime.set(Calendar.DAY_OF_MONTH, 20);
		if (month.get(Calendar.DAY_OF_MONTH) > 20) {
			endTime.add(Calendar.MONTH, 1);
		} else {
			startTime.add(Calendar.MONTH, -1);
		}
		// The end sent is the 21st, one day after the period's last day.
		endTime.add(Calendar.DAY_OF_MONTH, 1);
		
		// The request runs on the io scheduler, and the reply arrives on the main thread, where
		// onNext can touch the ListView.
		Subscription subscription = AttendMethods.getInstance()
			.MGetKQBillList(BzAttendance.getUserId(), startTime.getTime(), endTime.getTime())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(mLastGetKQBillListSubscriber);
		mCompositeSubscription.add(subscription);
		
	}
	
	/**
	 * Called before each new request and from onDestroy; it does nothing before the first request.
	 */
	private void cancelLastGetKQBillListSubscriber() {
		if (mLastGetKQBillListSubscriber != null) {
			mLastGetKQBillListSubscriber.onCancelProgress();
		}
	}
	
	private ProgressSubscriber<List<EnAppQjBillInfo>> mLastGetKQBillListSubscriber;

	@Override
	public View getView(MyAdapter<EnAppQjBillInfo> adapter, int position,
			View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its TextViews in the tag; a recycled row takes
		// them back from the tag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_myattendance_myfill, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.start = (TextView) convertView.findViewById(R.id.start);
			holder.end = (TextView) convertView.findViewById(R.id.end);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.state = (TextView) convertView.findViewById(R.id.state);
 		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EnAppQjBillInfo info = adapter.getItem(position);
		// Recycled rows still carry the previous bill's text and visibility. Both times are
		// cleared here, and visibility is set on every branch below.
		holder.start.setText(null);
		holder.end.setText(null);
		// Bills with this code show no times; INVISIBLE keeps the fields' space in the row.
		if ("2000".equals(info.getsKCode())) {
			holder.start.setVisibility(View.INVISIBLE);
			holder.end.setVisibility(View.INVISIBLE);
		} else if ("1000".equals(info.getsKCode()) || "5000".equals(info.getsKCode()) || "6000".equals(info.getsKCode())) {
			holder.start.setVisibility(View.VISIBLE);
			holder.end.setVisibility(View.VISIBLE);
			// A null date leaves the field blank. Otherwise TimedUtil turns the string into a
			// timestamp, which is shown as "yyyy-MM-dd HH:mm".
			if (info.getdSDate() != null) {
				holder.start.setText(formatTime(new Date(TimedUtil.getTimeStampByDateString(info.getdSDate()))));
			}
			if (info.getdEDate() != null) {
				holder.end.setText(formatTime(new Date(TimedUtil.getTimeStampByDateString(info.getdEDate()))));
			}
		} else {
			holder.start.setVisibility(View.VISIBLE);
			holder.end.setVisibility(View.VISIBLE);
			if (info.getdSDate() != null) {
				holder.start.setText(formatTime(new Date(TimedUtil.getTimeStampByDateString(info.getdSDate()))));
			}
			if (info.getdEDate() != null) {
				holder.end.setText(formatTime(new Date(TimedUtil.getTimeStampByDateString(info.getdEDate()))));
			}
		}
		holder.type.setText(getOrderName(info.getsKCode()));
		holder.time.setText(null);
		
		// Any state other than 2, 3 or 4 is shown as submitted.
		String state = getString(R.string.erp_attendance_status_submitted);
		if (info.getlState() == 4) {
			state = getString(R.string.erp_attendance_status_obsolete);
		} else if (info.getlState() == 3) {
			state = getString(R.string.erp_attendance_status_rejected);
		} else if (info.getlState() == 2) {
			state = getString(R.string.erp_attendance_status_archived);
		}
		holder.state.setText(state);
		return convertView;
	}
	
	public String getOrderName(String kCode) {
		return BzAttendance.getOrderName(kCode);
	}
	
	String formatTime(Date date) {
		if (date == null) {
			return "";
		}
		return TIME_FORMAT.format(date);
	}
	
	String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		return DATE_FORMAT.format(date);
	}
	
	class ViewHolder {
		TextView type;
		TextView time;
		TextView state;
		TextView start;
		TextView end;
	}
}
