/*
 * Provider interface for restyling the exact search and friend request screens with layout
 * resource ids and click listeners, read through ReplaceLayoutSupporter, which falls back to
 * defaults without a provider.
 */
package com.nd.im.friend.ui.replaceLayoutSupport;

import com.nd.im.friend.ui.view.MockViewOnClickListener;

public interface IFriendSupport {

    /**
     * 短信搜索页
     */
    int getToCExactSearchLayoutRes();

    /**
     * 短信搜索页ITEM
     */
    int getToCExactSearchResultItemRes();

    /**
     * 短信搜索页ITEM点击
     */
    MockViewOnClickListener getToCExactSearchResultItemClickListener();

    /**
     * 短信搜索页ITEM状态点击
     */
    MockViewOnClickListener getToCExactSearchResultItemStatusClickListener();

    /**
     * 加好友页换肤
     */
    int getSendFriendRequestLayoutRes();
}
