/*
 * Lets the user create or edit a sign-in activity, or fill in sign-in details for an external
 * caller, and returns the saved ClockIn to the caller. The static starters put an optional
 * clock-in id (edit mode), an optional external Request and a bizContextId into the Intent.
 * onCreate reads these, binds the form widgets to ClockInCreateViewModel LiveData and, in edit
 * mode, starts loading the detail. Time pickers and other pages write their results back into the
 * view model. Saving runs validation, then a sensitive-word check on the extra address text, then
 * the view model submit, whose response finishes the activity with RESULT_OK.
 */
package com.nd.social3.clockin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.social3.clockin.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.BasicActivity;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.binding.ViewBinder;
import com.nd.social3.clockin.helper.TimePickerHelper;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.view.ClockInToolBar;
import com.nd.social3.clockin.view.dialog.ProgressDialog;
import com.nd.social3.clockin.viewmodel.ClockInCreateViewModel;
import com.nd.social3.sensitive.support.ISensitiveFilter;
import com.nd.social3.sensitive.support.SensitiveFilterHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 创建活动界面
 */

public class ClockInCreateActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Extra key under which the contact chooser returns the selected uid list; onActivityResult
     * reads it.
     */
    private static final String MEMBERS_KEY_UIDS = "uids";
    /**
     * Extra keys read from the location search result in onActivityResult.
     */
    private static final String LBS_KEY_LATITUDE = "latitude";
    private static final String LBS_KEY_LONGITUDE = "longitude";
    private static final String LBS_KEY_ADDRESS = "address";

    /**
     * onActivityResult dispatches on these request codes, which are passed to goPageForResult or
     * startActivityForResult.
     */
    public static final int REQUEST_CODE_LOCATION_SELECTED = 2; //位置选择
    public static final int REQUEST_CODE_RANGE_SELECTED = 3;  //范围选择
    public static final int REQUEST_CODE_RESTRICTION_SELECT = 4; //限制人员选择

    /**
     * Because this key is private, only the startEditClockIn overloads can put an id here and
     * switch the screen to edit mode.
     */
    private static final String INTENT_KEY_CLOCK_IN_ID = "clock_in_id"; //如果该ID不为空，表示为编辑模式

    /**
     * Result extra that carries the saved ClockIn back to the caller; onFinishWithResult sets it.
     */
    public static final String INTENT_KEY_CLOCK_IN = "clock_in";

    /**
     * onCreate reads the Request back with getSerializableExtra and casts it to
     * ClockInCreateViewModel.Request.
     */
    public static final String INTENT_KEY_EXTERNAL_REQUEST = "external_request"; //外部请求

    private ClockInCreateViewModel mVm;

    private TextView mNeedSignButton;  //是否开启签到
    private View mNeedSignLayout;
    private View mNameLayout;
    private View mRestrictionLayout;//限制创建人
    private View mClockInDetailLayout;
    private TextView mRestriction;

    private TextView mLocation;
    private EditText mAddressLast;
    private TextView mRange;
    /**
     * Holds at most one live dialog, because showLoading dismisses the current one before it
     * builds a new one.
     */
    private ProgressDialog mLoadingProgress;

    /**
     * Dismisses the loading dialog on every response and shows the message only when the load
     * failed.
     */
    private Observer<BasicViewModel.Response> mLoadDetailObserver = response -> {
        dismissLoading();
        if (!response.isSuccess()) {
            ToastUtil.show(mContext, response.getMessage());
        }
    };


    /**
     * On failure, a sensitive-word error from the server goes to SensitiveFilterHelper, with the
     * throwable cast to DaoException; any other error shows its message. On success, the success
     * toast appears only when the screen was not opened externally, and then the activity finishes
     * with the returned ClockIn.
     */
    private Observer<BasicViewModel.Response> mSaveOrUpdateObserver = response -> {
        dismissLoading();
        if (!response.isSuccess()) {
            if (SensitiveFilterHelper.isSensitiveException(response.getThrowable())) {
                SensitiveFilterHelper.handleServerSensitive(this, (DaoException) response.getThrowable());
            } else {
                ToastUtil.show(mContext, response.getMessage());
            }
        } else {
            if(!mVm.isExternalOpen()) {
                ToastUtil.show(mContext, R.string.clockin_create_success);
            }
            ClockIn entity = (ClockIn) response.getData();
            onFinishWithResult(entity);
        }
    };

    /**
     * The requestCode passed in is the one used for startActivityForResult, so the caller's
     * onActivityResult gets the result under that code.
     */
    public static void start4External(String bizContextId,Activity context, ClockInCreateViewModel.Request request, int requestCode) {
        context.startActivityForResult(getIntent4External(bizContextId,context, request, requestCode), requestCode);
    }


    /**
     * No clock-in id is put into this intent, so the screen opens with the create title, and the
     * Request travels under INTENT_KEY_EXTERNAL_REQUEST.
     */
    public static Intent getIntent4External(String bizContextId,Context context, ClockInCreateViewModel.Request request, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ClockInCreateActivity.class);
        intent.putExtra(INTENT_KEY_EXTERNAL_REQUEST, request);
        intent.putExtra("bizContextId", bizContextId);
        return intent;
    }


    public static void startEditClockIn(String bizContextId,Activity context, String clockInId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ClockInCreateActivity.class);
        intent.putExtra(INTENT_KEY_CLOCK_IN_ID, clockInId);
        intent.putExtra("bizContextId", bizContextId);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * This variant starts the activity from the fragment so the result returns to the fragment's
     * onActivityResult. fragment.getContext() is non-null only while the fragment is attached.
     */
    public static void startEditClockIn(String bizContextId,Fragment fragment, String clockInId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), ClockInCreateActivity.class);
        intent.putExtra(INTENT_KEY_CLOCK_IN_ID, clockInId);
        intent.putExtra("bizContextId", bizContextId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain create mode: the intent carries no id, no Request and no bizContextId extra.
     */
    public static void startCreateClockIn(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ClockInCreateActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_clock_in_create);
        // The view model must exist before the bindings and observers below, because they all read
        // its LiveData fields.
        mVm = getViewModel(ClockInCreateViewModel.class);
        ClockInToolBar toolBar = new ClockInToolBar(this).setNavigationOnClickListener(v -> finish());
        // Any menu item click submits the form, and this screen adds only the save item.
        toolBar.getToolbar().setOnMenuItemClickListener(item -> {
            onSubmitOrEdit();
            return false;
        });
        Menu menu = toolBar.getToolbar().getMenu();
        // The save item is added in code rather than from a menu resource, and it is always shown
        // as an action.
        MenuItem editItem = menu.add(Menu.NONE, R.id.clockin_create_clock_toolbar_menu_save, Menu.NONE, R.string.clockin_create_toolbar_menu_save);
        editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mNeedSignLayout = findViewById(R.id.layout_clockin_need);
        mNameLayout = findViewById(R.id.layout_clockin_name);
        mRestrictionLayout = findViewById(R.id.layout_restriction);
        mClockInDetailLayout = findViewById(R.id.layout_clockin_detail);
        TextView mBeginTime = findViewById(R.id.input_begin_time);
        TextView mEndTime = findViewById(R.id.input_end_time);
        EditText mClockInName = findViewById(R.id.input_clockin_name);
        mRestriction = findViewById(R.id.input_restriction);
        mRange = findViewById(R.id.input_range);
        mLocation = findViewById(R.id.input_location);
        mAddressLast = findViewById(R.id.input_address_last);
        mNeedSignButton = findViewById(R.id.switch_clockin_need);
        findViewById(R.id.layout_begin_time).setOnClickListener(this);
        findViewById(R.id.layout_end_time).setOnClickListener(this);
        mRestrictionLayout.setOnClickListener(this);
        findViewById(R.id.layout_location).setOnClickListener(this);
        findViewById(R.id.layout_range).setOnClickListener(this);
        // The switch toggles its own selected state. That state decides whether the detail layout
        // is visible, and onFinishWithResult later reports it as openSignIn.
        mNeedSignButton.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            toggleClockInDetailLayout(v);
        });
        // ViewBinder links the name, time and extra-address fields directly. Location, range and
        // restriction get their own observers because they display a derived value: the address,
        // the label, and a count.
        ViewBinder.bind(this, mClockInName, mVm.mNameLiveData);
        ViewBinder.bindDate(this, mBeginTime, mVm.mBeginTimeLiveData);
        ViewBinder.bindDate(this, mEndTime, mVm.mEndTimeLiveData);
        mVm.mLocationLiveData.observe(this, location -> onBindLocation(location));
        ViewBinder.bind(this, mAddressLast, mVm.mAddressLastLiveData);
        mVm.mRangeLiveData.observe(this, range -> onBindRange(range));
        mVm.mLimitUidListLiveData.observe(this, restrictionList -> onBindRestriction(restrictionList));
        Intent intent = getIntent();
        String clockInId = intent.getStringExtra(INTENT_KEY_CLOCK_IN_ID);
        int titleRes = R.string.clockin_create_toolbar_title_create;
        // A non-empty id selects edit mode: the title changes and the detail load starts before
        // the external Request is applied.
        if (!StringUtil.isEmpty(clockInId)) {
            //编辑模式
            titleRes = R.string.clockin_create_toolbar_title_edit;
            onLoadClockInDetail(clockInId);
        }
        toolBar.setTitle(titleRes);
        // The Request is null unless the activity was launched through start4External or
        // getIntent4External. It is stored in the view model before initViewWithRequest uses it.
        ClockInCreateViewModel.Request request = (ClockInCreateViewModel.Request) intent.getSerializableExtra(INTENT_KEY_EXTERNAL_REQUEST);
        mVm.mRequest = request;
        initViewWithRequest(request);
    }

    /**
     * A null view is ignored; a selected view makes the detail layout VISIBLE, otherwise it
     * becomes GONE.
     */
    private void toggleClockInDetailLayout(View v) {
        if (v != null) {
            int visibility = v.isSelected() ? View.VISIBLE : View.GONE;
            mClockInDetailLayout.setVisibility(visibility);
        }
    }

    /**
     * Copies the Request into the view model and sets up the layout. Begin time, end time and the
     * extra address are applied only when present, while range and location are always set from
     * the request. For example, openExternalMode true with openSignIn false hides the name and
     * restriction rows, shows the switch unselected and hides the detail. A null Request counts as
     * not external: the switch row is hidden and the detail layout is always visible.
     */
    private void initViewWithRequest(ClockInCreateViewModel.Request request) {
        boolean isExternal = false;
        boolean checkNeedSignIn = false;
        if (request != null) {
            isExternal = request.openExternalMode;
            checkNeedSignIn = request.openSignIn;
            Date beginTime = request.getBeginTime();
            if (beginTime != null) {
                mVm.mBeginTimeLiveData.setValue(beginTime);
            }
            Date endTime = request.getEndTime();
            if (endTime != null) {
                mVm.mEndTimeLiveData.setValue(endTime);
            }
            String rangeId = request.getRange();
            // The view model turns the range id into its display label before both are stored
            // together.
            String rangeLabel = mVm.getRangeLabel(rangeId);
            mVm.setRange(request.getRange(), rangeLabel);
            double latitude = request.getLatitude();
            double longitude = request.getLongitude();
            String address = request.getAddress();
            mVm.setLocation(latitude, longitude, address);
            String addressLast = request.getAddressLast();
            if (!StringUtils.isEmpty(addressLast)) {
                mVm.mAddressLastLiveData.setValue(addressLast);
            }
        }

        if (isExternal) {
            //外部调用时，无活动名称，活动限制，隐藏此控件
            mNameLayout.setVisibility(View.GONE);
            mRestrictionLayout.setVisibility(View.GONE);
            mNeedSignLayout.setVisibility(View.VISIBLE);
            mNeedSignButton.setSelected(checkNeedSignIn);
            toggleClockInDetailLayout(mNeedSignButton);
        } else {
            mNeedSignLayout.setVisibility(View.GONE);
            mClockInDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The observer is added after loadDetail starts. LiveData still delivers its latest value to a
     * newly active observer, so a response set before this call is not lost.
     */
    private void onLoadClockInDetail(String clockInId) {
        showLoading(R.string.clockin_common_loading);
        mVm.loadDetail(mBizContextId, clockInId);
        mVm.mLoadDetailResponse.observe(this, mLoadDetailObserver);
    }

    /**
     * validate returns a message when the form is invalid; an empty message lets saving go on. The
     * sensitive-word check runs only when the extra address text is non-empty, and submitResult
     * runs only from onNoCensor.
     */
    private void onSubmitOrEdit() {
        String errorMsg = mVm.validate();
        if (!StringUtil.isEmpty(errorMsg)) {
            ToastUtil.show(this, errorMsg);
            return;
        }
        if (!TextUtils.isEmpty(mAddressLast.getText().toString())) {
            List<EditText> entities = new ArrayList<>(1);
            entities.add(mAddressLast);
            SensitiveFilterHelper.processSensitive(getString(R.string.clockin_component_name), entities,
                    new ISensitiveFilter() {
                        @Override
                        public void onError(String message) {
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onNoCensor() {
                            submitResult();
                        }

                        @Override
                        public void onHasCensor() {
                            SensitiveFilterHelper.toastError(mContext);
                        }
                    });
        } else {
            submitResult();
        }
    }

    /**
     * The observer is attached before the submit so that the response is caught. Calling observe
     * again with the same observer and owner on a later submit is ignored by LiveData.
     */
    private void submitResult() {
        showLoading(R.string.clockin_create_submit_ing);
        mVm.mSaveOrUpdateResponse.observe(this, mSaveOrUpdateObserver);
        mVm.onSubmitOrEdit(mBizContextId);
    }


    /**
     * The ClockIn is always returned. An external open also gets a signInDetail map filled by the
     * view model and an openSignIn flag taken from the switch's selected state.
     */
    private void onFinishWithResult(ClockIn entity) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_CLOCK_IN, entity);
        if(mVm.isExternalOpen()) {
            HashMap<String,Object> map = new HashMap<>();
            mVm.fill4External(map);
            intent.putExtra("signInDetail",map);
            intent.putExtra("openSignIn",mNeedSignButton.isSelected());
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    // ---------------------------- listener method-----------------------------------


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The sign-in switch has its own listener and does
        // not pass through here.
        int viewId = view.getId();
        if (viewId == R.id.layout_begin_time) {
            showBeginTimePicker();
        } else if (viewId == R.id.layout_end_time) {
            showEndTimePicker();
        } else if (viewId == R.id.layout_restriction) {
            gotoRestrictionSelectActivity();
        } else if (viewId == R.id.layout_location) {
            gotoLocationSearch();
        } else if (viewId == R.id.layout_range) {
            gotoRangeSelect();
        }
    }

    /**
     * A null location clears the text rather than leaving the old address on screen.
     */
    private void onBindLocation(ClockInCreateViewModel.Location location) {
        if (location != null) {
            mLocation.setText(location.getAddress());
        } else {
            mLocation.setText(null);
        }
    }

    private void onBindRange(ClockInCreateViewModel.Range range) {
        if (range != null) {
            mRange.setText(range.getLabel());
        } else {
            mRange.setText(null);
        }
    }

    /**
     * A null list leaves the previous text unchanged. Otherwise the string is formatted with the
     * list size, so three uids give the format applied to 3.
     */
    private void onBindRestriction(List<String> restrictionList) {
        if (restrictionList != null) {
            String format = getString(R.string.clockin_create_format_restriction, restrictionList.size());
            mRestriction.setText(format);
        }
    }


    /**
     * 出现开始时间选择框
     */
    private void showBeginTimePicker() {
        // Both current dates are passed to the helper. A result changes the begin time only when
        // exactly one result comes back, and its calendar time is used.
        Date beginTime = mVm.mBeginTimeLiveData.getValue();
        Date endTime = mVm.mEndTimeLiveData.getValue();
        TimePickerHelper.showBeginTimePicker(getSupportFragmentManager(), beginTime, endTime, results -> {
            if (results != null && results.length == 1) {
                TimePickerResult result = results[0];
                Date date = result.getSonarCalendar().getTime();
                mVm.mBeginTimeLiveData.setValue(date);
            }
        });
    }

    /**
     * 出现结束时间选择框
     */
    private void showEndTimePicker() {
        // Same as the begin picker, but the single result becomes the new end time.
        Date beginTime = mVm.mBeginTimeLiveData.getValue();
        Date endTime = mVm.mEndTimeLiveData.getValue();
        TimePickerHelper.showEndTimePicker(getSupportFragmentManager(), beginTime, endTime, results -> {
            if (results != null && results.length == 1) {
                TimePickerResult result = results[0];
                Date date = result.getSonarCalendar().getTime();
                mVm.mEndTimeLiveData.setValue(date);
            }
        });
    }

    /**
     * Opens the location search page through framework routing. The choice comes back to
     * onActivityResult under REQUEST_CODE_LOCATION_SELECTED.
     */
    private void gotoLocationSearch() {
        PageUri uri = new PageUri("cmp://com.nd.social.lbs/SearchLocation");
        AppFactory.instance().getIApfPage().goPageForResult(uri, new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return ClockInCreateActivity.this;
            }

            @Override
            public int getRequestCode() {
                return REQUEST_CODE_LOCATION_SELECTED;
            }
        });
    }

    /**
     * The current range goes out under the keys "range" and "range_label", the same keys that
     * onActivityResult reads back.
     */
    private void gotoRangeSelect() {
        ClockInCreateViewModel.Range value = mVm.mRangeLiveData.getValue();
        Intent intent = new Intent();
        intent.setClass(this, RangeSelectActivity.class);
        if (value != null) {
            intent.putExtra("range", value.getValue());
            intent.putExtra("range_label", value.getLabel());
        }
        startActivityForResult(intent, REQUEST_CODE_RANGE_SELECTED);
    }

    private void gotoRestrictionSelectActivity() {
        List<String> uids = mVm.mLimitUidListLiveData.getValue(); //要传入已选择的uid
        StringBuffer buffer = new StringBuffer();
        buffer.append("cmp://com.nd.social.im/contact_choose_multi?limitSize=0");
        if (uids != null && uids.size() > 0) {
            buffer.append("&checkUids=");
            buffer.append(getMembersIdList(uids));
        }
        PageUri uri = new PageUri(buffer.toString());
        AppFactory.instance().getIApfPage().goPageForResult(uri, new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return ClockInCreateActivity.this;
            }

            @Override
            public int getRequestCode() {
                return REQUEST_CODE_RESTRICTION_SELECT;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super is called afterwards in every case.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_LOCATION_SELECTED) {
                if (data != null) {
                    // Missing coordinates read as 0.
                    double latitude = data.getDoubleExtra(LBS_KEY_LATITUDE, 0);
                    double longitude = data.getDoubleExtra(LBS_KEY_LONGITUDE, 0);
                    String address = data.getStringExtra(LBS_KEY_ADDRESS);
                    mVm.setLocation(latitude, longitude, address);
                } else {
                    // A location result with no data clears both the location and the range.
                    mVm.mLocationLiveData.setValue(null);
                    mVm.mRangeLiveData.setValue(null);
                }
            } else if (requestCode == REQUEST_CODE_RANGE_SELECTED) {
                String range = data.getStringExtra("range");
                String range_label = data.getStringExtra("range_label");
                mVm.setRange(range, range_label);
            } else if (requestCode == REQUEST_CODE_RESTRICTION_SELECT) {
                // The uid list arrives as a Serializable and is cast to List<String> without a
                // check.
                List<String> uidList = (List<String>) data.getSerializableExtra(MEMBERS_KEY_UIDS);
                mVm.mLimitUidListLiveData.setValue(uidList);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 群成员列表转成以逗号分隔的String
     */
    private static String getMembersIdList(List<String> list) {
        // A comma goes only between items, so [u1, u2, u3] gives "u1,u2,u3", while a null or empty
        // list gives "".
        StringBuffer buffer = new StringBuffer();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String string = list.get(i);
                buffer.append(string);
                if ((i + 1) < size) {
                    buffer.append(",");
                }
            }
        }
        return buffer.toString();
    }


    /**
     * The old dialog is dismissed first so that replacing the reference does not leave it on
     * screen.
     */
    private void showLoading(int messageRes) {
        dismissLoading();
        ProgressDialog.Builder builder = new ProgressDialog.Builder();
        builder.setMessage(messageRes);
        mLoadingProgress = builder.build(this);
        mLoadingProgress.show();

    }

    /**
     * Does nothing when no dialog exists or it is already hidden, and the reference is kept
     * afterwards.
     */
    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }
}
