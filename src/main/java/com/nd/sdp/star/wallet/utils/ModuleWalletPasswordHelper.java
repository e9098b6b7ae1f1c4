/*
 * Drives the payment-password keypad from PasswordInputManager and, with the first constructor,
 * checks what the user typed against the server. When input finishes, verifyPaymentPassword shows
 * a waiting dialog, fetches a dynamic key, derives a hashed password and a signature, and sends
 * them for checking. A pass goes to the caller's callback and closes the keypad, a lock opens a
 * dialog that offers password recovery, and a mismatch shows the remaining attempts. The second
 * constructor hands raw keypad results to the caller instead. The waiting dialog is built once and
 * shared by all verifications of a helper.
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.password.IPasswordInputResultCallBack;
import com.nd.sdp.android.password.PasswordInputManager;
import com.nd.sdp.android.password.widget.PasswordInputResult;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.util.dialogs.DialogUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.UserAccountHelper;
import com.nd.sdp.star.wallet.format.WalletFormatUtil;
import com.nd.sdp.star.wallet.module.activity.WalletCheckCurrentMobileActivity;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.sdp.walletpaycommon.service.WalletPaymentCommonService;
import com.nd.smartcan.commons.util.security.MD5;

public class ModuleWalletPasswordHelper {

    private Context mCtx;
    private PasswordInputManager mPswManager;
    private MaterialDialog mWaitingDlg;

    /**
     * The back key and the top-left button both close the keypad with its input cleared; result
     * codes not listed here, and null results, are ignored.
     */
    public ModuleWalletPasswordHelper(Context ctx, final IModuleWalletVerifyPswCallback callback) {

        mCtx = ctx;

        mPswManager = new PasswordInputManager(ctx, false, new IPasswordInputResultCallBack() {
            @Override
            public void onInputResult(PasswordInputResult result) {
                if (result != null) {
                    switch (result.getInputResultCode()) {
                        case INPUT_FINISH: {// 输全密码
                            verifyPaymentPassword(result.getPassword(), callback);
                        }
                        break;
                        case CLICK_KEY_BACK: {
                            showInputPassword(false);
                        }
                        break;
                        case CLICK_TOP_LEFT_BTN: {
                            showInputPassword(false);
                        }
                        break;
                        default:
                            break;
                    }
                }
            }

        });
        mPswManager.setTitle(ctx.getText(R.string.module_wallet_input_pay_password).toString());
        setPswManagerContentDescription();
    }

    /**
     * No verification or title is set up here; the caller's callback gets every keypad result and
     * is left to close or verify itself.
     */
    public ModuleWalletPasswordHelper(Context ctx, IPasswordInputResultCallBack callback) {
        mCtx = ctx;
        mPswManager = new PasswordInputManager(ctx, true, callback);
        setPswManagerContentDescription();
    }


    private void setPswManagerContentDescription() {
        //在密码键盘上加无障碍描述

        //设置删除按钮的无障碍描述
        mPswManager.setDeleteButtonContentDescription(mCtx.getResources().getString(R.string.module_wallet_accessibility_password_input_delete));
        //设置"已经输入文字长度"的无障碍描述格式化字符串
        mPswManager.setPwdContentDescriptionFormat(mCtx.getResources().getString(R.string.module_wallet_accessibility_password_input_length));

    }
    public void checkHasPsw(final WalletPaymentHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo> callback) {
        WalletApi.queryIsSetPassword(callback);
    }



    public interface IModuleWalletVerifyPswCallback {
        /**
         * psw is the SHA-512 derived value that was sent to the server, not the digits the user
         * typed.
         */
        void checkResult(PasswordCheckResult result, String psw);
        void failed(Exception e);
    }
    /**
     * Hiding clears the typed digits before closing, so a reopened keypad starts empty; nothing
     * happens if the manager is null.
     */
    public void showInputPassword(boolean isShow) {
        if (null != mPswManager) {
            if (isShow) {
                mPswManager.show();
            } else {
                mPswManager.clearPassword();
                mPswManager.closeDlg();
            }
        }
    }

    public void clearInputPassword() {
        if (null != mPswManager) {
            mPswManager.clearPassword();
        }
    }


    /**
     * Both requests are asynchronous: this method returns after clearing the keypad, and the
     * results arrive later in the nested callbacks, each of which dismisses the waiting dialog.
     */
    public void verifyPaymentPassword(final String psw, final IModuleWalletVerifyPswCallback callback) {

        getWaitingDlg().show();
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo response) {
                try {
                    String pwdKey = response.getKey();
                    String uidStr = String.valueOf(UserAccountHelper.getCurrentUserId());
                    // The password is hashed with the user id as a prefix; for example, uid "1001"
                    // and password "123456" hash the string "1001123456". The signature is the MD5
                    // of the uid, that hash and the server's dynamic key joined in that order, so
                    // it changes with each key.
                    final String cpsw_sec = WalletPaymentCommonService.getSHA512(uidStr + psw);
                    String verifySign = MD5.getMD5(uidStr + cpsw_sec + pwdKey);//校验签名
                    ModuleWalletPaymentPasswordCheckParam body = new ModuleWalletPaymentPasswordCheckParam(uidStr, cpsw_sec, verifySign);
                    WalletApi.checkPaymentPassword(body, new WalletPaymentHttpCallback<PasswordCheckResult>() {
                        @Override
                        public void onHttpSuccess(PasswordCheckResult result) {
                            getWaitingDlg().dismiss();
                            // Only a pass reaches checkResult; on a lock or a wrong password the
                            // keypad stays open and the callback is not called.
                            if(result.isPass()){
                                if(null != callback){
                                    callback.checkResult(result, cpsw_sec);
                                }
                                showInputPassword(false);
                            }else if(result.isLock()){

                                String lockTimeCost = WalletFormatUtil.formatDuration(mCtx, result.getRemain_time());
                                String msg = String.format(mCtx.getResources().getString(R.string.module_wallet_billno_had_locked), lockTimeCost);
                                showPasswordLockDialog(msg);

                            }else{
                                // The left-times count from the server is filled into the error
                                // tip; for example, 2 remaining attempts puts "2" into the
                                // message.
                                String error = String.format(mCtx.getResources().getString(R.string.module_wallet_billno_pay_password_error_tip), String.valueOf(result.getLeft_times()));
                                ToastUtil.show(error);
                            }
                        }

                        @Override
                        public void onHttpFail(Exception ex) {
                            getWaitingDlg().dismiss();
                            if(null != callback){
                                callback.failed(ex);
                            }
                        }
                    });
                } catch (Exception e) {
                    getWaitingDlg().dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpFail(Exception ex) {
                getWaitingDlg().dismiss();
                if (null != callback) {
                    callback.failed(ex);
                }
            }

        });
        // Runs right after the key request is sent, so the typed digits are cleared before any
        // answer arrives, on success and failure alike.
        clearInputPassword();
    }

    /**
     * Either button dismisses this dialog and closes the keypad; the positive one then starts the
     * recovery flow at WalletCheckCurrentMobileActivity.
     */
    public void showPasswordLockDialog(String content) {
        DialogUtils dialog = new DialogUtils(mCtx, DialogUtils.DialogEnum.MATERIAL);
        dialog.title(R.string.module_wallet_tip)
                .content(content)
                .negativeText(R.string.module_wallet_remind_later)
                .negativeColorRes(R.color.wallet_module_main_bg)
                .positiveText(R.string.module_wallet_find_password)
                .positiveColorRes(R.color.wallet_module_main_bg)
                .onNegative(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                        ModuleWalletPasswordHelper.this.showInputPassword(false);
                    }
                })
                .onPositive(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                        ModuleWalletPasswordHelper.this.showInputPassword(false);
                        // 进入找回密码流程
                        Intent find = new Intent(mCtx, WalletCheckCurrentMobileActivity.class);
                        mCtx.startActivity(find);
                    }
                })
                .show();

        dialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Consuming the back and home keys, together with disabling outside touches,
                // leaves the two buttons as the user's only way to close the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME;
            }
        });
        dialog.getDialog().setCanceledOnTouchOutside(false);
    }

    public void addExtendView(View v) {
        mPswManager.addExpendView(v);
    }

    public void setTitle(String title) {
        mPswManager.setTitle(title);
    }

    private MaterialDialog getWaitingDlg() {
        if (null == mWaitingDlg) {

            // An indeterminate progress dialog, created on first use with this helper's context
            // and kept for reuse.
            mWaitingDlg = new MaterialDialog.Builder(mCtx).content(R.string.module_wallet_loading_wait_momment).progress(true, 0).build();
            mWaitingDlg.setCanceledOnTouchOutside(false);
        }
        return mWaitingDlg;
    }
}
