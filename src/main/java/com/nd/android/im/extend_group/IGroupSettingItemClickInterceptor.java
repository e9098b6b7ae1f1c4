package com.nd.android.im.extend_group;

import android.app.Activity;

import com.nd.sdp.android.proxylayer.Sortable;

import java.util.Map;

/**
 * Takes over the tap on a group settings row (a plug-in may handle a row's action its own way); the one of the
 * highest priority for the row's action that takes the tap handles it.
 */
public interface IGroupSettingItemClickInterceptor extends Sortable {
    /** Handles the tap on the row of the group gid (params: the group's detail and the row's values); whether it did. */
    boolean intercept(Activity activity, long gid, Map<String, Object> params);

    /** The row's action that it takes (the row's getAction, e.g. "ADD_MEMBERS"). */
    String getAction();
}
