/*
 * Enum singleton that hands out one shared instance of each microblog service. Each getter creates
 * its service on the first request and returns the same object afterwards. The instance holds no
 * state beyond these service references and the two constants, and callers reach it through
 * INSTANCE.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.service.impl.MicroblogScopeTypeService;
import com.nd.android.weibo.service.impl.MicroblogUserService;
import com.nd.android.weiboui.business.serviceExt.MicroblogCommentServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogConfigServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogFriendshipServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogHotServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogInteractionServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogTimeLineServiceExt;

public enum MicroblogManager {

    /**
     * The single enum constant gives one instance per class loader, so the service fields below
     * are shared across the app.
     */
    INSTANCE;

    /**
     * Page size of 20, exposed for callers that page through results.
     */
    public static final int PAGE_SIZE = 20;


    public static final String TIME_TAG = "sdk_time";
    /**
     * Each service field starts null and is filled by its getter on the first request.
     */
    private MicroblogTimeLineServiceExt mMBTimeLineService;
    private MicroblogServiceExt mMicroBlogService;
    private MicroblogUserService mMicroblogUserService;
    private MicroblogFriendshipServiceExt mMicroblogFriendshipService;
    private MicroblogInteractionServiceExt mMicroblogInteractionService;
    private MicroblogScopeTypeService microblogScopeTypeService;
    private MicroblogCommentServiceExt mMicroblogCommentService;
    private MicroblogHotServiceExt mMicroblogHotServiceExt;
    private MicroblogConfigServiceExt mMicroblogConfigServiceExt;



    /**
     * Synchronized on INSTANCE, so concurrent first calls cannot create two timeline services; the
     * synchronized getters below share the same lock.
     */
    public synchronized MicroblogTimeLineServiceExt getMBTimeLineService() {

        if (mMBTimeLineService == null) {
            mMBTimeLineService = new MicroblogTimeLineServiceExt();
        }
        return mMBTimeLineService;
    }

    public synchronized MicroblogServiceExt getMicroBlogService() {

        if (mMicroBlogService == null) {
            mMicroBlogService = new MicroblogServiceExt();
        }
        return mMicroBlogService;
    }

    public synchronized MicroblogUserService getMicroBlogUserService() {

        if(mMicroblogUserService == null) {
            mMicroblogUserService = new MicroblogUserService();
        }
        return mMicroblogUserService;
    }

    public synchronized MicroblogFriendshipServiceExt getMicroblogFriendshipService() {

        if(mMicroblogFriendshipService == null) {
            mMicroblogFriendshipService = new MicroblogFriendshipServiceExt();
        }
        return mMicroblogFriendshipService;
    }

    public synchronized MicroblogInteractionServiceExt getMicroblogInteractionService() {

        if(mMicroblogInteractionService == null) {
            mMicroblogInteractionService = new MicroblogInteractionServiceExt();
        }
        return mMicroblogInteractionService;
    }

    public synchronized MicroblogScopeTypeService getMicroblogScopeTypeService() {

        if(microblogScopeTypeService == null) {
            microblogScopeTypeService = new MicroblogScopeTypeService();
        }
        return microblogScopeTypeService;
    }

    public synchronized MicroblogCommentServiceExt getMicroblogCommentService() {

        if(mMicroblogCommentService == null) {
            mMicroblogCommentService = new MicroblogCommentServiceExt();
        }
        return mMicroblogCommentService;
    }

    /**
     * Creates the hot-topic service on the first call and reuses it on every later call.
     */
    public MicroblogHotServiceExt getMicroblogHotServiceExt(){
    	if (mMicroblogHotServiceExt == null){
    		mMicroblogHotServiceExt = new MicroblogHotServiceExt();
    	}
    	return mMicroblogHotServiceExt;
    }

    public MicroblogConfigServiceExt getMicroblogConfigServiceExt(){
    	if (mMicroblogConfigServiceExt == null){
    		mMicroblogConfigServiceExt = new MicroblogConfigServiceExt();
    	}
    	return mMicroblogConfigServiceExt;
    }
}
