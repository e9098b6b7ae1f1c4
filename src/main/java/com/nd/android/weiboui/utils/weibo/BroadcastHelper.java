/*
 * Sends and interprets in-process broadcasts that keep cached microblog and comment objects in
 * step after a user action. Each sender builds an Intent on one of several action strings, mostly
 * tags it with a BroadcastActionType code plus an id and counts, and posts it through
 * LocalBroadcastManager. Receivers hand the Intent and their cached MicroblogInfoExt or
 * MicroblogCommentExt to recRefreshMicroblogBroadcast or recRefreshCommentBroadcast, which change
 * the counters in place and report whether a redraw is needed. Senders and receivers must agree on
 * the extra keys, such as "like_num", "is_like" and "force_refresh". The topic partition click
 * sender also marks the item read on a background thread.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivilegeHelper;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广播工具类
 */
public class BroadcastHelper {

    /**
     * Equals the -1 default that recRefreshMicroblogBroadcast reads for an absent "comment_num" or
     * "forward_num", which makes it add one to the stored count instead of replacing it.
     */
    public static final int VALUE_ADD = -1;

    /**
     * 广播Action类型
     */
    public static class BroadcastActionType {
        /** 点赞或取消点赞 */
        public static final int LIKE = 0;
        /** 添加评论 */
        public static final int COMMENT = 1;
        /** 转发 */
        public static final int FORWARD = 2;
        /** 删除微博 */
        public static final int DELETE = 3;
        /** 评论并转发 */
        public static final int COMMENT_FORWARD = 4;
        /** 刷新 */
        public static final int REFRESH = 5;
        /**添加本地微博*/
        public static final int ADD_LOCAL = 6;
        /**删除本地微博*/
        public static final int DELETE_LOCAL = 7;
        /**刷新本地微博*/
        public static final int REFRESH_LOCAL = 8;
        /**收藏或取消收藏*/
        public static final int FAVORITE = 9;
        /** 点击微吧置顶帖。*/
        public static final int TOPIC_PARTITION_CLICK = 10;
        /**特权赞*/
        public static final int PRIVILEGE_PRAISE = 11;
        /**分享*/
        public static final int SHARE = 13;
        /**点踩*/
        public static final int TREAD = 14;
        /**打赏*/
        public static final int REWARD = 15;
        /** 是否可评论/回复 */
        public static final int IS_COMMENT = 16;
    }

