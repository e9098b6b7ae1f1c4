/*
 * Drives the basic-information step of publishing an activity. It inflates the form once, binds
 * each input to fields of a publish view model, and turns clicks into pickers, dialogs or other
 * pages. Results from those pages come back through onActivityResult, keyed by the request codes
 * declared here, and are written into the view model, whose observers then refresh the form. A
 * center configuration, fetched when the view is first created, decides whether the relate/group
 * row shows and which scope is set by default. Time pickers are gated in order: sign-up start
 * comes before sign-up end, and both come before activity start and then activity end.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.LBSUtil;
import com.nd.sdp.social3.activitypro.helper.LocationUtil;
import com.nd.sdp.social3.activitypro.helper.PhotoPickerHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.activitypro.helper.TimePickerHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.lbs.CountryCode;
import com.nd.sdp.social3.activitypro.model.ActScopes;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishMoreSettingActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishTypeSelectActivity;
import com.nd.sdp.social3.activitypro.view.PosterEditorView;
import com.nd.sdp.social3.activitypro.view.dialog.MenuDialog;
import com.nd.sdp.social3.activitypro.viewmodel.ActPublishViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social3.cshelper.CSHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建基础信息页面
 */
public class PublishBasicInfoFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Only views that later methods update are kept as fields; the four time inputs stay local to
     * onCreateView because ViewBinder keeps them in step with the view model.
     */
    private PosterEditorView mPosterEditorView;
    private EditText mActivityName;
    private TextView mAddress;
    private EditText mApplyNumber;
    private TextView mTypeName;
    private TextView mTvGroup;
    private View mGroupView;
    /**
     * Cached root view; onCreateView reuses it, so the bindings and observers are attached only
     * once per fragment instance.
     */
    private View mRootView;
    /**
     * Clock-in row; onBindAddress shows it only in offline mode (0) with a non-empty address, and
     * onBindMode hides it in online mode (1).
     */
    private View mClockInLayout;

    /**
     * Holds the form values; page results handled in onActivityResult are written here, and the
     * observers set up in onCreateView push them back into the views.
     */
    private ActPublishViewModel mPublishVm;
    /**
     * Supplies the center configuration, read through its observer and also directly through
     * getValue in click handlers, where it can still be null if the request has not answered.
     */
    private CenterConfigViewModel mCenterConfigVm;
    //请求码
    public static final int REQUEST_CODE_PHOTO_PICKER = 1;
    /**
     * Each code selects one branch of onActivityResult, so the values must stay distinct.
     */
    public static final int REQUEST_CODE_TYPE_SELECTED = 2;
    public static final int REQUEST_CODE_LOCATION_SELECTED = 3;

    public static final int REQUEST_CODE_MORE_SETTING = 4;

    public static final int REQUEST_CODE_GROUP_SELECTED = 5;
    public static final int REQUEST_CODE_CREATE_CLOCK_IN = 8;

    //位置选择结果的key
    private static final String LBS_KEY_ADDRESS = "address";
    private static final String LBS_KEY_COUNTRY = "country";
    private static final String LBS_KEY_LATITUDE = "latitude";
    private static final String LBS_KEY_LONGITUDE = "longitude";

    /**
     * Both add and modify open the poster picker, passing the current picture key as a one-item
     * preselection.
     */
    private PosterEditorView.OnPosterListener mPosterListener = new PosterEditorView.OnPosterListener() {
        @Override
        public void onAddClick() {
            String value = mPublishVm.mPictureLiveData.getValue();
            ArrayList<String> imageList = null;
            // An empty key leaves the list null, so the picker opens without a preselection.
            if (!StringUtil.isEmpty(value)) {
                imageList = new ArrayList<>();
                imageList.add(value);
            }
            PhotoPickerHelper.startPhotoPickerForPoster(PublishBasicInfoFragment.this, REQUEST_CODE_PHOTO_PICKER, imageList);
        }

        @Override
        public void onModifyClick() {
            // Modifying reuses the add flow; the picked image then goes through the same size
            // check in onActivityResult.
            onAddClick();
        }
    };

    /**
     * Puts bizContextId into the fragment arguments, which Android keeps when it re-creates the
     * fragment.
     */
    public static PublishBasicInfoFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        PublishBasicInfoFragment fragment = new PublishBasicInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and all bindings run only while the root view is null; a fragment whose view
        // is re-requested gets the same view back without duplicate observers.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_publish_basic_info, container, false);
            mPublishVm = getViewModel(ActPublishViewModel.class);
            mCenterConfigVm = getViewModel(CenterConfigViewModel.class);
            mPosterEditorView = mRootView.findViewById(R.id.poster_editor);
            mActivityName = mRootView.findViewById(R.id.input_name);
            TextView mSignUpStartTime = mRootView.findViewById(R.id.input_signup_time_start);
            TextView mSignUpEndTime = mRootView.findViewById(R.id.input_signup_time_end);
            TextView mActivityStartTime = mRootView.findViewById(R.id.input_activity_time_start);
            TextView mActivityEndTime = mRootView.findViewById(R.id.input_activity_time_end);
            mAddress = mRootView.findViewById(R.id.input_address);
            mApplyNumber = mRootView.findViewById(R.id.input_signup_number);
            mTypeName = mRootView.findViewById(R.id.input_type);
            mTvGroup = mRootView.findViewById(R.id.input_group);
            mGroupView = mRootView.findViewById(R.id.layout_group);

            // Every tappable row, including the four time inputs, routes to onClick, which
            // dispatches on the view id.
            mPosterEditorView.setOnPosterListener(mPosterListener);
            mSignUpStartTime.setOnClickListener(this);
            mSignUpEndTime.setOnClickListener(this);
            mActivityStartTime.setOnClickListener(this);
            mActivityEndTime.setOnClickListener(this);
            mRootView.findViewById(R.id.layout_address).setOnClickListener(this);
            mRootView.findViewById(R.id.layout_type).setOnClickListener(this);
            mRootView.findViewById(R.id.layout_more_setting).setOnClickListener(this);
            mClockInLayout = mRootView.findViewById(R.id.layout_clockin);
            mClockInLayout.setOnClickListener(this);
            mGroupView.setOnClickListener(this);

            // Observers use the activity as lifecycle owner; the poster observer turns the stored
            // key into a displayable picture via onBindPostPicture.
            mPublishVm.mPictureLiveData.observe(getActivity(), url -> onBindPostPicture(url));
            // ViewBinder ties the name, date and number inputs to their values in the publish view
            // model in both directions.
            ViewBinder.bindCharSequence(getActivity(), mActivityName, mPublishVm.mNameLiveData);
            ViewBinder.bindDate(getActivity(), mSignUpStartTime, mPublishVm.mBeginTimeApplyLiveData);
            ViewBinder.bindDate(getActivity(), mSignUpEndTime, mPublishVm.mEndTimeApplyLiveData);
            ViewBinder.bindDate(getActivity(), mActivityStartTime, mPublishVm.mBeginTimeLiveData);
            ViewBinder.bindDate(getActivity(), mActivityEndTime, mPublishVm.mEndTimeLiveData);
            // Mode and location observers cooperate: mode 1 writes the online label, mode 0 clears
            // the location, and the location observer fills the address only while mode is 0.
            mPublishVm.mModeLiveData.observe(getActivity(), mode -> onBindMode());
            mPublishVm.mLocationLiveData.observe(getActivity(), location -> onBindAddress());
            mPublishVm.mScopeDisplayLiveData.observe(getActivity(), name -> onBindRelate(name));
            ViewBinder.bindNumber(getActivity(), mApplyNumber, mPublishVm.mApplyNumberLiveData);
            mPublishVm.mTypeLiveData.observe(getActivity(), type -> onBindType(type));
            //观察config
            mCenterConfigVm.centerConfigLD.observe(getActivity(), config -> bindCenterConfig(config));
            // Requests the config for this business context; bindCenterConfig runs each time the
            // observed config value changes.
            mCenterConfigVm.getConfig(mBizContextId);

            TextViewHelper.autoShowSoftInputMethod(getActivity(), mApplyNumber);
            TextViewHelper.autoShowSoftInputMethod(getActivity(), mActivityName);
        }
        return mRootView;
    }

    /**
     * 根据中心配置决定是否显示关联入口以及默认的关联范围
     */
    private void bindCenterConfig(ActCenterConfig config) {
        // When the view model reports no group choice is needed, the scope falls back to the
        // instance's own scope type and id and the row is hidden, whatever the config says.
        if (!mPublishVm.needChooseGroup) {
            //不显示关联tab
            mPublishVm.mScopesLiveData.setValue(new ActScopes(ActInstance.instance().scopeType, ActInstance.instance().scopeId));
            mGroupView.setVisibility(View.GONE);
            return;
        }
        // Group-created activities get the same fallback; config is only dereferenced after these
        // two checks.
        if (ActInstance.instance().isGroupActCmp()) {
            //群内创建功能，暂时不显示关联节点
            mPublishVm.mScopesLiveData.setValue(new ActScopes(ActInstance.instance().scopeType, ActInstance.instance().scopeId));
            mGroupView.setVisibility(View.GONE);

            return;
        }
        // With the select-group switch on, the row shows; in WJT pattern it is labelled as relate
        // with the symbol shown, otherwise it is labelled as group with the symbol INVISIBLE,
        // which still reserves its space.
        if (config.isSelectGroup()) {//开启了关联tab
            mGroupView.setVisibility(View.VISIBLE);
            TextView labelGroup = mRootView.findViewById(R.id.label_group);
            TextView labelSymbol = mRootView.findViewById(R.id.symbol_group);

            if (CommonHelper.isWJTPattern(config)) {
                labelGroup.setText(R.string.act_publish_label_relate);
                labelSymbol.setVisibility(View.VISIBLE);
            } else {
                labelGroup.setText(R.string.act_publish_label_group);
                labelSymbol.setVisibility(View.INVISIBLE);
            }
        } else {//关联tab没打开
            // With the switch off, the row hides and a default scope is set: the organization
            // scope in WJT pattern, otherwise the no-relation scope.
            mGroupView.setVisibility(View.GONE);
            if (CommonHelper.isWJTPattern(config)) {//万金塔模式关联机构
                relatedOrg();
            } else {
                noRelated();
            }
        }
    }

    private void onBindType(ActType type) {
        // A null type or the id "-1" shows the default placeholder text instead of a name.
        if (type == null || "-1".equals(type.getId())) {
            mTypeName.setText(R.string.act_publish_type_default);
        } else {
            mTypeName.setText(type.getName());
        }
    }

    private void onBindMode() {
        // A null mode means none has been chosen yet, so nothing is bound.
        if (mPublishVm.mModeLiveData.getValue() == null) {
            return;
        }
        int mode = mPublishVm.mModeLiveData.getValue();
        // Mode 1 (online) shows the online label, hides the clock-in row, and either starts a
        // location lookup or resets the nation id to 0.
        if (mode == 1) {
            mAddress.setText(getString(R.string.act_activity_online));
            ActCenterConfig config = mCenterConfigVm.centerConfigLD.getValue();
            // A missing config counts as auto-location enabled; the lookup also needs the LBS
            // component to be registered.
            if ((config == null || config.isAutoLocation()) && LBSUtil.isLbsComponentRegistered()) {
                //关闭了自动定位的不会走这里
                LocationUtil.getInstance().startPublishLocation(getActivity());
            } else {//关闭了自动定位，或者lbs组件未注册
                mPublishVm.mNationId = 0;
            }
            mClockInLayout.setVisibility(View.GONE);
        } else if (mode == 0) {
            // Mode 0 clears the location; the location observer then empties the address and hides
            // clock-in until a new place is picked.
            mPublishVm.mLocationLiveData.setValue(null);
        }
    }

    private void onBindAddress() {
        if (mPublishVm.mModeLiveData.getValue() == null) {
            return;
        }
        // Only offline mode shows a picked address; in online mode the text keeps the online label
        // written by onBindMode.
        if (mPublishVm.mModeLiveData.getValue().intValue() == 0) {
            ActPublishViewModel.Location value = mPublishVm.mLocationLiveData.getValue();
            if (value == null || StringUtil.isEmpty(value.getAddress())) {
                mAddress.setText("");
                mClockInLayout.setVisibility(View.GONE);
            } else {
                mClockInLayout.setVisibility(View.VISIBLE);
                mAddress.setText(value.getAddress());
            }
        }

    }

    private void onBindRelate(String name) {
        mTvGroup.setText(name);
    }

    private void onBindPostPicture(String imageKey) {
        if (imageKey.startsWith("content://") || imageKey.startsWith("file:")) { //是新添加或者修改的海报
            mPosterEditorView.setPicture(imageKey);
        } else { //CS自动拼装
            String imageUrl = ImageUtil.getImageUrl(imageKey, CSHelper.CS_IMAGE_SIZE.SIZE_320);
            mPosterEditorView.setPicture(imageUrl);
        }
    }

    //图片最大值为10M
    private static final int POSTER_MAX_SIZE = 10 * 1024 * 1024;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each click first drops focus from both text inputs and hides the keyboard, then
        // dispatches on the view id.
        mApplyNumber.clearFocus();
        mActivityName.clearFocus();
        TextViewHelper.hideSoftInputMethod(getActivity());
        if (id == R.id.input_signup_time_start
                || id == R.id.input_signup_time_end
                || id == R.id.input_activity_time_end
                || id == R.id.input_activity_time_start) {
            showTimePicker(id);
        } else if (id == R.id.layout_address) {
            showSelectAddressTypeDialog();
        } else if (id == R.id.layout_type) {
            gotoTypeSelect();
        } else if (id == R.id.layout_more_setting) {
            gotoMoreSetting();
        } else if (id == R.id.layout_group) {
            // The group/relate scope can be chosen only while mActivityEntity is null; otherwise a
            // toast, worded by WJT pattern, says it cannot be changed.
            if (this.mPublishVm.mActivityEntity == null) {
                showSelectGroupTypeDialog();
            } else {
                if (CommonHelper.isWJTPattern(mCenterConfigVm.centerConfigLD.getValue())) {
                    ToastUtil.show(getActivity(), R.string.act_publish_cannot_change_relate);
                } else {
                    ToastUtil.show(getActivity(), R.string.act_publish_cannot_change_group);
                }
            }
        } else if (id == R.id.layout_clockin) {
            goCreateClockIn();
        }
    }

    /**
     * Builds a JSON sign-in detail for the sign-in component's create page. It uses the existing
     * sign entity if one is set, else the chosen location, else an empty map.
     */
    private void goCreateClockIn() {
        boolean openSignIn = false;
        ActSign signEntity = this.mPublishVm.mSignLiveData.getValue();
        Map params = new HashMap<>();
        if (signEntity != null) {
            openSignIn = signEntity.isEnableSignIn();
            params.put("begin_time", signEntity.getBeginTime());
            params.put("end_time", signEntity.getEndTime());
            params.put("range", signEntity.getScope());
            params.put("lat", signEntity.getLat());
            params.put("lng", signEntity.getLng());
            params.put("address", signEntity.getAddress());
            params.put("address_last", signEntity.getAddressLast());
        } else if (this.mPublishVm.mLocationLiveData.getValue() != null) {
            ActPublishViewModel.Location locationData = mPublishVm.mLocationLiveData.getValue();
            // Coordinates are sent as strings in this branch, while the sign entity branch passes
            // its getters' values unchanged.
            params.put("lat", "" + locationData.getLatitude());
            params.put("lng", "" + locationData.getLongitude());
            params.put("address", locationData.getAddress());
        }
        String signInDetail;
        try {
            // If serialization throws, an empty detail string is sent instead.
            signInDetail = JsonUtils.map2jsonStr(params);
        } catch (Exception e) {
            e.printStackTrace();
            signInDetail = "";
        }

        // scopeType "101" and openExternalMode "true" are fixed; openSignIn carries the current
        // switch state as "true" or "false".
        PageUri pageUri = new PageUri("cmp://com.nd.sdp.component.signin/create");
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("scopeType", "101");
        params2.put("openExternalMode", "true");
        params2.put("openSignIn", "" + openSignIn);
        params2.put("signInDetail", signInDetail);
        params2.put("bizContextId", this.mBizContextId);
        pageUri.setParam(params2);
        // The page is launched through the fragment's own startActivityForResult, so its result
        // arrives in onActivityResult here under REQUEST_CODE_CREATE_CLOCK_IN.
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, new IApfActivity() {
            @Override
            public Context getContext() {
                return PublishBasicInfoFragment.this.getContext();
            }

            @Override
            public void startActivityForResult(Intent intent) {
                PublishBasicInfoFragment.this.startActivityForResult(intent, getRequestCode());
            }

            @Override
            public int getRequestCode() {
                return REQUEST_CODE_CREATE_CLOCK_IN;
            }
        });
    }

    private void gotoTypeSelect() {
        // Passes the current type id, or an empty string when no type is set.
        ActType type = mPublishVm.mTypeLiveData.getValue();
        String selectId = type != null ? type.getId() : "";
        ActPublishTypeSelectActivity.start(this, mBizContextId, selectId, REQUEST_CODE_TYPE_SELECTED);
    }

    private void gotoMoreSetting() {
        Boolean value = mPublishVm.mApplyApproveLiveData.getValue();
        // A null approve flag is treated as false.
        boolean isApply = value == null ? false : value;
        ActPublishMoreSettingActivity.start(this, mBizContextId, REQUEST_CODE_MORE_SETTING, isApply, (ArrayList) mPublishVm.mApplyFieldList, (ArrayList) mPublishVm.mNodeList);
    }

    private void showSelectAddressTypeDialog() {
        // With LBS registered, the dialog offers online (index 1) or picking a place (any other
        // index); without LBS, only index 0, online, changes anything.
        if (LBSUtil.isLbsComponentRegistered()) {
            DialogHelper.createAddressSelectDialog(getActivity(), selectIndex -> {
                if (selectIndex == 1) {
                    // Mode 1 is set before the location is nulled; onBindAddress then ignores the
                    // null because the mode is no longer 0.
                    mPublishVm.mModeLiveData.setValue(1);
                    mPublishVm.mLocationLiveData.setValue(null);
                } else {
                    // Mode 0 is set before the search page opens, and onBindMode clears any old
                    // location, so a cancelled search leaves the address empty.
                    mPublishVm.mModeLiveData.setValue(0);
                    PageUri pageUri = new PageUri("cmp://com.nd.social.lbs/SearchLocation");
                    AppFactory.instance().getIApfPage().goPageForResult(pageUri, new ICallBackListener() {
                        @Override
                        public Activity getActivityContext() {
                            return getActivity();
                        }

                        @Override
                        public int getRequestCode() {
                            return REQUEST_CODE_LOCATION_SELECTED;
                        }
                    });
                }
            }).show();
        } else {
            DialogHelper.createOnLineSelectDialog(getActivity(), selectIndex -> {
                if (selectIndex == 0) {
                    mPublishVm.mModeLiveData.setValue(1);
                    mPublishVm.mLocationLiveData.setValue(null);
                }
            }).show();
        }
    }

    private void showSelectGroupTypeDialog() {
        //选项（0-自动关联群，1-选择群，2-机构或不关联，3-公开）
        MenuDialog.OnMenuClickListener selectedListener = selectIndex -> {
            if (selectIndex == 0) {
                relatedAutoGroup();
            } else if (selectIndex == 1) {
                // Opens the IM group chooser limited to one group; its result is handled under
                // REQUEST_CODE_GROUP_SELECTED.
                CommonHelper.goPageForResultWithBiz("cmp://com.nd.social.im/chose_groups?limitSize=1&needClose=1", mBizContextId, new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return getActivity();
                    }

                    @Override
                    public int getRequestCode() {
                        return REQUEST_CODE_GROUP_SELECTED;
                    }
                });
            } else if (selectIndex == 2) {
                // Option 2 means the organization scope in WJT pattern and no relation otherwise,
                // the same split bindCenterConfig uses.
                if (CommonHelper.isWJTPattern(mCenterConfigVm.centerConfigLD.getValue())) {
                    relatedOrg();
                } else {
                    noRelated();
                }
            } else if (selectIndex == 3) {
                relatedPublic();
            }
        };
        // The WJT dialog and the plain group dialog share one listener, so both must keep the same
        // index mapping.
        if (CommonHelper.isWJTPattern(mCenterConfigVm.centerConfigLD.getValue())) {//万金塔模式
            DialogHelper.createWJTSelectDialog(getActivity(), selectedListener).show();
        } else {
            DialogHelper.createGroupSelectDialog(getActivity(), selectedListener).show();
        }
    }

    /**
     * Each scope helper sets the display text and the scope pair together, so the label and the
     * stored scope match.
     */
    private void relatedPublic() {
        mPublishVm.mScopeDisplayLiveData.setValue(getString(R.string.act_publish_relate_public));
        mPublishVm.mScopesLiveData.setValue(new ActScopes("public", ""));
    }

    private void relatedOrg() {
        mPublishVm.mScopeDisplayLiveData.setValue(getString(R.string.act_publish_relate_org));
        mPublishVm.mScopesLiveData.setValue(new ActScopes("org", ActInstance.instance().orgId));
    }

    private void relatedAutoGroup() {
        mPublishVm.mScopeDisplayLiveData.setValue(getString(R.string.act_publish_group_auto));
        mPublishVm.mScopesLiveData.setValue(new ActScopes("auto_group", ""));
    }

    private void noRelated() {
        mPublishVm.mScopeDisplayLiveData.setValue("");
        // The no-relation scope is the pair ("0", "0") with an empty label.
        mPublishVm.mScopesLiveData.setValue(new ActScopes("0", "0"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled pages leave the view model unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_PHOTO_PICKER) {
                PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
                if (result == null) {
                    return;
                }
                List pickerDataList = result.getPickerDataList();
                if (pickerDataList != null && !pickerDataList.isEmpty()) {
                    // Only the first picked item is used, and the size check is strictly greater:
                    // an 11 MB file (11,534,336 bytes) gets a toast, while exactly 10,485,760
                    // bytes is accepted.
                    IPickerData pickerData = (IPickerData) pickerDataList.get(0);
                    if (IMFileUtils.getFileSize(getContext(), pickerData.getUri()) > POSTER_MAX_SIZE) {
                        ToastUtil.show(getContext(), R.string.act_publish_poster_max);
                    } else {
                        mPublishVm.setPicture(pickerData.getUri().toString());
                    }
                }
            } else if (requestCode == REQUEST_CODE_TYPE_SELECTED) {
                String actTypeId = data.getStringExtra("act_type");
                String actTypeName = data.getStringExtra("act_type_name");
                mPublishVm.setActType(actTypeId, actTypeName);
            } else if (requestCode == REQUEST_CODE_LOCATION_SELECTED) {
                if (data != null) {
                    // Missing coordinates default to 0.
                    double latitude = data.getDoubleExtra(LBS_KEY_LATITUDE, 0);
                    double longitude = data.getDoubleExtra(LBS_KEY_LONGITUDE, 0);
                    String address = data.getStringExtra(LBS_KEY_ADDRESS);
                    String country = data.getStringExtra(LBS_KEY_COUNTRY);
                    // An empty country gives nation id 0; otherwise the country string is mapped
                    // through CountryCode.getISO3166Code before the location is stored.
                    if (StringUtil.isEmpty(country)) {
                        mPublishVm.mNationId = 0;
                    } else {
                        mPublishVm.mNationId = CountryCode.getISO3166Code(country);
                    }

                    mPublishVm.setLocation(latitude, longitude, address);
                } else {
                    // A null result intent clears the location.
                    mPublishVm.mLocationLiveData.setValue(null);
                }
            } else if (requestCode == REQUEST_CODE_MORE_SETTING) {
                //处理更多设置的结果
                boolean approve = data.getBooleanExtra("approve", false);
                List fieldList = (List) data.getSerializableExtra("apply_fields");
                List nodeList = (List) data.getSerializableExtra("org_nodes");
                // The lists are stored as returned, even when null; only the approve flag goes
                // through live data.
                mPublishVm.mApplyFieldList = fieldList;
                mPublishVm.mNodeList = nodeList;
                mPublishVm.mApplyApproveLiveData.setValue(approve);
            } else if (requestCode == REQUEST_CODE_GROUP_SELECTED) {
                // The chooser returns a list of maps holding "gid" and "gName". An empty list or a
                // null first entry clears both scope and label, and a missing list leaves them
                // unchanged.
                Serializable rInfos = data.getSerializableExtra("gInfos");
                if (rInfos != null) {
                    ArrayList<Map<String, String>> gInfos = (ArrayList<Map<String, String>>) rInfos;
                    if (gInfos.isEmpty()) {
                        mPublishVm.mScopesLiveData.setValue(null);
                        mPublishVm.mScopeDisplayLiveData.setValue("");
                    } else {
                        Map<String, String> gInfo = gInfos.get(0);
                        if (gInfo != null) {
                            String gid = gInfo.get("gid");
                            String gName = gInfo.get("gName");
                            mPublishVm.mScopeDisplayLiveData.setValue(gName);
                            mPublishVm.mScopesLiveData.setValue(new ActScopes("group", gid));
                        } else {
                            mPublishVm.mScopesLiveData.setValue(null);
                            mPublishVm.mScopeDisplayLiveData.setValue("");
                        }
                    }


                }

            } else if (requestCode == REQUEST_CODE_CREATE_CLOCK_IN) {
                //打卡页
                boolean openClockIn = data.getBooleanExtra("openSignIn", false);
                // The detail map from the sign-in page is handed with the on/off flag to setSign.
                HashMap serializableExtra = (HashMap) data.getSerializableExtra("signInDetail");
                mPublishVm.setSign(openClockIn, serializableExtra);
            }
        }
    }

    private void showTimePicker(int viewId) {
        // All four dates are read up front and every picker receives the full set, so each helper
        // also sees the other dates.
        FragmentManager fragmentManager = getFragmentManager();
        Date signupStart = mPublishVm.mBeginTimeApplyLiveData.getValue();
        Date signupEnd = mPublishVm.mEndTimeApplyLiveData.getValue();
        Date actStart = mPublishVm.mBeginTimeLiveData.getValue();
        Date actEnd = mPublishVm.mEndTimeLiveData.getValue();
        if (viewId == R.id.input_signup_time_start) {
            showTimePicker4BeginTimeApply(fragmentManager, signupStart, signupEnd, actStart, actEnd);
        } else if (viewId == R.id.input_signup_time_end) {
            showTimePicker4EndTimeApply(fragmentManager, signupStart, signupEnd, actStart, actEnd);
        } else if (viewId == R.id.input_activity_time_start) {
            showTimePickerBeginTime(fragmentManager, signupStart, signupEnd, actStart, actEnd);
        } else if (viewId == R.id.input_activity_time_end) {
            showTimePickerActivityEnd(fragmentManager, signupStart, signupEnd, actStart, actEnd);
        }
    }


    private void showTimePicker4BeginTimeApply(FragmentManager fragmentManager, Date signUpStart, Date signUpEnd,
                                               Date activityStart, Date activityEnd) {


        // Sign-up start has no prerequisite; any result other than exactly one value is ignored.
        TimePickerHelper.showTimePickerForSignUpStart(fragmentManager, signUpStart, signUpEnd, activityStart, activityEnd,
                results -> {
                    if (results == null || results.length != 1) {
                        return;
                    }
                    TimePickerResult resultSignStart = results[0];
                    Date beginTimeApply = resultSignStart.getSonarCalendar().getTime();
                    mPublishVm.mBeginTimeApplyLiveData.setValue(beginTimeApply);

                }
        );
    }

    private void showTimePicker4EndTimeApply(FragmentManager fragmentManager, Date signUpStart, Date signUpEnd,
                                             Date activityStart, Date activityEnd) {

        // Sign-up end needs a start date first; otherwise a toast asks for it and no picker opens.
        if (signUpStart == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_start_time);
            return;
        }
        TimePickerHelper.showTimePickerForSignUpEnd(fragmentManager, signUpStart, signUpEnd, activityStart, activityEnd,
                results -> {
                    if (results == null || results.length != 1) {
                        return;
                    }
                    TimePickerResult resultSignEnd = results[0];
                    Date endTimeApply = resultSignEnd.getSonarCalendar().getTime();
                    mPublishVm.mEndTimeApplyLiveData.setValue(endTimeApply);

                });
    }

    private void showTimePickerBeginTime(FragmentManager fragmentManager, Date signUpStart, Date signUpEnd,
                                         Date activityStart, Date activityEnd) {

        // Activity start needs both sign-up dates, checked in order, so the toast names the first
        // one missing.
        if (signUpStart == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_start_time);
            return;
        }
        if (signUpEnd == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_end_time);
            return;
        }
        TimePickerHelper.showTimePickerForActivityStart(fragmentManager, signUpStart, signUpEnd, activityStart, activityEnd,
                results -> {
                    if (results == null || results.length != 1) {
                        return;
                    }
                    TimePickerResult start = results[0];
                    Date activityStartTime = start.getSonarCalendar().getTime();
                    mPublishVm.mBeginTimeLiveData.setValue(activityStartTime);

                });
    }

    private void showTimePickerActivityEnd(FragmentManager fragmentManager, Date signUpStart, Date signUpEnd,
                                           Date activityStart, Date activityEnd) {

        // Activity end needs sign-up start, sign-up end and activity start, and reports the first
        // missing one in that order.
        if (signUpStart == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_start_time);
            return;
        }
        if (signUpEnd == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_sign_up_end_time);
            return;
        }
        if (activityStart == null) {
            ToastUtil.show(getActivity(), R.string.act_publish_must_activity_start_time);
            return;
        }
        TimePickerHelper.showTimePickerForActivitEnd(fragmentManager, signUpStart, signUpEnd, activityStart, activityEnd,
                results -> {
                    if (results == null || results.length != 1) {
                        return;
                    }
                    TimePickerResult resultEnd = results[0];
                    Date endTime = resultEnd.getSonarCalendar().getTime();
                    mPublishVm.mEndTimeLiveData.setValue(endTime);

                });
    }

    /**
     * Exposes the name input to callers outside the fragment; it is null until onCreateView has
     * run.
     */
    public EditText getTitleEdit() {
        return mActivityName;
    }
}
