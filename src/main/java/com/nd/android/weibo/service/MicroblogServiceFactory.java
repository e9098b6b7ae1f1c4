/*
 * Holds one lazily created implementation of each microblog service interface in the single enum
 * constant INSTANCE, giving callers one shared access point. Each getter checks its field,
 * constructs the matching implementation class on the first call and returns that cached object on
 * every later call. No field is ever reset here. The timeline, microblog, user and friendship
 * getters are synchronized on INSTANCE, so concurrent first calls to them share one object.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.service.impl.BestSignTagDaoService;
import com.nd.android.weibo.service.impl.ImageLayoutService;
import com.nd.android.weibo.service.impl.MicroblogFriendshipService;
import com.nd.android.weibo.service.impl.MicroblogHotService;
import com.nd.android.weibo.service.impl.MicroblogScopeTypeService;
import com.nd.android.weibo.service.impl.MicroblogSearchService;
import com.nd.android.weibo.service.impl.MicroblogService;
import com.nd.android.weibo.service.impl.MicroblogTimeLineService;
import com.nd.android.weibo.service.impl.MicroblogUserService;
import com.nd.android.weibo.service.impl.ScopeService;

/**
 * 微博服务工厂类
 */
public enum MicroblogServiceFactory {

    /**
     * The only enum constant; the JVM creates it once when the enum is initialised, which makes
     * the cached fields state shared by every caller.
     */
    INSTANCE;

    /**
     * Each field stays null until its getter first runs.
     */
    private IMicroblogTimeLineService mMBTimeLineService;
    private IMicroblogUserService mMicroblogUserService;
    private IMicroblogService mMicroBlogService;
    private IMicroblogFriendshipService mMicroblogFriendshipService;
    private IMicroblogHotService mMicroblogHotService;
    private IMicroblogSearchService mMicroblogSearchService;
    private IBestSignTagService mBestSignTagService;
    private IImageLayoutService mImageLayoutService;
    private IScopeService mScopeService;
    private IMicroblogScopeTypeService mMicroblogScopeTypeService;

    /**
     * 获得微博时间轴相关服务
     */
    public synchronized IMicroblogTimeLineService getMicroblogTimeLineService() {
        // Null only before the first call; the lock on INSTANCE keeps two threads from both seeing
        // null and building two objects.
        if (mMBTimeLineService == null) {
            mMBTimeLineService = new MicroblogTimeLineService();
        }
        return mMBTimeLineService;
    }

    /**
     * 获得微博操作的相关服务（转发、评论、删除等）
     */
    public synchronized IMicroblogService getMicroblogService() {
        if (mMicroBlogService == null) {
            mMicroBlogService = new MicroblogService();
        }
        return mMicroBlogService;
    }

    /**
     * 获得微博用户相关服务（用户基础信息、粉丝、关注人等相关操作）
     */
    public synchronized IMicroblogUserService getMicroblogUserService() {
        if (mMicroblogUserService == null) {
            mMicroblogUserService = new MicroblogUserService();
        }

        return mMicroblogUserService;
    }

    /**
     * 获得微博用户好友关系相关服务（关注和取消关注、黑名单、软关注好友等相关操作）
     */
    public synchronized IMicroblogFriendshipService getMicroblogFriendshipService() {
        if (mMicroblogFriendshipService == null) {
            mMicroblogFriendshipService = new MicroblogFriendshipService();
        }
        return mMicroblogFriendshipService;
    }

    /**
     * 获得微博热点相关服务（热点话题或者热门位置微博列表等相关操作）
     */
    public IMicroblogHotService getMicroblogHotService() {
        if (mMicroblogHotService == null) {
            mMicroblogHotService = new MicroblogHotService();
        }
        return mMicroblogHotService;
    }

    /**
     * 获得微博动态获取、关键字搜索、艾特人等相关服务
     */
    public IMicroblogSearchService getMicroblogSearchService() {
        if (mMicroblogSearchService == null) {
            mMicroblogSearchService = new MicroblogSearchService();
        }

        return mMicroblogSearchService;
    }

    /**
     * 获得微博圈子相关服务
     */
    public IScopeService getScopeService() {
        // The returned IScopeService is a ScopeService built with its no-argument constructor on
        // the first call.
        if (mScopeService == null) {
            mScopeService = new ScopeService();
        }
        return mScopeService;
    }

    /**
     * 最新的个性签名组操作接口
     */
    public IBestSignTagService getBestSignTagService() {
        if (mBestSignTagService == null) {
            // The interface and implementation names differ here: IBestSignTagService is backed by
            // BestSignTagDaoService.
            mBestSignTagService = new BestSignTagDaoService();
        }
        return mBestSignTagService;
    }

    /**
     * 图片布局相关操作
     */
    public IImageLayoutService getImageLayoutService() {
        if (mImageLayoutService == null) {
            mImageLayoutService = new ImageLayoutService();
        }

        return mImageLayoutService;
    }

    /**
     * 微博scopetype相关操作
     */
    public IMicroblogScopeTypeService getMicroblogScopeTypeService() {
        // Last of the ten cached services; a new getter needs its own field and null check in the
        // same pattern.
        if (mMicroblogScopeTypeService == null) {
            mMicroblogScopeTypeService = new MicroblogScopeTypeService();
        }
        return mMicroblogScopeTypeService;
    }
}
