/*
 * Drives the certificate application form: it shows the current user's stored profile in editable
 * fields, checks the input, then either previews the certificate or submits the application.
 * afterCreate sets things up in order: build the views, wire the listeners, open the area DAO,
 * show the loading state, fetch the profile, and load the province list. The fetched profile fills
 * the form and is kept in mUserInfoVo, which the preview, submit and photo-upload paths read
 * later. Submission and photo upload each happen in a dialog fragment after storage permissions
 * are granted. Bus events can finish the page or fill in a picked region.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.nd.android.esc.CheckResult;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.evaluation.utils.ToastUtil;
import com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.ApplyNeedInfo;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.MapVo;
import com.nd.hy.elearnig.certificate.sdk.module.ReceiverAddressDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.UserInfoVo;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.request.exception.BizException;
import com.nd.hy.elearnig.certificate.sdk.store.GetUcUsersInfo;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectEvent;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.ElePreViewCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.PersonIdCache;
import com.nd.hy.elearnig.certificate.sdk.view.dialog.AddressChooseDialog;
import com.nd.hy.elearnig.certificate.sdk.view.dialog.PhoneChooseDialog;
import com.nd.hy.elearnig.certificate.sdk.widget.NoSpaceTextView;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueEditLayout;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueLayout;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 证书申请信息填写页
 */
