/*
 * Collects one handler per component event name in a map that is filled once, when the lazily
 * created singleton is first requested. registerEvent announces every stored name to the
 * AppFactory event system, and doEvent later routes an incoming name to the matching handler.
 * sendRegisterSuccessEvent stands apart from the map: it raises outgoing events about a completed
 * registration instead of handling an incoming one.
 */
package com.nd.sdp.uc.nduc.event;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.impl.NdUcAgreeToAgreementEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcCancelLoginEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcCancelOrgCurrentUserEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcCancelOrgCurrentUserResultEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcKeyLoginEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcLoginOutEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcRefreshOrgAccountInfoEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcRefreshPersonAccountInfoEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcSendOpenTabActivityEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcSetCurrentUserEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcShowAgreementDialogEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcStartPageLoginEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcTokenLoginEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcTokenLoginWithValidTokenEvent;
import com.nd.sdp.uc.nduc.event.impl.NdUcUnbindOrgAccountEvent;
import com.nd.sdp.uc.nduc.event.impl.UCAccountForbiddenEvent;
import com.nd.sdp.uc.nduc.event.impl.UCUnregisterEvent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.HashMap;
import java.util.Map;

public final class NdUcEventManager {
    private static final String TAG = NdUcEventManager.class.getSimpleName();

    /**
     * Holder class: INSTANCE is created on the first getInstance call, when the JVM initializes
     * this nested class.
     */
    private static final class SingletonInstance {
        private static NdUcEventManager INSTANCE = new NdUcEventManager();
    }

    public static NdUcEventManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Keyed by each handler's event() name; the constructor, through putEvent, is the only place
     * that adds entries.
     */
    private Map<String, NdUcEvent> mNdUcEvents = new HashMap<>();

    /**
     * Registers seventeen handlers, and the agreement-dialog handler gets a null controller here.
     * If two handlers returned the same name, the later put would replace the earlier one.
     */
    private NdUcEventManager() {
        putEvent(new NdUcCancelLoginEvent());
        putEvent(new NdUcSendOpenTabActivityEvent());
        putEvent(new NdUcSetCurrentUserEvent());
        putEvent(new NdUcStartPageLoginEvent());
        putEvent(new NdUcTokenLoginEvent());

        putEvent(new NdUcLoginOutEvent());
        putEvent(new NdUcUnbindOrgAccountEvent());
        putEvent(new NdUcTokenLoginWithValidTokenEvent());
        putEvent(new NdUcRefreshPersonAccountInfoEvent());
        putEvent(new NdUcRefreshOrgAccountInfoEvent());

        putEvent(new NdUcKeyLoginEvent());
        putEvent(new NdUcAgreeToAgreementEvent());
        putEvent(new NdUcCancelOrgCurrentUserEvent());
        putEvent(new NdUcCancelOrgCurrentUserResultEvent());
        putEvent(new UCAccountForbiddenEvent());
        putEvent(new UCUnregisterEvent());
        putEvent(new NdUcShowAgreementDialogEvent(null));
    }

    private void putEvent(NdUcEvent ndUcEvent) {
        mNdUcEvents.put(ndUcEvent.event(), ndUcEvent);
    }

    /**
     * Iterates HashMap values, so registration order is unspecified. Each name is passed twice, as
     * the event name and as the handler name, under the same component id.
     */
    public void registerEvent(Context context) {
        if (!mNdUcEvents.isEmpty()) {
            for (NdUcEvent event : mNdUcEvents.values()) {
                AppFactory.instance().getIApfEvent().registerEvent(context,
                    event.event(),
                    "com.nd.sdp.component.nduccomponent",
                    event.event(),
                    true);
            }
        }
    }

    /**
     * Returns whatever the matched handler returns; an unknown or null name finds no entry and
     * yields null. data is passed on unchanged.
     */
    public MapScriptable doEvent(Context context, String event, final MapScriptable data) {
        if (!mNdUcEvents.isEmpty()) {
            NdUcEvent ndUcEvent = mNdUcEvents.get(event);
            if (ndUcEvent != null) {
                return ndUcEvent.doEvent(context, event, data);
            }
        }
        return null;
    }

    /**
     * 额外发送注册成功对外事件。
     */
    public void sendRegisterSuccessEvent() {
        MapScriptable result = new MapScriptable<>();
        result.put("result", true);
        AppFactory.instance().getIApfEvent().triggerEventSync(AppContextUtils.getContext(),
                "uc_login_result",
                result);

        // The login result above is raised even when no user is found; only the registration event
        // depends on a current user, and it carries that user's id under account_id.
        ICurrentUser currentUser = NdUc.getIAuthenticationManager()
                .getCurrentUser();
        if(currentUser == null){
            Logger.w(TAG, "sendRegisterSuccessEvent()，personUser is null！");
            return;
        }
        MapScriptable userInfo = new MapScriptable();
        userInfo.put("account_id", currentUser.getCurrentUserId());
        AppFactory.instance().getIApfEvent().triggerEvent(
                AppContextUtils.getContext(), "uc_user_register_success", userInfo);
    }

}
