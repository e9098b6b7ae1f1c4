package com.nd.sdp.android.password.widget;

/**
 * 密码输入结果: 怎样结束的, 以及输入的密码
 */
public class PasswordInputResult {

    /** How the input ended. */
    public enum InputResultCode {
        /** All digits were entered. */
        INPUT_FINISH,
        /** The back key closed the dialog. */
        CLICK_KEY_BACK,
        /** The close button at the top left closed the dialog. */
        CLICK_TOP_LEFT_BTN
    }

    private final InputResultCode mCode;
    private final String mPassword;

    public PasswordInputResult(InputResultCode code, String password) {
        mCode = code;
        mPassword = password;
    }

    public InputResultCode getInputResultCode() {
        return mCode;
    }

    public String getPassword() {
        return mPassword;
    }
}
