/*
 * Backs a data-bound account input row whose input mode, given through Builder, decides what it
 * accepts: a mobile number, an email, either one, an org user code with an org picker, a 101
 * account or a username. init applies the mode by reading config and seeding the text, region
 * code, input type and hint into the CommonViewParams objects the layout binds. The input watcher
 * strips spaces, shows the region code in mixed mode only for digit input, and sends the
 * isContentEnable result to the OnEnableChangedListener. onResult fills the region or org from the
 * picker screens, and the getters expose the typed account, region code and chosen org.
 */
package com.nd.sdp.uc.nduc.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import androidx.annotation.StringRes;
import androidx.databinding.ObservableInt;

import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.model.base.BaseModel;
import com.nd.sdp.uc.nduc.ui.activity.UcChooseRegionCodeActivity;
import com.nd.sdp.uc.nduc.util.ClickUtils;
import com.nd.sdp.uc.nduc.util.RegionCodeUtil;
import com.nd.sdp.uc.nduc.util.ValidatorUtil;
import com.nd.sdp.uc.nduc.view.activity.NdUcChooseOrgActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.bean.Org;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The input watcher, focus listener, setHint and isContentEnable all read mParams, which init
 * stores before applying the mode.
 */
public class MobileOrEmailInputModel extends BaseModel implements IViewStubDataBindingAdapterItem {

    /**
     * Values for Params.inputMode. init and isContentEnable switch on them; any other value gets
     * no mode set-up and is never reported as valid.
     */
    public static final int INPUT_MODE_MOBILE = 1;
    public static final int INPUT_MODE_EMAIL = 2;
    public static final int INPUT_MODE_MIXED = 3;
    public static final int INPUT_MODE_ORG_USER_CODE = 4;
    public static final int INPUT_MODE_ACCOUNT_101 = 5;
    //输入框输入用户名
    public static final int INPUT_MODE_USERNAME = 6;

    private static final String TAG = MobileOrEmailInputModel.class.getSimpleName();
    /**
     * View state for the org picker row: its text holds the chosen org name, and its enabled flag
     * is set true when the org has to be picked by hand.
     */
    private CommonViewParams mVpOrgSelector = new CommonViewParams();

    /**
     * Its text is the region code shown next to a mobile number; isMobile validates against this
     * text.
     */
    private CommonViewParams mVpMobileRegionCode = new CommonViewParams();

    /**
     * The main input field; its text is the account value that getAccount returns and
     * isContentEnable checks.
     */
    private CommonViewParams mVpInput = new CommonViewParams();

    private String mEmailSuffix;

    /**
     * Loaded by readConfig; stays false in org-code and 101 modes, which never call readConfig.
     */
    private boolean mOpenInternationalization;
    /**
     * Starts at 0, which is View.VISIBLE, when the model is built from Params; the
     * MldController-only constructor sets it to GONE.
     */
    private ObservableInt mVisibility = new ObservableInt();
    private String mOrgCode;
    /**
     * Set from the fetched or picked org; stays 0 until one arrives.
     */
    private long mOrgId;
    private TextWatcherAdapter mOrgSelectorTextWatcher;
    private Params mParams;


    private TextWatcherAdapter mInputTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // Removing spaces edits the Editable in place, which runs this watcher again on the
            // cleaned text; returning here lets that nested pass do the checks once. Example: 138
            // 0013 becomes 1380013, and only the second pass notifies.
            int length = s.length();
            if (length > 0) {
                String str = s.toString();
                if (str.contains(" ")) {
                    //去除所有的空格
                    s.replace(0, length, str.replaceAll(" ", ""));
                    return;
                }
            }

            notifyEnableChangedListener(isContentEnable());