public class CertificateApplyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag used by the confirm dialog callbacks.
     */
    private static final String TAG = "CertificateApplyFragment";

    /**
     * Request code passed to the photo picker; onActivityResult handles a result only when this
     * code comes back.
     */
    public static final int PHOTO_PICKED_WITH_DATA = 1;

    /**
     * The certificate being applied for, restored under this key. afterCreate finishes the
     * activity when it is null, so every other method can read it without a null check.
     */
    @Restore("certificate_detail_vo")
    private CertificateDetailVo mCertificateDetailVo;
    /**
     * Compared with 1 in showLoading; when it equals 1, the LoadingDialog is told not to open the
     * certificate detail page after submitting.
     */
    @Restore("start_activity_from")
    private int startActivityFrom;

    private SimpleHeader mHeaderView;
    private TextNameValueEditLayout mLlName;
    private TextNameValueEditLayout mLlPersonId;
    private TextNameValueEditLayout mTnveApplayUserName;
    private TextNameValueEditLayout mTnveUserPhone;
    private TextNameValueEditLayout mTnveUserAddressDetail;
    private TextNameValueLayout mTnveUserAddress;
    private LinearLayout mLinearLayout;
    private LinearLayout mLayoutAddressInfo;
    private ImageView mIvAddSrc;

    /**
     * Content URI of a photo the user picked on this screen. Null means no new photo, so preview
     * and submit reuse the profile's existing photo id.
     */
    Uri mPhotoUri;
    private Button mBtnPreviewCtf;
    private Button mBtnConfirmInfo;
    /**
     * Set by the profile-fetch error handler and passed to showErr, which then picks the
     * network-failure icon.
     */
    boolean isNetWoriErr = false;

    /**
     * Profile returned by the remote fetch. It stays null until the first successful load, and the
     * photo, preview and submit paths all dereference it.
     */
    private UserInfoVo mUserInfoVo;
    private StateViewManager mStateViewManager;
    /**
     * Province list for the region picker. loadAreaProvInfo replaces the whole list, and
     * clickUserAddressBtn only opens the picker while it is non-empty.
     */
    private ArrayList<AreaItemInfo> dataList = new ArrayList<>();

    private AreaInfoDao mAreaInfoDao;

    /**
     * Values of getIsEntity(): 1 means a physical certificate that needs the shipping-address
     * section, 0 means it does not.
     */
    private static final int FLAG_ENTITY_CTF = 1;
    private static final int FLAG_NOT_ENTITY_CTF = 0;
    /**
     * Receiver phone country code stored as digits without the plus sign. The plus is added only
     * when it is displayed.
     */
    private String mSelPhoneArea = "86"; //+86
    /**
     * ID region code: "1" is domestic and "2" is overseas. It chooses which ID-number length and
     * format checks run.
     */
    private String mIdCardArea = "1"; //默认为国内1
    private TextView mTvPhoneArea;
    /**
     * Region text restored from saved state and written back into the province/city/district
     * field.
     */
    private String mSetUserAddress;

    /**
     * Bundle key used to save and restore the province/city/district text across recreation.
     */
    private final String USER_ADDRESS_KEY = "user_address";
    /**
     * Both choose dialogs are created once, on first use, and reused. Their selection listeners
     * are attached only at creation.
     */
    private PhoneChooseDialog mPhoneChooseDialog;
    private AddressChooseDialog mAddressChooseDialog;
    private TextNameValueLayout mTvBelongAddress;
    private NoSpaceTextView mTvCtfName;

    public CertificateApplyFragment() {
    }

    public static CertificateApplyFragment newInstance() {
        return new CertificateApplyFragment();
    }

    /**
     * Saves only the region text. The other fields are filled again from the profile fetch when
     * the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(USER_ADDRESS_KEY, mTnveUserAddress.getTvValue());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_apply_fragment;
    }

    /**
     * Setup entry point; the calls below must run in this order.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Without certificate details the page cannot be built, so it shows an error and closes
        // the hosting activity.
        if (mCertificateDetailVo == null) {
            showMessage(getString(R.string.ele_ctf_arg_err));
            getActivity().finish();

            return;
        }


        // Restores the region text before initView, because initView writes mSetUserAddress into
        // the field.
        if (savedInstanceState != null) {
            mSetUserAddress = savedInstanceState.getString(USER_ADDRESS_KEY);
        }

        // Analytics payload holding the time the page was opened and the certificate id.
        HashMap data = new HashMap<>();

        data.put("certificate_time", DataCollectEvent.simpleDateFormat.format(new Date()));
        data.put("certificate_id", mCertificateDetailVo.getId());


        DataCollectUtil.dataCollect(getContext(), "certificate_app002", data, "1");


        // initView must run before initListener, because the listeners attach to views it looks
        // up. initStateViewManager must run before remoteData, whose callbacks switch the state
        // view.
        initView();
        initListener();
        initData();
        initStateViewManager();
        // The profile fetch is asynchronous; the form is only shown once it succeeds.
        remoteData();
        //加载省份地区信息
        loadAreaProvInfo();
    }

    /**
     * Gets the area DAO instance that loadAreaProvInfo queries for provinces.
     */
    private void initData() {
        mAreaInfoDao = AreaInfoDao.getInstance();
    }

    /**
     * Looks up and labels every form view. It sets the character limits: 30 for both names, 20 for
     * the phone and 100 for the detailed address. It also shows the photo row and the shipping
     * section only when the certificate requires them.
     */
    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mHeaderView.setCenterText(R.string.ele_ctf_certificate_recieve);
        //姓名

        mLlName = (TextNameValueEditLayout) findViewCall(R.id.ll_name);
        mLlName.setTvName(getString(R.string.ele_ctf_apply_name));
        mLlName.setTvValueHit(getString(R.string.ele_ctf_apply_apply_name_hit));

        //长度
        mLlName.setLimitlength(30, null);

        // The else branch never runs in practice, because afterCreate returns early when the
        // certificate is null.
        mTvCtfName = (NoSpaceTextView) findViewCall(R.id.tv_ctf_name);
        if (mCertificateDetailVo != null) {
            mTvCtfName.setText(mCertificateDetailVo.getName());
        } else {
            mTvCtfName.setText("");
        }

        //证件号码
        mLlPersonId = (TextNameValueEditLayout) findViewCall(R.id.ll_person_id);
        mLlPersonId.setTvName(getString(R.string.ele_ctf_person_id));
        mLlPersonId.setTvValueHit(getString(R.string.ele_ctf_person_id_hit));

        //照片
        mLinearLayout = (LinearLayout) findViewCall(R.id.ll_phote);
        // The photo row is shown only when getNeedUploadPhoto() is 1. The same flag makes a photo
        // mandatory in both validation methods.
        if (mCertificateDetailVo.getNeedUploadPhoto() == 1) {
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
        mIvAddSrc = (ImageView) findViewCall(R.id.iv_add_src);

        //收货人信息
        mLayoutAddressInfo = (LinearLayout) findViewCall(R.id.layout_address_info);

        //收件人姓名
        mTnveApplayUserName = (TextNameValueEditLayout) findViewCall(R.id.tnve_ctf_applay_username);
        mTnveApplayUserName.setTvName(getString(R.string.ele_ctf_apply_consignee_name));
        mTnveApplayUserName.setTvValueHit(getString(R.string.ele_ctf_apply_consignee_name_hit));
        mTnveApplayUserName.setLimitlength(30, null);

        //收件人电话
        mTnveUserPhone = (TextNameValueEditLayout) findViewCall(R.id.tnve_ctf_applay_userphone);
        mTnveUserPhone.setTvName(getString(R.string.ele_ctf_apply_phone_num));
        mTnveUserPhone.setTvValueHit(getString(R.string.ele_ctf_apply_phone_num_hit));
        mTnveUserPhone.setLimitlength(20, null);

        //省市区
        mTnveUserAddress = (TextNameValueLayout) findViewCall(R.id.tnve_ctf_applay_useraddress);
        mTnveUserAddress.setTvName(getString(R.string.ele_ctf_apply_address_name));
        // Shows the restored region text, which may be null on first creation.
        mTnveUserAddress.setTvValue(mSetUserAddress);


        //归属地
        mTvBelongAddress = (TextNameValueLayout) findViewCall(R.id.tv_belongAddress);
        mTvBelongAddress.setTvName(getString(R.string.ele_ctf_belong_address));


        //手机区号
        mTvPhoneArea = (TextView) findViewCall(R.id.tv_phone_area);

        //详细地址
        mTnveUserAddressDetail = (TextNameValueEditLayout) findViewCall(R.id.tnve_ctf_applay_useraddress_detail);
        mTnveUserAddressDetail.setTvName(getString(R.string.ele_ctf_apply_address_detail));
        mTnveUserAddressDetail.setTvValueHit(getString(R.string.ele_ctf_apply_address_detail_hit));
        //详细地址长度100
        mTnveUserAddressDetail.setLimitlength(100, null);


        //预览证书按钮
        mBtnPreviewCtf = (Button) findViewCall(R.id.btn_ctf_preview_certificate);
        mBtnConfirmInfo = (Button) findViewCall(R.id.btn_ctf_confirm_info);

        // Any value other than 0 shows the shipping section. Validation and submission, however,
        // treat only 1 as a physical certificate.
        if (mCertificateDetailVo.getIsEntity() == FLAG_NOT_ENTITY_CTF) {
            mLayoutAddressInfo.setVisibility(View.GONE);
        } else {
            mLayoutAddressInfo.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Wraps the root layout in a state view (loading, empty, failure) and starts in the loading
     * state until remoteData reports back.
     */
    private void initStateViewManager() {
        mStateViewManager = StateViewManager.with((View) findViewCall(R.id.rl_root))
                .empty(null, getString(R.string.ele_ctf_loading_wait), null)
                .retry(new EleCertificateRetryImpl<CertificateApplyFragment>(this) {
                    // Retry from the failure view shows loading again and repeats the profile
                    // fetch.
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        remoteData();
                    }
                })
                .build();

        mStateViewManager.showLoading();

    }


    /**
     * Routes every tappable form view to onClick. The header back button separately finishes the
     * activity, guarded against double taps.
     */
    private void initListener() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too soon after the first, so finish() is not
                // requested twice.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                getActivity().finish();
            }
        });
        mIvAddSrc.setOnClickListener(this);
        mTnveUserAddress.setOnClickListener(this);
        mTvBelongAddress.setOnClickListener(this);
        mTvPhoneArea.setOnClickListener(this);
        mBtnPreviewCtf.setOnClickListener(this);
        mBtnConfirmInfo.setOnClickListener(this);
    }


    /**
     * Reads the province list from the local area database and stores it in dataList for the
     * region picker. It is called at setup and again whenever the picker is tapped while the list
     * is still empty.
     */
    private void loadAreaProvInfo() {

        // defer postpones the database query until subscription, and bindLifecycle ties the
        // subscription to this fragment's lifecycle.
        bindLifecycle(Observable.defer(new Func0<Observable<ArrayList<AreaItemInfo>>>() {
            @Override
            public Observable<ArrayList<AreaItemInfo>> call() {
                return Observable.just(AreaItemInfo.convert2DataList(mAreaInfoDao.queryProvList()));
            }
        })).subscribe(new Action1<ArrayList<AreaItemInfo>>() {
            @Override
            public void call(ArrayList<AreaItemInfo> dataInfos) {
                // Replaces the list outright. An empty result leaves the picker disabled until the
                // next tap reloads it.
                dataList = dataInfos;

            }
        });
    }


    /**
     * Checks a domestic ID number: 14 digits plus a digit or X (15 chars), or 17 digits plus a
     * digit or X (18 chars). A valid number is also cached. For example "11010119900307123X"
     * matches the 18-char form and is saved, while "1101011990030712" (16 chars) fails.
     */
    private boolean isIdNumber(final String value) {
        // Both alternatives allow x/X only in the last position.
        String reg = "(\\d{14}[0-9xX])|(\\d{17}[0-9xX])";  // 15/18位的证件号
        Pattern pat = Pattern.compile(reg);
        boolean ret = pat.matcher(value).matches();
        if (!ret) {
            return ret;
        }
        // Only numbers that pass are cached. The write runs in the background and does not delay
        // the result.
        savePersonIdCache(value);
        return true;
    }

    /**
     * Collects the form into an ApplyNeedInfo and shows the LoadingDialog that performs the
     * submission. It is called from submitInfoToApplyCtf after storage permission is granted, and
     * needs mUserInfoVo to be loaded.
     */
    public void showLoading() {

        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {


                // The builder runs inside safeShowDialogFragment, so the field values are read at
                // the moment the dialog is built.
                ApplyNeedInfo info = new ApplyNeedInfo();

                info.setCertificateDetailVo(mCertificateDetailVo);

                //证件号码
                info.setPersonId(mLlPersonId.getTvValue());

                //照片

                if (mPhotoUri != null) {
                    // The picked photo is passed as its URI string. When none was picked, only the
                    // profile's photo id and URL set below go along.
                    info.setPhotoValue(mPhotoUri.toString());
                }
                // For a physical certificate the receiver fields come from the form. For any other
                // value they are copied unchanged from the loaded profile.
                if (mCertificateDetailVo.getIsEntity() == FLAG_ENTITY_CTF) {
                    //实体证书
                    info.setReceiverName(mTnveApplayUserName.getTvValue());

                    String address = mTnveUserAddressDetail.getTvValue();
                    ReceiverAddressDetailVo receiverAddressDetailVo = new ReceiverAddressDetailVo();
                    // Splits the region text made by getAddress or the region picker. For example
                    // "Guangdong Shenzhen Nanshan" becomes province, city and district. "Guangdong
                    // Shenzhen " (trailing space) splits into two parts and sets only province and
                    // city.
                    String[] finalAddress = mTnveUserAddress.getTvValue().split(" ");
                    // More than three parts match no branch and leave province, city and district
                    // unset, while the detail is still set below.
                    if (finalAddress.length == 1) {
                        receiverAddressDetailVo.setProvince(finalAddress[0]);
                    } else if (finalAddress.length == 2) {
                        receiverAddressDetailVo.setProvince(finalAddress[0]);
                        receiverAddressDetailVo.setCity(finalAddress[1]);
                    } else if (finalAddress.length == 3) {
                        receiverAddressDetailVo.setProvince(finalAddress[0]);
                        receiverAddressDetailVo.setCity(finalAddress[1]);
                        receiverAddressDetailVo.setDistrict(finalAddress[2]);
                    }
                    receiverAddressDetailVo.setDetail(address);
                    info.setReceiverAddressDetailVo(receiverAddressDetailVo);


                    //手机
                    info.setPhoneNum(mTnveUserPhone.getTvValue());
                    info.setReceiverPhoneArea(mSelPhoneArea);
                } else {
                    // A non-physical certificate keeps the receiver data already on the profile;
                    // the hidden shipping fields are ignored.
                    info.setReceiverName(mUserInfoVo.getReceiverName());
                    ReceiverAddressDetailVo receiverAddressDetailVo = mUserInfoVo.getReceiverAddressDetailVo();
                    if (receiverAddressDetailVo != null) {
                        info.setAddress(receiverAddressDetailVo.getDetail());
                    }
                    info.setPhoneNum(mUserInfoVo.getReceiverPhone());
                    info.setReceiverPhoneArea(mUserInfoVo.getReceiverPhoneArea());
                    info.setReceiverAddressDetailVo(receiverAddressDetailVo);
                }

                //真实姓名
                info.setRealName(mLlName.getTvValue());
                // The existing photo id and URL are always sent alongside any new photo URI.
                info.setPhotoId(mUserInfoVo.getPhotoId());
                info.setPhotoUrl(mUserInfoVo.getPhotoUrl());

                // Sends the currently selected ID region code, "1" or "2".
                info.setIdCardArea(mIdCardArea);

                // The dialog is registered under its own class name as the tag.
                LoadingDialog loadingDialog = LoadingDialog.newInstance(info);

                // Only the value 1 turns off the follow-up detail page; any other value keeps the
                // default.
                if (startActivityFrom == 1) {
                    loadingDialog.setShouldStartCtfDetailActivity(false);
                }

                return loadingDialog;

            }
        }, LoadingDialog.class.getSimpleName());
    }

    /**
     * Fetches the logged-in user's profile by user id. On success it shows the form and fills it;
     * on failure it shows the retry view with an icon chosen by error kind.
     */
    private void remoteData() {
        // bindLifecycle ties the request to this fragment's lifecycle.
        bindLifecycle(GetUcUsersInfo.get().GetUcUsersInfoStore(UCManagerUtil.getUserId())).subscribe(new Action1<UserInfoVo>() {
            @Override
            public void call(UserInfoVo userInfoVo) {
                // Writes the restored region text back first. upDateViews then replaces it if the
                // profile has a receiver address.
                mTnveUserAddress.setTvValue(mSetUserAddress);

                hideLoading();
                // A null profile leaves the form shown but empty, and mUserInfoVo stays null.
                upDateViews(userInfoVo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());


                // Only a BizException whose Retrofit kind is NETWORK counts as a network failure;
                // every other error counts as a general load failure.
                if (throwable instanceof BizException) {
                    if (((BizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK) {
                        isNetWoriErr = true;
                    } else {
                        isNetWoriErr = false;
                    }
                } else {
                    isNetWoriErr = false;
                }

                // Switches the state view to the failure screen, whose retry button calls
                // remoteData again.
                showErr(isNetWoriErr);
            }
        });
    }

    /**
     * Stores the profile and fills the name, ID number, photo and ID region. For physical
     * certificates it also fills the receiver name, phone, region, detail and phone code.
     */
    private void upDateViews(UserInfoVo userInfoVo) {

        // A null profile is ignored, so mUserInfoVo keeps its previous value.
        if (userInfoVo == null) {
            return;
        }
        mUserInfoVo = userInfoVo;

        setUserName(userInfoVo);

        //身份证号码
        mLlPersonId.setTvValue(mUserInfoVo.getIdCard());

        //头像
        Glide.with(getActivity()).load(FixedEbpUrl.from(mUserInfoVo.getPhotoUrl())).placeholder(R.drawable.ele_ctf_pubilc_icon_add_selected).into(mIvAddSrc);

        // Only "2" switches the region code to overseas. Any other value, including null, shows
        // the domestic label and leaves mIdCardArea as it was.
        String belongAddress = mUserInfoVo.getIdCardArea();
        //归属地
        if ("2".equals(belongAddress)) { //国外
            // Stores "2" so validation applies the overseas rule, which is a length of at most 30.
            mIdCardArea = belongAddress;
            mTvBelongAddress.setTvValue(getString(R.string.ele_overseas));
        } else { //国内
            mTvBelongAddress.setTvValue(getString(R.string.ele_china));
        }


        // The receiver fields are filled only for physical certificates, since the shipping
        // section is hidden otherwise.
        if (mCertificateDetailVo.getIsEntity() == FLAG_ENTITY_CTF) {
            //实体证书收件人信息填充
            //收件人
            mTnveApplayUserName.setTvValue(mUserInfoVo.getReceiverName());

            //手机号
            mTnveUserPhone.setTvValue(mUserInfoVo.getReceiverPhone());

            //省市区
            ReceiverAddressDetailVo receiverAddressDetailVo = mUserInfoVo.getReceiverAddressDetailVo();
            // With no receiver address on the profile, the region and detail fields keep whatever
            // they already show.
            String address;
            // getAddress joins the non-empty parts with spaces, the same format that showLoading
            // and goPreViewCertificatePage split later.
            if (receiverAddressDetailVo != null) {
                address = getAddress(receiverAddressDetailVo);
                mTnveUserAddress.setTvValue(address);


                //详细地址
                mTnveUserAddressDetail.setTvValue(receiverAddressDetailVo.getDetail());
            }
            // An empty phone code only changes the display to +86; mSelPhoneArea keeps its current
            // value, "86" unless the user picked another.
            if (TextUtils.isEmpty(mUserInfoVo.getReceiverPhoneArea())) { //无区号默认+86
                mTvPhoneArea.setText("+" + "86");
            } else {
                mTvPhoneArea.setText("+" + mUserInfoVo.getReceiverPhoneArea());
                // A stored phone code replaces the default, so both display and submission use it.
                mSelPhoneArea = mUserInfoVo.getReceiverPhoneArea();
            }
        }
    }

    /**
     * Joins province, city and district with spaces, skipping empty parts. Province and city are
     * each followed by a space. For example, province "Guangdong" and city "Shenzhen" with no
     * district give "Guangdong Shenzhen ", which split(" ") later reads as two parts.
     */
    private String getAddress(ReceiverAddressDetailVo receiverAddressDetailVo) {
        String address = "";
        // TextUtils.isEmpty treats both null and "" as missing.
        if (!TextUtils.isEmpty(receiverAddressDetailVo.getProvince())) {
            address = receiverAddressDetailVo.getProvince() + " ";
        }
        if (!TextUtils.isEmpty(receiverAddressDetailVo.getCity())) {
            address = address + receiverAddressDetailVo.getCity() + " ";
        }
        // District, the last part, gets no trailing space.
        if (!TextUtils.isEmpty(receiverAddressDetailVo.getDistrict())) {
            address = address + receiverAddressDetailVo.getDistrict();
        }
        // Returns "" when all three parts are empty.
        return address;
    }


    /**
     * Puts the profile's real name into the name field, skipping the update if the fragment is no
     * longer attached.
     */
    private void setUserName(UserInfoVo userInfoVo) {

        if (getActivity() == null) {
            return;
        }
        if (mLlName != null) {
            mLlName.setTvValue(userInfoVo.getName());
        }
    }

    /**
     * Shows the form content, unless the fragment has already been detached from its activity.
     */
    private void hideLoading() {

        if (getActivity() == null) {
            return;
        }
        // Replaces the loading view that initStateViewManager put up.
        mStateViewManager.showContent();

    }


    /**
     * Shows the load-failure view with the network icon when the flag is true, otherwise the
     * general loading-failure icon, plus a retry button label.
     */
    protected void showErr(boolean isworiErr) {
        if (getActivity() == null) {
            return;
        }

        SpannableStringBuilder sb;
        Drawable img = null;
        // The text is the same in both branches; only the drawable differs.
        if (isworiErr) {
            sb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_ctf_load_fail1));
            img = getResources().getDrawable(R.drawable.ele_ctf_general_not_icon_network);

        } else {
            sb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_ctf_load_fail1));
            img = getResources().getDrawable(R.drawable.ele_ctf_general_not_icon_loading);
        }
        // Returns early when detached, because getResources and getString need an attached
        // activity.
        mStateViewManager.showLoadFail(img, sb.toString(), null, getString(com.nd.sdp.android.ele.state.view.R.string.esv_load_fail_retry));

    }


    /**
     * Opens the photo picker for one image, with the camera option shown and original-size output.
     * The result arrives in onActivityResult under PHOTO_PICKED_WITH_DATA.
     */
    public void openPhotoLibraryMenu() {
        // Passing this fragment makes the result come back to this fragment's onActivityResult.
        PhotoPickerManger.startPhotoPicker(this, PHOTO_PICKED_WITH_DATA,
                new PickerConfig.Builder().
                        setMaxCount(1).setPhotoPickerVersion("2.0").
                        setNeedOriginal(true).
                        setNeedOriginalSize(true).
                        setCannotSelectImages(null).
                        setChooseImages(null).
                        setShowCamera(true)
                        .setDoneTextRes(android.R.string.ok).build());

    }

    /**
     * Takes the first picked image, converts its file path to a media content URI, stores it in
     * mPhotoUri and shows it in the photo slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves mPhotoUri and the shown photo unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the photo picker's request code is handled here; other results are passed to super
        // only.
        if (requestCode == PHOTO_PICKED_WITH_DATA) {
            if (data == null) {
                return;
            }
            //getPickerDataList() 返回的是一个列表,里面有这一次选择的所有媒体文件
            List<IPickerData> pickerDataList = PhotoPickerManger.getPickerResultFromActivityResult(data).getPickerDataList();
            // Keeps only image entries, even though the picker is limited to one item.
            List<IPickerData> imagePickerDataList = PhotoPickerManger.selectPickerDataList(pickerDataList, MediaType.IMAGE);

            // An empty or null image list leaves the current photo in place.
            if (imagePickerDataList != null && imagePickerDataList.size() > 0) {
                // Can return null when the path is neither indexed nor an existing file. mPhotoUri
                // then becomes null, so the profile's photo is used again.
                mPhotoUri = getImageContentUri(getContext(), imagePickerDataList.get(0).getPath());

                Glide.with(getActivity()).load(mPhotoUri).placeholder(R.drawable.ele_ctf_default_5).into(mIvAddSrc);
            }
        }
    }

    /**
     * Maps a file path to a media-store image URI. It looks up an existing row by its DATA path;
     * when none is found, it inserts a row for a file that exists and returns null for one that
     * does not.
     */
    private Uri getImageContentUri(Context context, String imagePath) {
        // Selects only the _ID column from the row whose stored file path equals imagePath.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The URI is built from a fixed external-images base plus the id, not taken from the
            // cursor.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // Unindexed files that exist are added to the media store, and the new row's URI is
            // returned.
            if (new File(imagePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                // A missing file gives null, which callers store as "no new photo".
                return null;
            }
        }
    }


    /**
     * Dispatches taps on the photo slot, region field, preview and confirm buttons, phone code and
     * ID region to their handlers. Double taps are dropped.
     */
    @Override
    public void onClick(View v) {

        // The guard shares its timing with the back button's guard.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        // Uses an if-chain on the view id rather than a switch.
        int id = v.getId();
        if (id == R.id.iv_add_src) {//上传照片
            openPhotoLibraryMenu();

        } else if (R.id.tnve_ctf_applay_useraddress == id) {
            clickUserAddressBtn();
        } else if (R.id.btn_ctf_preview_certificate == id) {
            clickPreviewCtfBtn();
        } else if (R.id.btn_ctf_confirm_info == id) {
            clickConfirmInfoBtn();
        } else if (R.id.tv_phone_area == id) {
            showChoosePhoneAreaDialog();
        } else if (R.id.tv_belongAddress == id) {
            showChooseAddressDialog();
        }
    }


    /**
     * Shows the domestic/overseas picker. A selection updates mIdCardArea and the label, which
     * changes the ID-number rules used by validation.
     */
    private void showChooseAddressDialog() {

        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {

                // Creates the dialog and its listener once; later opens reuse the same instance.
                if (mAddressChooseDialog == null) {
                    mAddressChooseDialog = AddressChooseDialog.newInstance();
                    // The listener compares the chosen label text with the localized "China" and
                    // "overseas" strings.
                    mAddressChooseDialog.setmOnItemSelListener(new AddressChooseDialog.OnItemSelListener() {
                        @Override
                        public void onSel(String localAddress) {
                            // A label matching neither string leaves mIdCardArea unchanged but
                            // still updates the displayed text.
                            if (localAddress.equals(getString(R.string.ele_china))) { //选择归属地-国内
                                mIdCardArea = "1";
                            } else if (localAddress.equals(getString(R.string.ele_overseas))) { //选择归属地-国外
                                mIdCardArea = "2";
                            }
                            mTvBelongAddress.setTvValue(localAddress);
                        }
                    });
                }
                // Passes the current region code on every open, so the dialog reflects the latest
                // choice.
                mAddressChooseDialog.setCurIdCardArea(mIdCardArea);
                return mAddressChooseDialog;
            }
        }, "AddressChooseDialog");
    }

    /**
     * Shows the phone code picker. A selection sets mSelPhoneArea to the entry's key and shows it
     * with a leading plus.
     */
    private void showChoosePhoneAreaDialog() {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {

                // Created lazily once and reused, the same way as the address dialog.
                if (mPhoneChooseDialog == null) {
                    mPhoneChooseDialog = PhoneChooseDialog.newInstance();
                    mPhoneChooseDialog.setmOnItemSelListener(new PhoneChooseDialog.OnItemSelListener() {
                        @Override
                        public void onItemSel(MapVo mapVo) {
                            if (mapVo != null) {
                                // The key is stored without a plus sign, matching the "86"
                                // default.
                                mSelPhoneArea = mapVo.getKey();
                                mTvPhoneArea.setText("+" + mSelPhoneArea);
                            }
                        }
                    });
                }
                // Passes the current code on every open.
                mPhoneChooseDialog.setCurArea(mSelPhoneArea);
                return mPhoneChooseDialog;
            }
        }, "PhoneChooseDialog");
    }

    /**
     * Opens the province picker when the list is loaded; otherwise it starts loading it again, and
     * the user must tap once more.
     */
    private void clickUserAddressBtn() {
        //已经加载我们来展示,没有加载完成再加载
        if (dataList != null && dataList.size() > 0) {
            //用ViewUtil.safeShowDialogFragment来展示对话框,以防止Activity走完onSaveInstanceState后再弹出对话框Crash
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<ProvinceChoiceDialogFragment>() {
                @Override
                public ProvinceChoiceDialogFragment build() {
                    // The picker gets the current province list and 1 as its second argument. The
                    // chosen region comes back through the close-area-dialog event handled by
                    // closeAreaDialog.
                    return ProvinceChoiceDialogFragment.newInstance(dataList, 1, null, null);
                }
            }, ProvinceChoiceDialogFragment.TAG);
        } else {
            // No dialog opens on this tap, even after the reload finishes.
            loadAreaProvInfo();
        }
    }

    /**
     * Validates the fields that preview needs. It previews directly with the existing photo id, or
     * uploads a newly picked photo first.
     */
    private void clickPreviewCtfBtn() {
        // Preview uses the shorter checks without receiver fields or sensitive-word screening.
        if (checkPreviewInfoCompletion()) {
            // Unchanged photo: the profile's photo id is used as is.
            if (mPhotoUri == null) { // 照片未修改,直接去预览,不用上传照片
                // Needs mUserInfoVo to be loaded.
                goPreViewCertificatePage(mUserInfoVo.getPhotoId());
                DataCollectUtil.dataCollect(getContext(), "certificate_app002001", null, "1");
            } else { // 照片已修改,上传照片
                // The upload dialog calls goPreViewCertificatePage with the new photo id once the
                // upload succeeds.
                showOnlyUploadPicLoadingDialog();
            }
        }
    }

    /**
     * Runs full validation and, if it passes, asks for confirmation before submitting.
     */
    private void clickConfirmInfoBtn() {
        if (checkInputInfoCompletion()) {
            //信息填写完整性
            showConfirmInfoDialog();
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem, showing its message and
     * returning false. Order: name, ID present, ID length for the region, domestic ID format,
     * required photo, then sensitive words and, for physical certificates, the receiver fields.
     */
    private boolean checkInputInfoCompletion() {

        // StringUtil.isBlank decides which values count as missing.
        if (StringUtil.isBlank(mLlName.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_apply_apply_name_hit));
            return false;
        }

        //证件号码
        if (StringUtil.isBlank(mLlPersonId.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_person_id_hit));
            return false;
        }

        // Domestic IDs must be exactly 15 or 18 characters long; overseas IDs only have a
        // 30-character maximum.
        if ("1".equals(mIdCardArea) && mLlPersonId.getTvValue().length() != 18 && mLlPersonId.getTvValue().length() != 15) {
            showMessage(getString(R.string.ele_ctf_person_id_length_err));
            return false;
        }
        if ("2".equals(mIdCardArea) && mLlPersonId.getTvValue().length() > 30) {
            showMessage(getString(R.string.ele_ctf_person_id_length_err));
            return false;
        }
        // Domestic IDs that pass the length check still need the digit/X pattern, e.g. a 15-char
        // "1101011990030AB" fails here.
        if ("1".equals(mIdCardArea) && !isIdNumber(mLlPersonId.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_id_card_input_error_please_input_repeat));
            return false;
        }

        // 判断照片是否需要上传
        if (mCertificateDetailVo.getNeedUploadPhoto() == 1) {
            // A required photo is satisfied by an existing profile photo URL or a newly picked
            // one.
            if (StringUtil.isBlank(mUserInfoVo.getPhotoUrl()) && mPhotoUri == null) {
                showMessage(getString(R.string.ele_ctf_upload_phote));
                return false;
            }
        }
        // Non-physical certificates screen only the real-name field for sensitive words.
        if (mCertificateDetailVo.getIsEntity() == FLAG_NOT_ENTITY_CTF) { //非实体证书
            // mark returns a CheckResult for a single view; a null result counts as no sensitive
            // word.
            CheckResult checkResult = EleCertificateComponent.getEduCensor().mark(mLlName.getTvComponent());
            // On a hit, the name field takes focus so the user sees which field to fix.
            if (null != checkResult && checkResult.getHasSensitiveWord()) {
                mLlName.getTvComponent().requestFocus();
                ToastUtil.toast(getContext(), getString(R.string.ele_ctf_sensitive_word_tip));
                return false;
            }
        } else if (mCertificateDetailVo.getIsEntity() == FLAG_ENTITY_CTF) { //实体证书
            //收货人信息
            if (StringUtil.isBlank(mTnveApplayUserName.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_apply_consignee_name_hit));
                return false;
            }
            if (StringUtil.isBlank(mTnveUserPhone.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_apply_phone_num_hit));
                return false;
            }
            // The phone must contain only digits. It must also be exactly 11 digits when the shown
            // code is "+86", e.g. "1380013800" (10 digits) fails under +86 but passes under
            // another code.
            if (!StringUtil.isDigitsOnly(mTnveUserPhone.getTvValue()) || (mTnveUserPhone.getTvValue().length() != 11 && mTvPhoneArea.getText().toString().equals("+86"))) {
                showMessage(getString(R.string.ele_ctf_apply_phone_num_err));
                return false;
            }
            if (StringUtil.isBlank(mTnveUserAddress.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_province_set_tip));
                return false;
            }
            if (StringUtil.isBlank(mTnveUserAddressDetail.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_apply_address_detail_hit));
                return false;
            }


            // For physical certificates, the real name, receiver name and detailed address are
            // screened together. mark returns the flagged views.
            List<TextView> textViews = EleCertificateComponent.getEduCensor().mark(mLlName.getTvComponent(), mTnveApplayUserName.getTvComponent(),
                    mTnveUserAddressDetail.getTvComponent());

            // Focuses the first flagged view and stops validation.
            if (null != textViews && textViews.size() > 0) {
                textViews.get(0).requestFocus();
                ToastUtil.toast(getContext(), getString(R.string.ele_ctf_sensitive_word_tip));
                return false;
            }
        }
        // Reached only when every applicable check has passed.
        return true;
    }

    /**
     * Same first checks as checkInputInfoCompletion (name, ID, ID length and format, required
     * photo), without the receiver fields or the sensitive-word screening.
     */
    private boolean checkPreviewInfoCompletion() {
        if (StringUtil.isBlank(mLlName.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_apply_apply_name_hit));
            return false;
        }
        //证件号码
        if (StringUtil.isBlank(mLlPersonId.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_person_id_hit));
            return false;
        }
        if ("1".equals(mIdCardArea) && mLlPersonId.getTvValue().length() != 18 && mLlPersonId.getTvValue().length() != 15) {
            showMessage(getString(R.string.ele_ctf_person_id_length_err));
            return false;
        }

        if ("2".equals(mIdCardArea) && mLlPersonId.getTvValue().length() > 30) {
            showMessage(getString(R.string.ele_ctf_person_id_length_err));
            return false;
        }

        if ("1".equals(mIdCardArea) && !isIdNumber(mLlPersonId.getTvValue())) {
            showMessage(getString(R.string.ele_ctf_id_card_input_error_please_input_repeat));
            return false;
        }

        // 判断照片是否需要上传
        if (mCertificateDetailVo.getNeedUploadPhoto() == 1) {

            if (StringUtil.isBlank(mUserInfoVo.getPhotoUrl()) && mPhotoUri == null) {
                showMessage(getString(R.string.ele_ctf_upload_phote));
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for confirmation with a MaterialDialog. Only the positive button goes on to submission;
     * cancelling just logs.
     */
    private void showConfirmInfoDialog() {

        // Built from getActivity(), so it is only valid while the fragment is attached.
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.ele_ctf_confirm_dialog_title))
                .negativeText(getString(R.string.ele_ctf_cancel))
                .positiveText(getString(R.string.ele_ctf_sure))
                .titleColor(getResources().getColor(R.color.color4))
                .backgroundColor(getResources().getColor(R.color.ele_ctf_color_7))
                .positiveColor(getResources().getColor(R.color.ele_ctf_color_14))
                .negativeColor(getResources().getColor(R.color.ele_ctf_color_14))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Logger.i(TAG, "showConfirmInfoDialog onPositive...");
                        // Submission still has to pass the storage-permission request before the
                        // LoadingDialog appears.
                        submitInfoToApplyCtf();

                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger.i(TAG, "showConfirmInfoDialog onCancel...");
                    }
                })
                .show();

    }

    /**
     * Requests read and write external storage permission, then shows the submitting LoadingDialog
     * once it is granted.
     */
    private void submitInfoToApplyCtf() {
        // Both permissions are requested together. Nothing happens here if they are denied, since
        // only a success callback is supplied.
        String[] permission = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // showLoading runs only from the success callback.
        PermissionExternalUseUtils.requestPermission(getActivity(), permission, new OnPermissionSuccessCallBack() {
            @Override
            public void onSuccess() {
                showLoading();
            }
        });
    }

    /**
     * Requests storage permission, then shows a dialog that uploads only the newly picked photo
     * and opens the preview with the returned photo id.
     */
    private void showOnlyUploadPicLoadingDialog() {
        String[] permission = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Same permission pair as submission; without a grant, neither the upload nor the preview
        // starts.
        PermissionExternalUseUtils.requestPermission(getActivity(), permission, new OnPermissionSuccessCallBack() {
            @Override
            public void onSuccess() {
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {

                        // The upload info carries only the new photo URI and the profile's current
                        // photo id.
                        ApplyNeedInfo info = new ApplyNeedInfo();
                        if (mPhotoUri != null) {
                            info.setPhotoValue(mPhotoUri.toString());
                        }
                        // Needs mUserInfoVo to be loaded.
                        info.setPhotoId(mUserInfoVo.getPhotoId());
                        OnlyUploadPicLoadingDialog loadingDialog = OnlyUploadPicLoadingDialog.newInstance(info);

                        // On success, the id returned by the upload replaces the profile's photo
                        // id for the preview.
                        loadingDialog.setOnUploadListener(new OnlyUploadPicLoadingDialog.OnUploadListener() {
                            @Override
                            public void onUploadSuccessListener(String photoId) {
                                goPreViewCertificatePage(photoId);
                            }
                        });
                        return loadingDialog;
                    }
                }, LoadingDialog.class.getSimpleName());
            }
        });

    }


    /**
     * Builds the preview request from the form's current values and opens the preview activity.
     * photoId comes from either the profile or a fresh upload.
     */
    private void goPreViewCertificatePage(String photoId) {
        UsercertificatepostVo usercertificatepostVo = new UsercertificatepostVo();

        // A user id that cannot be parsed becomes 0.
        usercertificatepostVo.setUserId(StringUtil.parseStringToLong(UCManagerUtil.getUserId(), 0));

        //照片Id
        usercertificatepostVo.setPhotoId(photoId);

        //证书ID
        usercertificatepostVo.setCertificateId(mCertificateDetailVo.getId());

        //证书名称
        usercertificatepostVo.setCertificateName(mCertificateDetailVo.getName());

        usercertificatepostVo.setIdCard(mLlPersonId.getTvValue());

        //要修改的收件人姓名等
        String address = "";
        usercertificatepostVo.setReceiverName(mTnveApplayUserName.getTvValue());
        usercertificatepostVo.setReceiverPhone(mTnveUserPhone.getTvValue());

        // An empty region field means only the detail text is used, as with a non-physical
        // certificate whose shipping section is hidden.
        if (StringUtil.isBlank(mTnveUserAddress.getTvValue())) {
            //非实体证书
            address = mTnveUserAddressDetail.getTvValue();


        } else {
            // Full address is region plus a space plus detail, e.g. "Guangdong Shenzhen Nanshan"
            // and "Road 1" give "Guangdong Shenzhen Nanshan Road 1".
            address = mTnveUserAddress.getTvValue() + " " + mTnveUserAddressDetail.getTvValue();
            ReceiverAddressDetailVo receiverAddressDetailVo = new ReceiverAddressDetailVo();
            // Uses the same one-to-three part split as showLoading; more than three parts leave
            // the structured fields unset.
            String[] finalAddress = mTnveUserAddress.getTvValue().split(" ");

            if (finalAddress.length == 1) {
                receiverAddressDetailVo.setProvince(finalAddress[0]);
            } else if (finalAddress.length == 2) {
                receiverAddressDetailVo.setProvince(finalAddress[0]);
                receiverAddressDetailVo.setCity(finalAddress[1]);
            } else if (finalAddress.length == 3) {
                receiverAddressDetailVo.setProvince(finalAddress[0]);
                receiverAddressDetailVo.setCity(finalAddress[1]);
                receiverAddressDetailVo.setDistrict(finalAddress[2]);
            }
            usercertificatepostVo.setReceiverAddressDetailVo(receiverAddressDetailVo);


        }
        //实体证书与非实体证书地址的选择
        usercertificatepostVo.setReceiverAddress(address);
        // The receiver name and phone are sent from the form even when the shipping section is
        // hidden.
        usercertificatepostVo.setRealName(mLlName.getTvValue());

        // Opens the preview with the finished request object.
        ElePreViewCertificateActivity.startActivity(getActivity(), usercertificatepostVo);
    }

    /**
     * Bus handler that closes this page. It clears the sticky event of this name before finishing.
     */
    @ReceiveEvents(name = "evett_ele_ctf_close_apply_page_two")
    public void finishActivity() {
        if (getActivity() != null) {
            // Clearing happens only while attached; a detached fragment leaves the sticky event in
            // place.
            EventBus.clearStickyEvents("evett_ele_ctf_close_apply_page_two");
            getActivity().finish();
        }
    }

    /**
     * Bus handler that finishes the activity after a 250 ms delay.
     */
    @ReceiveEvents(name = "event_ele_ctf_finish_activity")
    public void finishActivityByDialog() {
        // The Handler uses the looper of the thread that delivers the event, and the attach check
        // runs again when the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 250);
    }

    /**
     * Bus handler for a region chosen in the province picker. It writes the space-separated region
     * text into the region field and ignores the province argument.
     */
    @ReceiveEvents(name = "evett_ele_ctf_close_area_dialog")
    public void closeAreaDialog(String province, String address) {

        if (getActivity() == null) {
            return;
        }
        // The field is checked for null because the event can arrive before initView.
        if (mTnveUserAddress != null) {
            mTnveUserAddress.setTvValue(address);
        }
    }

    /**
     * Adds a validated ID number to PersonIdCache in the background. Both the result and any error
     * are ignored.
     */
    private void savePersonIdCache(final String personId) {
        // defer makes the cache write happen at subscription time, on the scheduler chosen by
        // applyIoSchedulers.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                PersonIdCache.add(personId);
                return Observable.just(true);
            }
        })
                .compose(applyIoSchedulers())
                .subscribe(new Action1<Boolean>() {
                    // The empty callbacks keep the subscription from raising unhandled errors.
                    @Override
                    public void call(Boolean result) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Retry listener bound to this fragment; its retry behavior is supplied by the anonymous
     * override in initStateViewManager.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {

        public EleCertificateRetryImpl(T target) {
            super(target);
        }
    }

}
