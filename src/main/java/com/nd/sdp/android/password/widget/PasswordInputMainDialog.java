package com.nd.sdp.android.password.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.password.IPasswordInputDlgCallBack;
import com.nd.sdp.android.password.R;

/**
 * 密码输入对话框: 标题和关闭按钮, 密码格, 可选的扩展视图, 数字键盘. 输满位数、按返回键或点关闭时经回调报告
 */
public class PasswordInputMainDialog extends Dialog {

    private final IPasswordInputDlgCallBack mCallBack;
    private final TextView mTitle;
    private final ImageButton mClose;
    private final GridPasswordView mPasswordView;
    private final LinearLayout mExtend;
    private final PasswordInputButtonPannel mPanel;
    private String mPwdContentDescriptionFormat;

    public PasswordInputMainDialog(Context context, int theme, IPasswordInputDlgCallBack callBack) {
        super(context, theme);
        mCallBack = callBack;
        setContentView(R.layout.password_input_main_dialog);
        mTitle = (TextView) findViewById(R.id.password_input_title);
        mClose = (ImageButton) findViewById(R.id.password_input_close);
        mExtend = (LinearLayout) findViewById(R.id.password_input_extend);
        LinearLayout gridContainer = (LinearLayout) findViewById(R.id.password_input_grid_container);
        mPasswordView = new GridPasswordView(context);
        gridContainer.addView(mPasswordView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Util.dp2px(context, 48)));
        mPanel = new PasswordInputButtonPannel(context, null);
        ((LinearLayout) findViewById(R.id.password_input_panel_container)).addView(mPanel);
        mPanel.setInputHelper(new PasswordInputHelper(mPasswordView, new PasswordInputHelper.OnPasswordFullListener() {
            @Override
            public void onPasswordFull(String password) {
                report(PasswordInputResult.InputResultCode.INPUT_FINISH, password);
            }
        }));
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(PasswordInputResult.InputResultCode.CLICK_TOP_LEFT_BTN, mPasswordView.getPassWord());
            }
        });
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void report(PasswordInputResult.InputResultCode code, String password) {
        if (mPwdContentDescriptionFormat != null) {
            mPasswordView.setContentDescription(String.format(mPwdContentDescriptionFormat, password.length()));
        }
        if (mCallBack != null) {
            mCallBack.onInputOver(new PasswordInputResult(code, password));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            report(PasswordInputResult.InputResultCode.CLICK_KEY_BACK, mPasswordView.getPassWord());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setCloseBtnBgn(int resourceId) {
        mClose.setBackgroundResource(resourceId);
    }

    public void setPwdTransformation(char transformation) {
        mPasswordView.setPwdTransformation(transformation);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void clearPassword() {
        mPasswordView.clearPassword();
    }

    public void setDeleteButtonContentDescription(CharSequence contentDescription) {
        mPanel.setDeleteButtonContentDescription(contentDescription);
    }

    public void setPwdContentDescriptionFormat(String format) {
        mPwdContentDescriptionFormat = format;
    }

    public void addExtendView(View view) {
        mExtend.removeAllViews();
        mExtend.addView(view);
    }
}
