package com.nd.module_im.search_v2.utils;

import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;

import java.util.Locale;

/**
 * Matches a (lower-case) search keyword against a contact: the remark name that the user gave a friend, a user's
 * nick and real names and number.
 */
public final class SearchUtils {
    private SearchUtils() {
    }

    private static boolean contains(String text, String keyword) {
        return !TextUtils.isEmpty(text) && text.toLowerCase(Locale.getDefault()).contains(keyword);
    }

    public static MatchTypes matchRemark(String keyword, String uri) {
        Friend friend = MyFriendsImpl.getInstance().getFriendLocal(uri);
        return friend != null && contains(friend.getRemarkName(), keyword) ? MatchTypes.REMARK : MatchTypes.NO_MATCH;
    }

    public static MatchTypes matchUser(String keyword, IUser user) {
        if (contains(user.getNickName(), keyword) || contains(user.getRealName(), keyword)) {
            return MatchTypes.NAME;
        }
        return contains(String.valueOf(user.getUid()), keyword) ? MatchTypes.UID : MatchTypes.NO_MATCH;
    }
}
