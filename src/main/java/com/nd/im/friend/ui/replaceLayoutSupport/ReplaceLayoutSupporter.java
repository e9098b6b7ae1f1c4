/*
 * Singleton that lets a service-loaded IFriendSupport override layouts and click listeners for the
 * exact search and friend request screens. Every getter first calls init, which looks up providers
 * once and keeps the first one; without a provider each layout getter returns the caller's default
 * and each listener getter returns null.
 */
package com.nd.im.friend.ui.replaceLayoutSupport;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.im.friend.ui.view.MockViewOnClickListener;

import java.util.ArrayList;
import java.util.List;

public enum ReplaceLayoutSupporter {
    Instance;

    List<IFriendSupport> iFriendSupports = null;
    IFriendSupport iFriendSupport = null;

    /**
     * When no provider is found an empty list is stored, so iFriendSupports is non-null afterwards
     * and the lookup runs only once.
     */
    private void init() {
        if (iFriendSupports == null) {
            iFriendSupports = ServiceLoaderUtils.getFromServiceLoader(IFriendSupport.class);
            if (!ListUtils.isEmpty(iFriendSupports)) {
                iFriendSupport = iFriendSupports.get(0);
            } else {
                iFriendSupports = new ArrayList<>();
            }
        }
    }

    public int getToCExactSearchLayoutRes(int defaultRes) {
        init();
        return iFriendSupport != null ? iFriendSupport.getToCExactSearchLayoutRes() : defaultRes;
    }

    public int getToCExactSearchResultItemRes(int defaultRes) {
        init();
        return iFriendSupport != null ? iFriendSupport.getToCExactSearchResultItemRes() : defaultRes;
    }
    public MockViewOnClickListener getToCExactSearchResultItemClickListener() {
        init();
        return iFriendSupport == null ? null : iFriendSupport.getToCExactSearchResultItemClickListener();

    }

    public MockViewOnClickListener getToCExactSearchResultItemStatusClickListener() {
        init();
        return iFriendSupport == null ? null : iFriendSupport.getToCExactSearchResultItemStatusClickListener();
    }

    public int getSendFriendRequestLayoutRes(int defaultRes) {
        init();
        if (iFriendSupport == null) {
            return defaultRes;
        } else {
            // Unlike the other layout getters, a provider value of 0 here also falls back: a
            // provider returning 0 with defaultRes 42 yields 42.
            return iFriendSupport.getSendFriendRequestLayoutRes() == 0 ? defaultRes :
                    iFriendSupport.getSendFriendRequestLayoutRes();
        }
    }

}
