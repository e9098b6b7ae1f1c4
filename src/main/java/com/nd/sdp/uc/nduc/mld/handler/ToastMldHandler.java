/*
 * Shows a short, centred toast for a multi-login event. The text comes from a string resource id
 * or a plain string, set through the fluent withMsg calls.
 */
package com.nd.sdp.uc.nduc.mld.handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

/**
 * 返回toast的handler
 */
public class ToastMldHandler extends MldHandler {

    private int mMsgId;

    private String mMsg;

    private ToastMldHandler(){}

    /**
     * 创建ToastMldHandler对象构建
     *
     * @return ToastMldHandler对象构建
     */
    public static ToastMldHandler create() {
        return new ToastMldHandler();
    }

    /**
     * Both withMsg forms may be set; toast decides which one is shown.
     */
    public ToastMldHandler withMsg(int msgId) {
        this.mMsgId = msgId;
        return this;
    }

    public ToastMldHandler withMsg(String msg) {
        this.mMsg = msg;
        return this;
    }

    @Override
    protected void execute(NdUcBaseMvvmActivity activity) {
        // Uses the application context, so the toast is not tied to the activity passed in.
        Context applicationContext = activity.getApplicationContext();
        this.toast(applicationContext);
    }

    /**
     * 真正展示toast的方法
     *
     * @param context 上下文
     */
    public void toast(Context context) {
        Toast toast = null;
        // A positive mMsgId wins over mMsg; with neither set, nothing is shown.
        if (mMsgId > 0) {
            toast = Toast.makeText(context, mMsgId, Toast.LENGTH_SHORT);
        } else if (!TextUtils.isEmpty(mMsg)) {
            toast = Toast.makeText(context, mMsg, Toast.LENGTH_SHORT);
        }
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
