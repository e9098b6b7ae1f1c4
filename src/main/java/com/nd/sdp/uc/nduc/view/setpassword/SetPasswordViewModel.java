/*
 * Runs the password-setting screen, checking the typed password live and deciding when the
 * complete button is enabled. Every text change goes through textWatcherAdapter, which asks NdUc
 * for a bitmask of password errors, splits it into length, composition and repeat flags, adds a
 * check against the login account, and publishes each result to observables for the layout. The
 * configured password strength picks both the layout and which checker runs. Subclasses supply the
 * title, progress, tip and button text through the protected setters, and read the password,
 * account and dynamic code back.
 */
package com.nd.sdp.uc.nduc.view.setpassword;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.model.LoginCheckModel;
import com.nd.sdp.uc.nduc.model.agreement.AMBindPersonAccount;
import com.nd.sdp.uc.nduc.model.agreement.AgreementModule;
import com.nd.sdp.uc.nduc.util.CommonUtils;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.PswCheckResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SetPasswordViewModel extends BaseViewModel {
    private int mProgress;
    private int mMaxProgress;
    private int subtitleId;
    /**
     * Two-way bound to the password field; getPsw reads the current text from here.
     */
    private ObservableField<String> pswOb = new ObservableField<>();
    private LoginCheckModel mLoginCheckModel;
    //动态密码
    private String mIdentifyCode;

    private ObservableBoolean lengthCorrectOb = new ObservableBoolean(false);
    private ObservableBoolean composeCorrectOb = new ObservableBoolean(false);
    private ObservableBoolean sameCorrectOb = new ObservableBoolean(false);
    private ObservableBoolean repeatCorrectOb = new ObservableBoolean(false);

    /**
     * Resource id only; getTip turns it into text on each call, so a subclass changing it affects
     * later reads.
     */
    private int tipId = R.string.nduc_spvm_tip;
    /**
     * Starts hidden and becomes visible on the first non-empty input; it is never hidden again by
     * this class.
     */
    private ObservableInt pswInputTip = new ObservableInt(View.GONE);
    private ObservableBoolean completeEnableOb = new ObservableBoolean(false);//提交按钮是否使能
    private int completeTextId;
    private ParamsHelper paramsHelper;

    private ObservableInt requestFocusOb = new ObservableInt();

    @Override
    public int getLayoutId() {
        // A strength setting of 2 picks the strong layout, the same value that switches the
        // watcher to checkPswStrong and turns on the repeat check.
        return ConfigPropertyHelper.getPasswordStrength() == 2 ? R.layout.nduc_fragment_set_password_strong : R.layout.nduc_fragment_set_password;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The increment runs later through callDelay, and each run raises the value by one, so
        // every change can ask the bound view for focus again.
        CommonUtils.INSTANCE.callDelay(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                requestFocusOb.set(requestFocusOb.get() + 1);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onResult(int requestCode, int resultCode, Bundle data) {
        // Only the identify code request with RESULT_OK is used. Any other result keeps the
        // previously stored dynamic code.
        if (requestCode == Const.RequestCode.VERIFY_IDENTIFY_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mIdentifyCode = data.getString("identify_code");
            }
        }
    }

    /**
     * 完成
     */
    public void onComplete() {

    }

    protected String getLoginCredentials() {
        // Account taken from the ParamsHelper built from the fragment bundle; it is the text the
        // password is compared against.
        return getParamsHelper().getAccount();
    }

    protected void setTipId(int tipId) {
        this.tipId = tipId;
    }

    protected void initProgressBar(int progress, int maxProgress) {
        // Only stored here; getProgress and getMaxProgress hand these values to the layout.
        mProgress = progress;
        mMaxProgress = maxProgress;
    }

    protected void setSubtitleText(int subtitleId) {
        this.subtitleId = subtitleId;
    }

    protected String getPsw() {
        return pswOb.get();
    }

    protected void setCompleteText(int subtitleId) {
        this.completeTextId = subtitleId;
    }

    protected void showAgreementDialog(AgreementModule.OnShowAgreementDialogListener listener) {
        // A fresh agreement module is built on each call, bound to the current controller.
        AgreementModule agreementModule = new AMBindPersonAccount(getMldController());
        agreementModule.showAgreementDialog(listener);
    }

    public LoginCheckModel getLoginCheckModel() {
        // Created lazily and then reused for the life of this view model.
        if (mLoginCheckModel == null) {
            mLoginCheckModel = new LoginCheckModel(getMldController());
        }
        return mLoginCheckModel;
    }

    protected String getIdentifyCode() {
        return mIdentifyCode;
    }

    /**
     * 帐号是否包含密码;
     */
    protected boolean isAccountContainPsw(String accountCredentials, String newPassword) {

        // An empty or null account never counts as containing the password. Otherwise the check is
        // a plain substring test, e.g. account "abc123" with password "c12" returns true.
        if (TextUtils.isEmpty(accountCredentials)) {
            return false;
        }

        return accountCredentials.contains(newPassword);

    }

    public int getProgress() {
        return mProgress;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public int getSubtitleId() {
        return subtitleId;
    }

    public ObservableField<String> getPswOb() {
        return pswOb;
    }

    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {

            // Empty input only disables the button and returns; the rule flags keep their last
            // values.
            if (TextUtils.isEmpty(s)) {
                completeEnableOb.set(false);
                return;
            }

            pswInputTip.set(View.VISIBLE);

            String password = s.toString();


            // The result is a bitmask in which each set bit is one failed rule, tested below with
            // PswCheckResult codes.
            int pswErrorType = NdUc.getIOtherManager().checkPsw(password, null);

            //强密输入合法性验证底层支持
            if (ConfigPropertyHelper.getPasswordStrength() == 2) {
                // In strong mode this result replaces the normal check instead of being combined
                // with it.
                pswErrorType = NdUc.getIOtherManager().checkPswStrong(password, null);
            }

            boolean passwordLengthCorrect;
            // A space counts as a length failure, so both bits clear the same length indicator.
            if ((pswErrorType & PswCheckResult.LENGTH_ERROR.getCode()) != 0 || (pswErrorType & PswCheckResult.CONTAIN_SPACE_ERROR.getCode()) != 0) {
                passwordLengthCorrect = false;
            } else {
                passwordLengthCorrect = true;
            }

            boolean passwordComposedCorrect;
            if ((pswErrorType & PswCheckResult.CHAT_RANGER_ERROR.getCode()) != 0) {
                passwordComposedCorrect = false;
            } else {
                passwordComposedCorrect = true;
            }

            boolean passwordRepeatCorrect;
            if ((pswErrorType & PswCheckResult.REPEAT_CHATS_ERROR.getCode()) != 0) {
                passwordRepeatCorrect = false;
            } else {
                passwordRepeatCorrect = true;
            }

            boolean samePsw = true;

            /*如果包含登录名  则显示登录名与密码不能相同，如输入就不一样就会显示错误，不用再输入完整的密码*/
            if (isAccountContainPsw(getLoginCredentials(), password)) {
                samePsw = false;

            }


            lengthCorrectOb.set(passwordLengthCorrect);
            composeCorrectOb.set(passwordComposedCorrect);
            sameCorrectOb.set(samePsw);

            // The repeat indicator is updated only in strong mode; otherwise it keeps its last
            // value and does not affect the button.
            if (ConfigPropertyHelper.getPasswordStrength() == 2) {
                repeatCorrectOb.set(passwordRepeatCorrect);
                // The button needs every shown rule to pass, e.g. a password that is long enough
                // and well composed but found inside the account stays disabled.
                completeEnableOb.set(passwordLengthCorrect && passwordComposedCorrect && passwordRepeatCorrect && samePsw);
            } else {
                completeEnableOb.set(passwordLengthCorrect && passwordComposedCorrect && samePsw);
            }
        }
    };

    public TextWatcherAdapter getTextWatcherAdapter() {
        return textWatcherAdapter;
    }

    public ObservableBoolean getLengthCorrectOb() {
        return lengthCorrectOb;
    }

    public ObservableBoolean getRepeatCorrectOb() {
        return repeatCorrectOb;
    }

    public void setRepeatCorrectOb(ObservableBoolean repeatCorrectOb) {
        this.repeatCorrectOb = repeatCorrectOb;
    }

    public ObservableBoolean getSameCorrectOb() {
        return sameCorrectOb;
    }

    public void setSameCorrectOb(ObservableBoolean sameCorrectOb) {
        this.sameCorrectOb = sameCorrectOb;
    }

    public void setLengthCorrectOb(ObservableBoolean lengthCorrectOb) {
        this.lengthCorrectOb = lengthCorrectOb;
    }

    public ObservableBoolean getComposeCorrectOb() {
        return composeCorrectOb;
    }

    public void setComposeCorrectOb(ObservableBoolean composeCorrectOb) {
        this.composeCorrectOb = composeCorrectOb;
    }

    public ObservableInt getPswInputTip() {
        return pswInputTip;
    }

    public ObservableBoolean getCompleteEnableOb() {
        return completeEnableOb;
    }

    public int getCompleteTextId() {
        return completeTextId;
    }

    public ObservableInt getRequestFocusOb() {
        return requestFocusOb;
    }

    public String getTip() {
        return ResourceUtil.getString(tipId);
    }

    @Override
    public ParamsHelper getParamsHelper() {
        if (paramsHelper == null) {
            // Built once from getBundle() and cached, so later bundle changes are not seen here.
            paramsHelper = ParamsHelper.Companion.createByBundle(getBundle());
        }
        return paramsHelper;
    }
}
