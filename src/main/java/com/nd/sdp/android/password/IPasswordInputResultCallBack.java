package com.nd.sdp.android.password;

import com.nd.sdp.android.password.widget.PasswordInputResult;

/**
 * 密码输入结果回调
 */
public interface IPasswordInputResultCallBack {
    void onInputResult(PasswordInputResult result);
}
