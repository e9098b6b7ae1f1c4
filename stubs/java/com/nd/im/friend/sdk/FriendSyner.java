// Stand-in for the friend SDK's synchroniser (not in the first commit): takes the user's friends and black list from
// the friend server off the main thread; close() stops a sync that has not run yet (at sign-out).
package com.nd.im.friend.sdk;

import com.nd.im.friend.sdk.baseSupplier.Logger;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Subscription;
import rx.functions.Action0;

public final class FriendSyner {
    private static final FriendSyner INSTANCE = new FriendSyner();
    private Subscription running;

    public static FriendSyner getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        close();
        running = ImComExecutor.getInstance().getNetScheduler().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                try {
                    MyFriendsImpl.getInstance().syncFriends();
                } catch (Exception e) {
                    Logger.e("FriendSyner", "friends: " + e.getMessage());
                }
                MyFriendsImpl.getInstance().onInitBlackList();
            }
        });
    }

    public synchronized void close() {
        if (running != null) {
            running.unsubscribe();
            running = null;
        }
    }
}
