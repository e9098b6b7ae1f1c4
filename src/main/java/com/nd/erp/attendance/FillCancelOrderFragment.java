/*
 * Builds a leave-cancellation form: the user picks one of their existing leave bills from a
 * dialog, sets the inherited start and end time views and enters a reason. onCreate starts loading
 * the leave-bill list into mDateSource, and the fragment itself supplies the row views for the
 * dialog's MyAdapter. Picking a bill stores it in mCurrentItem, writes its summary into the
 * cancel-order view with the bill's auto code as the tag, and copies its start and end into the
 * time views. commitOrder validates through check(), which also requires the chosen period to lie
 * inside the picked leave, then AddXJBill sends the bill on an IO thread and reports on the main
 * thread.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppXJItem;
import com.nd.erp.attendance.service.AttendMethods;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.sdk.util.ToastHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FillCancelOrderFragment extends AbstractFillOrderFragment implements MyAdapter.MyAdapterViewGetter<EnAppXJItem> {
    private TextView mReasonView;

    private TextView mCancelOrderView;

    /**
     * The leave bill last picked in the dialog; it is null until a pick, and check() only runs the
     * range test when it is set.
     */
    private EnAppXJItem mCurrentItem;

    /**
     * Filled asynchronously by GetLeaveBillList; while it is null or empty the picker shows a
     * single placeholder row instead.
     */
    private List<EnAppXJItem> mDateSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the list request when the fragment is created so the data can arrive before the
        // picker is opened.
        GetLeaveBillList(FillCancelOrderFragment.this);
    }

    @Override
    public void onDestroy() {
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Routes taps on the cancel-order field to the leave list and passes every other view to the
     * superclass handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_order) {
            showLeaveBillList();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Caches the four row text views so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView type;
        TextView start;
        TextView end;
        TextView time;
    }

    @Override
    public View getView(MyAdapter<EnAppXJItem> adapter, int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and tags a new row only when no recycled view is given; otherwise it reuses the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_fillorder_cancel, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.start = (TextView) convertView.findViewById(R.id.start);
            viewHolder.end = (TextView) convertView.findViewById(R.id.end);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EnAppXJItem item = adapter.getItem(index);
        viewHolder.type.setText(item.getsKQName());

        // A null lTime marks a row without times, such as the placeholder from showLeaveBillList;
        // those rows widen the type column to weight 5.0 and blank the other fields. Both branches
        // set the weight and all texts because a recycled row keeps whatever the previous item
        // left in it.
        if (item.getlTime() != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.type.getLayoutParams();
            layoutParams.weight = 1.8f;
            viewHolder.start.setText(item.getdSDate());
            viewHolder.end.setText(item.getdEDate());
            // Shows the hours label followed by lTime, e.g. an lTime of 4 shows the label and then
            // 4.
            viewHolder.time.setText(getString(R.string.erp_attendance_fillfragment_cancel_hours) + item.getlTime());
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.type.getLayoutParams();
            layoutParams.weight = 5.0f;
            viewHolder.start.setText(null);
            viewHolder.end.setText(null);
            viewHolder.time.setText(null);
        }

        return convertView;
    }

    /**
     * Shows the leave bills as a single-choice dialog with nothing preselected, which is what the
     * -1 means.
     */
    void showLeaveBillList() {
        // With no data a one-row list holding only a name is shown, and tapping it just closes the
        // dialog, so mCurrentItem keeps its previous value.
        if (mDateSource == null || mDateSource.size() == 0) {
            EnAppXJItem faked = new EnAppXJItem();
            faked.setsKQName(getString(R.string.erp_attendance_fillfragment_cancel_empty_leavelist));
            List<EnAppXJItem> fakedList = new ArrayList<EnAppXJItem>();
            fakedList.add(faked);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setSingleChoiceItems(new MyAdapter(fakedList, this), -1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            dialog.show();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setSingleChoiceItems(new MyAdapter(mDateSource, this), -1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                    // The position indexes mDateSource directly because the
                                    // adapter was built on this same list.
                                    EnAppXJItem item = mDateSource.get(which);
                                    mCurrentItem = item;
                                    mCancelOrderView.setText(item.getsKQName() + "   " + item.getdSDate() + " - " + item.getdEDate());
                                    // The tag keeps the bill's auto code, later sent as KQCode,
                                    // while check() only tests the visible text.
                                    mCancelOrderView.setTag(item.getAutoCode());
                                    // Both dates are parsed with YYYYMMDDHHMM; a parse failure is
                                    // swallowed, so the item stays selected but the time views
                                    // keep their previous values.
                                    try {
                                        Date start = YYYYMMDDHHMM.parse(item.getdSDate());
                                        Date end = YYYYMMDDHHMM.parse(item.getdEDate());
                                        setTime(start, end);
                                    } catch (Exception e) {
                                    }
                                }
                            }).create();
            dialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_cancel, null);
        initTimeViews(view);
        mReasonView = (TextView) view.findViewById(R.id.reason);
        mCancelOrderView = (TextView) view.findViewById(R.id.cancel_order);

        mCancelOrderView.setOnClickListener(this);
        return view;
    }

    /**
     * Returns the first failing message or null, testing isCommittingAndSet last, after the time
     * and range checks.
     */
    String check() {
        if (isEmpty(mCancelOrderView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_cancel_not_select_item);
        }

        if (isEmpty(mReasonView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);
        }

        if (getQJTime() == null) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_calc_time);
        }

        // A fourth getQJTime entry of "0" is rejected as an invalid time span; lists with fewer
        // than four entries skip this test.
        if (getQJTime().size() >= 4) {
            if ("0".equals(getQJTime().get(3))) {
                return getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
            }
        }

        // The chosen period must lie inside the picked leave, bounds included: for a leave from
        // 09:00 to 18:00, a 10:00–12:00 period passes, while a start at 08:30 or an end at 18:30
        // fails.
        if (mCurrentItem != null) {
            try {
                Date start = YYYYMMDDHHMM.parse(mCurrentItem.getdSDate());
                Date end = YYYYMMDDHHMM.parse(mCurrentItem.getdEDate());
                if (!(getStart().getTimeInMillis() >= start.getTime()) || !(getEnd().getTimeInMillis() <= end.getTime())) {
                    return getString(R.string.erp_attendance_fillfragment_checkfail_cancel_time_not_in_leave);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (isCommittingAndSet()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
        }

        return null;
    }

    @Override
    protected void commitOrder() {
        // The list is read before check(); once check() has passed, it is known to be non-null.
        List<String> list = getQJTime();
        String check = check();
        if (check != null) {
            ToastHelper.displayToastWithQuickClose(getActivity(), check);
            return;
        }
        // A null first entry means no time was calculated; check() has already passed its
        // isCommittingAndSet step, so completeCommited is called here before returning.
        if (list.get(0) == null) {
            ToastHelper.displayToastWithQuickClose(getActivity(), getString(R.string.erp_attendance_fillfragment_no_calc_time));
            completeCommited();
            return;
        }

        // Sends the base-class bill code, the reason, the two Calendar times, the picked bill's SK
        // code, the time list and the auto code from the tag, in that order.
        AddXJBill(getBillCode(), mReasonView.getText().toString(),
                getStart().getTime(),
                getEnd().getTime(),
                mCurrentItem.getSKCode(), list, mCancelOrderView.getTag().toString());
    }

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 方法名称：GetLeaveBillList
     * 功能：获取请假申请单列表
     *
     * @param fragment
     */
    void GetLeaveBillList(final FillCancelOrderFragment fragment) {


        // Requests the user's leave bills on an IO thread and stores the list on the main thread.
        Subscription subscription = AttendMethods.getInstance()
                .MGetLeaveBillList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<EnAppXJItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast and writes a log entry; mDateSource keeps
                        // its old value.
                        ToastHelper.displayToastShort(getActivity(), e.getMessage() + "");
                        ThrowableLogUtils.exception("erp_attendance",e);
                    }

                    @Override
                    public void onNext(List<EnAppXJItem> EnAppXJItemList) {
                        try {
                            // Replaces the list reference; the dialog reads it only when next
                            // opened, so a dialog already on screen keeps its old list.
                            mDateSource = EnAppXJItemList;
                        } catch (Exception e) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity,
                                        activity.getString(R.string.erp_attendance_fillfragment_cancel_fail_get_leavelist));
                            }
                        }
                    }
                });
        mCompositeSubscription.add(subscription);

    }

    /**
     * 方法名称：AddXJBill
     * 功能：添加销假申请单
     *
     * @param code
     * @param Remark
     * @param BeginDate
     * @param EndDate
     * @param SKCode
     * @param qjTime
     * @param KQCode
     */
    void AddXJBill(final String code,
                   final String Remark,
                   final Date BeginDate,
                   final Date EndDate,
                   final String SKCode,
                   final List<String> qjTime,
                   final String KQCode) {

        // Passes the current time as the submission time, the fixed value "8", and then the first
        // four getQJTime entries in order.
        Subscription subscription = AttendMethods.getInstance()
                .MAddXJBill(code, new Date(), Remark, BeginDate, EndDate, SKCode, "8", qjTime.get(0), qjTime.get(1), qjTime.get(2), qjTime.get(3), KQCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnAppMsgNotice>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.displayToastShort(getActivity(), e.getMessage() + "");
                        ThrowableLogUtils.exception("erp_attendance",e);
                        completeCommited();
                    }

                    @Override
                    public void onNext(EnAppMsgNotice notice) {
                        try {
                            Activity activity = getActivity();
                            // Only code 1 with an attached activity counts as success; otherwise
                            // the server message, or a fallback text when that is null, is shown.
                            if (1 == notice.getCode() && activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity,
                                        activity.getString(R.string.erp_attendance_fillfragment_cancel_commit_success));
                                successCommited();
                            } else {
                                if (activity != null) {
                                    ToastHelper.displayToastWithQuickClose(activity,
                                            notice.getMessage() == null ?
                                                    activity.getString(R.string.erp_attendance_fillfragment_cancel_commit_failure) : notice.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Activity activity = getActivity();
                            if (activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity,
                                        activity.getString(R.string.erp_attendance_fillfragment_cancel_commit_failure));
                            }
                        } finally {
                            // The finally block releases the committing state after every onNext
                            // outcome, as onError also does.
                            completeCommited();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);

    }
}
