package com.nd.im.friend.ui;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.FriendModule;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * The app's data provider of the user's friends (com.nd.social.im.GetFriendInfo): a uid's value is
 * {"uid":…,"action":0} while that person is a friend, else null; its observers hear each new friend in the same form.
 */
public class FriendProvider extends KvDataProviderBase implements FriendModule.OnFriendAddListener {
    public static final String NAME = "com.nd.social.im.GetFriendInfo";

    public FriendProvider() {
        FriendModule.getInstance().addListener(this);
    }

    @Override
    public String getProviderName() {
        return NAME;
    }

    @Override
    public String getString(String uid) {
        return MyFriendsImpl.getInstance().getFriendLocal(uid) == null ? null : value(uid);
    }

    @Override
    public void onFriendAdd(Friend friend) {
        notifyChange(NAME, value(friend.getFriendUri()));
    }

    private static String value(String uid) {
        return "{\"uid\":\"" + uid + "\",\"action\":0}";
    }
}
