// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer.outerInterface): where the downloader
// reports its failures (an event type, a tag and the event's data).
package com.nd.smartcan.datatransfer.outerInterface;

import android.content.Context;

import java.util.Map;

public interface IEventUtil {
    void e(Context context, String eventType, String tag, Map<String, Object> params);
}
