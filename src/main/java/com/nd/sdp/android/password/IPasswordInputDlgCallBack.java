package com.nd.sdp.android.password;

import com.nd.sdp.android.password.widget.PasswordInputResult;

/**
 * 密码输入框的内部回调: 输入完毕或被关闭
 */
public interface IPasswordInputDlgCallBack {
    void onInputOver(PasswordInputResult result);
}
