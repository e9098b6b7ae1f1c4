// Stand-in for the friend SDK's "my friends" (not in the first commit): the signed-in user's friends, friend requests
// and black list, read from and changed on the friend server (FriendFactory), with the local store (FriendDbUtils).
package com.nd.im.friend.sdk;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.Logger;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.baseSupplier.db.FriendDbUtils;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.dao.FriendListDao;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public final class MyFriendsImpl {
    private static final MyFriendsImpl INSTANCE = new MyFriendsImpl();

    private final BaseDao<Object> rest = new BaseDao<Object>() {
        @Override
        protected String getResourceUri() {
            return FriendFactory.getBaseUrl();
        }
    };

    public static MyFriendsImpl getInstance() {
        return INSTANCE;
    }

    public Friend getFriendLocal(String uri) {
        return FriendDbUtils.getInstance().getFriend(uri);
    }

    /** The friend of that uid, from the local store, else from the server (off the main thread); null when none. */
    public Friend getFriend(String uri) {
        Friend friend = getFriendLocal(uri);
        if (friend == null) {
            try {
                friend = getFriendFromServer(uri);
            } catch (ProxyException e) {
                Logger.e("MyFriendsImpl", "friend " + uri + ": " + e.getMessage());
            }
        }
        return friend;
    }

    public List<Friend> getFriends() {
        return new ArrayList<>(FriendDbUtils.getInstance().getFriends().values());
    }

    public void syncFriends() throws ProxyException {
        FriendDbUtils.getInstance().saveFriends(new FriendListDao().get(0, 0, 0).getItems());
    }

    public List<FriendRequest> getFriendRequests() throws ProxyException {
        return rest.get(FriendFactory.getBaseUrl() + "/friend_requests", null, FriendRequest.Result.class).items;
    }

    public void addFriendRequest(String uri, String extra) throws ProxyException {
        Map<String, Object> body = new HashMap<>();
        body.put("uri", uri);
        body.put("extra", extra);
        rest.post(FriendFactory.getBaseUrl() + "/friend_requests", body, null, Map.class);
    }

    public void approveFriendRequest(String uri, long tagId, boolean accept) throws ProxyException {
        Map<String, Object> body = new HashMap<>();
        body.put("accept", accept);
        body.put("tag_id", tagId);
        rest.put(FriendFactory.getBaseUrl() + "/friend_requests/" + uri, body, null, Map.class);
    }

    public Friend getFriendFromServer(String uri) throws ProxyException {
        List<Friend> found = new FriendListDao().get(uri).getItems();
        return found.isEmpty() ? null : found.get(0);
    }

    public void setRemarkName(String uri, String remarkName) throws ProxyException {
        Map<String, Object> body = new HashMap<>();
        body.put("remark_name", remarkName);
        FriendDbUtils.getInstance().saveFriend(rest.put(FriendFactory.getBaseUrl() + "/friends/" + uri, body, null, Friend.class));
    }

    public boolean isInBlackList(String uid) {
        return uid != null && FriendDbUtils.getInstance().getBlackList().contains(uid);
    }

    public void notifyAddBlackList(String uid) {
        if (uid != null) {
            FriendDbUtils.getInstance().getBlackList().add(uid);
        }
    }

    public void notifyRemoveBlackList(String uid) {
        if (uid != null) {
            FriendDbUtils.getInstance().getBlackList().remove(uid);
        }
    }

    /** Takes the black list from the server again, off the caller's thread. */
    public void onInitBlackList() {
        ImComExecutor.getInstance().getNetScheduler().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                try {
                    Map<?, ?> got = rest.get(FriendFactory.getBaseUrl() + "/blacklist", null, Map.class);
                    List<String> uids = new ArrayList<>();
                    for (Object uid : (List<?>) got.get("items")) {
                        uids.add(String.valueOf(uid));
                    }
                    FriendDbUtils.getInstance().getBlackList().retainAll(uids);
                    FriendDbUtils.getInstance().getBlackList().addAll(uids);
                } catch (Exception e) {
                    Logger.e("MyFriendsImpl", "black list: " + e.getMessage());
                }
            }
        });
    }
}
