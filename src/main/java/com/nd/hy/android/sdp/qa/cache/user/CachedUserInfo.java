/*
 * Plain holder for a cached user's name, avatar and expiry time.
 */
package com.nd.hy.android.sdp.qa.cache.user;

public class CachedUserInfo {
    public String  userName;
    public String  avatar;
    public long   expire;
}
