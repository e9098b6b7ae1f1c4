// Stand-in for the IM group-stick plug-in's SDK (com.nd.sdp.android.im.plugin.groupstick): the group chat that a
// pinned view is shown in, as its provider sees it.
package com.nd.sdp.android.im.plugin.groupstick.api;

import android.content.Context;

public interface IGroupContext {
    Context getContext();
}
