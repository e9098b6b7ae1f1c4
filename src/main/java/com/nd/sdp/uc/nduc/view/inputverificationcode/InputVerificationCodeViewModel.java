/*
 * Base view model for a screen where the user types a verification code received by SMS or email,
 * with input held in VerificationCodeModel. Subclasses set the progress, tip text and missing-tip
 * flags, start code resends, and override onComplete and onResend. A resend shows a loading dialog
 * and runs the request on the io scheduler. On completion it starts a 60 second countdown
 * published through leftTimeOb. On error it either opens the identify code screen or toasts a
 * mapped message. An identify code returned from that screen is stored and handed on through
 * onResend.
 */
package com.nd.sdp.uc.nduc.view.inputverificationcode;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.View;

import androidx.databinding.ObservableLong;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler;
import com.nd.sdp.uc.nduc.model.VerificationCodeModel;
import com.nd.sdp.uc.nduc.util.CommonUtils;
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.util.SpanUtil;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel;
import com.nd.uc.account.NdUcSdkException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InputVerificationCodeViewModel extends BaseViewModel {

    /**
     * Set only through initProgressBar. Both values stay 0 until it is called.
     */
    private int mProgress;
    private int mMaxProgress;
    /**
     * Holds the whole seconds left before another code can be requested, or COUNT_DOWN_FINISHED
     * once the timer ends. It reads 0 before any countdown starts.
     */
    private final ObservableLong leftTimeOb = new ObservableLong();

    private static final int COUNT_DOWN_FINISHED = -1;

    /**
     * Holds the timer from the latest startCountDown so that onCleared can cancel it.
     */
    private CountDownTimer mCountDownTimer;

    private VerificationCodeModel mVerificationCodeModel;
    private int emailMissingTipVisibility = View.GONE;
    private int smsMissingTipVisibility = View.GONE;
    private SpannableString tipText;
    /**
     * Null until a successful identify code result arrives in onResult.
     */
    private String mIdentifyCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback discards the string it receives and only calls onComplete. Subclasses read
        // the typed code through getSmsCode or getEmailCode.
        mVerificationCodeModel = new VerificationCodeModel(getMldController(), new Action1<String>() {
            @Override
            public void call(String s) {
                onComplete();
            }
        }, 6);
        // requestFocus uses mVerificationCodeModel, so it is queued only after the model is
        // assigned above.
        CommonUtils.INSTANCE.callDelay(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                requestFocus();
                return Unit.INSTANCE;
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_input_verification_code;
    }

    /**
     * 当前进度
     */
    protected void initProgressBar(int progress, int maxProgress) {
        mProgress = progress;
        mMaxProgress = maxProgress;
    }

    /**
     * 修改顶部提示语
     */
    protected void setTipText(SpannableString tipText) {
        this.tipText = tipText;
    }

    /**
     * 申请获取焦点，以弹出输入键盘
     */
    protected void requestFocus() {
        mVerificationCodeModel.requestFocus();
    }

    /**
     * 获取用户已输入的验证码
     *
     * @return 验证码
     */
    public String getSmsCode() {
        // Reads the same input text as getEmailCode. The two methods differ only in visibility.
        return mVerificationCodeModel.getInputText().get();
    }

    protected String getEmailCode() {
        return mVerificationCodeModel.getInputText().get();
    }

    /**
     * 验证码输入完成时回调，子类按需重写
     */
    protected void onComplete() {

    }

    /**
     * 显示没收到Email的提示
     */
    protected void showEmailMissingTip() {
        // Only sets the field. Nothing in this class sets it back to GONE.
        emailMissingTipVisibility = View.VISIBLE;
    }

    /**
     * 显示没收到短信的提示
     */
    protected void showSmsMissingTip() {

        smsMissingTipVisibility = View.VISIBLE;
    }

    /**
     * 下次获取验证码之前间隔60s
     */
    protected void startCountDown() {
        // Counts 60000 ms in 1000 ms ticks. Integer division drops the fraction, so 59500 ms left
        // shows as 59.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftTimeOb.set(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // The -1 value keeps the finished state apart from every tick value, including a
                // final tick of 0 seconds.
                leftTimeOb.set(COUNT_DOWN_FINISHED);
            }
        }.start();
    }

    protected void showVerificationCodeOverSumDialog() {
        showDialog(DialogMldHandler.Builder.create()
                .withTitle(R.string.nduc_error_over_sum)
                .withMsg(R.string.nduc_verification_code_error_over_sum)
                .setCancelable(true)
                .withPositiveButton(R.string.nduc_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming clears the typed code so the user can enter it again.
                        clearInput();
                    }
                })
                .build());
    }


    /**
     * 清空已输入的验证码
     */
    protected void clearInput() {
        mVerificationCodeModel.clearInputText();
    }


    /**
     * @param phoneNumber 手机号
     * @param realAreaCode 区号
     * @return 如果是手机，提示文本
     */
    protected SpannableString getMobileTipCharSequence(String phoneNumber, String realAreaCode) {
        // Joins the area code and the number with a space. For example, 86 and 123 give "86 123",
        // which spanTip highlights inside the tip string.
        return spanTip(R.string.nduc_input_code_tip, realAreaCode + " " + phoneNumber);
    }

    /**
     * First colours the matching text with the secondary colour via SpanUtil. It then applies the
     * title colour from the first occurrence of use to its end. For example, a use of length 10
     * found at index 12 spans indices 12 to 22.
     */
    private SpannableString spanTip(int stringRes, String use) {
        SpannableString stringSpannableString = SpanUtil.spanOneMatchTextWithColor(stringRes, use, R.color.nduc_base_text_secondary);
        String tip = stringSpannableString.toString();
        int start = tip.indexOf(use);
        return SpanUtil.spanTextWithColor(stringSpannableString,
                start, start + use.length(),
                ResourceUtil.getColor(R.color.nduc_base_text_title));
    }

    /**
     * @param email 邮箱
     * @return 如果是邮箱，提示文本
     */
    protected SpannableString getEmailTipCharSequence(String email) {
        return spanTip(R.string.nduc_input_email_code_tip, email);
    }


    protected String getIdentifyCode() {
        return mIdentifyCode;
    }

    protected void resendMobileVerificationCode(int type, final String account, final String regionCode, String token) {
        // Convenience overload that passes codeType 0.
        resendMobileVerificationCode(type, account, regionCode, token, 0);
    }

    protected void resendMobileVerificationCode(int type, final String account, final String regionCode, String token, int codeType) {
        showLoadingDialog();

        // A subclass override takes precedence. Only a null return falls back to the default SMS
        // request from RemoteDataHelper.
        Observable<Integer> rxObservable = getResendVerificationCodeObservable(type, account, regionCode, token, codeType);
        if (rxObservable == null) {
            rxObservable = RemoteDataHelper.sendSmsCodeObservable(type, account, regionCode, token, codeType);
        }
        // onNext is ignored. Only completion dismisses the dialog and starts the countdown, so
        // each successful resend begins a fresh 60 second wait.
        rxObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        startCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();

                        int messageId = R.string.nduc_get_code_fail;
                        // Errors that are not NdUcSdkException keep the generic get-code-fail
                        // message.
                        if (e instanceof NdUcSdkException) {
                            String opCode = ((NdUcSdkException) e).getErrorCode();

                            // When the error code calls for an identify code, no toast is shown.
                            // The identify screen opens instead, and its result later triggers
                            // onResend.
                            if (ErrorCodeUtil.needIdentifyCode(opCode)) {
                                goToVerifyIdentifyCode();
                                return;
                            }

                            // The generic message is passed as the fallback when ErrorCodeUtil has
                            // no specific message for the code.
                            messageId = ErrorCodeUtil.getMessageId(opCode, messageId);
                        }

                        toast(messageId);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * 子类可重写以提供自定义的重发请求，返回null时使用默认的短信验证码请求
     */
    protected Observable<Integer> getResendVerificationCodeObservable(int type, final String account, final String regionCode, String token, int codeType) {
        return null;
    }

    protected void goToVerifyIdentifyCode() {
        // Uses VERIFY_IDENTIFY_CODE as the request code, which is the only request code onResult
        // acts on.
        getMldController().startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel.class, null, getThis());
    }

    protected void resendEmailVerificationCode(int type, String email, String token) {
        showLoadingDialog();
        // Follows the same flow as the mobile resend but has no override hook, so the email
        // request always comes from RemoteDataHelper.
        RemoteDataHelper.sendEmailCodeObservable(type, email, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        startCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();

                        int messageId = R.string.nduc_get_code_fail;
                        if (e instanceof NdUcSdkException) {
                            String opCode = ((NdUcSdkException) e).getErrorCode();

                            if (ErrorCodeUtil.needIdentifyCode(opCode)) {
                                goToVerifyIdentifyCode();
                                return;
                            }

                            messageId = ErrorCodeUtil.getMessageId(opCode, messageId);
                        }

                        toast(messageId);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    protected void showEmailMissingDialog() {
        showDialog(DialogMldHandler.Builder.create()
                .withTitle(R.string.nduc_tip)
                .withMsg(R.string.nduc_reset_password_not_received_email_tip)
                .setCancelable(true)
                .withNegativeButton(R.string.nduc_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build());
    }

    @Override
    public void onResult(int requestCode, int resultCode, Bundle data) {
        // Only a successful return from the identify code request that carries data stores it and
        // triggers onResend. Until then getIdentifyCode returns null.
        if (requestCode == Const.RequestCode.VERIFY_IDENTIFY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Bundle.getString returns null when the key is missing, and that null is still stored
            // before onResend runs.
            mIdentifyCode = data.getString("identify_code");
            onResend();
        }
    }

    /**
     * 子类要实现自己的resend操作
     */
    public void onResend() {

    }

    public void onEmailMissing() {
        showEmailMissingDialog();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check covers a view model that is cleared before any countdown has started.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public ObservableLong getLeftTimeOb() {
        return leftTimeOb;
    }

    public int getEmailMissingTipVisibility() {
        return emailMissingTipVisibility;
    }

    public int getSmsMissingTipVisibility() {
        return smsMissingTipVisibility;
    }

    public SpannableString getTipText() {
        return tipText;
    }

    public VerificationCodeModel getVerificationCodeModel() {
        return mVerificationCodeModel;
    }
}
