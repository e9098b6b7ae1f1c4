package com.nd.sdp.android.password.widget;

/**
 * 显示密码的控件
 */
interface PasswordView {
    String getPassWord();

    void clearPassword();

    void setPassword(String password);
}
