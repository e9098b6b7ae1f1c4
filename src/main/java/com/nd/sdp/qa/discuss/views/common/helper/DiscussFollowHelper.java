/*
 * Follows or unfollows a question through the remote discuss API and, once that call emits, stores
 * the new state as a local row that expires half an hour after the operation time. It also builds
 * the current user's followed-question list by paging through the remote ids and reconciling them
 * with the local rows that queryValidDiscussFollowList returns, so a recent local action can drop
 * or add an id. follow and unfollow differ only in the followed flag they write. Both change the
 * passed QuestionVo before serializing it into the row, and both report to a Listener on the main
 * thread. isFollowed is a membership test over the reconciled list.
 */
package com.nd.sdp.qa.discuss.views.common.helper;

import com.nd.sdp.qa.discuss.model.vo.IdAndTimeVo;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.request.ApiClient;
import com.nd.sdp.qa.discuss.request.manager.DiscussFollowManager;
import com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 关注管理辅助类
 */
public class DiscussFollowHelper {

    /**
     * Lifetime of each local follow row: 30 × 60 × 1000 = 1,800,000 ms, added to the operation
     * time to give the expire time.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000;

    public static void follow(final QuestionVo questionVo, final Listener listener) {
        // A null question is ignored silently, and the listener receives neither callback.
        if (questionVo == null) {
            return;
        }
        
        // The flatMap step runs only after the remote call emits; if that call errors, no local
        // row is written and the error reaches onTrouble.
        ApiClient.getDiscussApi()
                .follow(questionVo.getCustomId(), questionVo.getId())
                .flatMap(o -> {
                    try {
                        // blockingFirst holds the thread that delivered the remote result until
                        // the time source emits; the value is in milliseconds because HALF_HOUR is
                        // added to it.
                        long time = TimeUtils.now().blockingFirst();
                        DiscussFollowPo discussFollowPo = new DiscussFollowPo();
                        discussFollowPo.setQuestionId(questionVo.getId());
                        discussFollowPo.setUserId(UserInfoHelper.getCurrentUserId());
                        discussFollowPo.setCustomId(questionVo.getCustomId());
                        discussFollowPo.setCustomType(questionVo.getCustomType());
                        discussFollowPo.setContextId(questionVo.getContextId());
                        discussFollowPo.setFollowed(true);
                        // The caller's QuestionVo is changed here, before toJson, so the stored
                        // JSON carries the new follow flag and operation time; the change stays
                        // even if the local write later fails.
                        questionVo.setCurrentUserFollow(discussFollowPo.getFollowed());
                        questionVo.setOprTime(CalendarUtils.formatToISO(time));
                        discussFollowPo.setOperateTime(time);
                        discussFollowPo.setExpireTime(time + HALF_HOUR);
                        discussFollowPo.setQuestion(JsonUtils.toJson(questionVo));
                        // The emission of followDiscuss becomes the value passed to the success
                        // consumer, which ignores it and only signals onCallback.
                        return DiscussFollowManager.followDiscuss(discussFollowPo);
                    } catch (Exception e) {
                        // A failure while building the row is only printed; the chain then emits
                        // false and the listener still gets onCallback, not onTrouble.
                        e.printStackTrace();
                    }

                    return Observable.just(false);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (listener != null) {
                        listener.onCallback();
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onTrouble(e);
                    }
                });
    }

    /**
     * Mirrors follow but records followed=false, so the local row always holds the latest action
     * whichever way it went.
     */
    public static void unfollow(final QuestionVo questionVo, final Listener listener) {
        if (questionVo == null) {
            return;
        }

        ApiClient.getDiscussApi()
                .unfollow(questionVo.getCustomId(), questionVo.getId())
                .flatMap(o -> {
                    try {
                        long time = TimeUtils.now().blockingFirst();
                        DiscussFollowPo discussFollowPo = new DiscussFollowPo();
                        discussFollowPo.setQuestionId(questionVo.getId());
                        discussFollowPo.setUserId(UserInfoHelper.getCurrentUserId());
                        discussFollowPo.setCustomId(questionVo.getCustomId());
                        discussFollowPo.setCustomType(questionVo.getCustomType());
                        discussFollowPo.setContextId(questionVo.getContextId());
                        discussFollowPo.setFollowed(false);
                        questionVo.setCurrentUserFollow(discussFollowPo.getFollowed());
                        questionVo.setOprTime(CalendarUtils.formatToISO(time));
                        discussFollowPo.setOperateTime(time);
                        discussFollowPo.setExpireTime(time + HALF_HOUR);
                        discussFollowPo.setQuestion(JsonUtils.toJson(questionVo));
                        // The same followDiscuss call stores the unfollow row; queryFollowIds
                        // later uses that false flag to remove the id from the server list.
                        return DiscussFollowManager.followDiscuss(discussFollowPo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return Observable.just(false);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (listener != null) {
                        listener.onCallback();
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onTrouble(e);
                    }
                });
    }

    /**
     * 获取业务下我的关注id列表
     *
     * @param customId customId
     * @return observable of id list
     */
    public static Observable<List<IdAndTimeVo>> queryFollowIds(String customId) {
        // Local rows are loaded first, and then the remote pages are fetched synchronously inside
        // the flatMap, on the io scheduler requested below.
        return DiscussFollowManager.queryValidDiscussFollowList(customId, UserInfoHelper.getCurrentUserId())
                .flatMap(pair -> {
                    List<DiscussFollowPo> localFollows = pair.getResult();
                    List<IdAndTimeVo> follows = new ArrayList<>();
                    int index = 0;
                    // Requests pages 0, 1, 2, … and stops at the first page with no items. For
                    // example, if pages 0 and 1 have items and page 2 is empty, three requests are
                    // made. An error from any page is thrown out of blockingFirst and fails the
                    // whole observable.
                    while (true) {
                        PagingResult<IdAndTimeVo> result = ApiClient.getDiscussApi()
                                .queryFollowIds(customId, UserInfoHelper.getCurrentUserId(), index++)
                                .blockingFirst();
                        if (!CollectionUtils.isEmpty(result.getItems())) {
                            follows.addAll(result.getItems());
                        }
                        if (CollectionUtils.isEmpty(result.getItems())) {
                            break;
                        }
                    }

                    // For each local row, every server entry with the same question id is
                    // examined. The list is walked backwards so that removing an entry does not
                    // skip the next one.
                    if (!CollectionUtils.isEmpty(localFollows)) {
                        for (DiscussFollowPo localFollow : localFollows) {
                            boolean exist = false;
                            for (int i = follows.size() - 1; i >= 0; i--) {
                                IdAndTimeVo vo = follows.get(i);
                                if (localFollow.getQuestionId().equals(vo.getId())) {
                                    // A local unfollow removes the server id only if it is newer.
                                    // For example, a server createDate of 1000 ms and a local
                                    // unfollow at 2000 ms removes the id, while a local unfollow
                                    // at 500 ms keeps it. A match marks the id as existing either
                                    // way.
                                    if (localFollow.getOperateTime() > vo.getCreateDate().getTime()) {
                                        if (!localFollow.getFollowed()) {
                                            follows.remove(vo);
                                        }
                                    }
                                    exist = true;
                                }
                            }
                            // A local follow that the server does not list yet is appended after
                            // the server entries. A local unfollow with no server match adds
                            // nothing.
                            if (!exist && localFollow.getFollowed()) {
                                IdAndTimeVo idAndTimeVo = new IdAndTimeVo();
                                idAndTimeVo.setId(localFollow.getQuestionId());
                                // new Date(t).getTime() returns t unchanged, so createTime is the
                                // local operation time in ISO form.
                                idAndTimeVo.setCreateTime(CalendarUtils.formatToISO(new Date(localFollow.getOperateTime()).getTime()));
                                follows.add(idAndTimeVo);
                            }
                        }
                    }
                    
                    return Observable.just(follows);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查指定问题是否已关注
     *
     * @param customId customId
     * @param questionId questionId
     * @return observable of checked result
     */
    public static Observable<Boolean> isFollowed(String customId, String questionId) {
        // Each call runs the full reconciliation again, including every remote page request.
        return queryFollowIds(customId)
                .flatMap(idAndTimeVos -> {
                    boolean exist = false;
                    for (IdAndTimeVo idAndTimeVo : idAndTimeVos) {
                        if (idAndTimeVo.getId().equals(questionId)) {
                            exist = true;
                            break;
                        }
                    }

                    return Observable.just(exist);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注结果回调
     */
    public interface Listener {
        /**
         * on action call back
         */
        void onCallback();

        /**
         * on trouble
         * @param throwable throwable
         */
        void onTrouble(Throwable throwable);
    }
}
