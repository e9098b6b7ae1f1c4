/*
 * Resolves a user by uid in the auction realm, reading the user cache first and asking the account
 * manager only when the cache has nothing. The callback overload runs that same lookup inside a
 * RequestCommand and reports through an IRequestCallback.
 */
package com.nd.social.auction.model;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.auction.config.AuctionConfig;

/**
 * 用户(通用服务)
 */
public class GeneralService {

    /**
     * Private so that the holder's instance is the only one.
     */
    private GeneralService() {

    }

    public static GeneralService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final GeneralService INSTANCE = new GeneralService();
    }

    /**
     * 同步获取用户信息
     *
     * @param uid 用户uid
     * @return 用户
     */
    public User getUser(long uid) throws Exception {
        User user = User.getUserDetailFromCache(uid, AuctionConfig.AUCTION_USER_REALM);
        // Only a null cache result triggers the account manager lookup; its exceptions propagate
        // to the caller, or to onFail in the callback overload.
        if (user == null) {
            user = UCManager.getInstance().getUserById(uid, AuctionConfig.AUCTION_USER_REALM, true);
        }
        return user;
    }

    /**
     * 异步获取用户信息
     *
     * @param uid 用户uid
     */
    public void getUser(final long uid, final IRequestCallback<User> callback) {
        new RequestCommand<User>() {
            @Override
            public User execute() throws Exception {
                return getUser(uid);
            }
        }.post(new CommandCallback<User>() {
            @Override
            public void onSuccess(User user) {
                callback.onCompleted(true, user, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

}
