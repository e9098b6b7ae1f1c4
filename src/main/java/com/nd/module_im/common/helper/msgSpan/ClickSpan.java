package com.nd.module_im.common.helper.msgSpan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewParent;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.forward.Msg2JsonFactory;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

/**
 * 消息中链接的ClickSpan
 */
public class ClickSpan extends ClickableSpan {
    /**
     * Static, so the 300 ms debounce is shared by every ClickSpan instance rather than kept per
     * link.
     */
    private static long mLastClick = 0L;

    private String mDataHref;
    private int mLinkColor;

    public ClickSpan(String dataHref, int linkColor) {
        mDataHref = dataHref;
        mLinkColor = linkColor;
    }

    @Override
    public void onClick(View widget) {
        // The tag is cleared so that only the one click right after the long-press is swallowed.
        if (widget.getTag() != null) {//过滤掉longclick消息的点击
            widget.setTag(null);
            return;
        }
        // A second click within 300 ms of the last accepted one, on any span, is dropped.
        if (System.currentTimeMillis() - mLastClick < 300) {
            return;
        } else {
            mLastClick = System.currentTimeMillis();
        }
        if (mDataHref.startsWith("event://")) {
            MapScriptable<String, Object> params = new MapScriptable<>();
            ISDPMessage message = getMessage(widget);
            if (message != null) {
                JSONObject jsonObject = Msg2JsonFactory.getInstance().getJson(message);
                if (jsonObject != null) {
                    params.put("message", jsonObject.toString());
                }
            }

            String eventName = mDataHref.replace("event://", "");
            AppFactory.instance().getIApfEvent().triggerEvent(widget.getContext(), eventName, params);
        } else {
            CommonUtils.handleUrlEventCMPAndHttpByWhiteList(widget.getContext(), mDataHref);
        }
    }

    /**
     * 获取Url所属的Msg
     * @param widget
     * @return
     */
    private ISDPMessage getMessage(View widget) {
        ISDPMessage msg = null;
        // Either the widget itself or its nearest IChatListItem ancestor supplies the message; if
        // there is none, the event is sent without a "message" entry.
        if (widget instanceof IChatListItem) {
            msg = ((IChatListItem) widget).getData();
        } else {
            ViewParent parent = widget.getParent();
            while (parent != null) {
                if (parent instanceof IChatListItem) {
                    msg = ((IChatListItem) parent).getData();
                    break;
                }
                parent = parent.getParent();
            }
        }
        return msg;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // linkColor is set before super because super colors the text from ds.linkColor; the
        // underline that super turns on is then turned off.
        ds.linkColor = mLinkColor;
        super.updateDrawState(ds);// 去掉下划线
        ds.setUnderlineText(false);
    }

    public String getDataHref() {
        return mDataHref;
    }


    public int getLinkColor() {
        return mLinkColor;
    }
}
