// Stand-in for the IM group-stick plug-in's SDK (com.nd.sdp.android.im.plugin.groupstick), which the first commit
// lacks: what a business that pins a notice to the top of a group chat offers that plug-in (its code and name, the
// pinned view of a session and what a tap on it does). The plug-in that shows the views is not in the first commit.
package com.nd.sdp.android.im.plugin.groupstick.api;

import android.content.Context;
import android.view.View;

public interface IGroupStickProvider {
    String getBizCode();

    int getPriority();

    String getBizName(Context context);

    View getStickView(IGroupContext groupContext, String sessionId, String extraInfo);

    View getStickView(Context context, String sessionId, String extraInfo);

    boolean isDefaultEnabled();

    boolean isManualEnabled();

    boolean onStickViewClick(IGroupContext groupContext);

    void onDestroy();

    boolean showRepeatedly(String sessionId);
}