            // In mixed mode with internationalization on, the region code shows only for all-digit
            // text of at least 4 characters: 1234 shows it, while 123 or 12a4 hide it. INVISIBLE
            // keeps its layout space.
            if (mParams.inputMode == INPUT_MODE_MIXED && openInternationalization()) {
                boolean isNums = ValidatorUtil.isNumbers(s);

                int visibility = View.VISIBLE;
                if (!isNums || s.length() < 4) {
                    visibility = View.INVISIBLE;
                }
                setMobileRegionViewsVisibility(visibility);
            }
        }
    };

    /**
     * Sends the current validity to the caller's listener, if one was set.
     */
    private void notifyEnableChangedListener(boolean enable) {
        if (mParams.onEnableChangedListener != null) {
            mParams.onEnableChangedListener.onEnableChanged(enable);
        }
    }

    /**
     * Only forwards focus changes to the caller's listener; the model keeps no focus state of its
     * own.
     */
    private OnFocusChangeListener mInputFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (mParams.onFocusChangeListener != null) {
                mParams.onFocusChangeListener.onFocusChange(v, hasFocus);//通知外部事件
            }
        }
    };

    /**
     * Builds a hidden placeholder row: mVisibility starts as GONE and init never runs, so no mode,
     * config or Params is applied.
     */
    public MobileOrEmailInputModel(MldController mldController) {
        super(mldController);
        mVisibility.set(View.GONE);
    }

    private void resetFocus() {
        mVpInput.getRequestFocus().set(false);
        mVpInput.getRequestFocus().set(true);
    }

    //构造方法
    public MobileOrEmailInputModel(Params params) {
        super(params.mldController);
        init(params);
    }

    /**
     * Inside each case, readConfig runs first so openInternationalization() reflects config. Where
     * a region code is used, it is set before setInput, because setInput validates the text and
     * mobile validation reads the region code.
     */
    private void init(Params params) {
        mParams = params;

        switch (params.inputMode) {
            //手机号
            case INPUT_MODE_MOBILE:
                readConfig();
                setMobileRegionNameAndCode(params.mobileRegionCode);
                setInput(params.input);
                setMobileRegionNameAndCode(params.mobileRegionCode);
                setInputType(InputType.TYPE_CLASS_NUMBER);
                // The mobile hint is applied only while the hint still holds nduc_empty; setHint
                // itself uses hintId instead when one was given.
                if (mVpInput.getHint()
                        .get() == R.string.nduc_empty) {
                    setHint(R.string.nduc_input_mobile_number);
                }
                // For mobile input the region code is either shown or removed entirely (GONE),
                // according to config.
                if (openInternationalization()) {
                    setMobileRegionViewsVisibility(View.VISIBLE);
                } else {
                    setMobileRegionViewsVisibility(View.GONE);
                }
                break;
            case INPUT_MODE_EMAIL:
                //电子邮箱
                readConfig();
                setInput(params.input);
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                setHint(R.string.nduc_input_email);
                setMobileRegionViewsVisibility(View.GONE);
                break;
            case INPUT_MODE_MIXED:
                readConfig();
                // Mixed mode starts the region code as INVISIBLE when internationalization is on,
                // so the input watcher can show it once digits are typed; otherwise it is GONE.
                setMobileRegionViewsVisibility(
                        openInternationalization() ? View.INVISIBLE : View.GONE);
                setMobileRegionNameAndCode(params.mobileRegionCode);
                setInput(params.input);
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                setHint(R.string.nduc_please_input_mobile_or_email);
                break;
            //ORG 用户账号
            case INPUT_MODE_ORG_USER_CODE:
                setHint(R.string.nduc_please_input_org_code);
                setInputType(InputType.TYPE_CLASS_TEXT);
                mVpOrgSelector.getVisibility().set(View.VISIBLE);
                initOrgSelector();
                break;
            // 101-account mode sets only the hint and input type; no config, starting text or
            // region code is applied.
            case INPUT_MODE_ACCOUNT_101:
                setHint(R.string.nduc_please_input_account_101);
                setInputType(InputType.TYPE_CLASS_TEXT);
                break;

            case INPUT_MODE_USERNAME:
                readConfig();
                setInput(params.input);
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                setHint(R.string.nduc_please_input_username);
                setMobileRegionViewsVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * 初始化org选择器
     */
    private void initOrgSelector() {
        // With no fixed org code configured, the picker is enabled for a manual choice. With one,
        // its public info is loaded on io and applied on the main thread to fill the name and id;
        // if loading fails, the picker is enabled so the user can still choose.
        mOrgCode = ConfigPropertyHelper.getOnlyOrgCode();
        if (TextUtils.isEmpty(mOrgCode)) {
            mVpOrgSelector.getEnabled()
                          .set(true);
        } else {
            RemoteDataHelper.orgPublicInfoObservable("org_code", mOrgCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Org>() {
                                           @Override
                                           public void call(Org org) {
                                               mOrgId = org.getOrgId();
                                               mVpOrgSelector.getTextString()
                                                             .set(org.getOrgName());
                                           }
                                       }
                                    , new Action1<Throwable>() {
                                           @Override
                                           public void call(Throwable throwable) {
                                               Logger.w(TAG, "获取组织信息失败，显示");
                                               mVpOrgSelector.getEnabled()
                                                             .set(true);
                                           }
                                       });
        }
    }

    public String getOrgName() {
        return mVpOrgSelector.getTextString()
                             .get();
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public long getOrgId() {
        return mOrgId;
    }

    private void setInputType(int inputType) {
        mVpInput.getInputType()
                .set(inputType);
    }

    /**
     * Created lazily and cached, so every call returns the same watcher; it re-checks validity
     * because org-code mode also depends on the org name text.
     */
    public TextWatcherAdapter getOrgSelectorTextWatcher() {
        if (mOrgSelectorTextWatcher == null) {
            mOrgSelectorTextWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    notifyEnableChangedListener(isContentEnable());
                }
            };
        }
        return mOrgSelectorTextWatcher;
    }

    /**
     * Falls back from the given code to RegionCodeUtil's stored code and then to +86, so this
     * always writes a non-empty code. Example: a null argument with no stored code yields +86.
     */
    private void setMobileRegionNameAndCode(String mobileRegionCode) {
        String regionCodeStr = mobileRegionCode;
        if (TextUtils.isEmpty(regionCodeStr)) {
            regionCodeStr = RegionCodeUtil.getRegionCodeStr();
            if (TextUtils.isEmpty(regionCodeStr)) {
                regionCodeStr = "+86";
            }
        }
        mVpMobileRegionCode.getTextString()
                           .set(regionCodeStr);
    }

    private void setMobileRegionViewsVisibility(int visibleOfMobileRegionCode) {
        mVpMobileRegionCode.getVisibility()
                           .set(visibleOfMobileRegionCode);
    }


    //读取配置
    private void readConfig() {
        mEmailSuffix = ConfigPropertyHelper.getEmailSuffix();

        mOpenInternationalization = ConfigPropertyHelper.openMobileRegion();
    }

    /**
     * Ignores the tap when ClickUtils disallows it, then opens the region picker with this model
     * as the result receiver.
     */
    public void chooseMobileRegion() {
        if (!ClickUtils.isAllowClick()) {
            Logger.w(TAG, "Not allow to click!!!");
            return;
        }

        // The region and org request codes must match the branches in onResult.
        startActivityForResult(Const.RequestCode.CHOOSE_REGION, UcChooseRegionCodeActivity.class, null, this);
    }

    /**
     * Unlike chooseMobileRegion, this has no click guard.
     */
    public void chooseOrg() {
        startActivityForResult(Const.RequestCode.CHOOSE_ORG, NdUcChooseOrgActivity.class, null, this);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Bundle data) {
        // A region result is accepted only with a positive RegionCode and a non-empty display
        // name. The stored text is the string RegionCodeUtil builds from the numeric code, and
        // validity is re-sent because mobile checks depend on it.
        if (requestCode == Const.RequestCode.CHOOSE_REGION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                //获取区号和区域名称
                int regionCode = data.getInt("RegionCode", 0);
                String regionDisplayName = data.getString("RegionDisplayName");
                if (regionCode > 0 && (!TextUtils.isEmpty(regionDisplayName))) {
                    mVpMobileRegionCode.getTextString()
                                       .set(RegionCodeUtil.getRegionCodeStr(regionCode));
                    notifyEnableChangedListener(isContentEnable());
                }
            }
        } else if (requestCode == Const.RequestCode.CHOOSE_ORG) {
            // An org result replaces code, name and id together. A missing org is logged and
            // leaves the previous choice in place.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Org org = ((Org) data.getSerializable("org"));
                if (org == null) {
                    Logger.w(TAG, "选择的Org为空，数据异常！");
                    return;
                }
                mOrgCode = org.getOrgCode();
                mVpOrgSelector.getTextString()
                              .set(org.getOrgName());
                mOrgId = org.getOrgId();
            }
        }
    }

    public CommonViewParams getVpMobileRegionCode() {
        return mVpMobileRegionCode;
    }

    public CommonViewParams getVpOrgSelector() {
        return mVpOrgSelector;
    }

    public CommonViewParams getVpInput() {
        return mVpInput;
    }

    public TextWatcherAdapter getInputTextWatcher() {
        return mInputTextWatcher;
    }

    public OnFocusChangeListener getInputFocusChangeListener() {
        return mInputFocusChangeListener;
    }

    public String getEmailSuffix() {
        return mEmailSuffix;
    }

    public boolean openInternationalization() {
        return mOpenInternationalization;
    }

    public String getAccount() {
        return mVpInput.getTextString()
                       .get();
    }

    public String getMobileRegionCode() {
        return mVpMobileRegionCode.getTextString()
                                  .get();
    }

    /**
     * Setting false before true forces a change even when the flag was already true, so the bound
     * view sees a new focus request.
     */
    public void setFocus() {
        mVpInput.getRequestFocus()
                .set(false);
        mVpInput.getRequestFocus()
                .set(true);
    }

    /**
     * Empty text is never valid; otherwise the mode decides. Mixed mode checks all-digit text as a
     * mobile and anything else as an email, org-code mode also needs an org name, and 101 mode
     * rejects text that already passes as a mobile.
     */
    public boolean isContentEnable() {
        String text = mVpInput.getTextString()
                              .get();
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        boolean enable = false;
        switch (mParams.inputMode) {
            case INPUT_MODE_MOBILE:
                enable = isMobile(text);
                break;
            case INPUT_MODE_EMAIL:
                enable = isEmail(text);
                break;
            case INPUT_MODE_MIXED:
                if (ValidatorUtil.isNumbers(text)) {
                    enable = isMobile(text);
                } else {
                    enable = isEmail(text);
                }
                break;
            case INPUT_MODE_ORG_USER_CODE:
                enable = !TextUtils.isEmpty(text)
                        && !TextUtils.isEmpty(mVpOrgSelector.getTextString()
                                                            .get());
                break;
            case INPUT_MODE_ACCOUNT_101:
                enable = !ValidatorUtil.isValidMobile(text)
                        && ValidatorUtil.isValidAccount101(text);
                break;

            case INPUT_MODE_USERNAME:
                enable = ValidatorUtil.isUserName(text);
                break;

            default:
        }
        return enable;
    }

    /**
     * Validates against the region code currently in the field and the internationalization flag
     * read from config.
     */
    private boolean isMobile(String mobile) {
        return ValidatorUtil.isValidMobile(mobile, mOpenInternationalization,
                mVpMobileRegionCode.getTextString()
                                            .get());
    }

    /**
     * Valid only with exactly one @, a non-empty part before it and a suffix that ValidatorUtil
     * accepts. Example: a@b@c splits into 3 parts and fails, while a@ splits into 1 part because
     * String.split drops trailing empty strings, so it fails too.
     */
    private boolean isEmail(String text) {
        if (text.contains("@")) {
            String[] strings = text.split("@");
            if (strings.length == 2) {
                return !TextUtils.isEmpty(strings[0])
                        && ValidatorUtil.isEmailSuffix(strings[1]);
            }
        }
        return false;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_include_mobile_or_email_input;
    }

    /**
     * Recreates the field as GONE only if it is null.
     */
    @Override
    public ObservableInt getVisibility() {
        if (mVisibility == null) {
            mVisibility = new ObservableInt();
            mVisibility.set(View.GONE);
        }
        return mVisibility;
    }

    /**
     * A positive hintId from the builder always wins over the hint passed in.
     */
    public void setHint(@StringRes int hint) {
        if (mParams.hintId <= 0) {
            mVpInput.getHint()
                    .set(hint);
        } else {
            mVpInput.getHint()
                    .set(mParams.hintId);
        }
    }

    /**
     * Validity is re-sent only for non-empty text; empty starting text sends nothing to the
     * listener.
     */
    private void setInput(String input) {
        mVpInput.getTextString()
                .set(input);

        if (!TextUtils.isEmpty(input)) {
            notifyEnableChangedListener(isContentEnable());
        }
    }

    /**
     * Clears the bound text without calling the enable listener itself.
     */
    public void clearInput() {
        mVpInput.getTextString()
                .set("");
    }

    //构建者
    public static class Builder {
        /**
         * Each Builder fills one Params instance that build() hands to the new model, so building
         * twice from the same Builder shares it.
         */
        private Params mParams = new Params();

        private Builder(MldController mldController) {
            mParams.mldController = mldController;
        }

        public Builder withInput(String input) {
            mParams.input = input;
            return this;
        }

        public Builder withMobileRegionCode(String mobileRegionCode) {
            mParams.mobileRegionCode = mobileRegionCode;
            return this;
        }

        public Builder withInputMode(int inputMode) {
            mParams.inputMode = inputMode;
            return this;
        }

        public Builder setOnEnableChangedListener(OnEnableChangedListener onEnableChangedListener) {
            mParams.onEnableChangedListener = onEnableChangedListener;
            return this;
        }

        public Builder setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
            mParams.onFocusChangeListener = onFocusChangeListener;
            return this;
        }
        //设置hint,用于设置指定的hint
        public Builder withHintId(@StringRes int hintId) {
            mParams.hintId = hintId;
            return this;
        }

        public static Builder create(MldController mldController) {
            return new Builder(mldController);
        }


        /**
         * Returns a hidden row that skips Params and init.
         */
        public static MobileOrEmailInputModel buildGoneModel(MldController mldController) {
            return new MobileOrEmailInputModel(mldController);
        }

        public MobileOrEmailInputModel build() {
            return new MobileOrEmailInputModel(mParams);
        }
    }

    /**
     * Plain holder for builder values. Unset fields keep Java defaults, so inputMode 0 matches no
     * mode and hintId 0 means no hint override.
     */
    private static class Params {
        private int inputMode;
        private String input;
        private String mobileRegionCode;
        private MldController mldController;
        private OnEnableChangedListener onEnableChangedListener;
        private OnFocusChangeListener onFocusChangeListener;
        private boolean checkUnregisteredEmail;
        private boolean checkUnregisteredMobile;
        private int hintId;
    }
}
