/*
 * Shows a password keypad panel over a dimmed root and runs one of several password flows, chosen
 * by the "page_type_key" extra. The flows are: first-time set with a confirmation entry,
 * find-password with a confirmation entry, change password (verify old, enter new, confirm new),
 * verify-then-act for phone change, withdraw and the exempt-password setting, and paying a consume
 * order. Each entry is first turned into a SHA-512 hash of uid plus entry, and only that hash is
 * compared or sent. Every server call first fetches a dynamic key, then signs its request with it.
 * The fields oldPassword and firstInputPassword hold the current step, and both the input handler
 * and the back handler read them to decide what to do. Payment outcomes go back to the caller as
 * events carrying the order id and source component id.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.password.IPasswordInputResultCallBack;
import com.nd.sdp.android.password.PasswordInputManager;
import com.nd.sdp.android.password.widget.PasswordInputResult;
import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.util.dialogs.DialogUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.CurrentUser;
import com.nd.sdp.star.wallet.format.WalletFormatUtil;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletBaseResult;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletSetttingPasswordBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.sdp.walletpaycommon.service.WalletPaymentCommonService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * 设置密码且验证密码界面
 */

public class WalletSetPasswordConfirmActivity extends BaseActivity {

    /**
     * Launching Intent, kept so that later network callbacks can read extras such as amounts,
     * withdraw details and exempt settings.
     */
    private Intent intent = null;
    /**
     * Change-password flow only: the hashed old password, set after the server accepted it. A
     * non-null value means the first step has passed.
     */
    private String oldPassword = null;
    /**
     * Hashed first entry of a new password, waiting for its confirmation entry. Null means the
     * panel is at the first-entry step of its flow.
     */
    private String firstInputPassword = null;
    private String extraPassword = null;
    /**
     * Selects the flow. Handled values are first_set_password, change_tel_no, withdraw,
     * find_password, change_password, consume and exempt_password.
     */
    private String pageType = null;
    /**
     * Dimmed full-screen layout behind the panel. A click on it cancels and closes the page.
     */
    private RelativeLayout rootView = null;

    /**
     * Read from the Intent only for the consume flow, otherwise left empty. It is echoed in every
     * pay result event so the caller can match the result to its request.
     */
    private String sourceComponentId = "";
    /**
     * Read for every page type. It is sent with the pay request and used as the key for
     * PayAckManager lookups.
     */
    private String orderId = "";

    /**
     * Keypad panel. It reports back through inputResultCallback, and title, close icon and
     * clearing are driven from the step logic below.
     */
    private PasswordInputManager passwordInputManager;
    /**
     * Created lazily by getLoadingDialog and then reused by every request in this activity.
     */
    private MaterialDialog loadingDialog;

    /**
     * Routes panel results. The panel's back key and top-left button take the same path as the
     * hardware back key. A finished entry goes to onPasswordInput. Null results and any other
     * result code are ignored.
     */
    private IPasswordInputResultCallBack inputResultCallback = new IPasswordInputResultCallBack() {
        @Override
        public void onInputResult(PasswordInputResult inputResult) {
            if (inputResult != null) {
                switch (inputResult.getInputResultCode()) {
                    case CLICK_KEY_BACK:
                    case CLICK_TOP_LEFT_BTN:
                        handleBackAction();
                        break;
                    case INPUT_FINISH:
                        onPasswordInput(inputResult.getPassword());
                        break;
                }
            }
        }
    };
    /**
     * Exceptions anywhere in setup are printed and swallowed, so the activity is not torn down by
     * a setup failure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // FLAG_SECURE is set before any content is shown, so the password screen is kept out
            // of screenshots and the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
            super.onCreate(savedInstanceState);

            setContentView(R.layout.module_wallet_set_confirm_password);
            // A transparent window background lets the previous screen show through the
            // half-transparent root colour set in updateTitle.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            intent = this.getIntent();
            if (intent != null) {
                pageType = intent.getStringExtra("page_type_key");
                orderId = intent.getStringExtra("order_id");
                // The source component id only matters for payment events, so it is read only for
                // the consume flow.
                if(pageType.equals("consume")) {
                    sourceComponentId = intent.getStringExtra("order_source_component_id");
                }
            }

            // initPasswordInput must run first because it assigns rootView, which
            // setRootClickListener and updateTitle use.
            initPasswordInput();
            setRootClickListener();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the slide-in-from-bottom animation each time the page resumes. finish pairs it with
     * the slide-out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.module_wallet_push_bottom_in, 0);
    }

    /**
     * The content description strings give screen readers a label for the delete key and a format
     * string for the entered length.
     */
    private void initPasswordInput() {
        rootView = (RelativeLayout) findView(R.id.module_wallet_setconfirm_pass_root_view);
        passwordInputManager = new PasswordInputManager(this, false, inputResultCallback);
        passwordInputManager.setDeleteButtonContentDescription(getResources().getString(
                R.string.module_wallet_accessibility_password_input_delete));
        passwordInputManager.setPwdContentDescriptionFormat(getResources().getString(
                R.string.module_wallet_accessibility_password_input_length));

        // The title is set before show so the panel opens with the right prompt. Each check
        // compares pageType against fixed values, so one page type matches at most one branch.
        updateTitle();
        passwordInputManager.show();
    }

