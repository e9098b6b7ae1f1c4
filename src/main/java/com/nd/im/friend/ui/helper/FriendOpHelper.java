package com.nd.im.friend.ui.helper;

import android.content.Context;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.baseSupplier.Logger;
import com.nd.im.friend.sdk.friend.FriendModule;
import com.nd.im.friend.ui.FriendComponent;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.functions.Action0;

/**
 * The event im_event_operate_friend_request: "operate" OP_ACCEPT or OP_REFUSE the friend request of "uid". The
 * answer goes to the server off the main thread; its result (RESULT_OK or RESULT_FAIL) comes back as the event
 * im_event_operate_friend_request_result.
 */
public final class FriendOpHelper {
    public static final int OP_ACCEPT = 0;
    public static final int OP_REFUSE = 1;
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = -1;

    private FriendOpHelper() {
    }

    public static void onRecieveEvent(final Context context, MapScriptable param) {
        if (param == null || param.get("uid") == null || param.get("operate") == null) {
            return;
        }
        final String uid = String.valueOf(param.get("uid"));
        final int op = Integer.parseInt(String.valueOf(param.get("operate")));
        ImComExecutor.getInstance().getNetScheduler().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                int result = RESULT_OK;
                try {
                    MyFriendsImpl.getInstance().approveFriendRequest(uid, 0L, op == OP_ACCEPT);
                    if (op == OP_ACCEPT) {
                        FriendModule.getInstance().onAddFriend(uid);
                    }
                } catch (Exception e) {
                    Logger.e("FriendOpHelper", "operate " + op + " " + uid + ": " + e.getMessage());
                    result = RESULT_FAIL;
                }
                FriendComponent.notifyFriendOpResult(context, op, result, uid);
            }
        });
    }
}
