package com.nd.module_im.group.helper;

import android.view.ViewGroup;

import java.util.Map;

/**
 * A view that another component puts into the group contact page (found through the service loader): at a place of
 * the page (such as "title_extra"), for a group.
 */
public interface IGroupContactInject {
    void viewInject(String place, ViewGroup container, String gid, Map<String, Object> extra);
}
