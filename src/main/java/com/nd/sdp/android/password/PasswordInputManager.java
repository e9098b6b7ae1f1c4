/*
 * Wraps a bottom-styled password dialog so callers create it once, then show, adjust and close it
 * through one object. The constructor builds the dialog and hands it an internal callback, and
 * each public setter forwards straight to that dialog. When the dialog reports finished input, the
 * internal callback first dismisses the dialog if auto-dismiss was requested. It then passes the
 * result on to the caller's callback.
 */
package com.nd.sdp.android.password;

import android.content.Context;
import android.view.View;

import com.nd.sdp.android.password.widget.PasswordInputMainDialog;
import com.nd.sdp.android.password.widget.PasswordInputResult;

/*
 * 密码输入框管理类, 负责创建并显示密码输入对话框
 * 使用方法:
 * 			mPwdMng = new PasswordInputManager(context, true, new CurrentClickListener()); // 创建输入
 * 			mPwdMng.show(); // 展示输入框
 * 			mPwdMng.setTitle(title); // 为输入框设置标题, 可以不调用
 * 			mPwdMng.clearPassword();	// 清空密码框, 可以不调用
 * 			mPwdMng.closeDlg(); // 在需要关闭输入框时调用
 * 输入完毕后通过 IPasswordInputResultCallBack.onInputResult 得到结果
 */
public class PasswordInputManager {

    // 输入结果回调
    private IPasswordInputResultCallBack mInputResultCallBack = null;
    // -- 私有变量
    private PasswordInputMainDialog mPwdDlg; // 真正要显示的密码输入框

    /**
     * Set once in the constructor and read only in mDlgCallBack.onInputOver.
     */
    private boolean mbAutoDismissWhenFinish = true; // 输入完毕后, 是否自动关闭弹出框, 默认关闭

    /**
     * Constructs
     *
     * @param context
     * @param autoDismiss 是否在输入完毕之后, 自动消失对话框
     * @param callback    回调方法
     */
    public PasswordInputManager(Context context, boolean autoDismiss, IPasswordInputResultCallBack callback) {
        mbAutoDismissWhenFinish = autoDismiss;
        mInputResultCallBack = callback;
        // mDlgCallBack is a field initializer, so it is already assigned when this constructor
        // body passes it to the dialog.
        mPwdDlg = new PasswordInputMainDialog(context, R.style.Style_Password_Input_Bottom_Dialog, mDlgCallBack);
    }

    // -- 公有方法
    public void show() {
        mPwdDlg.show();
    }

    /**
     * 设置关闭按钮背景
     */
    public void setCloseBtnBgn(int ResourceID) {
        mPwdDlg.setCloseBtnBgn(ResourceID);
    }

    /**
     * 设置密码转换字符
     */
    public void setPwdTransformation(char cTransVal) {
        mPwdDlg.setPwdTransformation(cTransVal);
    }

    /**
     * 设置对话框标题
     */
    public void setTitle(String strTitle) {
        mPwdDlg.setTitle(strTitle);
    }

    /**
     * 清空密码框内容
     */
    public void clearPassword() {
        mPwdDlg.clearPassword();
    }

    /**
     * 关闭密码输入框
     */
    public void closeDlg() {
        mPwdDlg.dismiss();
    }

    /**
     * 设置删除键的说明
     *
     * @param contentDescription
     */
    public void setDeleteButtonContentDescription(CharSequence contentDescription) {
        mPwdDlg.setDeleteButtonContentDescription(contentDescription);
    }

    /**
     * 设置密码内容描述的格式
     *
     * @param pwdContentDescriptionFormat
     */
    public void setPwdContentDescriptionFormat(String pwdContentDescriptionFormat) {
        mPwdDlg.setPwdContentDescriptionFormat(pwdContentDescriptionFormat);
    }

    /**
     * 添加扩展视图
     */
    public void addExpendView(View mExpandLayout) {
        mPwdDlg.addExtendView(mExpandLayout);
    }

    // 内部回调处理
    private IPasswordInputDlgCallBack mDlgCallBack = new IPasswordInputDlgCallBack() {
        @Override
        public void onInputOver(PasswordInputResult oResult) {
            // Dismissing before notifying means that, with auto-dismiss on, the caller's callback
            // runs with the dialog already closed.
            if (mbAutoDismissWhenFinish) {
                mPwdDlg.dismiss();
            }

            // A null caller callback is allowed; the result is then dropped.
            if (null != mInputResultCallBack) {
                mInputResultCallBack.onInputResult(oResult);
            }
        }
    };
}
