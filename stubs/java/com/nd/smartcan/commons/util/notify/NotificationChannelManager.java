// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.notify): tells the parts that keep notification
// channels to name them again (as when the language changes); no part of this build keeps one.
package com.nd.smartcan.commons.util.notify;

import android.content.Context;

public final class NotificationChannelManager {
    private static final NotificationChannelManager INSTANCE = new NotificationChannelManager();

    public static NotificationChannelManager getInstance() {
        return INSTANCE;
    }

    public void notifyObservers(Context context) {
    }
}
