/*
 * Runs the phone-number screen of the wallet, used either to change the bound mobile number or to
 * bind one for the first time. The user picks a country code, types a number, asks for an SMS code
 * and then submits the code. An SMS request can come back requiring an image code, which then
 * appears and is sent with later requests. A single-thread scheduler drives a 60-second resend
 * countdown on the auth-code button. Network callbacks post to `handler2` so that button state
 * changes run on the main thread.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.UserAccountHelper;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.uc.account.NdUcSdkException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.lang.ref.WeakReference;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** ************************************************
 * 功能描述：注册/修改手机号界面 - 1. 输入手机号
 ************************************************* */
public class WalletRegisterActivity extends BaseActivity {

    private ClearEditText telephoneEdit = null;
    private ClearEditText verifyCodeEdit = null;
    private Button nextStepButton = null;
    private Button authCodeButton = null;
    private TextView protocolLine;
    /**
     * Recreated by `startCountdown` whenever `stopCountdown` has shut it down, because a shut-down
     * executor cannot accept new tasks.
     */
    private ScheduledExecutorService scheduler = null;
    /**
     * Seconds left before resending is allowed. `requestVerifyCode` sets it to 60 and each
     * countdown tick counts it down on the UI thread.
     */
    private int countdownSeconds = 60;
    private TimerTask countdownTask = null;
    private Object lock = new Object();
    /**
     * "setting_update_telno" means the user is changing an existing number. Any other value takes
     * the first-bind path, which shows the protocol line and checks for a payment password after
     * binding.
     */
    private String pageType = "setting_update_telno";// 页面状态
    /**
     * Created during field initialisation on the thread that builds the activity, so its messages
     * are handled on that thread's looper.
     */
    private MainHandler handler2 = new MainHandler(this);
    private LinearLayout protocolLayout = null;
    private LinearLayout areaCodeLayout;// 国家区号布局
    private TextView areaCodeText;// 国家区号文本框
    private String areaCode = "+86";// 国家区号
    /**
     * True between `startCountdown` and `stopCountdown`. While it is set, `updateAuthCodeButton`
     * leaves the button alone, so typing cannot re-enable it mid-countdown.
     */
    private boolean countdownRunning = false;
    /**
     * Set once a countdown has run out, or has been cut short by a country change. From then on,
     * `updateAuthCodeButton` also recolours the button text.
     */
    private boolean countdownFinished = false;
    private ClearEditText imageCodeEdit = null;
    private LinearLayout imageCodeContainer = null;
    private LinearLayout imageCodeDivider = null;
    private ImageView imageCodeView = null;
    /**
     * Set when an SMS request fails with "UC/IDENTIFY_CODE_REQUIRED". From then on the image-code
     * row stays visible and its text is sent with each SMS request.
     */
    private boolean imageCodeRequired = false;
    /**
     * The image code must be fetched fresh on every refresh, so caching is turned off in both
     * memory and disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            //不缓存在内存
            .cacheInMemory(false)
            //不缓存在磁盘上
            .cacheOnDisk(false)
            .build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_register);

        // A saved state takes precedence over the launch intent. Either source may be null, in
        // which case `pageType` keeps its default.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState);
        } else {
            readArguments(getIntent().getExtras());
        }

        initViews();
        bindListeners();

        // The scheduler is created only after the views exist. The countdown task touches
        // `authCodeButton`.
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    private void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        // A missing key falls back to the change-number mode, the same as the field default.
        pageType = args.getString("reg_page_type_key", "setting_update_telno");
    }

    /**
     * ************************************************
     * 功能描述：初始化视图
     * ************************************************
     */
    private void initViews() {
        telephoneEdit = (ClearEditText) findView(R.id.module_wallet_register_telephone_et);
        // Any edit to the number re-evaluates both buttons, because each one depends on
        // `isPhoneValid`.
        telephoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                onPhoneChanged();
            }
        });
        verifyCodeEdit = (ClearEditText) findView(R.id.module_wallet_register_yanzhengma_et);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextStepButton();
            }
        });
        nextStepButton = (Button) findView(R.id.module_wallet_register_next_step);
        // Both buttons start disabled. They are enabled only by the text watchers once the inputs
        // pass the checks.
        nextStepButton.setEnabled(false);
        authCodeButton = (Button) findView(R.id.module_wallet_get_auth_code_btn);
        authCodeButton.setEnabled(false);
        protocolLine = (TextView) findView(R.id.module_wallet_register_protocol_line);
        String protocol = getResources().getString(R.string.module_wallet_register_protocol);
        SpannableString spanStr = new SpannableString(protocol);
        // The whole protocol string becomes one clickable span. It is coloured and underlined and
        // appended to whatever text the view already has.
        spanStr.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.module_wallet_color14));
                                ds.setUnderlineText(true);
                            }

                            @Override
                            public void onClick(View widget) {
                                // Outside the app-factory container a click on the protocol does
                                // nothing.
                                if (NdWalletSDK.getInstance().isAppfactory()) {
                                    AppFactory.instance().goPage(
                                            WalletRegisterActivity.this, getProtocolUrl());
                                }
                            }
                        }, 0, protocol.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolLine.append(spanStr);
        // Without `LinkMovementMethod` the `ClickableSpan` would never receive the touch event.
        protocolLine.setMovementMethod(LinkMovementMethod.getInstance());
        setToolbarTitle(R.string.module_wallet_bind_phone);
        setSupportActionBar(toolbar);

        protocolLayout = (LinearLayout)findView(R.id.module_wallet_register_protocol_linearlayout);
        // In change-number mode the protocol line is hidden. In bind mode it is shown and given a
        // spoken description built from the left tip plus the protocol text.
        if (pageType.equals("setting_update_telno")) {
            toolbar.setTitle(getResources().getString(R.string.module_wallet_update_bind_mobile));
            protocolLayout.setVisibility(View.GONE);
        }else {
            toolbar.setTitle(getResources().getString(R.string.module_wallet_bind_phone));
            protocolLayout.setVisibility(View.VISIBLE);
            protocolLayout.setContentDescription(getResources().getString(R.string.module_wallet_bind_phone_left_tip) +getResources().getString(R.string.module_wallet_register_protocol));
        }

        areaCodeLayout = (LinearLayout) findViewById(R.id.ll_wallet_set_area_code);
        areaCodeText = (TextView) findViewById(R.id.tv_wallet_set_area_code);
        String defaultCoutry = WalletRegionCodeUtil.getDefaultCoutryName(this);
        // The default country string holds the name and the dialling code separated by "#".
        // "Name#+44" gives areaCode "+44" and the label "Name(+44)".
        areaCode = defaultCoutry.split("#")[1];
        areaCodeText.setText(defaultCoutry.split("#")[0] + "(" + areaCode + ")");
        // The length limit depends on `areaCode`, so it must be applied after the default code has
        // been read.
        applyPhoneLengthFilter();

        imageCodeEdit = (ClearEditText) findView(R.id.module_wallet_register_img_code_et);
        imageCodeContainer = (LinearLayout) findView(R.id.imageCodeContainer);
        imageCodeDivider = (LinearLayout) findView(R.id.imageCodeDividerLine);
        imageCodeView = (ImageView) findView(R.id.module_wallet_get_img_code_view);
        // Tapping the image fetches a new image code.
        imageCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshImageCode();
            }
        });
    }

    /**
     * Builds the protocol page address by joining the configured protocol host, the
     * "/walletprotocol/?protocolCode=" path and the fixed code "UserProtocol".
     */
    private String getProtocolUrl() {
        String protocolName = "UserProtocol";
        String walletWapHost = WalletEnv.getInstance().getmWalletProtocolHost();
        String protocolUrl = walletWapHost + "/walletprotocol/?protocolCode=" + protocolName;
        return protocolUrl;
    }

    @SuppressWarnings("deprecation")
    private void startCountdown() {
        // Stopping first cancels any earlier tick task, so two countdowns never run at once.
        // Because stopping can also shut the scheduler down, a new executor is made below when
        // needed.
        stopCountdown();
        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        countdownRunning = true;
        // Each tick runs on the scheduler thread and hands all view work and the
        // `countdownSeconds` decrement to the UI thread.
        countdownTask = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        authCodeButton.setBackgroundResource(R.drawable.module_wallet_button_selector2);
                        // Starting from 60, the first tick shows "(60)" and leaves 59, and the
                        // tick that shows "(1)" leaves 0. The next tick then ends the countdown,
                        // so the button is locked for about 60 seconds.
                        if (countdownSeconds == 0) {
                            countdownFinished = true;
                            resetCountdownButton();
                            updateAuthCodeButton();
                            authCodeButton.setText(getResources().getString(R.string.module_wallet_resend));
                        } else {
                            authCodeButton.setEnabled(false);
                            // The post-decrement shows the current value before lowering it.
                            authCodeButton.setText(getResources().getString(R.string.module_wallet_resend) + "(" + countdownSeconds-- + ")");
                            authCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
                        }
                    }
                });
            }
        };
        // The first tick fires immediately, then once every 1000 milliseconds.
        scheduler.scheduleAtFixedRate(countdownTask, 0, 1000, TimeUnit.DAYS.MILLISECONDS);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The scheduler is shut down only if a task was ever created, so a countdown that never
     * started leaves it untouched.
     */
    private void stopCountdown() {
        countdownRunning = false;
        if (countdownTask != null) {
            countdownTask.cancel();
            scheduler.shutdown();
        }
    }

    /**
     * Ends the countdown and restores the button background. Text and colour are left to the
     * callers.
     */
    @SuppressWarnings("deprecation")
    private void resetCountdownButton() {
        stopCountdown();
        authCodeButton.setBackgroundResource(R.drawable.module_wallet_button_selector2);
    }

    private void bindListeners() {
        authCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so repeated taps cannot send several SMS
                // requests.
                authCodeButton.setEnabled(false);
                final String phone = telephoneEdit.getText().toString();
                requestVerifyCode(phone);
            }
        });
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = telephoneEdit.getText().toString();
                String verifyCode = verifyCodeEdit.getText().toString();

                // Disabled before validation to block double submission. Each early return
                // re-enables it, and network failures re-enable it through `ENABLE_NEXT_STEP`.
                nextStepButton.setEnabled(false);

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(R.string.module_wallet_please_input_tel_no);
                    nextStepButton.setEnabled(true);
                    return;
                }

                if(TextUtils.isEmpty(verifyCode)){
                    ToastUtil.show(R.string.module_wallet_please_input_check_code);
                    nextStepButton.setEnabled(true);
                    return;
                }

                if (verifyCode.length() == 0) {// 验证码长度为0-->显示验证码错误
                    ToastUtil.show(R.string.module_wallet_please_input_valid_check_code);
                    nextStepButton.setEnabled(true);
                    return;
                }

                // Both checks above passed, so the number and the code go to the server.
                verifyAndBind(phone, verifyCode);
            }
        });

        setNavigationListener();
        areaCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both country pickers use request code 121, so `onActivityResult` handles their
                // results the same way.
                if (!NdWalletSDK.getInstance().isAppfactory()) {
                    Intent countrySelectedIntent = new Intent();
                    countrySelectedIntent.setClass(WalletRegisterActivity.this, WalletSelectCountryActivity.class);
                    startActivityForResult(countrySelectedIntent, 121);
                } else {
                    PageUri pageUri = new PageUri("cmp://com.nd.sdp.component.countryselect/countryselect");
                    AppFactory.instance().getIApfPage().goPageForResult(pageUri, new ICallBackListener() {

                        @Override
                        public Activity getActivityContext() {
                            return WalletRegisterActivity.this;
                        }

                        @Override
                        public int getRequestCode() {
                            return 121;
                        }
                    });
                }

            }
        });

    }

    /**
     * Sends an SMS code to `phone` with the current `areaCode`. On an invalid session it refreshes
     * the session and calls itself again with the same number.
     */
    private void requestVerifyCode(final String phone) {
        // Resetting here means every new request gets a full 60 seconds, even after a cut-short
        // countdown.
        countdownSeconds = 60;
        handler2.obtainMessage(MainHandler.DISABLE_AUTH_CODE_BUTTON).sendToTarget();
                                // The image code is sent only when the server has asked for one
                                // and the user has typed something. Otherwise null is passed.
                                UserAccountHelper.sendSmsCode2(2, phone,
                                        imageCodeRequired && !TextUtils.isEmpty(imageCodeEdit.getText().toString()) ? imageCodeEdit.getText().toString() : null,
                                        areaCode, new StarCallBack<Void>() {

                                            /**
                                             * 功能说明：发送验证码成功
                                             */
                                            @Override
                                            public void onSuccess(Void nothing) {
                                                handler2.obtainMessage(MainHandler.ENABLE_AUTH_CODE_BUTTON).sendToTarget();
                                                startCountdown();
                                            }

                                            /**
                                             * 功能说明：发送验证码失败
                                             */
                                            @Override
                                            public void onFail(final Exception e) {
                                                // Only `NdUcSdkException` carries an error code. Any
                                                // other failure goes straight to the generic path
                                                // below.
                                                if (e instanceof NdUcSdkException) {
                                                    NdUcSdkException e1 = (NdUcSdkException) e;
                                                    // Marking the image code as required lets the
                                                    // `refreshImageCode` call below show and load it.
                                                    if ("UC/IDENTIFY_CODE_REQUIRED".equals(e1.getErrorCode())) {
                                                        imageCodeRequired = true;
                                                    } else if ("UC/INVALID_SESSION_ID".equals(e1.getErrorCode())) {
                                                        // The session is refreshed and the request retried.
                                                        // The `return` skips the generic handling, so no
                                                        // message or image refresh happens on this path.
                                                        UserAccountHelper.refreshSession2(new StarCallBack<Void>() {
                                                            @Override
                                                            public void onSuccess(Void nothing) {
                                                                requestVerifyCode(phone);
                                                            }

                                                            @Override
                                                            public void onFail(Exception e) {
                                                                handler2.obtainMessage(MainHandler.ENABLE_AUTH_CODE_BUTTON).sendToTarget();
                                                                WalletUtils.showExceptionMessage(e);
                                                            }
                                                        });
                                                        return;
                                                    }
                                                }
                                               // Re-enables the button so the user can try again
                                               // after the error message.
                                               handler2.obtainMessage(MainHandler.ENABLE_AUTH_CODE_BUTTON).sendToTarget();

                                                WalletUtils.showExceptionMessage(e);
                                                // Reloads the image when one is required, since the
                                                // old one may no longer be valid. Otherwise it keeps
                                                // the image row hidden.
                                                refreshImageCode();
                                            }
                                        });
    }

    /**
     * Shows and reloads the image-code row when `imageCodeRequired` is set, clearing the typed
     * text. Otherwise it hides the row.
     */
    private void refreshImageCode() {
        if (imageCodeRequired) {
            imageCodeEdit.setText("");
            imageCodeDivider.setVisibility(View.VISIBLE);
            imageCodeContainer.setVisibility(View.VISIBLE);
            UserAccountHelper.getIdentifyCodeUri2(new StarCallBack<String>() {
                @Override
                public void onSuccess(String imageUrl) {
                    // Removing the URL from both loader caches forces the image to be downloaded
                    // again even if the address is unchanged.
                    MemoryCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getDiskCache());
                    ImageLoaderUtils.getInstance(imageCodeView.getContext()).displayImage(imageUrl, imageCodeView, displayOptions);
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                }
            });
        } else {
            imageCodeDivider.setVisibility(View.GONE);
            imageCodeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds `phone` to the account with the given SMS code. On success it either closes the screen
     * or continues to the payment-password setup, depending on `pageType`.
     */
    private void verifyAndBind(final String phone, String verifyCode) {
        UserAccountHelper.updateMobile2(phone, verifyCode, areaCode, new StarCallBack<Void>() {

            @Override
            public void onSuccess(Void nothing) {
                // In change-number mode the success text goes to `handler` as message 0, and the
                // activity is removed from `AppManager` and finished.
                if (pageType.equals("setting_update_telno")) {
                    handler.obtainMessage(0,
                            getResources().getString(R.string.module_wallet_telno_update_success)).sendToTarget();
                    AppManager.getInstance().finishActivity(WalletRegisterActivity.this);
                    WalletRegisterActivity.this.finish();
                } else {
                    // 1. 查询用户是否设置过支付密码
                    WalletApi.queryIsSetPassword(new WalletPaymentHttpCallback() {
                        @Override
                        public void onHttpSuccess(Object obj) {
                            ModuleWalletQueryIsSetPasswordResultInfo response = (ModuleWalletQueryIsSetPasswordResultInfo) obj;
                            if (response != null) {
                                // Status "0" means no payment password exists yet, so the
                                // set-password screen opens in "first_set_password" mode and this
                                // screen stays open. Any other status finishes the screen the same
                                // way as change-number mode.
                                if (response.getStatus().equals("0")) { // 未设置过支付密码
                                    Intent intent = new Intent(WalletRegisterActivity.this, WalletSetPasswordConfirmActivity.class);
                                    intent.putExtra("page_type_key", "first_set_password");
                                    startActivity(intent);
                                } else { // 已设置过支付密码
                                    handler.obtainMessage(0,
                                            getResources().getString(R.string.module_wallet_telno_update_success)
                                    ).sendToTarget();
                                    AppManager.getInstance().finishActivity(WalletRegisterActivity.this);
                                    WalletRegisterActivity.this.finish();
                                }
                            }
                        }

                        // A failed password check lets the user press the next-step button again.
                        @Override
                        public void onHttpFail(Exception ex) {
                            WalletUtils.showExceptionMessage(ex);
                            handler2.obtainMessage(MainHandler.ENABLE_NEXT_STEP).sendToTarget();
                        }
                    });
                }

            }

            // After the default failure handling, the next-step button is re-enabled on the main
            // thread through `handler2`.
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                e.printStackTrace();
                handler2.obtainMessage(MainHandler.ENABLE_NEXT_STEP).sendToTarget();
            }
        });
    }

    /**
     * Called from `MainHandler` so that changes requested from callbacks happen on the handler's
     * thread.
     */
    private void setAuthCodeEnabled(boolean enabled) {
        authCodeButton.setEnabled(enabled);
    }

    private void setNextStepEnabled(boolean enabled) {
        nextStepButton.setEnabled(enabled);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tick task and shuts the scheduler down, so no tick touches the views after
        // the activity is destroyed.
        stopCountdown();
    }

    private void onPhoneChanged() {
        updateAuthCodeButton();
        updateNextStepButton();
    }

    /**
     * Enables the auth-code button only for a valid number, and only when no countdown is running.
     */
    private void updateAuthCodeButton() {
        if (countdownRunning) {
            return;
        }
        if (isPhoneValid()) {
            authCodeButton.setEnabled(true);
            if (countdownFinished) { // 倒计时结束后,可点击的按钮颜色与初始状态不同
                authCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
            }
        } else {
            authCodeButton.setEnabled(false);
            if (countdownFinished) { // 倒计时结束后,禁用的按钮显示为灰色
                authCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
            }
        }
    }

    /**
     * Next step is allowed only when a code has been typed and the number passes `isPhoneValid`.
     */
    private void updateNextStepButton() {
        if (verifyCodeEdit.getText().toString().length() > 0 && isPhoneValid()) {
            nextStepButton.setEnabled(true);
        }else {
            nextStepButton.setEnabled(false);
        }
    }

    /**
     * The code "+86" needs exactly 11 characters, so "1380000" fails and "13800000000" passes. For
     * any other code, any non-empty number passes.
     */
    private boolean isPhoneValid() {
        String phone = telephoneEdit.getText().toString();
        return !TextUtils.isEmpty(phone) && ( !"+86".equals(areaCode) || phone.length() == 11);
    }

    /**
     * Handles the country chosen by either picker under request code 121. Results with an empty or
     * unchanged code are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 121) {
                String countryName = data.getStringExtra("area_name");
                String areaCode = data.getStringExtra("area_code");
                if (!TextUtils.isEmpty(areaCode) && !areaCode.equals(this.areaCode)) {
                    // Switching countries cuts a running countdown short. Marking it finished lets
                    // `updateAuthCodeButton` colour the button normally again.
                    if (countdownRunning) {
                        resetCountdownButton();
                        countdownFinished = true;
                    }

                    this.areaCode = areaCode;
                    areaCodeText.setText(countryName + "(" + this.areaCode + ")");
                    onPhoneChanged();
                    // The label goes back to the first-request text, because the countdown label
                    // showed the resend text.
                    authCodeButton.setText(getResources().getString(R.string.module_wallet_get_auth_code));
                    applyPhoneLengthFilter();
                }
            }
        }
    }

    /**
     * "+86" limits input to 11 characters and every other code to 30. `setFilters` replaces any
     * filters set earlier.
     */
    private void applyPhoneLengthFilter() {
        if ("+86".equals(areaCode)) {
            telephoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        } else {
            telephoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
        }
    }

    /**
     * Moves button and countdown changes onto the thread that created it. `what` selects the
     * action and the message has no payload.
     */
    private class MainHandler extends Handler {
        public static final int ENABLE_AUTH_CODE_BUTTON = 0;
        public static final int DISABLE_AUTH_CODE_BUTTON = 1;
        public static final int ENABLE_NEXT_STEP = 2;
        public static final int DISABLE_NEXT_STEP = 3;
        public static final int START_COUNTDOWN = 4;
        public static final int STOP_COUNTDOWN = 5;

        /**
         * Holds the activity whose buttons the messages act on.
         */
        private WalletRegisterActivity activity = null;

        public MainHandler(WalletRegisterActivity activity) {
            WeakReference<WalletRegisterActivity> ref = new WeakReference<WalletRegisterActivity>(activity);
            this.activity = ref.get();
        }

        /**
         * Each message `what` maps to one button state change or a countdown start or stop.
         * Unknown values are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case ENABLE_AUTH_CODE_BUTTON:
                    activity.setAuthCodeEnabled(true);
                    break;
                case DISABLE_AUTH_CODE_BUTTON:
                    activity.setAuthCodeEnabled(false);
                    break;
                case ENABLE_NEXT_STEP:
                    activity.setNextStepEnabled(true);
                    break;
                case DISABLE_NEXT_STEP:
                    activity.setNextStepEnabled(false);
                    break;
                case START_COUNTDOWN:
                    startCountdown();
                    break;
                case STOP_COUNTDOWN:
                    stopCountdown();
                    break;
                default:
                    break;
            }
        }

    }
}
