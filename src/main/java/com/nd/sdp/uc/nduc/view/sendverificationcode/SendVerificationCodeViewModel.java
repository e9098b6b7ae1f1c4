/*
 * Holds the shared state and behavior of the pages that send a verification code. Subclasses call
 * the protected setters and init methods to choose the subtitle, tip, button text, switch links,
 * progress values and the kind of account input. Data binding then reads these through the public
 * getters and observables. A verified code comes back through onResult, which stores it and then
 * runs onComplete. The public action methods do nothing here and return neutral defaults, and a
 * subclass may override them. The page can also show a consumer-hotline tip and a dialog that
 * dials that number.
 */
package com.nd.sdp.uc.nduc.view.sendverificationcode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.listener.OnBottomSheelDialogItemClickListener;
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener;
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler;
import com.nd.sdp.uc.nduc.model.MobileOrEmailInputModel;
import com.nd.sdp.uc.nduc.model.agreement.AMLogin;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 发送验证码
 */

public class SendVerificationCodeViewModel extends BaseViewModel {
    private static final String TAG = SendVerificationCodeViewModel.class.getSimpleName();
    /**
     * Progress and maximum are plain ints, not observables, so they only change what the binding
     * reads if it reads them after initProgressBar.
     */
    private int mProgress;
    private int mMaxProgress;
    private int subtitleId;
    /**
     * String resource id for the tip; 0 means no tip, as getTip shows.
     */
    private int tip;
    private int completeTextId;
    private CharSequence switchText;
    private CharSequence switchFirstText;
    private CharSequence switchSecondText;
    private CharSequence switchThirdText;
    private CharSequence switchTextBottom;
    private ObservableBoolean completeEnableOb = new ObservableBoolean(false);
    /**
     * Starts GONE and only becomes VISIBLE through initCustomsTipView.
     */
    private ObservableInt customsTipModeVisibility = new ObservableInt(View.GONE);
    /**
     * Holds text that is already formatted, not a resource id.
     */
    private String customsTipModeTextId;
    private AMLogin amLogin = new AMLogin(getMldController(), false);
    /**
     * Stays null until one of the init methods runs; getMobile, getEmail, getUserName,
     * getMobileRegionCode and clearInput all dereference it.
     */
    private MobileOrEmailInputModel mInputModel;
    private String mIdentifyCode;

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_send_verification_code;
    }

    /**
     * Makes the agreement visible with its checkbox in the given state (the one that the page was
     * opened with), so an unchecked box must be ticked again.
     */
    protected void showAgreement(boolean show) {
        // Visibility is forced on whatever the argument is; the argument only sets the checkbox.
        // initAgreement runs last so it sees both values.
        amLogin.getVisibility().set(View.VISIBLE);
        amLogin.getVpAgreement().getChecked().set(show);
        amLogin.initAgreement();
    }

    protected void initProgressBar(int progress, int max) {
        mProgress = progress;
        mMaxProgress = max;
    }

    protected void setSubtitleText(int subtitleId) {
        this.subtitleId = subtitleId;
    }

    protected void setTipText(int tip) {
        this.tip = tip;
    }

    /**
     * getMobile, getEmail and getUserName all return the same account text; which one a caller
     * uses depends only on the input mode chosen at init.
     */
    protected String getMobile() {
        return mInputModel.getAccount();
    }

    protected String getEmail() {
        return mInputModel.getAccount();
    }

    protected String getUserName() {
        return mInputModel.getAccount();
    }

    protected String getMobileRegionCode() {
        return mInputModel.getMobileRegionCode();
    }

    protected void setCompleteText(int completeTextId) {
        this.completeTextId = completeTextId;
    }

    public void setCompleteEnabled(boolean enable) {
        completeEnableOb.set(enable);
    }

    public void setSwitchFirstText(CharSequence switchFirstText) {
        this.switchFirstText = switchFirstText;
    }

    protected void setSwitchText(CharSequence switchText) {
        this.switchText = switchText;
    }

    protected void setSwitchSecondText(CharSequence switchSecondText) {
        this.switchSecondText = switchSecondText;
    }

    protected void setSwitchThirdText(CharSequence switchThirdText) {
        this.switchThirdText = switchThirdText;
    }

    protected void setSwitchTextBottom(CharSequence switchTextBottom) {
        this.switchTextBottom = switchTextBottom;
    }

    protected void clearInput() {
        mInputModel.clearInput();
    }

    /**
     * Builds the input with fixed mode 1 and a region code. The email and user-name variants use
     * modes 2 and 6 and set no region code. Every init replaces the previous model.
     */
    protected void initMobileOrEmailInputModelWithMobile(String inputText, String mobileRegionCode, OnEnableChangedListener listener, int hintId) {
        mInputModel = MobileOrEmailInputModel.Builder
                .create(getMldController())
                .withInputMode(1)
                .withMobileRegionCode(mobileRegionCode)
                .withInput(inputText)
                .withHintId(hintId)
                .setOnEnableChangedListener(listener)
                .build();
    }

    protected void initMobileOrEmailInputModel(int inputMode, OnEnableChangedListener listener) {
        // Delegates with empty input text and an empty region code.
        this.initMobileOrEmailInputModel(inputMode, listener, "", "");
    }

    protected void initMobileOrEmailInputModelWithEmail(String inputText, OnEnableChangedListener listener, int hintId) {
        mInputModel = MobileOrEmailInputModel.Builder
                .create(getMldController())
                .withInputMode(2)
                .withInput(inputText)
                .withHintId(hintId)
                .setOnEnableChangedListener(listener)
                .build();
    }

    protected void initMobileOrEmailInputModelWithUserName(String inputText, OnEnableChangedListener listener, int hintId) {
        mInputModel = MobileOrEmailInputModel.Builder
                .create(getMldController())
                .withInputMode(6)
                .withInput(inputText)
                .withHintId(hintId)
                .setOnEnableChangedListener(listener)
                .build();
    }

    protected void initMobileOrEmailInputModel(int inputMode, OnEnableChangedListener listener, String inputText, String mobileRegionCode) {
        mInputModel = MobileOrEmailInputModel.Builder
                .create(getMldController())
                .withInputMode(inputMode)
                .withMobileRegionCode(mobileRegionCode)
                .withInput(inputText)
                .setOnEnableChangedListener(listener)
                .build();
    }

    protected void showConsumerHotlineDialog(final String hotline) {

        // The hotline is formatted into the message. The positive button dials it, and the
        // negative button only closes the dialog.
        showDialog(DialogMldHandler.Builder
                .create()
                .withTitle(R.string.nduc_important_tip)
                .withMsg(String.format(getResources().getString(R.string.nduc_reset_password_people_representations_tip), hotline))
                .withPositiveButton(R.string.nduc_reset_password_people_representations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // startActivity throws when no app can handle ACTION_DIAL. The exception
                        // is only logged, so the tap then does nothing visible.
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + hotline));
                            startActivity(intent);
                        } catch (Exception e) {

                            Logger.w(TAG, e.getMessage());
                        }
                    }
                })
                .withNegativeButton(R.string.nduc_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build());
    }

    /**
     * Returns false here; a subclass may override it.
     */
    public boolean isRegisterPage(){
        return false;
    }

    /**
     * The switch, first, bottom, complete and third-switch actions are no-ops here and do
     * something only where a subclass overrides them.
     */
    public void onSwitch() {

    }

    public void onFistSwitch() {

    }

    public void onSwitchBottom(){

    }

    public void onComplete() {

    }

    public void onThirdSwitch() {

    }

    protected void initCustomsTipView() {
        boolean isShowConsumerHotlineDialog;

        String consumerHotline = ConfigPropertyHelper.getConsumerHotline();

        // The tip shows only when both conditions hold. A hotline of "" hides it even when the
        // config flag is on.
        isShowConsumerHotlineDialog = !TextUtils.isEmpty(consumerHotline)
                && ConfigPropertyHelper.openShowCustomTipsFunction();
        customsTipModeVisibility.set(isShowConsumerHotlineDialog ? View.VISIBLE : View.GONE);
        if (isShowConsumerHotlineDialog) {
            // When the tip is hidden, customsTipModeTextId is left as it was, which is null if
            // this branch never ran.
            customsTipModeTextId = String.format(getResources().getString(R.string.nduc_customs_tip_text), consumerHotline);
        }
    }

    protected String getIdentifyCode() {
        return mIdentifyCode;
    }

    protected Pair<String, OnBottomSheelDialogItemClickListener> getHotlineItem(final String hotline) {

        // Pairs the item label with a click listener that captures the hotline and opens the
        // hotline dialog for it.
        return Pair.create(getResources().getString(R.string.nduc_reset_password_people_verification),
                new OnBottomSheelDialogItemClickListener() {
                    @Override
                    public void onItemClick() {
                        showConsumerHotlineDialog(hotline);
                    }
                });

    }

    /**
     * Returns 0 here, meaning no icon resource is given.
     */
    public int switchIconBottom() {
        return 0;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Bundle data) {

        // Only VERIFY_IDENTIFY_CODE with RESULT_OK and a non-null bundle is accepted. For any other
        // result, mIdentifyCode keeps its previous value, which is null if no code has been
        // received yet.
        if (requestCode == Const.RequestCode.VERIFY_IDENTIFY_CODE
                && resultCode == Activity.RESULT_OK
                && data != null) {
            // Stored before the callback, so onComplete can already read it through
            // getIdentifyCode.
            mIdentifyCode = data.getString("identify_code");
            onIdentifyCodeCallback();
        }

    }

    /**
     * Forwards to onComplete by default, so a received code triggers the same step as tapping the
     * complete button.
     */
    protected void onIdentifyCodeCallback() {
        onComplete();
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public MobileOrEmailInputModel getMobileOrEmailInputModel() {
        return mInputModel;
    }

    public CharSequence getSwitchText() {
        return switchText;
    }

    public CharSequence getSwitchFirstText() {
        return switchFirstText;
    }

    public CharSequence getSwitchSecondText() {
        return switchSecondText;
    }

    public CharSequence getSwitchThirdText() {
        return switchThirdText;
    }

    public CharSequence getSwitchTextBottom() {
        return switchTextBottom;
    }

    /**
     * Returns the same object as getMobileOrEmailInputModel, typed as a view-stub binding item for
     * the layout.
     */
    public IViewStubDataBindingAdapterItem getInputItem() {
        return mInputModel;
    }

    public AMLogin getAmLogin() {
        return amLogin;
    }

    public int getSubtitleId() {
        return subtitleId;
    }

    public CharSequence getTip() {
        // Any tip id of 0 or less gives an empty string; a page that never calls setTipText keeps
        // 0 and shows no tip.
        return tip > 0 ? ResourceUtil.getString(tip) : "";
    }

    public int getCompleteTextId() {
        return completeTextId;
    }

    public ObservableBoolean getCompleteEnableOb() {
        return completeEnableOb;
    }


    public ObservableInt getCustomsTipModeVisibility() {
        return customsTipModeVisibility;
    }

    public String getCustomsTipModeTextId() {
        return customsTipModeTextId;
    }
}
