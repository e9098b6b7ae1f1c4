package com.nd.android.coresdk.business.queryOnlineStatus;

import java.util.List;

/**
 * Whether a user is online, and on which platforms.
 */
public class UserOnlineInfo {
    public String uid;
    public List<Integer> platforms;
    public boolean isIOsPushing;
}
