/*
 * Retries microblogs that failed to post, and tracks which posts are being sent so they are not
 * sent twice. The singleton keeps a set of timestamps that addMid, removeMid and isPosting work
 * on. startAutoPostFailedWeibo loads failed posts on an IO thread. Then, on the main thread, it
 * drops those already in flight or needing files off Wi-Fi, merges entries sharing an LTimestamp
 * into one post with several scopes, and hands each to PostTweetService.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.nd.android.social.audiorecorder.util.common.NetWorkUtils;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoPostWeiboManager {

    private static AutoPostWeiboManager mAutoPostWeiboManager = new AutoPostWeiboManager();
    /**
     * isPosting checks this set during the retry filter, so a timestamp left here keeps that post
     * from being retried.
     */
    private Set<Long> mPostingWeibo = new HashSet<>();

    public static AutoPostWeiboManager getInstantce() {
        return mAutoPostWeiboManager;
    }

    private AutoPostWeiboManager() {
    }

    public boolean isPosting(long lTimestamp) {
        return mPostingWeibo.contains(lTimestamp);
    }

    public void removeMid(long lTimestamp) {
        mPostingWeibo.remove(lTimestamp);
    }

    public void addMid(long lTimestamp) {
        mPostingWeibo.add(lTimestamp);
    }

    public void startAutoPostFailedWeibo(final Context context) {
        // With no network at all, nothing is queried and nothing is retried.
        if (!NetWorkUtils.judgeNetWorkStatus(context)) {
            return;
        }
        Single.create(new Single.OnSubscribe<List<MicroblogInfoExt>>() {
            @Override
            public void call(SingleSubscriber<? super List<MicroblogInfoExt>> singleSubscriber) {
                // The query runs on the IO scheduler and passes 24 as the recent-time window for
                // the current user's failed posts.
                List<MicroblogInfoExt> blogList = new MicroBlogInfoDao().queryFailedBlogListInRecentTime(GlobalSetting.getUid(), 24);
                singleSubscriber.onSuccess(blogList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<MicroblogInfoExt>>() {
                    @Override
                    public void onSuccess(List<MicroblogInfoExt> microblogInfoExtList) {
                        if (microblogInfoExtList == null || microblogInfoExtList.isEmpty()) {
                            return;
                        }
                        try {
                            //过滤掉正在发送的 和 无网状态下不能重发的
                            ArrayMap<Long, List<MicroblogScope>> scopeIndex = new ArrayMap<>();
                            for (int index = 0; index < microblogInfoExtList.size(); index++) {
                                MicroblogInfoExt microblogInfoExt = microblogInfoExtList.get(index);
                                // A post is dropped when its PostParam local create time is in the
                                // posting set, or when the device is not on Wi-Fi and hasFile
                                // reports media or a vote. Stepping index back after a removal
                                // keeps the next element from being skipped.
                                if (isPosting(microblogInfoExt.getPostParam().getLocalCreateAt())
                                        || (!NetWorkUtils.isWifi(context) && hasFile(microblogInfoExt))) {
                                    microblogInfoExtList.remove(index);
                                    index--;
                                    continue;
                                } else {
                                    MicroblogScope scope = new MicroblogScope();
                                    scope.scopeId = microblogInfoExt.getScopeId();
                                    scope.scopeType = microblogInfoExt.getScopeType();
                                    scope.branch = microblogInfoExt.getRequestFrom();
                                    // Entries are grouped by LTimestamp. The first one for a
                                    // timestamp stays in the list; later ones are removed, but
                                    // their scope is added to that group. For example, A(ts 5),
                                    // B(ts 5), C(ts 7) leaves A with two scopes and C with one,
                                    // and B is not posted on its own.
                                    List<MicroblogScope> microblogScopeList = scopeIndex.get(microblogInfoExt.getLTimestamp());
                                    if (microblogScopeList == null) {
                                        microblogScopeList = new ArrayList<>();
                                    }else{
                                        microblogInfoExtList.remove(index);
                                        index--;
                                    }
                                    microblogScopeList.add(scope);
                                    scopeIndex.put(microblogInfoExt.getLTimestamp(),microblogScopeList);
                                }
                            }

                            //处理校园公开
                            boolean isPulic = false;
                            // When the square menu has a my-school scope, the public scope is
                            // appended to every post's scope list.
                            if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
                                isPulic = true;
                            }

                            for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
                                List<MicroblogScope> microblogScopeList = scopeIndex.get(microblogInfoExt.getLTimestamp());
                                //处理校园公开
                                if (isPulic) {
                                    microblogScopeList.add(MicroblogScopeHelper.getPublicScope());
                                }

                                // Each remaining entry is posted once, with all scopes gathered
                                // for its LTimestamp.
                                PostTweetService.PostMicroBlog(context, microblogInfoExt.getPostParam(), microblogScopeList, microblogInfoExt, false, true);
                            }

                        } catch (Exception e) {
                            // Any exception ends the whole batch, so posts after the failing one
                            // are not sent in this run.
                            Logger.e("AutoPostWeiboManager", e.getMessage());
                        }
                    }

                    // A failed query is ignored.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });

    }

    /**
     * True when the post carries local images, an audio or video URI, or any vote info. A missing
     * post or PostParam counts as no file.
     */
    private static boolean hasFile(MicroblogInfoExt microblogInfoExt) {
        if (microblogInfoExt == null || microblogInfoExt.getPostParam() == null) {
            return false;
        }
        PostParam postParam = microblogInfoExt.getPostParam();
        if (postParam.getLocalImgPathList() != null && !postParam.getLocalImgPathList().isEmpty()) {
            return true;
        }
        if (postParam.getAudioInfo() != null && !TextUtils.isEmpty(postParam.getAudioInfo().getUri())) {
            return true;
        }
        if (postParam.getVideoInfo() != null && !TextUtils.isEmpty(postParam.getVideoInfo().getUri())) {
            return true;
        }
        if (postParam.getVoteInfo() != null) {
            return true;
        }
        return false;
    }
}
