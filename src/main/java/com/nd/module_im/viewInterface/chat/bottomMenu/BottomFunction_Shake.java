/*
 * Bottom menu item that triggers a shake in the current chat. A click first checks that the
 * network is available and shows a toast if it is not. Otherwise it posts a tracking event tagged
 * with the chat id. It then runs the action supplied at construction, which performs the actual
 * shake.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.IChatData;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import org.json.JSONObject;

import rx.functions.Action0;

public class BottomFunction_Shake extends BottomFunction_Base {
    /**
     * Supplied by the creator and run on every click that passes the network check, so it must not
     * be null.
     */
    private Action0 mAction0;

    public BottomFunction_Shake(Action0 action0) {
        mAction0 = action0;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_shake);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_shake;
    }

    @Override
    public void onClick(Context context) {
        if(!NetWorkUtils.isNetworkAvaiable(context)){
            ToastUtils.display(context, R.string.im_chat_shake_network_error);
            return;
        }

        // Tracking is posted before the action. Any failure inside postTrackingEvent is caught and
        // printed, so it never stops the shake.
        postTrackingEvent(context);

        mAction0.call();
    }

    private void postTrackingEvent(Context context){
        try {
            // When the context is not an IChatData, the event carries an empty parent_id.
            String chatId = (context instanceof IChatData) ? ((IChatData)context).getChatID() : "";
            JSONObject eventPropData = new JSONObject();
            eventPropData.put("action", "chat_bottom_menu_shake_enter");
            eventPropData.put("parent_id", chatId);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "IM_CHAT", null, eventPropData);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
    /**
     * Any two shake items compare equal whatever their actions, and hashCode uses only the class
     * name. Sets and list lookups therefore treat all instances as one entry.
     */
    public boolean equals(Object o) {
        if(o!=null && o instanceof BottomFunction_Shake)
        {
            return true;
        }
        return super.equals(o);
    }
    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }

    @Override
    public String getServerConfigCode() {

        return "shakewindow";
    }
}
