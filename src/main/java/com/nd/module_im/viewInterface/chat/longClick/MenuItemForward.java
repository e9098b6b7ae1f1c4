/*
 * Implements the "forward" entry of a message long-press menu. On an allowed click it asks each
 * forward checker loaded through ServiceLoader, in list order. The first checker whose check
 * returns true takes over the click, and this object is passed to it as the ICheckResult. That
 * checker may then call onSuccess, which opens contact selection, or onFail, which shows its text
 * as a toast. If no checker returns true, contact selection opens at once.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.forwardChecker.ICheckResult;
import com.nd.module_im.im.presenter.forwardChecker.IForwardChecker;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemForward extends MenuItemFileForwardBase implements ICheckResult {
    /**
     * Static and filled once when the class loads, so every instance consults the same checkers.
     * An empty ServiceLoader result means no check ever blocks a forward.
     */
    private static final List<IForwardChecker> mCheckers = new ArrayList<>();

    static {
        mCheckers.addAll(ServiceLoaderUtils.getFromServiceLoader(IForwardChecker.class));
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_forward);
    }

    @Override
    public void doOnAllowClick(Context mContext, ISDPMessage message) {
        // A null context or message makes the click a silent no-op.
        if (mContext == null || message == null) {
            return;
        }

        for (IForwardChecker checker : mCheckers) {
            // A true result ends the loop and skips the direct send. With two checkers, where the
            // first returns false and the second true, the second checker decides the outcome.
            if (checker.check(mContext, message, this)) {
                return;
            }
        }

        sendMessage(mContext, message);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_forward;
    }

    @Override
    public boolean equals(Object o) {
        // Any two MenuItemForward instances compare equal, and hashCode hashes only the class
        // name, so hash-based collections treat all forward items as one entry.
        if (null != o && o instanceof MenuItemForward) {
            return true;
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    /**
     * 跳转到选择转发好友页面
     */
    private void sendMessage(Context context, ISDPMessage sdpMsg) {
        EventAspect.triggerEvent("IM_talk_news", "转发");

        // The Activity behind a possibly theme-wrapped context is needed to start the selection
        // screen.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);

        JSONObject ext = new JSONObject();
        JSONObject bizData = new JSONObject();
        // If a put throws, the stack trace is printed and the partly built ext is still sent as
        // its string form.
        try {
            ext.put("biz", "IM_FORWARD");
            bizData.put("action", "msg_forward");
            ext.put("biz-data", bizData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SelectContactManager.startSelectContactActivityByForward(activity, sdpMsg, ext.toString());
    }

    @Override
    public void onSuccess(Context context, ISDPMessage sdpMsg) {
        sendMessage(context, sdpMsg);
    }

    @Override
    public void onFail(Context context, String content) {
        ToastUtils.display(context, content);
    }

    @Override
    protected int getShareClosedString() {
        return R.string.im_chat_group_share_closed_transfer;
    }
}
