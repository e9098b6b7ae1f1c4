// Stand-in for the maker's IM adapter (com.nd.sdp.android.im_adapter), which no registry serves: makes the
// notification channel of an id.
package com.nd.sdp.android.im_adapter.notification;

import android.app.NotificationChannel;

public interface ChannelCreator {
    NotificationChannel create(String channelId);
}
