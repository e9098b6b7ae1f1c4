package com.nd.android.im.extend_group;

import android.content.Context;

import com.nd.sdp.android.proxylayer.Sortable;

import java.util.HashMap;

/**
 * A way to show a group's detail page (a plug-in may offer its own); the one of the highest priority that takes the
 * request shows it.
 */
public interface IShowGroupDetail extends Sortable {
    /** Shows the group's detail (isMyGroup: the user is a member; the detail the caller has, or null); whether it did. */
    boolean show(Context context, long groupId, boolean isMyGroup, HashMap<String, Object> detail);
}