    /**
     * Unknown page types keep the panel's default title and the layout's own background.
     * change_tel_no, consume, exempt_password and withdraw share the plain "input payment
     * password" prompt because they only verify the existing password.
     */
    private void updateTitle() {
        if (pageType.equals("first_set_password")) {
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_set_pay_password));
            rootView.setBackgroundColor(getResources().getColor(R.color.module_wallet_half_transparent));
        }

        if (pageType.equals("change_tel_no") || pageType.equals("consume") ||
                pageType.equals("exempt_password") ||pageType.equals("withdraw")) {
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_input_payment_password));
            rootView.setBackgroundColor(getResources().getColor(R.color.module_wallet_half_transparent));
        }

        if (pageType.equals("find_password")) {
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
            rootView.setBackgroundColor(getResources().getColor(R.color.module_wallet_half_transparent));
        }

        if (pageType.equals("change_password")) {
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_the_old_payment_password));
            rootView.setBackgroundColor(getResources().getColor(R.color.module_wallet_half_transparent));
        }
    }

    /**
     * Tapping outside the panel closes the page without stepping back. In the consume flow a
     * cancel event is sent first, so the payer learns that the order was abandoned.
     */
    private void setRootClickListener() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageType.equals("consume")) {
                    sendPayCancelEvent();
                }
                dismissAndFinish();
            }
        });
    }

    /**
     * Per flow, back either moves the panel back one step or closes the page. A step back clears
     * the pending first entry, restores the close icon and resets the title, so the next entry is
     * treated as a first entry again.
     */
    private void handleBackAction() {
        if (pageType.equals("first_set_password")) {
            if (firstInputPassword == null) {
                // At the first step of first-time setup, back leaves through
                // AppManager.finishExcept with WalletConfigAbleMainActivity rather than closing
                // only this page.
                AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
            } else {
                firstInputPassword = null;
                // The second step showed a back arrow, set in handleFirstSetInput, so the close
                // icon is restored here.
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                passwordInputManager.clearPassword();
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_set_pay_password));
            }
        }

        if (pageType.equals("change_tel_no")) {
            dismissAndFinish();
        }

        // Each check tests all three fields, so at most one branch matches at the moment it is
        // evaluated. The step-back branch must stay last: if it ran before the second check, its
        // reset of firstInputPassword to null would leave (old, null, null) and the second check
        // would then close the page.
        if (pageType.equals("change_password")) {

            if (oldPassword == null && firstInputPassword == null && extraPassword == null) {
                dismissAndFinish();
            }
            if (oldPassword != null && firstInputPassword == null && extraPassword == null) {
                dismissAndFinish();
            }
            if (oldPassword != null && firstInputPassword != null && extraPassword == null) {
                firstInputPassword = null;
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                passwordInputManager.clearPassword();
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
            }
        }

        // Find-password has no verify step, so only the presence of a pending first entry decides
        // between closing and stepping back.
        if (pageType.equals("find_password")) {
            if (firstInputPassword == null) {
                dismissAndFinish();
            } else {
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                passwordInputManager.clearPassword();
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
                firstInputPassword = null;
            }
        }

        // Back during payment counts as cancelling the order. The cancel event is sent before the
        // page closes.
        if (pageType.equals("consume")) {
            sendPayCancelEvent();
            dismissAndFinish();
        }

        if(pageType.equals("exempt_password") || pageType.equals("withdraw")) {
            dismissAndFinish();
        }
    }

    /**
     * The hardware back key is consumed and routed through handleBackAction, so the default finish
     * cannot skip the step-back logic or the pay cancel event. Other keys keep the default
     * behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Hashes before branching. The text hashed is the uid followed by the raw entry: uid 1001 with
     * entry 123456 hashes "1001123456". Because the uid is the same each time, equal raw entries
     * give equal hashes, which the confirmation checks rely on.
     */
    private void onPasswordInput(String password) {
        String finalPassword = WalletPaymentCommonService.getSHA512(CurrentUser.getUid() + password);
        // A missing or empty page type has no flow to run, so the page just closes.
        if (pageType == null || "".equals(pageType)) {
            dismissAndFinish();
        } else if (pageType.equals("first_set_password")) {
            handleFirstSetInput(finalPassword);
        } else if (pageType.equals("change_tel_no")) {
            // Phone change needs only proof of the current password. After that the mobile check
            // page is opened with reg_page_type_key set to setting_update_telno, and this page
            // closes.
            verifyPassword(finalPassword, new PasswordVerifyCallback() {
                @Override
                public void onVerified(boolean result) {
                    if (result) {
                        Intent step2 = new Intent(WalletSetPasswordConfirmActivity.this, WalletCheckCurrentMobileActivity.class);
                        step2.putExtra("reg_page_type_key","setting_update_telno");
                        startActivity(step2);
                        dismissAndFinish();
                    } else {
                        // This branch runs only when a request failed. A wrong password is handled
                        // inside verifyPassword, which does not call back in that case.
                        ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                        passwordInputManager.clearPassword();
                    }
                }
            });
        } else if (pageType.equals("withdraw")) {
            verifyAndWithdraw(finalPassword);
        } else if (pageType.equals("find_password")) {
            handleFindPasswordInput(finalPassword);
        } else if (pageType.equals("change_password")){
            handleChangePasswordInput(finalPassword);
        } else if (pageType.equals("consume")) {
            submitPayOrder(finalPassword);
        } else if (pageType.equals("exempt_password")) {
            // After verification the exempt settings come from the launching Intent. The same hash
            // is sent again because updateExemptPassword signs its own request with a fresh key.
            verifyPassword(finalPassword, new PasswordVerifyCallback() {
                @Override
                public void onVerified(boolean result) {
                    if (result) {
                        String combinedStatus = intent.getStringExtra("penny_status");
                        String currId = intent.getStringExtra("penny_curr_id");
                        String code = intent.getStringExtra("wallet_exempt_payment_channel_code");
                        updateExemptPassword(combinedStatus, finalPassword, currId, code);
                    } else {
                        ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                        passwordInputManager.clearPassword();
                    }
                }
            });
        }
    }

    /**
     * Withdraw makes two separate round trips: a password check, then the withdraw itself. Each
     * one fetches its own dynamic key.
     */
    private void verifyAndWithdraw(final String password) {
        verifyPassword(password, new PasswordVerifyCallback() {
            @Override
            public void onVerified(boolean result) {
                if (result) {
                    submitWithdraw(password);
                } else {
                    ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                    passwordInputManager.clearPassword();
                }
            }
        });
    }

    /**
     * The withdraw parameters are filled only after the key arrives, and only from Intent extras.
     * Amount and fee come in as decimal strings and are parsed to double, for example "12.50"
     * becomes 12.5. pick_all defaults to false.
     */
    private void submitWithdraw(final String password) {
        getLoadingDialog().show();
        final WithdrawParam withdrawParam = new WithdrawParam();
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo moduleWalletGetDynamicKeyResultInfo) {
                String dynamic_key = moduleWalletGetDynamicKeyResultInfo.getKey();
                withdrawParam.setCash_amount(Double.parseDouble(intent.getStringExtra("withdraw_amount")));
                withdrawParam.setWithdraw_to(intent.getStringExtra("withdraw_account"));
                withdrawParam.setValidate_name(intent.getStringExtra("withdraw_name"));
                withdrawParam.setPick_all(intent.getBooleanExtra("pick_all", false));
                withdrawParam.setPassword(password);
                withdrawParam.setClient_ip(NetworkUtil.getLocalIpAddress(WalletSetPasswordConfirmActivity.this));
                withdrawParam.setWithdraw_fee(Double.parseDouble(intent.getStringExtra("withdraw_fee")));
                withdrawParam.setChannel(intent.getStringExtra("accountChannel"));
                withdrawParam.setWidthdrawType(intent.getStringExtra("withdraw_type"));

                // The withdraw type is passed both as the first argument and inside the param. The
                // dynamic key goes to postWithdrawResult next to the param instead of being signed
                // here.
                WalletApi.postWithdrawResult(intent.getStringExtra("withdraw_type"), dynamic_key, withdrawParam, new WalletPaymentHttpCallback<ModuleWalletBaseResult>() {
                    @Override
                    public void onHttpSuccess(ModuleWalletBaseResult moduleWalletBaseResult) {
                        getLoadingDialog().dismiss();
                        Intent nextIntent = new Intent(WalletSetPasswordConfirmActivity.this,
                                WalletWithDrawResultActivity.class);
                        startActivity(nextIntent);
                        dismissAndFinish();
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        getLoadingDialog().dismiss();
                        e.printStackTrace();
                        WalletUtils.showExceptionMessage(e);
                        dismissAndFinish();
                    }
                });
            }

            // If the key fetch fails, nothing is submitted, the message is shown and the page
            // closes.
            @Override
            public void onHttpFail(Exception e) {
                getLoadingDialog().dismiss();
                WalletUtils.showExceptionMessage(e);
                dismissAndFinish();
            }
        });

    }

    /**
     * The payment amount is read before the request starts. It later decides whether a success
     * page is shown or result events are sent directly.
     */
    private void submitPayOrder(final String password) {
        final PayOrderParam payReq = new PayOrderParam();
        payReq.setUid(String.valueOf(CurrentUser.getUid()));
        payReq.setOrder_id(orderId);
        final String paymentAmount = intent.getStringExtra("payment_amount");
        payReq.setPassword(password);

        getLoadingDialog().show();
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo moduleWalletGetDynamicKeyResultInfo) {
                String dynamic_key = moduleWalletGetDynamicKeyResultInfo.getKey();
                // The signature needs the key from this response, so it is computed and set only
                // here, after uid, order id and password are already in the param.
                String md5str = payReq.getMd5str(dynamic_key);
                payReq.setSign(md5str);
                WalletApi.payConsumeOrder(payReq, new WalletPaymentHttpCallback<PayOrderResultInfo>() {
                    // There are four outcomes. A lock shows the lock dialog. A true result is a
                    // success. A false result with a failed password check is a wrong entry. A
                    // false result with a passed password check is a payment failure.
                    @Override
                    public void onHttpSuccess(PayOrderResultInfo payOrderResultInfo) {

                        getLoadingDialog().dismiss();

                        if (payOrderResultInfo.isLock()) {

                            String remainTime = WalletFormatUtil.formatDuration(WalletSetPasswordConfirmActivity.this, payOrderResultInfo
                                    .getRemain_time());
                            String billLockToast = String.format(getResources().getString(R.string
                                    .module_wallet_billno_had_locked), remainTime);

                            showLockedTipDialog(billLockToast);

                        } else {
                            if (payOrderResultInfo.isResult()) {

                                sendPaySuccessEvent();
                                // When the caller asked for it with order_to_open, the exempt-open
                                // page is started after a successful payment.
                                if (intent.getBooleanExtra("order_to_open", false)) {
                                    Intent nextIntent = new Intent(WalletSetPasswordConfirmActivity.this, WalletOpenExemptActivity.class);
                                    startActivity(nextIntent);
                                }
                                // With no amount, sendPaySuccessEvent only sent events, so this
                                // page is finished here. With an amount, sendPaySuccessEvent
                                // already opened the success page and finished this one.
                                if(TextUtils.isEmpty(paymentAmount)) {
                                    AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.this);
                                }

                            } else {
                                // Wrong password. At zero tries left the account is treated as
                                // locked and the lock dialog is shown. Otherwise a toast shows the
                                // remaining count, for example left_times 2 is formatted as "2",
                                // and the panel is cleared for another try.
                                if (!payOrderResultInfo.isPass()) {
                                    //判断密码剩余错误次数，如果为0的话，显示密码锁定提示。
                                    if (payOrderResultInfo.getLeft_times() == 0) {
                                        String remainTime = WalletFormatUtil.formatDuration(WalletSetPasswordConfirmActivity
                                                .this, payOrderResultInfo.getRemain_time());
                                        String billLockToast = String.format(getResources().getString(R.string
                                                .module_wallet_billno_had_locked), remainTime);

                                        showLockedTipDialog(billLockToast);
                                    } else {
                                        String errorPassword = String.format(getResources()
                                                        .getString(R.string.module_wallet_billno_pay_password_error_tip),
                                                String.valueOf(payOrderResultInfo.getLeft_times()));
                                        ToastUtil.show(errorPassword);
                                        passwordInputManager.clearPassword();
                                    }
                                } else {
                                    // Password accepted but payment refused: a failure is reported
                                    // and the page closes.
                                    sendPayFailEvent();
                                    dismissAndFinish();
                                }
                            }
                        }
                    }

                    // Any failure of the pay request reports a payment failure and closes, so the
                    // caller always receives a result.
                    @Override
                    public void onHttpFail(Exception e) {
                        getLoadingDialog().dismiss();
                        e.printStackTrace();
                        WalletUtils.showExceptionMessage(e);
                        sendPayFailEvent();
                        dismissAndFinish();
                    }
                });
            }

            // A failed key fetch is reported the same way as a failed payment, because the order
            // was not paid.
            @Override
            public void onHttpFail(Exception e) {
                getLoadingDialog().dismiss();
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
                sendPayFailEvent();
                dismissAndFinish();
            }
        });
    }

    /**
     * Builds the failure payload with order id and source component id. In app-factory mode the
     * result goes through PayAckManager when the order was registered for acknowledgement,
     * otherwise as a plain event. A close-order-page event follows in either case. Outside
     * app-factory mode the SDK sends onPaymentResult and then onClosePaymentOrder.
     */
    private void sendPayFailEvent() {
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        map.put("result", false);
        map.put("code", "PAYMENT/PAY_FAIL");
        map.put("name", getResources().getString(R.string.module_wallet_pay_fail));
        map.put("source_component_id", sourceComponentId);
        map.put("order_id", orderId);
        if(NdWalletSDK.getInstance().isAppfactory()) {
            if(PayAckManager.getInstance().isOrderUseAck(orderId)) {
                PayAckManager.getInstance().getPaySideAck(orderId).doPayResultWithoutAck("payment_event_pay_result", map);
            }else {
                AppFactory.instance().triggerEvent(this, "payment_event_pay_result", map);
            }
            AppFactory.instance().triggerEvent(this, "event_payment_close_paymentorder_page_from_emoney", map);
        }else {
            NdWalletSDK.getInstance().triggerEventToPayment(this, "onPaymentResult", map);
            NdWalletSDK.getInstance().triggerEventToPayment(this, "onClosePaymentOrder", map);
        }
    }

    /**
     * With no payment amount, the success payload goes out through the same routes as
     * sendPayFailEvent, with result true and a success code. With an amount, no event is sent from
     * here: the success page is opened with amount, source and order id, and this page is
     * finished.
     */
    private void sendPaySuccessEvent() {
        final String paymentAmount = intent.getStringExtra("payment_amount");
        if(TextUtils.isEmpty(paymentAmount)) { //无支付金额时不显示支付成功页面
            MapScriptable<String, Object> map = new MapScriptable<String, Object>();
            map.put("result", true);
            map.put("code", "PAYMENT/PAY_SUCCESS");
            map.put("name", getResources().getString(R.string.module_wallet_pay_success));
            map.put("source_component_id", sourceComponentId);
            map.put("order_id", orderId);
            if(NdWalletSDK.getInstance().isAppfactory()) {
                if(PayAckManager.getInstance().isOrderUseAck(orderId)) {
                    PayAckManager.getInstance().getPaySideAck(orderId).doPayResultWithoutAck("payment_event_pay_result", map);
                }else {
                    AppFactory.instance().triggerEvent(this, "payment_event_pay_result", map);
                }
                AppFactory.instance().triggerEvent(this, "event_payment_close_paymentorder_page_from_emoney", map);
            }else {
                NdWalletSDK.getInstance().triggerEventToPayment(this, "onPaymentResult", map);
                NdWalletSDK.getInstance().triggerEventToPayment(this, "onClosePaymentOrder", map);
            }
        }else {
            Intent nextIntent = new Intent(this, WalletPaySuccessPage.class);
            nextIntent.putExtra("payment_amount", paymentAmount);
            nextIntent.putExtra("source_component_id", sourceComponentId);
            nextIntent.putExtra("order_id", orderId);
            startActivity(nextIntent);
            AppManager.getInstance().finishActivity(this);
        }
    }

    /**
     * Cancel sends only the result event. Unlike success and failure, no close-order-page event is
     * sent, so the caller's order page is left open.
     */
    private void sendPayCancelEvent() {
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        map.put("result", false);
        map.put("code", "PAYMENT/PAY_CANCEL");
        map.put("name", getResources().getString(R.string.module_wallet_pay_cancel));
        map.put("source_component_id", sourceComponentId);
        map.put("order_id", orderId);
        if(NdWalletSDK.getInstance().isAppfactory()) {
            if(PayAckManager.getInstance().isOrderUseAck(orderId)){
                PayAckManager.getInstance().getPaySideAck(orderId).doPayResultWithoutAck("payment_event_pay_result", map);
            }else {
                AppFactory.instance().triggerEvent(this, "payment_event_pay_result", map);
            }
        }else {
            NdWalletSDK.getInstance().triggerEventToPayment(this, "onPaymentResult", map);
        }
    }
    /**
     * Lock dialog for the payment flow. Both buttons send a pay failure and finish this page. The
     * positive button also opens the mobile check page to recover the password. Back and home are
     * swallowed and touches outside are ignored, so the dialog ends only through a button and the
     * caller always gets a failure event.
     */
    private void showLockedTipDialog(String title) {
        DialogUtils dialogUtils = new DialogUtils(this, DialogUtils.DialogEnum.MATERIAL);
        dialogUtils.title(R.string.module_wallet_tip)
                .content(title)
                .negativeText(R.string.module_wallet_remind_later)
                .negativeColorRes(R.color.wallet_module_main_bg)
                .positiveText(R.string.module_wallet_find_password)
                .positiveColorRes(R.color.wallet_module_main_bg)
                .onNegative(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {

                        dialog.dismiss();
                        sendPayFailEvent();
                        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.this);
                    }
                })
                .onPositive(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                        sendPayFailEvent();
                        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.this);
                        Intent mobileIntent = new Intent(WalletSetPasswordConfirmActivity.this, WalletCheckCurrentMobileActivity.class);
                        startActivity(mobileIntent);
                    }
                }).show();
        // The key listener can be attached only after show has created the dialog, which getDialog
        // then returns.
        dialogUtils.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                }
                return false;
            }
        });
        dialogUtils.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Same lock dialog for password checks that are not payments, so no pay events are sent. Both
     * buttons still finish this activity, and the positive one also opens the mobile check page.
     */
    private void showLockedTipDialogNoFinish(String title) {
        DialogUtils dialogUtils = new DialogUtils(this, DialogUtils.DialogEnum.MATERIAL);
        dialogUtils.title(R.string.module_wallet_tip)
                .content(title)
                .negativeText(R.string.module_wallet_remind_later)
                .negativeColorRes(R.color.wallet_module_main_bg)
                .positiveText(R.string.module_wallet_find_password)
                .positiveColorRes(R.color.wallet_module_main_bg)
                .onNegative(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.this);
                    }
                })
                .onPositive(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                        AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.this);
                        Intent mobileIntent = new Intent(WalletSetPasswordConfirmActivity.this, WalletCheckCurrentMobileActivity.class);
                        startActivity(mobileIntent);

                    }
                }).show();
        dialogUtils.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                }
                return false;
            }
        });
        dialogUtils.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Two-step entry. The first entry is stored, the panel is cleared, the title asks again and
     * the close icon becomes a back arrow. The second entry must hash to the same value. For
     * example, 123456 then 123456 calls setNewPassword, while 123456 then 654321 shows a toast and
     * restarts at the first step. If setNewPassword fails, firstInputPassword is still set, so the
     * next entry is taken as the confirmation again.
     */
    private void handleFirstSetInput(String password) {
        if (firstInputPassword == null) {
            firstInputPassword = password;
            passwordInputManager.clearPassword();
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_set_pay_password_again));
            passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_common_back_selector);
        } else {
            if (firstInputPassword.equals(password)) {
                setNewPassword(password);
            } else {
                ToastUtil.show(R.string.module_wallet_input_password_not_equal);
                firstInputPassword = null;
                passwordInputManager.clearPassword();
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_set_pay_password));
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
            }
        }
    }

    /**
     * Like first-time setup, but the pending entry and title are reset after every second entry,
     * match or not. If setNewPassword then fails, the user starts again from the first entry.
     */
    private void handleFindPasswordInput(final String password) {
        if (firstInputPassword != null) {
            if (firstInputPassword.equals(password)) {
                setNewPassword(password);
            } else {
                ToastUtil.show(R.string.module_wallet_input_password_not_equal);
                passwordInputManager.clearPassword();
            }
            firstInputPassword = null;
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
            passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
        } else {
            firstInputPassword = password;
            passwordInputManager.clearPassword();
            passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password_again));
            passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_common_back_selector);
        }
    }

    /**
     * The three steps are told apart only by which fields are set. Step one sets oldPassword only
     * inside the verify callback, so until the server answers the state still reads as step one.
     */
    private void handleChangePasswordInput(final String password) {
        if (oldPassword == null && firstInputPassword == null && extraPassword == null) { //the first
            verifyPassword(password, new PasswordVerifyCallback() {
                @Override
                public void onVerified(boolean result) {
                    if (result) {
                        oldPassword = password;
                        passwordInputManager.clearPassword();
                        passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
                    } else {
                        ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                        oldPassword = null;
                        passwordInputManager.clearPassword();
                    }
                }
            });
        } else if (firstInputPassword == null && oldPassword != null && extraPassword == null) {  //the second
            passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
            firstInputPassword = password;
            passwordInputManager.clearPassword();
            // Hashes are compared, and the uid is the same for both entries, so this rejects a new
            // password whose raw text equals the old one.
            if (oldPassword.equals(firstInputPassword)) {
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                ToastUtil.show(R.string.module_wallet_newpayment_password_cannot_equal_with_new_password);
                firstInputPassword = null;
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
                passwordInputManager.clearPassword();
            } else {
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password_again));
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_common_back_selector);
            }
        } else if (oldPassword != null && firstInputPassword != null && extraPassword == null) { //the third
            passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_common_back_selector);
            if (firstInputPassword.equals(password)) {
                updatePayPassword(oldPassword, firstInputPassword);
            } else {
                ToastUtil.show(R.string.module_wallet_input_password_not_equal);
                firstInputPassword = null;
                passwordInputManager.setCloseBtnBgn(R.drawable.module_wallet_password_panel_leftangle_close_but_selector);
                passwordInputManager.setTitle(getResources().getString(R.string.module_wallet_please_input_new_payment_password));
                passwordInputManager.clearPassword();
            }
        }
    }

    /**
     * Receives true when the server accepts the password and false only when a request fails.
     * Wrong or locked passwords produce no call.
     */
    private interface PasswordVerifyCallback {
        void onVerified(boolean result);
    }

    /**
     * The signature is MD5 over uid, hash and key joined in that order: uid "1001", hash H and key
     * K sign "1001"+H+K. A lock shows the lock dialog without pay events. A plain wrong entry
     * shows the remaining-tries toast and clears the panel. In both cases the callback is not
     * invoked.
     */
    private void verifyPassword(final String password, final PasswordVerifyCallback callback) {
        getLoadingDialog().show();
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo moduleWalletGetDynamicKeyResultInfo) {
                String dynamic_key = moduleWalletGetDynamicKeyResultInfo.getKey();
                String uid = String.valueOf(CurrentUser.getUid());
                String sign = MD5.getMD5(uid + password + dynamic_key);

                WalletApi.checkPaymentPassword(new ModuleWalletPaymentPasswordCheckParam(uid, password, sign), new WalletPaymentHttpCallback<PasswordCheckResult>() {
                    @Override
                    public void onHttpSuccess(PasswordCheckResult payOrderResultInfo) {

                        getLoadingDialog().dismiss();

                        if (payOrderResultInfo.isPass()) {
                            callback.onVerified(true);
                        } else {
                            if (payOrderResultInfo.isLock()) {
                                String remainTime = WalletFormatUtil.formatDuration(WalletSetPasswordConfirmActivity.this,payOrderResultInfo.getRemain_time());
                                String billLockToast = String.format(getResources().getString(R.string.module_wallet_billno_had_locked), remainTime);
                                showLockedTipDialogNoFinish(billLockToast);
                            } else {
                                String errorPassword = String.format(
                                        getResources().getString(R.string.module_wallet_billno_pay_password_error_tip),
                                        String.valueOf(payOrderResultInfo.getLeft_times()));
                                ToastUtil.show(errorPassword);
                                passwordInputManager.clearPassword();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        getLoadingDialog().dismiss();
                        e.printStackTrace();
                        callback.onVerified(false);
                    }
                });
            }

            @Override
            public void onHttpFail(Exception e) {
                getLoadingDialog().dismiss();
                WalletUtils.showExceptionMessage(e);
                callback.onVerified(false);
            }
        });
    }

    /**
     * Used by first-time setup and find-password. The signature covers uid, new hash and key, and
     * the bean carries an empty old password.
     */
    private void setNewPassword(final String password) {
        getLoadingDialog().show();
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo moduleWalletGetDynamicKeyResultInfo) {

                // A null key result ends the attempt without a message, only dismissing the
                // loading dialog.
                if (moduleWalletGetDynamicKeyResultInfo != null) {
                    String dynamic_key = moduleWalletGetDynamicKeyResultInfo.getKey();
                    long userId = CurrentUser.getUid();
                    String sign = MD5.getMD5(String.valueOf(userId) + password + dynamic_key);

                    WalletApi.setPayPassword(new ModuleWalletSetttingPasswordBean(String.valueOf(userId), sign, password, ""), new WalletPaymentHttpCallback<Void>() {
                        @Override
                        public void onHttpSuccess(Void aVoid) {

                            getLoadingDialog().dismiss();
                            ToastUtil.show(R.string.module_wallet_payment_password_set_success);

                            // After a reset, this page and the mobile check page that led here are
                            // finished. After a first-time set, AppManager.finishExcept keeps
                            // WalletConfigAbleMainActivity.
                            if (pageType.equals("find_password")) {
                                dismissAndFinish();
                                AppManager.getInstance().finishActivity(WalletCheckCurrentMobileActivity.class);

                            } else {
                                AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
                            }
                        }

                        // On failure the panel is cleared but the step fields are left as they
                        // are, so the flow continues from its current step.
                        @Override
                        public void onHttpFail(Exception e) {
                            getLoadingDialog().dismiss();
                            WalletUtils.showExceptionMessage(e);
                            passwordInputManager.clearPassword();
                        }
                    });

                } else {
                    getLoadingDialog().dismiss();
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                getLoadingDialog().dismiss();
                WalletUtils.showExceptionMessage(e);

            }
        });

    }

    /**
     * The parameters shadow the fields of the same name, and the caller passes the field values.
     */
    private void updatePayPassword(final String oldPassword, final String newPassword) {
        getLoadingDialog().show();
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo moduleWalletGetDynamicKeyResultInfo) {

                if (moduleWalletGetDynamicKeyResultInfo != null) {
                    String dynamic_key = moduleWalletGetDynamicKeyResultInfo.getKey();
                    long userId = CurrentUser.getUid();

                    // Unlike setNewPassword, the signature covers both hashes: uid, old, new, then
                    // key.
                    String sign = MD5.getMD5(String.valueOf(userId) + oldPassword + newPassword + dynamic_key);
                    WalletApi.setPayPassword(new ModuleWalletSetttingPasswordBean(String.valueOf(userId), sign, newPassword, oldPassword), new WalletPaymentHttpCallback<Void>() {
                        @Override
                        public void onHttpSuccess(Void v) {

                            getLoadingDialog().dismiss();
                            ToastUtil.show(R.string.module_wallet_payment_password_correct_success);

                            AppManager.getInstance().finishActivity(WalletSetPasswordConfirmActivity.this);
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            getLoadingDialog().dismiss();
                            WalletUtils.showExceptionMessage(e);
                            passwordInputManager.clearPassword();
                        }
                    });
                } else {
                    getLoadingDialog().dismiss();
                }
            }

            @Override
            public void onHttpFail(Exception e) {

                getLoadingDialog().dismiss();
                WalletUtils.showExceptionMessage(e);

            }
        });
    }

    /**
     * No loading dialog is shown here. The panel stays up until the update result arrives.
     */
    private void updateExemptPassword(final String combinedStatus, final String password, final String currId,
                                      final String code) {
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo moduleWalletGetDynamicKeyResultInfo) {
                String dynamic_key = moduleWalletGetDynamicKeyResultInfo.getKey();
                ModuleWalletUpdateExemptPwdParam param = new ModuleWalletUpdateExemptPwdParam();
                param.setCode(code);
                param.setPenny_pay_status(combinedStatus);
                param.setPenny_curr_id(currId);
                param.setPassword(password);
                String uid = String.valueOf(CurrentUser.getUid());
                param.setUid(uid);
                // The signature covers uid, hash, status, currency id and key in that order. The
                // channel code is sent but not signed.
                String sign = MD5.getMD5(uid + password + combinedStatus + currId + dynamic_key);
                param.setSign(sign);

                WalletApi.updateExemptPwdConfig(param, new WalletPaymentHttpCallback<ModuleWalletUpdateExemptPwdResultInfo>() {
                    @Override
                    public void onHttpSuccess(ModuleWalletUpdateExemptPwdResultInfo moduleWalletUpdateExemptPwdResultInfo) {

                        // Exceptions from the result handling are printed and swallowed, so a bad
                        // result leaves the page open.
                        try {
                            if (moduleWalletUpdateExemptPwdResultInfo.isResult()) { //更新密码成功
                                finishWithExemptResult(moduleWalletUpdateExemptPwdResultInfo.isResult());

                                // Status "1" means the exemption was switched on. Any other value
                                // gets the "off" toast.
                                if ("1".equals(combinedStatus)) {
                                    ToastUtil.show(R.string.module_wallet_setexamptpwd_on);
                                } else {
                                    ToastUtil.show(R.string.module_wallet_setexamptpwd_off);
                                }

                            } else {
                                // 更新密码失败
                                ToastUtil.show(moduleWalletUpdateExemptPwdResultInfo.getDesc());
                            }
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        e.printStackTrace();
                        WalletUtils.showExceptionMessage(e);
                    }
                });
            }

            @Override
            public void onHttpFail(Exception e) {
                WalletUtils.showExceptionMessage(e);
            }
        });
    }

    /**
     * Returns the outcome to the launching activity under penny_exempt_pwd_result. setResult must
     * be called before finishing, or the caller receives no data.
     */
    private void finishWithExemptResult(boolean result) {
        Intent data = new Intent();
        data.putExtra("penny_exempt_pwd_result", result);
        setResult(RESULT_OK, data);
        dismissAndFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Drops the held password hashes when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        oldPassword = null;
        firstInputPassword = null;
        extraPassword = null;
        super.onDestroy();
    }

    /**
     * Applies the slide-out-to-bottom animation after finishing, mirroring the slide-in in
     * onResume.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.module_wallet_push_bottom_out);
    }

    /**
     * 销毁密码窗,并结束掉当前Activity
     */
    private void dismissAndFinish() {
        // The panel is closed before finishing, so it does not outlive the activity.
        passwordInputManager.closeDlg();
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * Builds one indeterminate progress dialog on first use and hands back the same instance each
     * time, so every request's show and dismiss act on one dialog. Outside touches do not dismiss
     * it.
     */
    private MaterialDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .content(R.string.module_wallet_loading_wait_momment)
                    .progress(true, 0)
                    .build();
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }
}
