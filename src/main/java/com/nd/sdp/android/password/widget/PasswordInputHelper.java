package com.nd.sdp.android.password.widget;

/**
 * 把数字键盘的输入写进密码框; 位数输满时报告结果
 */
class PasswordInputHelper {

    /** Told the password once all its digits are in. */
    interface OnPasswordFullListener {
        void onPasswordFull(String password);
    }

    private final GridPasswordView mPasswordView;
    private final OnPasswordFullListener mListener;

    PasswordInputHelper(GridPasswordView passwordView, OnPasswordFullListener listener) {
        mPasswordView = passwordView;
        mListener = listener;
    }

    void appendPassword(int digit) {
        String password = mPasswordView.getPassWord();
        if (password.length() >= mPasswordView.getPasswordLenth()) {
            return;
        }
        password = password + digit;
        mPasswordView.setPassword(password);
        if (password.length() == mPasswordView.getPasswordLenth()) {
            mListener.onPasswordFull(password);
        }
    }

    void deletePassword() {
        String password = mPasswordView.getPassWord();
        if (password.length() > 0) {
            mPasswordView.setPassword(password.substring(0, password.length() - 1));
        }
    }
}