    /**
     * 发送删除微博广播
     *
     * @param context
     * @param tweetId
     */
    public static void sendDelMicroblogBroadcast(Context context, String tweetId) {
        // Every microblog-level sender shares this action string, so one receiver gets them all
        // and must branch on "broadcast_action_type". A DELETE reaching
        // recRefreshMicroblogBroadcast falls into its final else and is reported as changed.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.DELETE);
        intent.putExtra("tweet_id", tweetId);

        // LocalBroadcastManager delivers only to receivers registered in this process, never to
        // other apps.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendTopicPartitionMicroblogClickBroadcast(Context context, final MicroblogInfoExt info){
        // Does nothing for a null item or one that does not use partitions: no broadcast is sent
        // and nothing is marked read.
        if ((null == info) || !info.isUsePartition()) {
            return;
        }
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.TOPIC_PARTITION_CLICK);
        intent.putExtra("tweet_id", info.getId());

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // Marking the pinned item read runs after the broadcast, so listeners react at once
        // whatever the outcome. A DaoException goes to onError, whose handler is empty, so the UI
        // gets no sign of the result.
        rx.Single.create(new rx.Single.OnSubscribe<Object>() {
            @Override
            public void call(rx.SingleSubscriber<? super Object> singleSubscriber) {
                try {
                    // This service call runs on the io scheduler set below, which keeps it off the
                    // main thread.
                    MicroblogManager.INSTANCE.getMicroBlogService().markTopicTopMircroblagRead(info.getId());
                    singleSubscriber.onSuccess(null);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object value) {
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }
    /**
     * 发送点赞广播（刷新微博点赞数）
     *
     * @param context
     * @param tweetID
     * @param isPraise
     * @param likeNum
     * 新的赞总数
     */
    public static void sendRefreshMicroblogLikeBroadcast(Context context, String tweetID, boolean isPraise, int likeNum, boolean isForceFresh) {
        // likeNum is the new total, not a delta. With force_refresh true the receiver rewrites its
        // counters even when the total and liked state already match.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.LIKE);
        intent.putExtra("tweet_id", tweetID);
        intent.putExtra("like_num", likeNum);
        intent.putExtra("is_like", isPraise);
        intent.putExtra("force_refresh", isForceFresh);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 发送点踩广播
     *
     * @param context
     * @param tweetID
     * @param isTread
     * @param treadNum
     */
    public static void sendRefreshMicroblogTreadBroadcast(Context context, String tweetID, boolean isTread, int treadNum) {
        // The receiver's TREAD branch compares "tread_num" and "tread_state" with its cached
        // values and writes both only if either differs.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.TREAD);
        intent.putExtra("tweet_id", tweetID);
        intent.putExtra("tread_num", treadNum);
        intent.putExtra("tread_state", isTread);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 是否可评论
     * @param context
     * @param tweetID
     * @param isComment
     */
    public static void sendRefreshMicroblogIsCommentBroadcast(Context context, String tweetID, boolean isComment) {
        // The receiver reads "is_comment" with a default of true, so a missing extra means
        // comments are allowed.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.IS_COMMENT);
        intent.putExtra("tweet_id", tweetID);
        intent.putExtra("is_comment", isComment);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 打赏
     *
     * @param context
     * @param tweetID
     */
    public static void sendRefreshMicroblogRewardBraodcast(Context context, String tweetID) {
        // Carries no counts. The receiver's REWARD branch calls
        // RewardManager.addCurUserToRewardList on its cached item and always reports a change.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.REWARD);
        intent.putExtra("tweet_id", tweetID);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发分享的广播
     * @param context
     * @param tweetID
     * @param shareNum
     */
    public static void sendRreshMicroblogShareBroadcast(Context context, String tweetID, int shareNum, boolean isForceFresh) {
        // On receipt, a share_num of -1 leaves the stored share count alone but still reports a
        // change, so -1 here asks for a redraw without a new count.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.SHARE);
        intent.putExtra("tweet_id", tweetID);
        intent.putExtra("share_num", shareNum);
        intent.putExtra("force_refresh", isForceFresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送微博中的特权赞广播
     *
     * @param context
     * @param tweetId
     * @param info
     */
    public static void sendRefreshMicroblogPrivilegePraiseBroadcast(Context context, String tweetId, MicroblogInfoExt info) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.PRIVILEGE_PRAISE);
        intent.putExtra("tweet_id", tweetId);
        // The whole object is stored as a Serializable extra. The receiving PRIVILEGE_PRAISE
        // branch reads it back and copies its praise counters and function ids into the cached
        // item.
        intent.putExtra("MicroBlogInfoExt", info);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送微博的收藏广播，数量按默认规则处理
     *
     * @param context
     * @param tweetId 微博id
     * @param isFavorite 是否收藏
     */
    public static void sendRefreshMicroblogFavBroadcast(Context context, String tweetId,boolean isFavorite) {
        // -1 makes the four-argument overload leave "favorite_num" out, so the receiver moves the
        // count by one from the favorite state.
        sendRefreshMicroblogFavBroadcast(context, tweetId, isFavorite, -1);
    }

    /**
     * 发送微博的收藏广播
     * @param context
     * @param tweetId
     * @param isFavorite
     * @param favoriteNum 当前收藏的微博总数，若小于0，则总数按默认规则处理
     */
    public static void sendRefreshMicroblogFavBroadcast(Context context, String tweetId, boolean isFavorite, int favoriteNum) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.FAVORITE);
        intent.putExtra("tweet_id", tweetId);
        // Any negative count is left out rather than sent, so the receiver's default of -1
        // triggers the plus-or-minus-one rule.
        if (favoriteNum >= 0) {
            intent.putExtra("favorite_num", favoriteNum);
        }
        intent.putExtra("is_favorite",isFavorite);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送刷新微博评论广播
     *
     * @param context
     * @param tweetId
     * @param currentCommentNum
     */
    public static void sendRefreshMicroblogCommentBroadcast(Context context, String tweetId, int currentCommentNum) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.COMMENT);
        intent.putExtra("tweet_id", tweetId);
        // A value of -1 makes the receiver increment its stored comment count instead of setting
        // it.
        intent.putExtra("comment_num", currentCommentNum);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送刷新微博评论转发广播
     *
     * @param context
     * @param tweetId
     */
    public static void sendRefreshMicroblogCommentForwardBroadcast(Context context, String tweetId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.COMMENT_FORWARD);
        // No counts are sent. The receiver adds one to both the comment count and the retweet
        // count.
        intent.putExtra("tweet_id", tweetId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送刷新微博转发广播
     *
     * @param context
     * @param tweetId
     */
    public static void sendRefreshMicroblogForwardBroadcast(Context context, String tweetId,int currentForwardNum) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.FORWARD);
        intent.putExtra("tweet_id", tweetId);
        // As with comments, -1 means increment on receipt. For example, 7 stored retweets plus -1
        // sent gives 8.
        intent.putExtra("forward_num", currentForwardNum);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 接收刷新微博广播
     *
     * @param tag
     * @param intent
     * @return 微博是否被改变
     */
    public static boolean recRefreshMicroblogBroadcast(MicroblogInfoExt tag, Intent intent) {
        // A null cached item is ignored and reported unchanged. The Intent itself must not be
        // null. "tweet_id" is never read here, so the caller must check that the Intent belongs to
        // this item before calling.
        if (tag == null) {
            return false;
        }

        // An Intent with no type code is treated as a LIKE.
        int broadcastActionType = intent.getIntExtra("broadcast_action_type", BroadcastActionType.LIKE);
        boolean isDataChange = false;
        if (broadcastActionType == BroadcastActionType.COMMENT) {
            // Example: stored comment count 4 and no "comment_num" extra gives 5; "comment_num" 9
            // sets 9 directly.
            int currentCommentNum = intent.getIntExtra("comment_num", -1);
            if (currentCommentNum == -1) {
                tag.getObjectCount().setComment(tag.getObjectCount().getComment() + 1);
            } else {
                tag.getObjectCount().setComment(currentCommentNum);
            }
            isDataChange = true;
        } else if (broadcastActionType == BroadcastActionType.FORWARD) {
            // Uses the same -1 sentinel rule as the comment branch, applied to the retweet count.
            int currentForwardNum = intent.getIntExtra("forward_num", -1);
            if (currentForwardNum == -1) {
                tag.setRetweetNum(tag.getRetweetNum() + 1);
            } else {
                tag.setRetweetNum(currentForwardNum);
            }
            isDataChange = true;
        } else if (broadcastActionType == BroadcastActionType.COMMENT_FORWARD) {
            // Adds one to each counter, with no check against current values, so every such
            // broadcast bumps both counts again.
            tag.getObjectCount().setComment(tag.getObjectCount().getComment() + 1);
            tag.setRetweetNum(tag.getRetweetNum() + 1);
            isDataChange = true;
        } else if (broadcastActionType == BroadcastActionType.LIKE) {
            // "praise_already" is the user's own praise count. When it is absent (-1), the count
            // is derived below from the liked flag.
            boolean isPraise = intent.getBooleanExtra("is_like", false);
            int likeNum = intent.getIntExtra("like_num", -1);
            int userPraiseNum = intent.getIntExtra("praise_already", -1);
            boolean isForceFresh = intent.getBooleanExtra("force_refresh", false);

            CmtIrtObjectCounter objectCount = tag.getObjectCount();
            // Skips the update only when the total and liked state already match and force_refresh
            // is off. This stops an item that sent the broadcast from applying its own change
            // twice.
            if (isForceFresh || objectCount.getPraise() != likeNum || objectCount.isPraised() != isPraise) {
                objectCount.setPraise(likeNum);
                if (userPraiseNum > -1) {
                    objectCount.setPraisedAlready(userPraiseNum);
                } else {
                    // Example: praised-already 2, new state liked gives 3; new state unliked
                    // resets it to 0 no matter how many praises came before.
                    int count = (isPraise) ? objectCount.getPraisedAlready() + 1 : 0;
                    objectCount.setPraisedAlready(count);
                }
                tag.getObjectCount().setPraised(isPraise);
                isDataChange = true;
            }
        } else if (broadcastActionType == BroadcastActionType.TREAD) {
                boolean tread = intent.getBooleanExtra("tread_state", false);
                // The tread count defaults to 0 when missing, unlike the like branch's -1.
                int treadNum = intent.getIntExtra("tread_num", 0);
                CmtIrtObjectCounter objectCount = tag.getObjectCount();
                if (objectCount.getTread() != treadNum || objectCount.isTread()!= tread) {
                    objectCount.setTread(treadNum);
                    objectCount.setIsTread(tread);
                    isDataChange = true;
                }
            } else if (broadcastActionType == BroadcastActionType.FAVORITE) {
                // Always reports a change, even when the state and count are unchanged.
                boolean isFavorite = intent.getBooleanExtra("is_favorite", false);
                int favoriteNum = intent.getIntExtra("favorite_num", -1);
                FavoriteInfo favoriteInfo = tag.getFavoriteInfo();
                // Example: count 3, cached not favorite, broadcast favorite with no count gives 4.
                // Repeating the same broadcast leaves 4, because the states now match and no step
                // is taken.
                if (favoriteNum != -1) {
                    //有传递最新的数量，直接设置
                    favoriteInfo.setCount(favoriteNum);
                } else {
                    //没有传递最新的数量，默认处理逻辑： 之前是收藏，当前是取消， -1， 之前是未收藏，当前是收藏， +1
                    if (favoriteInfo.isFavorite() != isFavorite) {
                        if (isFavorite) {
                            favoriteInfo.setCount(favoriteInfo.getCount() + 1);
                        } else {
                            favoriteInfo.setCount(favoriteInfo.getCount() - 1);
                        }
                    }
                }
                // The flag is written after the count logic because that logic compares the old
                // flag with the new one.
                favoriteInfo.setIsFavorite(isFavorite);
                isDataChange = true;
            } else if (broadcastActionType == BroadcastActionType.PRIVILEGE_PRAISE) {
                // Compares six values between the cached counter and the one sent in
                // "MicroBlogInfoExt" and copies only if any differ. That extra must be present,
                // since its counter is read without a null check.
                boolean isDataChanged = false;
                CmtIrtObjectCounter objectCounter = tag.getObjectCount();

                int curPraisedAlready = objectCounter.getPraisedAlready();
                int curFreeRemain = PrivilegeHelper.getPraisedRemain(objectCounter);
                boolean curIsPraised = objectCounter.isPraised();
                int curPraisCount = objectCounter.getPraise();
                // Null function ids become "" so that equals can run and so that null and empty
                // compare as equal.
                String prvlegeId = objectCounter.getFunctionId() == null ? "" : objectCounter.getFunctionId();
                String userFunctionId = objectCounter.getUserFunctionId() == null? "" : objectCounter.getUserFunctionId();

                MicroblogInfoExt changedMicroBlogInfo =
                        (MicroblogInfoExt)intent.getSerializableExtra("MicroBlogInfoExt");
                CmtIrtObjectCounter objectCountChanged = changedMicroBlogInfo.getObjectCount();

                int changedPraisedAlready = objectCountChanged.getPraisedAlready();
                // The remaining free praises from PrivilegeHelper take part in the comparison but
                // are not written back directly. Any change to them must follow from the copied
                // counters.
                int changedFreeRemain = PrivilegeHelper.getPraisedRemain(objectCountChanged);
                boolean changedIsPraised = objectCountChanged.isPraised();
                int changedPraisCount = objectCountChanged.getPraise();
                String changedPrvlegeId = objectCountChanged.getFunctionId() == null ? "" : objectCountChanged.getFunctionId();
                String changedUserFunctionId = objectCountChanged.getUserFunctionId() == null ? "" : objectCountChanged.getUserFunctionId();

                isDataChanged =
                        curPraisedAlready != changedPraisedAlready
                        || curFreeRemain != changedFreeRemain
                        || curIsPraised != changedIsPraised
                        || curPraisCount != changedPraisCount
                        || !prvlegeId.equals(changedPrvlegeId)
                        || !userFunctionId.equals(changedUserFunctionId);

                if (isDataChanged) {
                    objectCounter.setPraise(changedPraisCount);
                    objectCounter.setPraisedAlready(changedPraisedAlready);
                    objectCounter.setPraised(changedIsPraised);
                    // Copies the raw ids from the sent object, so a null there stays null in the
                    // cache rather than becoming "".
                    objectCounter.setFunctionId(changedMicroBlogInfo.getObjectCount().getFunctionId());
                    objectCounter.setUserFunctionId(changedMicroBlogInfo.getObjectCount().getUserFunctionId());
                    isDataChange = true;
                }
            }
        else if (broadcastActionType == BroadcastActionType.SHARE) {
            int shareNum = intent.getIntExtra("share_num", -1);
            // -1 is this branch's sign that no count was sent; the stored share count is then left
            // as it is.
            if (shareNum != -1) {// -1表示没传递参数
                CmtIrtObjectCounter objectCount = tag.getObjectCount();
                objectCount.setShared(shareNum);
            }
            isDataChange = true;
        } else if (broadcastActionType == BroadcastActionType.REWARD) {
            // The reward list is changed in place through RewardManager on the same cached item.
            RewardManager.INSTANCE.addCurUserToRewardList(tag);
            isDataChange = true;
        } else if (broadcastActionType == BroadcastActionType.IS_COMMENT) {
            boolean isComment = intent.getBooleanExtra("is_comment", true);
            CmtIrtObjectCounter objectCount = tag.getObjectCount();
            // Writes and reports a change only when the comment switch actually flips.
            if (objectCount.isCommentSwitch() != isComment) {
                objectCount.setCommentSwitch(isComment);
                isDataChange = true;
            }
        } else {
            // 其他类型一律视为已改变
            isDataChange = true;
        }
        // Types with no branch, such as DELETE, REFRESH or TOPIC_PARTITION_CLICK, reach the final
        // else and report a change, so receivers redraw for them.
        return isDataChange;
    }

    /**
     * 发送删除本地微博广播
     *
     * @param context
     * @param postParam
     */
    public static void sendDelLocalMicroblogBroadcast(Context context, PostParam postParam) {
        // A null parameter sends nothing. The three extras below are how receivers pick out one
        // unsent local post.
        if (postParam == null) {
            return;
        }

        // Local, not-yet-published posts use their own action, so they reach different receivers
        // from server-side microblog updates.
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.DELETE_LOCAL);
        intent.putExtra("localCreateAt", postParam.getLocalCreateAt());
        intent.putExtra("microblogScope", postParam.getScope());
        intent.putExtra("bizContextId", postParam.getBizContextId());

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * 发送添加本地微博广播
     *
     * @param context
     * @param topicInfo
     */
    public static void sendAddLocalMicroblogBroadcast(Context context, MicroblogInfoExt topicInfo, List<MicroblogScope> scopeList, String bizContextId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.ADD_LOCAL);
        intent.putExtra("topicinfo", topicInfo);
        // The list is cast to Serializable to pick the matching putExtra overload. A List
        // implementation that is not Serializable throws ClassCastException here.
        intent.putExtra("scopeList", (Serializable) scopeList);
        intent.putExtra("bizContextId", bizContextId);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * 发送刷新本地微博广播
     *
     * @param context
     * @param topicInfo
     * @param localCreateAt
     * @param scope
     */
    public static void sendRefreshLocalMicroblogBroadcast(Context context, MicroblogInfoExt topicInfo, long localCreateAt,
            MicroblogScope scope, String bizContextId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.REFRESH_LOCAL);
        // The item is added only when non-null, so receivers must expect "topicinfo" to be
        // missing.
        if (topicInfo != null) {
            intent.putExtra("topicinfo", topicInfo);
        }
        intent.putExtra("localCreateAt", localCreateAt);
        intent.putExtra("microblogScope", scope);
        intent.putExtra("bizContextId", bizContextId);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 发送刷新本地微博评论广播
     *
     * @param context
     */
    public static void sendRefreshLocalMicroblogCommentBroadcast(Context context, MicroblogCommentExt mbCommentExt, long localCreateAt) {
        // This action carries no "broadcast_action_type"; the comment and the post's local
        // creation time are all a receiver gets.
        Intent intent = new Intent("com.nd.android.weibo.refresh-local-comment");
        if (mbCommentExt != null) {
            intent.putExtra("comment", mbCommentExt);
        }
        intent.putExtra("localCreateAt", localCreateAt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送刷新转发广播
     *
     * @param context
     */
    public static void sendRefreshForwardBroadcast(Context context, MicroblogInfoExt forwardMicroblog) {
        Intent intent = new Intent("com.nd.android.weibo.refresh-forward-tweet");
        // The forwarded item is the only extra; the action string alone identifies the event.
        intent.putExtra("retweet", forwardMicroblog);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 特权配置获取的广播
     */
    public static void sendPrivilegeConfigGetBroadcast() {
        Intent intent = new Intent("com.nd.android.weibo.broadcast_privilege_config_get");
        // Takes the application context from AppFactory, so callers need no Context of their own.
        LocalBroadcastManager.getInstance(AppFactory.instance().getIApfApplication().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 添加/取消 关注之后广播
     */
    public static void sendFollowChangedBroadCast(Context context) {
        Intent intent = new Intent();
        // Sends an action with no extras; receivers only learn that some follow state changed.
        intent.setAction("microblog_eventbus_key_follow_changed");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送打赏的广播
     *
     * @param context
     * @param intent
     */
    public static void sendRewardChangedBroadcast(Context context, Intent intent) {
        // Reuses the caller's Intent, so its extras go out unchanged and any action already set is
        // overwritten. The same holds for the two senders below.
        intent.setAction("microblog_eventbus_key_reward_changed");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 精选签名有改变
     * @param context
     * @param intent
     */
    public static void sendBestSignBroadcast(Context context, Intent intent){
        // The caller fills the extras; only the action is fixed here.
        intent.setAction("com.nd.android.weibo.best_sign_edit");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送配置更新广播
     * @param context
     * @param intent
     */
    public static void sendConfigUpdateBroadcast(Context context,Intent intent){
        // Like the two senders above, this one changes the caller's Intent in place.
        intent.setAction("com.nd.android.weibo.config_update");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送刷新评论点赞广播
     *
     * @param context
     * @param tweetID
     * @param isPraise
     * @param likeNum
     * 新的赞总数
     */
    public static void sendRefreshCommentLikeBroadcast(Context context, String tweetID, boolean isPraise, int likeNum, boolean isForceFresh) {
        // Comment-level updates use their own action, so microblog lists do not receive them.
        // recRefreshCommentBroadcast does not read "tweet_id", so receivers must match ids
        // themselves.
        Intent intent = new Intent("com.nd.android.weibo.refresh_comment");
        intent.putExtra("broadcast_action_type", BroadcastActionType.LIKE);
        intent.putExtra("tweet_id", tweetID);
        intent.putExtra("like_num", likeNum);
        intent.putExtra("is_like", isPraise);
        intent.putExtra("force_refresh", isForceFresh);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送刷新评论点踩广播
     *
     * @param context
     * @param tweetID
     * @param isTread
     * @param treadNum
     * 新的点踩总数
     */
    public static void sendRefreshCommentTreadBroadcast(Context context, String tweetID, boolean isTread, int treadNum) {
        // On receipt, "tread_num" defaults to 0 and "tread_state" to false when missing.
        Intent intent = new Intent("com.nd.android.weibo.refresh_comment");
        intent.putExtra("broadcast_action_type", BroadcastActionType.TREAD);
        intent.putExtra("tweet_id", tweetID);
        intent.putExtra("tread_num", treadNum);
        intent.putExtra("tread_state", isTread);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    /**
     * 发送删除二楼评论广播
     *
     * @param context
     * @param tweetID
     */
    public static void sendDelTwoLevelCommentBroadcast(Context context, String tweetID, String commentID) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_comment");
        // On this action, DELETE removes the named sub-comment from a parent comment's cached
        // list.
        intent.putExtra("broadcast_action_type", BroadcastActionType.DELETE);
        intent.putExtra("tweet_id", tweetID);
        intent.putExtra("comment_id", commentID);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 接收刷新微博二级评论的广播
     *
     * @param tag
     * @param intent
     * @return 是否刷新二级评论
     */
    public static boolean recRefreshCommentBroadcast(MicroblogCommentExt tag, Intent intent) {
        // Null returns false. As in the microblog receiver, a missing type code counts as a LIKE,
        // and types with no branch here report no change.
        if (tag == null) {
            return false;
        }

        int broadcastActionType = intent.getIntExtra("broadcast_action_type", BroadcastActionType.LIKE);
        boolean isDataChange = false;
        if (broadcastActionType == BroadcastActionType.LIKE) {
            boolean isPraise = intent.getBooleanExtra("is_like", false);
            int likeNum = intent.getIntExtra("like_num", -1);
            int userPraiseNum = intent.getIntExtra("praise_already", -1);
            boolean isForceFresh = intent.getBooleanExtra("force_refresh", false);

            CmtIrtObjectCounter objectCount = tag.getObjectCount();
            // Same rule as the microblog LIKE branch: apply only on a difference or force_refresh,
            // and reset praised-already to 0 on unlike when no explicit count is sent.
            if (isForceFresh || objectCount.getPraise() != likeNum || objectCount.isPraised() != isPraise) {
                objectCount.setPraise(likeNum);
                if (userPraiseNum > -1) {
                    objectCount.setPraisedAlready(userPraiseNum);
                } else {
                    int count = (isPraise) ? objectCount.getPraisedAlready() + 1 : 0;
                    objectCount.setPraisedAlready(count);
                }
                tag.getObjectCount().setPraised(isPraise);
                isDataChange = true;
            }
        } else if (broadcastActionType == BroadcastActionType.TREAD) {
            boolean tread = intent.getBooleanExtra("tread_state", false);
            int treadNum = intent.getIntExtra("tread_num", 0);
            CmtIrtObjectCounter objectCount = tag.getObjectCount();
            // The count and the flag are written together whenever either differs.
            if (objectCount.getTread() != treadNum || objectCount.isTread()!= tread) {
                objectCount.setTread(treadNum);
                objectCount.setIsTread(tread);
                isDataChange = true;
            }
        } else if (broadcastActionType == BroadcastActionType.PRIVILEGE_PRAISE) {
            // 特权赞对评论不做处理
        } else if (broadcastActionType == BroadcastActionType.DELETE) {
            // Removes at most one sub-comment, the first whose id equals "comment_id", and lowers
            // the sub-comment count by one. The break right after removing stops the for-each loop
            // before its iterator runs again, which would throw ConcurrentModificationException.
            if (tag.getSubCommentExt() != null && !tag.getSubCommentExt().isEmpty()) {
                String commentId = intent.getStringExtra("comment_id");
                for (MicroblogCommentExt tempTag : tag.getSubCommentExt()) {
                    // Each sub-comment needs a non-null id. A missing "comment_id" matches none,
                    // so nothing changes.
                    if (tempTag.getId().equals(commentId)) {
                        tag.setSubCmtCount(tag.getSubCmtCount() - 1);
                        tag.getSubCommentExt().remove(tempTag);
                        isDataChange = true;
                        break;
                    }
                }
            }
        }
        return isDataChange;
    }

    /**
     * 发送微吧删除广播
     * @param context
     * @param scopeType 微吧scopetype
     */
    public static void sendDelScopeTypeInfoBroadcast(Context context, String scopeType){
        // Scope type changes have their own action. The DELETE code here means the scope type was
        // removed; it is not a microblog delete.
        Intent intent = new Intent("com.nd.android.weibo.refresh_scopetypeinfo");
        intent.putExtra("broadcast_action_type", BroadcastActionType.DELETE);
        intent.putExtra("scope_type", scopeType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    /**
     * 发送微吧创建或更新广播
     * @param context
     * @param scopeType
     */
    public  static void sendCreateOrUpdateScopeTypeInfoBroadcast(Context context, String scopeType){
        Intent intent = new Intent("com.nd.android.weibo.refresh_scopetypeinfo");
        // REFRESH covers both creation and update; receivers get only the scope type and must
        // reload its details themselves.
        intent.putExtra("broadcast_action_type", BroadcastActionType.REFRESH);
        intent.putExtra("scope_type", scopeType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
