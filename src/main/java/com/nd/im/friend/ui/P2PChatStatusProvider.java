package com.nd.im.friend.ui;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * The app's data provider of whether the user may chat with a uid one to one (com.nd.social.im.GetP2PChatStatus):
 * "true" for a friend or a temporary friend who is not on the black list, else "false".
 */
public class P2PChatStatusProvider extends KvDataProviderBase {
    public static final String NAME = "com.nd.social.im.GetP2PChatStatus";

    @Override
    public String getProviderName() {
        return NAME;
    }

    @Override
    public String getString(String uid) {
        MyFriendsImpl friends = MyFriendsImpl.getInstance();
        boolean may = (friends.getFriendLocal(uid) != null || TemporaryFriend.INSTANCE.contains(uid)) && !friends.isInBlackList(uid);
        return String.valueOf(may);
    }
}
