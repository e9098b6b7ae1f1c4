/*
 * Builds the overtime order form and sends it to the attendance service. The nature radio group
 * sets a nature tag ("10", "11" or "12") and a pay tag ("01" or "02"), and updates the pay-type
 * label. commitOrder first runs check; if it passes, the values and the time list from getQJTime
 * go to AttendMethods.MAddOverBill on an IO thread, and the result comes back on the main thread.
 * Every result path calls completeCommited. The subscription is kept so onDestroy can cancel it.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.service.AttendMethods;

import java.util.Date;
import java.util.List;

import nd.erp.sdk.ui.ToDoTimeList;
import nd.erp.sdk.util.ToastHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FillOvertimeOrderFragment extends AbstractFillOrderFragment implements ToDoTimeList.OnItemSelectListener,View.OnClickListener {

    /**
     * Pay tag sent with the bill; it stays "01" unless the holiday nature is picked.
     */
    private String mPaytayTag="01";
	private RadioGroup mOverNatureView;
	private TextView mReasonView;
	private TextView mPayType;
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_overtime, null);
		initTimeViews(rootView);
		initSelectProject(rootView);
		mOverNatureView = (RadioGroup) rootView.findViewById(R.id.nature);
		mPayType  = (TextView)rootView.findViewById(R.id.type_pay);
		mReasonView = (TextView)rootView.findViewById(R.id.reason);
		checkRadioListener();
		return rootView;
	}

	/**
	 * Returns the first failing rule's message, or null when the form may be sent. The checks run
	 * in a fixed order: project, reason, time list, time error, in-progress. The time list must
	 * hold at least four entries, and a "0" in entry 3 counts as a time error. isCommittingAndSet
	 * comes last, so it only runs once the fields have passed.
	 */
	String check(){
		if(isEmpty(getProjectCode())){
			return getString(R.string.erp_attendance_fillfragment_overtime_checkfail_project_empty);
		} else if(isEmpty(mReasonView)) {
			return getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);
		} else if(getQJTime() == null || getQJTime().size() < 4) {
			return getString(R.string.erp_attendance_fillfragment_overtime_checkfail_calc_time);
		} else if(getQJTime().size() >= 4 && "0".equals(getQJTime().get(3))) {
			return getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
		} else if(isCommittingAndSet()) {
			return getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
		}
		
		return null;
	}

	private void checkRadioListener(){
		mOverNatureView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Normal and rest-day overtime both use pay tag "01" and the same label; any other
				// checked id is treated as holiday overtime with "02".
				if(R.id.normal == checkedId){//平日加班
					mOverNatureView.setTag("10");
					mPaytayTag = "01";
					mPayType.setText(getString(R.string.erp_attendance_fillfragment_overtime_class_holiday));
				}else if(R.id.weekday == checkedId){//休息日加班
					mOverNatureView.setTag("11");
					mPaytayTag = "01";
					mPayType.setText(getString(R.string.erp_attendance_fillfragment_overtime_class_holiday));
				}else{//节假日加班
					mOverNatureView.setTag("12");
					mPaytayTag = "02";
					mPayType.setText(getString(R.string.erp_attendance_fillfragment_overtime_class_pay));
				}
			}
		});
	}

	@Override
	protected void commitOrder() {
		List<String> resultQJTime = getQJTime();
		String check = check();
		if(check == null) {
			// The tag is set again from the checked button because the change listener only fires
			// on a change, so a default selection would otherwise leave the tag unset.
			int checkedId = mOverNatureView.getCheckedRadioButtonId();
			if(R.id.normal == checkedId){//平日加班
				mOverNatureView.setTag("10");
			}else if(R.id.weekday == checkedId){//休息日加班
				mOverNatureView.setTag("11");
			}else{//节假日加班
				mOverNatureView.setTag("12");
			}

			MAddOverBill(getBillCode(),
					mReasonView.getText().toString(), getStart().getTime(),getEnd().getTime(),
					mOverNatureView.getTag().toString(),mPaytayTag,
					resultQJTime,getProjectName(),getProjectCode());
		}else {
			ToastHelper.displayToastWithQuickClose(getActivity(), check);
		}
	}

	/**
	 * The reason text is passed in as BillType, and the four time entries are read by index. This
	 * is only safe after check has confirmed there are at least four.
	 */
	private void MAddOverBill(String BillCode, String BillType,
							  Date AppliTime, Date RunTime, String LeaveNature, String PaytayID,
							  List<String> LieuOrVocation, String LieuTpye,String CId){
		Subscription subscription = AttendMethods.getInstance().MAddOverBill(BillCode, new Date(),
				BillType, AppliTime, RunTime, LeaveNature, PaytayID,"8", LieuOrVocation.get(0), LieuOrVocation.get(1),
				LieuOrVocation.get(2),LieuOrVocation.get(3), LieuTpye, CId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<EnAppMsgNotice>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// A failure message is shown on error, then completeCommited runs.
						Activity activity = getActivity();
						if(activity != null) {
							ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_failure));
						}
						completeCommited();
					}

					@Override
					public void onNext(EnAppMsgNotice res) {

						// A response code of 1 counts as success only while the fragment is still
						// attached; otherwise the server message is shown, or the failure text
						// when that message is null.
						try{
							Activity activity = getActivity();
							if (1 == res.getCode() && activity != null) {
								ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_success));
								successCommited();
							} else {
								if (activity != null) {
									ToastHelper.displayToastWithQuickClose(activity, res.getMessage() == null ? activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_failure) : res.getMessage());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Activity activity = getActivity();
							if(activity != null) {
								ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_failure));
							}
						}finally {
							completeCommited();
						}
					}
				});
		mCompositeSubscription.add(subscription);
	}

	@Override
	public void onDestroy() {
		// Cancels a pending submit so its callbacks do not run after the fragment is destroyed.
		mCompositeSubscription.unsubscribe();
		super.onDestroy();
	}

}
