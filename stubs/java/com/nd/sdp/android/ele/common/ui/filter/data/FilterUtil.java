// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves:
// a page that picks an option's value (a custom time, say) hands it back to the filter by a broadcast.
package com.nd.sdp.android.ele.common.ui.filter.data;

import android.content.Context;
import android.content.Intent;

public final class FilterUtil {
    public static final String ACTION_FROM_3RD_PARTY_PAGE = "com.nd.sdp.android.ele.common.ui.filter.FROM_3RD_PARTY_PAGE";

    private FilterUtil() {
    }

    public static void sendBroadcastFrom3rdPartyPage(Context context, int btnId, int nodeId, String text, String value) {
        Intent intent = new Intent(ACTION_FROM_3RD_PARTY_PAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("btn_id", btnId);
        intent.putExtra("node_id", nodeId);
        intent.putExtra("text", text);
        intent.putExtra("value", value);
        context.sendBroadcast(intent);
    }
}
