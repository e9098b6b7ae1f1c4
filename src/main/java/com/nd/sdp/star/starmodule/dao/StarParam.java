package com.nd.sdp.star.starmodule.dao;

import com.nd.smartcan.accountclient.UCManager;

import java.util.HashMap;

/**
 * The parameters of a {@link StarHttpDao} request: the values of the URL's "${name}" placeholders and, under
 * "$headers", the request headers.
 */
public class StarParam extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
