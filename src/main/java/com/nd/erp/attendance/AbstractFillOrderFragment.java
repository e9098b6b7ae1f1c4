/*
 * Base fragment for filling in an attendance order: it holds a start/end time range, lets the user
 * change it through a duration list or two chained date-time dialogs, and after each change asks
 * the server to compute the hours for that range. onCreate seeds the range and the duration
 * labels; code that builds the layout then calls initTimeViews and, as needed, initSelectProject,
 * initSelectPerson, initUpload or initUploadFile on its root view, while onActivityCreated wires
 * the save, reset and cancel buttons to overridable hooks and an OrderOperationListener. Picker
 * screens report back through onActivityResult, keyed by five request codes, to fill time, person,
 * project or attachment state. Attachments upload off the main thread with per-row progress and
 * retry, counted behind isUploading, and onDestroy cancels the requests still pending.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.erp.android.view.SelectProject;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.attendance.entity.EnAppUploadServerInfo;
import com.nd.erp.attendance.entity.EnMemo;
import com.nd.erp.attendance.entity.EnQjTime;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.util.TimedUtil;
import com.nd.erp.attendance.view.ProgressTextView;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import nd.erp.sdk.http.raw.FileTransport;
import nd.erp.sdk.ui.ToDoTimeList;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.IOHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AbstractFillOrderFragment extends Fragment implements ToDoTimeList.OnItemSelectListener, View.OnClickListener {

    private String mBillCode;
    private Date mDate;
    /**
     * Steers several requests: it picks codes through BzAttendance.getCodeByIndex, value 3 chains
     * requestWorkTime, value 7 is sent with the code of 2, and value 2 chooses the upload menu
     * code. It must be set before initTimeViews, because requestGetSuggestQjTime reads it at once.
     */
    private int mOrderType;

    public void setOrderType(int orderType) {
        this.mOrderType = orderType;
    }

    public int getOrderType() {
        return mOrderType;
    }


    /**
     * @return 单据编号
     */
    public String getBillCode() {
        return mBillCode;
    }

    /**
     * @param billCode 单据编号
     */
    public void setBillCode(String billCode) {
        this.mBillCode = billCode;
    }

    /**
     * @param date 设置假单申请日期
     */
    public void setDate(Date date) {
        this.mDate = date;
    }

    /**
     * @return 假单申请日期
     */
    public Date getDate() {
        // Lazily fills in the current time, so the first call fixes the date and later calls
        // return that same instance; requestGetSuggestQjTime reads mDate directly and so does not
        // set it.
        if (mDate == null) {
            mDate = new Date();
        }
        return mDate;
    }

    /**
     * Labels of the duration list, loaded in onCreate; by onItemSelect, index i stands for a
     * length of (i + 1) * 30 minutes.
     */
    protected String[] mTimeArray;
    /**
     * Collects the upload subscriptions so onDestroy can end them together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onCreate runs while the fragment is attached.
        mTimeArray = getActivity().getResources().getStringArray(R.array.erp_attendance_arr_time_select);
        // The start defaults to today at 09:00; Calendar.getInstance keeps the current seconds and
        // milliseconds, and the end starts as now until initTimeList moves it to start plus 30
        // minutes.
        mStartTime = Calendar.getInstance();
        mStartTime.set(Calendar.HOUR_OF_DAY, 9);
        mStartTime.set(Calendar.MINUTE, 0);
        mEndTime = Calendar.getInstance();
    }

    /**
     * The last subscriber of each request type is kept so a new request, or onDestroy, can cancel
     * the one still pending.
     */
    private ProgressSubscriber<String> mLastGetPhoneSubscriber;
    /**
     * Shared by requestGetQjTime and requestWorkTime, so starting either cancels whichever of the
     * two is still pending.
     */
    private ProgressSubscriber<List<String>> mLastGetQjTimeSubscriber;

    /**
     * 开始时间
     *
     * @return
     */
    protected Calendar getStart() {
        return mStartTime;
    }

    /**
     * 结束时间
     *
     * @return 结束时间
     */
    protected Calendar getEnd() {
        return mEndTime;
    }

    private Calendar mStartTime;


    private Calendar mEndTime;

    /**
     * 请假时间集合
     *
     * @return
     */
    protected List<String> getQJTime() {
        return mQjTime;
    }

    /**
     * Last list returned by MGetQjTime; element 3 is what is shown as the hour count. It stays
     * null until the first response.
     */
    private List<String> mQjTime;

    /**
     * Order matters: the date and hour-count views must exist before initTimeList, whose
     * onItemSelect(0) writes the date text and starts requestGetQjTime. The suggestion request
     * goes last so its reply can replace the default range. Requires onCreate to have created the
     * calendars.
     */
    protected void initTimeViews(View root) {
        initDateView(root);
        initHourCountView(root);
        initTimeList(root);
        mTimeHintView = (TextView) root.findViewById(R.id.timehint);
        requestGetSuggestQjTime();
    }

    /**
     * Pending suggested-range request, cancelled before a new one and in onDestroy.
     */
    private ProgressSubscriber<EnQjTime> mLastGetSuggestQjTimeSubscriber;

    /**
     * Asks the server for a suggested range for the order date and type code. A reply carrying
     * both dates overwrites the range, refreshes text, list selection and the hour-count request
     * through setStartEndTime, then shows the suggested hour total, which the later
     * requestGetQjTime reply may replace. No error listener is passed, so failures show no toast
     * here.
     */
    private void requestGetSuggestQjTime() {
        SubscriberOnNextListener<EnQjTime> subscriberOnNextListener = new SubscriberOnNextListener<EnQjTime>() {
            @Override
            public void onNext(EnQjTime enQjTime) {
                if (enQjTime != null) {
                    if (enQjTime.getsDate() != null && enQjTime.geteDate() != null) {
                        mStartTime.setTime(new Date(TimedUtil.getTimeStampByDateString(enQjTime.getsDate())));
                        mEndTime.setTime(new Date(TimedUtil.getTimeStampByDateString(enQjTime.geteDate())));
                        setStartEndTime();
                        mHourCountView.setText(genHourCountText(enQjTime.getTHour()));
                    }
                }
            }
        };
        // Cancels the earlier request before its field is replaced, so only the latest reply can
        // update the views.
        cancelGetSuggestQjTime();
        mLastGetSuggestQjTimeSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, null, getActivity());
        String type;
        // subCode starts at 0 and can be changed by code that sets the protected field before this
        // runs.
        type = BzAttendance.getCodeByIndex(mOrderType, subCode);

        // The call runs on the io scheduler and delivers on the main thread, because the listener
        // writes to views.
        AttendMethods.getInstance()
                .GetSuggestQjTime(mDate == null ? new Date() : mDate, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetSuggestQjTimeSubscriber);
    }

    /**
     * Safe to call before any request was made, since it checks for null first.
     */
    private void cancelGetSuggestQjTime() {
        if (mLastGetSuggestQjTimeSubscriber != null) {
            mLastGetSuggestQjTimeSubscriber.onCancelProgress();
        }
    }

    private ToDoTimeList mToDoTimeList;
    /**
     * Stays true only while initTimeList makes its first onItemSelect call, so that
     * setStartEndTime does not push a selection back into the list during setup.
     */
    private boolean mToDoTimeListFirstInit = true;

    /**
     * Configures colors, the labels from mTimeArray and a 48 dp item height converted to pixels,
     * then selects item 0, which sets the end to start plus 30 minutes.
     */
    private void initTimeList(View root) {
        mToDoTimeList = (ToDoTimeList) root.findViewById(R.id.duration);
        mToDoTimeList.setTextColor(0xFF7D7D7D);
        mToDoTimeList.setSelectedTextColor(0xFF4D96E0);
        mToDoTimeList.setDataSource(mTimeArray, this, (int) BaseHelper.dip2px(getActivity(), 48));
        mToDoTimeList.setSelectIndicator(new ColorDrawable(0xFFEDF2F6));
        onItemSelect(0);
        mToDoTimeListFirstInit = false;
    }

    private TextView mDateTimeView;
    private TextView mHourCountView;
    private TextView mTimeHintView;

    /**
     * Shows the current range and routes clicks to onClick, which opens the start and end dialogs.
     */
    private void initDateView(View root) {
        mDateTimeView = (TextView) root.findViewById(R.id.date);
        mDateTimeView.setText(genDateString(getStart(), getEnd()));
        mDateTimeView.setOnClickListener(this);
    }

    private void initHourCountView(View root) {
        mHourCountView = (TextView) root.findViewById(R.id.hourcount);
    }

    /**
     * Copies the millisecond values into the existing calendars, so the objects returned by
     * getStart and getEnd keep their identity. Exceptions, such as from a null argument, are
     * printed and leave the range as far as it was updated.
     */
    protected void setTime(Date start, Date end) {
        try {
            mStartTime.setTimeInMillis(start.getTime());
            mEndTime.setTimeInMillis(end.getTime());
            setStartEndTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the date text, mirrors the length into the duration list and requests the hour
     * count. Example: 09:00 to 11:30 gives 150 minutes, index 150 / 30 - 1 = 4, so the fifth item
     * is selected; 09:00 to 11:45 gives 165 minutes, which is not a multiple of 30, so the
     * selection stays as it was.
     */
    private void setStartEndTime() {
        mDateTimeView.setText(genDateString(getStart(), getEnd()));
        // Integer division drops seconds; an end before the start gives a negative count and
        // therefore an index below 0, which the check below skips.
        long minuteCount = (mEndTime.getTimeInMillis() - mStartTime.getTimeInMillis()) / 1000 / 60;
        int toDoListSelectIndex = (int) minuteCount / 30 - 1;
        // Only lengths of 30 to 480 minutes (indices 0 to 15) in whole half hours are mirrored
        // into the list.
        if (!mToDoTimeListFirstInit && -1 < toDoListSelectIndex && toDoListSelectIndex < 16 && minuteCount % 30 == 0) {
            // The listener is detached during the programmatic selection so it does not call
            // onItemSelect, which would reset the end time and request again.
            mToDoTimeList.setOnItemSelectListener(null);
            mToDoTimeList.setSelectIndex(toDoListSelectIndex, true);
            mToDoTimeList.setOnItemSelectListener(this);
        }
        requestGetQjTime();
    }


    /**
     * Sends the current range and the type code to MGetQjTime; the reply is stored for getQJTime
     * and its element 3 becomes the hour-count text. A failure shows the calculation-failed toast.
     */
    protected void requestGetQjTime() {
        SubscriberOnNextListener<List<String>> subscriberOnNextListener = new SubscriberOnNextListener<List<String>>() {
            @Override
            public void onNext(List<String> strings) {
                mQjTime = strings;
                // The size check guards the get(3) call against shorter replies.
                if (strings != null && strings.size() > 3) {
                    mHourCountView.setText(genHourCountText(strings.get(3)));
                }
                //如果请的是公出单 需要进行天数校验
                if (mOrderType == 3) {
                    requestWorkTime();
                }
            }
        };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                GlobalToast.showToast(getActivity(), R.string.erp_attendance_fillfragment_calc_time_fail, 0);
            }
        };

        cancelLastGetQjTimeSubscriber();
        mLastGetQjTimeSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, errorListener, getActivity());
        int type;
        // Type 7 is sent with the code that belongs to type 2.
        if (mOrderType == 7) {
            type = 2;
        } else {
            type = mOrderType;
        }
        AttendMethods.getInstance()
                .MGetQjTime(mStartTime.getTime(), mEndTime.getTime(), BzAttendance.getCodeByIndex(type, subCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetQjTimeSubscriber);
    }

    /**
     * 为了限制新建的公出单不能三天前走完
     */
    protected void requestWorkTime() {
        SubscriberOnNextListener<List<String>> subscriberOnNextListener = new SubscriberOnNextListener<List<String>>() {
            @Override
            public void onNext(List<String> strings) {
                if (strings != null && strings.size() > 3) {
                    if (Float.parseFloat(strings.get(3)) > 24) {
                        isWithinThreeDays = false;
                        ToastUtils.showShort(getActivity(), getActivity().getResources().getString(R.string.erp_attendance_fillfragment_officalout_checkfail_day_out_three));
                    } else {
                        isWithinThreeDays = true;
                    }
                }
            }
        };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                GlobalToast.showToast(getActivity(), R.string.erp_attendance_fillfragment_calc_time_fail, 0);
            }
        };

        cancelLastGetQjTimeSubscriber();
        mLastGetQjTimeSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, errorListener, getActivity());
        // The range here runs from the order's end to the current moment, not over the order
        // itself.
        AttendMethods.getInstance()
                .MGetQjTime(mEndTime.getTime(), Calendar.getInstance().getTime(), BzAttendance.getCodeByIndex(2, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetQjTimeSubscriber);
    }

    private void cancelLastGetQjTimeSubscriber() {
        if (mLastGetQjTimeSubscriber != null) {
            mLastGetQjTimeSubscriber.onCancelProgress();
        }
    }


    @Override
    public void onItemSelect(int position) {
        // Sets the end to start plus (position + 1) * 30 minutes. Example: position 3 adds (3 + 1)
        // / 2 = 2 hours and, being odd, no extra half hour, giving 120 minutes; position 2 adds 1
        // hour plus 30 minutes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStart().getTimeInMillis());
        calendar.add(Calendar.HOUR_OF_DAY, (position + 1) / 2);
        if (position % 2 == 0) {
            calendar.add(Calendar.MINUTE, 30);
        }
        mEndTime.setTimeInMillis(calendar.getTimeInMillis());
        setStartEndTime();
    }

    /**
     * Requires initTimeViews to have run and a non-null hint.
     */
    protected void setTimeHint(CharSequence hint) {
        mTimeHintView.setText(hint);
        // INVISIBLE rather than GONE keeps the hint's space in the layout when the text is empty.
        mTimeHintView.setVisibility(hint.toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Inserts hcText into the formatted string and styles its first occurrence red, 1.2 times
     * larger and without underline; the span's onClick does nothing, so it only styles. Returns
     * null when hcText is null or the fragment is detached.
     */
    CharSequence genHourCountText(String hcText) {
        Activity activity = getActivity();
        if (hcText != null && activity != null) {
            String text = String.format(activity.getString(R.string.erp_attendance_fillfragment_leave_time_format)
                    , hcText);
            // indexOf finds the first place the value occurs in the formatted text, which is where
            // the styling goes.
            int start = text.indexOf(hcText);
            int end = start + hcText.length();
            SpannableStringBuilder span = new SpannableStringBuilder(text);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFFFE4445);
                    ds.setTextSize(ds.getTextSize() * 1.2f);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            };
            // INCLUSIVE_EXCLUSIVE makes text inserted at the start of the range take the style and
            // text appended after it not.
            span.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return span;
        }
        return null;
    }

    /**
     * Minute precision with a 24-hour clock; used both to display the range and to parse the stime
     * and etime extras in onActivityResult. SimpleDateFormat keeps internal state, so one instance
     * should not be used from several threads at once.
     */
    protected final SimpleDateFormat YYYYMMDDHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Returns null when the fragment is detached, which a TextView shows as empty text.
     */
    String genDateString(Calendar startTime, Calendar endTime) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        } else {
            return String.format(activity.getString(R.string.erp_attendance_fillfragment_between_time)
                    , YYYYMMDDHHMM.format(startTime.getTime())
                    , YYYYMMDDHHMM.format(endTime.getTime()));
        }
    }

    /**
     * Picks the range in two steps: the start dialog's listener stores one date and opens the end
     * dialog with itself as listener, and the second date completes the pair. dateResults is
     * created per click, so each tap starts a fresh pair.
     */
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (R.id.date == id) {//开始时间
            final List<Date> dateResults = new ArrayList<>();
            final OnResultListener onResultListener = new OnResultListener() {

                @Override
                public void onResult(TimePickerResult... results) {
                    // Results that do not hold exactly one value are ignored.
                    if (results.length == 1) {
                        Date date = results[0].getSonarCalendar().getTime();
                        dateResults.add(date);
                        if (dateResults.size() == 2) {
                            Date start = dateResults.get(0);
                            Date end = dateResults.get(1);
                            // Equal times are rejected as well, and a rejected pair leaves the old
                            // range untouched.
                            if (!end.after(start)) {
                                GlobalToast.showToast(AbstractFillOrderFragment.this.getActivity(), R.string.erp_attendance_fillfragment_checkfail_end_not_after_begin, 0);
                                return;
                            }
                            setTime(start, end);
                            // dayBetween is assigned only here, so ranges set through setTime from
                            // other callers or the suggestion leave it unchanged.
                            dayBetween = getTimeDistance(start, end);
                        } else {
                            // "this" is the anonymous listener, so the end dialog adds its result
                            // to the same dateResults list.
                            createDateTimeDialog(v.getContext().getString(R.string.erp_attendance_label_end_time), getEnd(), this);
                        }
                    }
                }
            };
            createDateTimeDialog(v.getContext().getString(R.string.erp_attendance_label_start_time), getStart(), onResultListener);
        }
    }

    /**
     * 计算两个日期相差天数
     *
     * @param start 起始日期
     * @param end   截止日期
     * @return 相差天数
     */
    public static int getTimeDistance(Date start, Date end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);

        Calendar today = Calendar.getInstance();
        today.setTime(end);

        long time1 = calendar.getTime().getTime();
        long time2 = today.getTime().getTime();

        // Floor of the millisecond difference divided by 86,400,000, the milliseconds in a day.
        int distanceDay = (int) ((time2 - time1) / (1000 * 60 * 60 * 24));
        today.add(Calendar.DAY_OF_MONTH, -distanceDay);
        // After stepping back the whole days plus one more, a day-of-month equal to the start's
        // means the remaining part of the span crossed midnight, which adds one day.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (calendar.get(Calendar.DAY_OF_MONTH) == (today.get(Calendar.DAY_OF_MONTH))) {
            distanceDay += 1;
        } else {
            distanceDay += 0;
        }
        return distanceDay;
    }

    /**
     * Passed with mOrderType to BzAttendance.getCodeByIndex in the suggestion and hour-count
     * requests.
     */
    protected int subCode = 0;
    protected int dayBetween = 0; // 假单申请时间相差天数
    /**
     * Starts true and is updated only by requestWorkTime replies that carry at least four
     * elements.
     */
    protected boolean isWithinThreeDays = true;//公出单新建，是否在三天之内（包含三天）

    /**
     * The initial date is a clone, so changes inside the dialog never touch mStartTime or
     * mEndTime. The title view is looked up after show(), once the dialog's content exists, and
     * FixedTextWatcher then keeps it showing titlePrefix; any failure there is printed and the
     * dialog still works.
     */
    private void createDateTimeDialog(String titlePrefix, Calendar time, OnResultListener l) {
        TimePickerDialog dialog = ((DateUseTimeRangeBuilder) Builder
                .withDateAndTime()
                .setMinuteOffset(5))
                .setCurrentDate((Calendar) time.clone())
                .buildDialog(getActivity());
        dialog.setOnResultListener(l);
        dialog.show();

        try {
            TextView tvDateAndTime = (TextView) dialog.findViewById(R.id.tv_date_and_time);
            tvDateAndTime.addTextChangedListener(new FixedTextWatcher(tvDateAndTime, titlePrefix));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Request codes 1 to 5 tell onActivityResult which picker is returning.
     */
    static final int REQUESTCODE_SELECT_TIME = 1;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return without touching any state; for OK results data is used without
        // a null check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_SELECT_TIME:
                try {
                    // Both extras must be in the YYYYMMDDHHMM pattern; a parse failure is printed
                    // and the range is kept.
                    setTime(YYYYMMDDHHMM.parse(data.getStringExtra("stime")), YYYYMMDDHHMM.parse(data.getStringExtra("etime")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_SELECT_PERSON:
                onUserChoice(data);
                break;
            case REQUESTCODE_SELECT_PROJECT:
                // Index 0 holds the code and index 1 the name; the project view must have been set
                // up by initSelectProject.
                mProjectCodeName[0] = data.getStringExtra("XmCode");
                mProjectCodeName[1] = data.getStringExtra("XmName");
                mProjectView.setText(mProjectCodeName[1]);
                break;

            case REQUESTCODE_SELECT_IMAGE:
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The picked image is copied into the app's own files directory so the uploader
                // works on a plain File.
                ContentResolver resolver = getActivity().getContentResolver();
                InputStream is = null;
                try {
                    Uri uri = data.getData();
                    // A picker that returns no Uri adds no upload row.
                    if (uri == null) {
                        return;
                    }
                    is = resolver.openInputStream(uri);
                    // The name comes from the current time in milliseconds, so each pick gets its
                    // own file.
                    mPhotoStoreFile = activity.getFileStreamPath(System.currentTimeMillis() + ".jpg");
                    IOHelper.createFile(mPhotoStoreFile);
                    IOHelper.copy(is, new FileOutputStream(mPhotoStoreFile));
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Runs only when the copy succeeded.
                addUpload(new UploadItem(mPhotoStoreFile));
                break;
            case REQUESTCODE_SELECT_FILE:
                // Each returned path becomes its own upload row and upload.
                ArrayList<String> filePaths = data.getStringArrayListExtra("paths");
                for (String filePath : filePaths) {
                    File file = new File(filePath);
                    addUpload(new UploadItem(file));
                }
                break;
        }

    }

    /**
     * Converts the picker result with UserWrapper.onUserChoice on the io scheduler, then on the
     * main thread stores code and name and shows them as "name(code)". A null result changes
     * nothing and errors are only printed.
     */
    void onUserChoice(Intent data) {
        Observer<UserWrapper> observer = new Observer<UserWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(UserWrapper userWrapper) {
                if (userWrapper != null) {
                    AbstractFillOrderFragment.this.mPersonCodeName[0] = userWrapper.code;
                    AbstractFillOrderFragment.this.mPersonCodeName[1] = userWrapper.name;
                    AbstractFillOrderFragment.this.mPersonView.setText(String.format("%s(%s)", mPersonCodeName[1], mPersonCodeName[0]));
                }
            }
        };
        Observable.create(new Observable.OnSubscribe<UserWrapper>() {
            @Override
            public void call(Subscriber<? super UserWrapper> subscriber) {
                subscriber.onNext(UserWrapper.onUserChoice(data));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    static final int REQUESTCODE_SELECT_PROJECT = 3;
    private TextView mProjectView;
    /**
     * [0] is the project code and [1] the name; both stay null until a project is picked.
     */
    private String[] mProjectCodeName = new String[2];

    /**
     * Opens SelectProject; its result must carry the XmCode and XmName extras read in
     * onActivityResult.
     */
    private View.OnClickListener mProjectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), SelectProject.class);
            startActivityForResult(intent, REQUESTCODE_SELECT_PROJECT);
        }
    };

    protected void initSelectProject(View root) {
        mProjectView = (TextView) root.findViewById(R.id.project);
        mProjectView.setOnClickListener(mProjectClickListener);
    }

    protected String getProjectName() {
        return mProjectCodeName[1];
    }

    protected String getProjectCode() {
        return mProjectCodeName[0];
    }


    static final int REQUESTCODE_SELECT_PERSON = 2;
    private TextView mPersonView;
    /**
     * [0] is the person code and [1] the name, filled by onUserChoice.
     */
    private String[] mPersonCodeName = new String[2];

    private View.OnClickListener mPersonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UserWrapper.startActivityForUser(AbstractFillOrderFragment.this, null, REQUESTCODE_SELECT_PERSON);
        }
    };

    protected void initSelectPerson(View root) {
        mPersonView = (TextView) root.findViewById(R.id.person);
        mPersonView.setOnClickListener(mPersonClickListener);
    }

    protected String getPersonName() {
        return mPersonCodeName[1];
    }

    protected String getPersonCode() {
        return mPersonCodeName[0];
    }

    /**
     * Routes the three bottom buttons to the overridable commit, reset and cancel hooks.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.save) {
                commitOrder();
            } else if (id == R.id.reset) {
                resetOrder();
            } else if (id == R.id.cancel) {
                cancelOrder();
            }
        }
    };


    /**
     * getView is non-null only if onCreateView returned a view; the layout must contain save,
     * reset and cancel.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View main = getView();
        if (main != null) {
            main.findViewById(R.id.save).setOnClickListener(mClickListener);
            main.findViewById(R.id.reset).setOnClickListener(mClickListener);
            main.findViewById(R.id.cancel).setOnClickListener(mClickListener);
        }
    }

    /**
     * Cancels the three progress requests and ends all upload subscriptions; once a
     * CompositeSubscription is unsubscribed, RxJava unsubscribes any subscription added to it
     * later right away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelGetSuggestQjTime();
        cancelLastGetPhoneSubscriber();
        cancelLastGetQjTimeSubscriber();
        mCompositeSubscription.unsubscribe();
    }

    public void setOrderOperationListener(OrderOperationListener orderOperationListener) {
        this.mOrderOperationListener = orderOperationListener;
    }

    private OrderOperationListener mOrderOperationListener;

    protected void commitOrder() {
        // This base version only marks the order as being committed; completeCommited clears the
        // mark.
        mCommitting = true;
    }

    protected void cancelOrder() {
        if (mOrderOperationListener != null) {
            mOrderOperationListener.cancel();
        }
    }

    protected void resetOrder() {
        if (mOrderOperationListener != null) {
            mOrderOperationListener.reset();
        }
    }

    protected void successCommited() {
        if (mOrderOperationListener != null) {
            mOrderOperationListener.successCommited();
        }
    }

    public interface OrderOperationListener {

        void reset();

        void cancel();

        void successCommited();
    }

    private boolean mCommitting = false;


    /**
     * Returns the previous state and marks committing when it was clear, so the first caller gets
     * false and proceeds, while later callers get true until completeCommited runs.
     */
    protected boolean isCommittingAndSet() {
        boolean committing = isCommitting();
        if (!committing) {
            setCommitting(true);
        }
        return committing;
    }


    /**
     * Both accessors lock on the fragment instance.
     */
    protected synchronized boolean isCommitting() {
        return mCommitting;
    }

    protected synchronized void setCommitting(boolean committing) {
        this.mCommitting = committing;
    }

    protected void completeCommited() {
        setCommitting(false);
    }

    private LinearLayout mUploadListView;
    private AtomicBoolean mUploading = new AtomicBoolean(false);
    /**
     * Maps each file to its successful upload result; written on the upload thread and removed
     * from by the delete button, so every access locks on the map. getUploadList hands out this
     * same map.
     */
    private HashMap<File, FileTransport.UploadResult> mDataSource = new HashMap<>();

    protected HashMap<File, FileTransport.UploadResult> getUploadList() {
        return mDataSource;
    }

    /**
     * Pairs a file with the byte count used to seed its progress display in addUpload.
     */
    class UploadItem {
        File file;
        int uploadSize;

        UploadItem(File file) {
            this.file = file;
        }
    }

    /**
     * initUpload and initUploadFile bind the same button and list ids; whichever runs last decides
     * whether the button opens the image picker or the file explorer.
     */
    protected void initUpload(View root) {
        root.findViewById(R.id.upload_btn).setOnClickListener(mUploadClick);
        mUploadListView = (LinearLayout) root.findViewById(R.id.uploadList);
    }

    protected void initUploadFile(View root) {
        root.findViewById(R.id.upload_btn).setOnClickListener(mUploadFileClick);
        mUploadListView = (LinearLayout) root.findViewById(R.id.uploadList);
    }

    static final int REQUESTCODE_SELECT_IMAGE = 4;

    private View.OnClickListener mUploadClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The permission callback checks getActivity because the fragment may have been
            // detached before the user answered.
            RxPermissions.getInstance(getActivity())
                    .request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            if (granted) { // 在运行时已经获得了权限。
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(intent, REQUESTCODE_SELECT_IMAGE);
                            } else {
                                GlobalToast.showToast(activity, R.string.erp_attendance_permission_rejected, Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    };

    static final int REQUESTCODE_SELECT_FILE = 5;

    private View.OnClickListener mUploadFileClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RxPermissions.getInstance(getActivity())
                    .request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            if (granted) { // 在运行时已经获得了权限。
                                // LocalFileExplorerActivity returns the chosen paths in the
                                // "paths" extra read for REQUESTCODE_SELECT_FILE.
                                Intent intent = new Intent(getActivity(), LocalFileExplorerActivity.class);
                                startActivityForResult(intent, REQUESTCODE_SELECT_FILE);
                            } else {
                                GlobalToast.showToast(activity, R.string.erp_attendance_permission_rejected, Toast.LENGTH_SHORT);
                            }
                        }
                    });


        }
    };
    private File mPhotoStoreFile;

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it;
     * upload callbacks use it to reach the views.
     */
    private Handler mHandler = new Handler();

    /**
     * Inflates a row for the file, seeds its progress, wires its delete button, appends it to the
     * list and starts the upload at once.
     */
    private void addUpload(final UploadItem item) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View convertView = inflater.inflate(R.layout.erp_attendance_item_upload, mUploadListView, false);
        final ProgressTextView progress = (ProgressTextView) convertView.findViewById(R.id.progress);
        progress.setProgress(item.uploadSize);
        progress.setMax(item.file.length());
        // A zero-length file shows 0% rather than dividing by zero. Example: 512 of 2048 bytes
        // gives 512 * 100 / 2048 = 25, shown as "a.jpg 25%".
        int percent = (int) (item.file.length() == 0 ? 0 : item.uploadSize * 100 / item.file.length());
        progress.setText(String.format(Locale.getDefault(), "%s %d%%", item.file.getName(), percent));

        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal and the upload thread's put both lock on mDataSource.
                synchronized (mDataSource) {
                    mDataSource.remove(item.file);
                }
                mUploadListView.removeView(convertView);
                mUploading.set(false);
            }
        });
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        if (layoutParams == null) {
            // Makes the row fill the list width whether or not inflation supplied layout params.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // The tag lets code holding the row view reach its UploadItem.
        convertView.setTag(item);
        mUploadListView.addView(convertView);
        upload(convertView, progress, item);
    }

    private int mUploadCount;

    public void upload(final View convertView, final ProgressTextView progress, final UploadItem item) {
        // Order type 2 picks the first menu code and every other type the second; the value goes
        // into the static BzAttendance.MENU_CODE, shared by all users of that class.
        boolean isab = getOrderType() == 2 ? true : false;
        BzAttendance.MENU_CODE = isab ? "181732" : "181371";
        // The counter and flag change together under the lock on mUploading, which endUpload also
        // uses.
        synchronized (mUploading) {
            mUploadCount++;
            mUploading.set(true);
        }
        // Both subscribe and observe use the io scheduler, so the blocking BzAttendance.upload
        // call in onNext stays off the main thread and view changes are posted through mHandler.
        Subscription subscribe = AttendMethods.getInstance().GetUploadServerInfo(BzAttendance.MENU_CODE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<EnAppUploadServerInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure to get server info also ends this upload and offers a retry, keeping
                // the counter in step.
                ThrowableLogUtils.exception("erp_attendance", e);
                endUpload();
                showRetry(convertView, progress, item);
            }

            @Override
            public void onNext(EnAppUploadServerInfo s) {
                boolean success = false;
                try {
                    // Runs synchronously on the io thread, reporting progress through the given
                    // view; result 1 counts as success.
                    FileTransport.UploadResult upload = BzAttendance.upload(item.file, progress, s);
                    if (upload.result == 1) {
                        synchronized (mDataSource) {
                            mDataSource.put(item.file, upload);
                        }
                        success = true;
                        // A successful row loses its click listener, so tapping it no longer
                        // retries.
                        convertView.setOnClickListener(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared when the last running upload ends, whether it succeeded or threw, so
                    // isUploading only reports an upload still in progress.
                    endUpload();
                    if (!success) {//显示重传
                        showRetry(convertView, progress, item);
                    } else {
                        // Turns the row background green on the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.setBackgroundColor(0x6600C997);
                            }
                        });
                    }

                }
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    private void showRetry(final View convertView, final ProgressTextView progress, final UploadItem item) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // The retry listener clears itself before calling upload, so a second tap cannot
                // start a duplicate upload for the row.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setOnClickListener(null);
                        upload(convertView, progress, item);
                    }
                });
                progress.setText(R.string.erp_attendance_fillfragment_upload_fail);
            }
        });
    }

    private void endUpload() {
        synchronized (mUploading) {
            // Example: two uploads running gives a count of 2; the first to end leaves 1 and the
            // flag stays true, the second brings it to 0 and clears the flag. Values below 0 are
            // reset to 0.
            if (--mUploadCount <= 0) {
                mUploadCount = 0;
                mUploading.set(false);
            }
        }
    }

    protected boolean isUploading() {
        return mUploading.get();
    }

    /**
     * 验证手机号码字符串是否是正确的手机号码
     */
    static boolean validPhone(String phoneText) {
        try {
            Pattern pt = Pattern.compile(
                    "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");
            return pt.matcher(phoneText).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True for text that is empty.
     */
    static boolean isEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString());
    }

    boolean isEmpty(CharSequence phone) {
        return TextUtils.isEmpty(phone);
    }

    /**
     * 填充个人手机号码
     */
    private String mPhone;

    /**
     * Uses the number cached from an earlier reply and only asks the server while none is cached.
     */
    protected void getPhone(TextView phoneView) {
        if (mPhone != null) {
            phoneView.setText(mPhone);
        } else {
            requestGetPhone(phoneView);
        }
    }

    private void requestGetPhone(final TextView phoneView) {
        SubscriberOnNextListener subscriberOnNextListener = new
                SubscriberOnNextListener<EnMemo>() {
                    @Override
                    public void onNext(EnMemo enMemo) {
                        // Only a reply with code 1 and non-null data is used; any other reply
                        // leaves the cache and view unchanged.
                        if (enMemo != null && enMemo.getCode() == 1 && enMemo.getData() != null) {
                            String phone = "";
                            try {
                                // If the data is not a String the cast fails and the empty string
                                // is cached, so later getPhone calls set empty text rather than
                                // asking again.
                                phone = (String) enMemo.getData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mPhone = phone;
                            // Fills the view only while it is empty, so a number the user already
                            // typed is not overwritten.
                            if (phoneView != null && isEmpty(phoneView)) {
                                phoneView.setText(mPhone);
                            }
                        }
                    }
                };
        cancelLastGetPhoneSubscriber();
        mLastGetPhoneSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, null, getActivity());
        AttendMethods.getInstance()
                .MGetMobile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetPhoneSubscriber);
    }

    private void cancelLastGetPhoneSubscriber() {
        if (mLastGetPhoneSubscriber != null) {
            mLastGetPhoneSubscriber.onCancelProgress();
        }
    }

    /**
     * Keeps a TextView showing a fixed string by putting it back after every edit.
     */
    static final class FixedTextWatcher implements TextWatcher {
        private final TextView textView;
        private final String text;

        FixedTextWatcher(TextView tv, String s) {
            textView = tv;
            text = s;
            // Sets the text when constructed, so the view is correct before any change arrives.
            tv.setText(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The comparison ends the cycle: setText here fires afterTextChanged again, and with
            // the text now equal the second call does nothing.
            if (!TextUtils.equals(text, s)) {
                textView.setText(text);
            }
        }
    }

}
