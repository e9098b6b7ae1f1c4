/*
 * Handles the "userinfo_event_update" event, registered as blocking under the method name
 * "updateUserData", by refreshing a fixed set of one user's data sources on a new background
 * thread.
 */
package com.nd.sdp.userinfoview.group.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.userinfoview.group.internal.DataSourceUpdateObserver;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_UpdateUserData extends ReceiveEvent_Base {
    private static final String EVENT_USERINFO_UPDATE = "userinfo_event_update";
    private static final String HANDLE_USERINFO_UPDATE = "updateUserData";
    public static final String KEY_URI = "uid";

    public ReceiveEvent_UpdateUserData() {
        super(EVENT_USERINFO_UPDATE, HANDLE_USERINFO_UPDATE, true);
    }

    @Override
    public MapScriptable onReceiveEvent(Context context, MapScriptable scriptable) {
        return updateUserData(scriptable);
    }

    /**
     * Returns an empty map at once, before the thread has run, so the caller gets no result from
     * the refresh. The six source types are refreshed in order with the remote-cache flag set to
     * true. A Throwable, such as a ClassCastException when "uid" is not a String, ends the thread
     * and skips the remaining types.
     */
    public MapScriptable updateUserData(final MapScriptable scriptable) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String uid = (String) scriptable.get(KEY_URI);
                    DataSourceUpdateObserver sourceUpdateObserver = new DataSourceUpdateObserver();
                    sourceUpdateObserver.refreshDataSource(uid, "REMARK_NAME_DISPLAY_NAME", true);
                    sourceUpdateObserver.refreshDataSource(uid, "UC_NICKNAME", true);
                    sourceUpdateObserver.refreshDataSource(uid, "UC_USER_NAME", true);
                    sourceUpdateObserver.refreshDataSource(uid, "UC_BIRTHDAY", true);
                    sourceUpdateObserver.refreshDataSource(uid, "UC_AVATAR", true);
                    sourceUpdateObserver.refreshDataSource(uid, "UC_ORG_NAME", true);
                } catch (Throwable throwable) {
                    // IGNORE
                }
            }
        }).start();

        return new MapScriptable<>();
    }
}
