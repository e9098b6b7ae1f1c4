/*
 * Concrete layout factory that supplies only a classroom delegate. The action, invite-item and
 * main web delegate lookups all return null, so callers must handle null for each of them.
 */
package com.nd.rtc.client.ui;

import android.content.Context;

import com.nd.rtc.client.ui.views.classroom.ClassroomSomethingDelegate;
import com.nd.rtc.client.ui.views.dialogs.InviteDialog;
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate;

import java.util.List;

public class ConferenceLayoutFactory extends AbsConferenceLayoutFactory {

    @Override
    public Action getAction(int actionIndex) {
        return null;
    }

    @Override
    public List<InviteDialog.InviteItem> getInviteItems(Context context) {
        return null;
    }

    @Override
    public MainConferenceWebDelegate getMainConferenceWebDelegate() {
        return null;
    }

    @Override
    public ClassroomSomethingDelegate getClassroomSomethingDelegate() {
        // Builds a new delegate on every call instead of caching one, so two calls return distinct
        // instances.
        return new ClassroomSomethingDelegate();
    }
}
