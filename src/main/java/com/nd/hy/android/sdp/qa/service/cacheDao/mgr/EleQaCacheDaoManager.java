/*
 * Drops cached question-and-answer data after the user changes something. Each public method
 * handles one kind of change: creating, altering or deleting a question, following a question,
 * creating or deleting an answer, accepting an answer, liking an answer, or replying to an answer.
 * It reads ids and flags from the model objects it is given and calls the private doClear helpers.
 * Each helper builds a cache DAO for a scope and calls clearCache on it. The scope is a target and
 * custom id, a custom id alone, or both null for the course-wide lists, and list caches also take
 * a scene value under the "K_SCENE" key. answerCount, isCurrentUserFollow and a uid match against
 * UCManagerUtil.getUserId() decide which extra lists are cleared. No state is kept between calls,
 * and most helpers log how long they took.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.mgr;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.sdp.qa.service.cacheDao.AnswerReplyCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.MyAnswerCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.MyFollowCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.QuestionDetailCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.QuestionListCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.QuestionReplyCacheDao;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EleQaCacheDaoManager {

    private static final String LOG_TAG = "EleQaCacheDaoManager";

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private EleQaCacheDaoManager() {

    }
    /**
     * alert question
     *
     * @param alertQuestion
     */
    public static final void clearCacheDaoByAlertQuestion(CreateQuestionVo alertQuestion) {
        // A null question clears nothing and logs nothing.
        if (alertQuestion != null) {
            String questionId = alertQuestion.getQuestionId();
            String targetId = alertQuestion.getTargetId();
            String customId = alertQuestion.getCustomId();
            String bizView = alertQuestion.getBizView();
            String customType = alertQuestion.getCustomType();
            int answerCount = alertQuestion.getAnswerCount();
            boolean isCurrentUserFollow = alertQuestion.isCurrentUserFollow();
            // Altering and deleting a question share one routine, so both drop exactly the same
            // set of caches.
            clearCacheDaoByDeleteOrAlertQuestion(questionId, targetId, customId, bizView, customType,
                    isCurrentUserFollow, answerCount);
        }
    }

    /**
     * delete question
     *
     * @param question
     */
    public static final void clearCacheDaoByDeleteQuestion(QuestionList.QuestionItem question) {
        if (question != null) {
            String questionId = question.getQuestionId();
            String targetId = question.getTargetId();
            String customId = question.getCustomId();
            String bizView = question.getBizView();
            String customType = question.getCustomType();
            int answerCount = question.getAnswerCount();
            boolean isCurrentUserFollow = question.isCurrentUserFollow();
            clearCacheDaoByDeleteOrAlertQuestion(questionId, targetId, customId, bizView, customType,
                    isCurrentUserFollow,
                    answerCount);
        }
    }

    /**
     * delete question or alert question
     *
     * @param questionId
     * @param targetId
     * @param customId
     * @param bizView
     * @param customType
     * @param isCurrentUserFollow
     * @param answerCount
     */
    public static final void clearCacheDaoByDeleteOrAlertQuestion(String questionId, String targetId, String customId,
            String bizView, String customType, boolean isCurrentUserFollow, int answerCount) {
        // Used only for the duration log at the end of the method.
        long startDate = System.currentTimeMillis();

        // 清除搜索问题缓存
        doClearQuestionContentSearchCacheDao(targetId, customId, bizView, customType);

        // 清除target级别的我的问题列表缓存
        doClearTargetAllMineQuestionListCacheDao(targetId, customId, bizView, customType);
        // 清除课程级别的我的问题列表缓存
        doClearMyStudyAllMineQuestionListCacheDao();

        // 清除target级别的全部问题列表缓存
        doClearTargetAllQuestionListCacheDao(targetId, customId, bizView, customType);
        // 清除课程级别的全部问题列表缓存
        doClearMyStudyAllQuestionListCacheDao();

        // 清除问题详情缓存
        doClearQuestionDetailCacheDao(questionId);

        // 清除问题回复缓存
        doClearQuestionReplyCacheDao(questionId);

        // Follow lists are cleared only when the current user follows the question. Otherwise the
        // question is taken not to be in those lists, and they are kept.
        if (isCurrentUserFollow) {
            /**
             * 之前关注过,清空关注缓存
             */
            // 清除target级别的我的关注缓存
            doClearTargetMyFollow(targetId, customId, customType);
            // 清除servicemyStudy级别的我的关注缓存
            doClearMyStudyMyFollow();
        }

        // An unanswered question is listed under the unresolved scene. With answerCount 0 both
        // unresolved caches are cleared; with 3 they are kept. A negative count is handled like 0.
        if (answerCount <= 0) {
            /**
             * 之前问题没有回答,清空未解决缓存
             */
            // 清除target级别的待解决问题列表缓存
            doClearTargetUnResolveQuestionListCacheDao(targetId, customId, bizView, customType);
            // 清除课程级别的待解决问题列表缓存
            doClearMyStudyUnResolveQuestionListCacheDao();
        }

        Log.i(LOG_TAG, "clearCacheDaoByDeleteOrAlertQuestion :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * follow or unFollow question
     *
     * @param question
     */
    public static final void clearCacheDaoByFollowOrUnFollowQuestion(QuestionList.QuestionItem question) {
        // Unlike delete, this leaves the question reply cache alone. It clears search,
        // all-question, follow and detail caches unconditionally.
        if (question != null) {
            String questionId = question.getQuestionId();
            String targetId = question.getTargetId();
            String customId = question.getCustomId();
            String bizView = question.getBizView();
            String customType = question.getCustomType();
            int answerCount = question.getAnswerCount();

            // 清除搜索问题缓存
            doClearQuestionContentSearchCacheDao(targetId, customId, bizView, customType);

            // 清除target级别的全部问题列表缓存
            doClearTargetAllQuestionListCacheDao(targetId, customId, bizView, customType);

            // 清除课程级别的全部问题列表缓存
            doClearMyStudyAllQuestionListCacheDao();

            // 清除target级别的我的关注缓存
            doClearTargetMyFollow(targetId, customId, customType);
            // 清除servicemyStudy级别的我的关注缓存
            doClearMyStudyMyFollow();

            // 清除问题详情缓存
            doClearQuestionDetailCacheDao(questionId);

            /**
             * 是问题创建者
             */

            long targetOwnerUid = question.getUid();
            // The uid is turned into its decimal string and compared with the logged-in user id.
            // For example, uid 1024 becomes "1024". If getUserId() returns null, equals is false
            // and the my-question lists are kept.
            if (String.valueOf(targetOwnerUid).equals(UCManagerUtil.getUserId())) {
                // 清楚target级别的我的问题列表缓存
                doClearTargetAllMineQuestionListCacheDao(targetId, customId, bizView, customType);

                // 清除课程级别的我的问题列表缓存
                doClearMyStudyAllMineQuestionListCacheDao();
            }

            // Same rule as in the delete path: only a question with no answers is cleared from the
            // unresolved lists.
            if (answerCount <= 0) {

                /**
                 * 之前问题没有回答,清空未解决缓存
                 */
                // 清除target级别的待解决问题列表缓存
                doClearTargetUnResolveQuestionListCacheDao(targetId, customId, bizView, customType);
                // 清除课程级别的待解决问题列表缓存
                doClearMyStudyUnResolveQuestionListCacheDao();
            }

        }
    }

    /**
     * create question
     *
     * @param question
     */
    public static final void clearCacheDaoByCreateQuestion(CreateQuestionVo question) {
        // A new question has no id yet, so no detail or reply cache is touched. The unresolved
        // lists are cleared unconditionally, because a new question enters them with no answers.
        if (question != null) {
            String targetId = question.getTargetId();
            String customId = question.getCustomId();
            String bizView = question.getBizView();
            String customType = question.getCustomType();

            // 清除搜索问题缓存
            doClearQuestionContentSearchCacheDao(targetId, customId, bizView, customType);

            // 清除target级别的我的问题列表缓存
            doClearTargetAllMineQuestionListCacheDao(targetId, customId, bizView, customType);
            // 清除课程及别的我的问题列表缓存
            doClearMyStudyAllMineQuestionListCacheDao();

            // 清除target级别的全部问题列表缓存
            doClearTargetAllQuestionListCacheDao(targetId, customId, bizView, customType);
            // 清除课程级别的全部问题列表缓存
            doClearMyStudyAllQuestionListCacheDao();

            // 清除target级别的待解决问题列表缓存
            doClearTargetUnResolveQuestionListCacheDao(targetId, customId, bizView, customType);
            // 清除课程级别的待解决问题列表缓存
            doClearMyStudyUnResolveQuestionListCacheDao();
        }
    }

    /**
     * create answer
     *
     * @param answer
     * @param question
     */
    public static final void clearCacheDaoByCreateQuestionAnswer(QuestionReplyList.ReplyItem answer,
            QuestionList.QuestionItem question) {
        // Both arguments must be non-null. The answer is not otherwise read here; every id comes
        // from the question.
        if (answer != null && question != null) {
            String questionId = question.getQuestionId();
            String targetId = question.getTargetId();
            String customId = question.getCustomId();
            String bizView = question.getBizView();
            String customType = question.getCustomType();
            int answerCount = question.getAnswerCount();
            boolean isCurrentUserFollow = question.isCurrentUserFollow();

            // 清除搜索问题缓存
            doClearQuestionContentSearchCacheDao(targetId, customId, bizView, customType);

            // 清除target级别的全部问题列表缓存
            doClearTargetAllQuestionListCacheDao(targetId, customId, bizView, customType);
            // 清除课程级别的全部问题列表缓存
            doClearMyStudyAllQuestionListCacheDao();

            // 清除课程级别的我的回答缓存
            doClearMyStudyMyAnswer();
            // 清除target级别的我的回答缓存
            doClearTargetMyAnswer(customId, targetId, customType);

            // 清除问题回复缓存
            doClearQuestionReplyCacheDao(questionId);

            // With answerCount 0 the new answer is the first one, so the question's place in the
            // unresolved lists changes and they are cleared. With 2 they are kept.
            if (answerCount <= 0) {
                /**
                 * 增加问题之前问题没有回答,需要清空未解决问题缓存
                 */
                // 清除target级别的待解决问题列表缓存
                doClearTargetUnResolveQuestionListCacheDao(targetId, customId, bizView, customType);
                // 清除课程级别的待解决问题列表缓存
                doClearMyStudyUnResolveQuestionListCacheDao();

            }

            if (isCurrentUserFollow) {
                /**
                 * 之前关注过,清空关注缓存
                 */
                // 清除target级别的我的关注缓存
                doClearTargetMyFollow(targetId, customId, customType);
                // 清除servicemyStudy级别的我的关注缓存
                doClearMyStudyMyFollow();
            }

        }
    }

    /**
     * delete answer
     *
     * @param answerId
     * @param question
     */
    public static final void clearCacheDaoByDeleteQuestionAnswer(String answerId, QuestionList.QuestionItem question) {
        // A null or empty answerId skips all clearing, including the question caches, even when
        // the question is non-null.
        if (!TextUtils.isEmpty(answerId) && question != null) {
            String questionId = question.getQuestionId();
            String targetId = question.getTargetId();
            String customId = question.getCustomId();
            String bizView = question.getBizView();
            String customType = question.getCustomType();
            int answerCount = question.getAnswerCount();
            boolean isCurrentUserFollow = question.isCurrentUserFollow();

            // 清除搜索问题缓存
            doClearQuestionContentSearchCacheDao(targetId, customId, bizView, customType);

            // 清除target级别的全部问题列表缓存
            doClearTargetAllQuestionListCacheDao(targetId, customId, bizView, customType);
            // 清除课程级别的全部问题列表缓存
            doClearMyStudyAllQuestionListCacheDao();

            // 清除课程级别的我的回答缓存
            doClearMyStudyMyAnswer();
            // 清除target级别的我的回答缓存
            doClearTargetMyAnswer(customId, targetId, customType);

            // 清除问题回复缓存
            doClearQuestionReplyCacheDao(questionId);

            // 清除回复缓存
            doClearAnswerReplyCacheDao(answerId);

            // The threshold is 1 here, not 0. With answerCount 1, deleting the only answer leaves
            // the question unanswered, so the unresolved lists are cleared. With 2 an answer
            // remains and they are kept.
            if (answerCount <= 1) {
                /**
                 * 之前问题只有一个回答,删除操作后,需要清空未解决问题缓存
                 */
                // 清除target级别的待解决问题列表缓存
                doClearTargetUnResolveQuestionListCacheDao(targetId, customId, bizView, customType);
                // 清除课程级别的待解决问题列表缓存
                doClearMyStudyUnResolveQuestionListCacheDao();
            }

            if (isCurrentUserFollow) {
                /**
                 * 之前关注过,清空关注缓存
                 */
                // 清除target级别的我的关注缓存
                doClearTargetMyFollow(targetId, customId, customType);
                // 清除servicemyStudy级别的我的关注缓存
                doClearMyStudyMyFollow();

            }

        }
    }

    /**
     * alert question answer state ：1、accept;2、cancel accept
     *
     * @param question
     */
    public static final void clearCacheDaoByAcceptQuestionAnswer(QuestionList.QuestionItem question) {
        // Only the detail and reply caches of this one question are cleared; no list cache is
        // touched.
        if (question != null) {
            String questionId = question.getQuestionId();

            // 清除问题详情缓存
            doClearQuestionDetailCacheDao(questionId);

            // 清除问题回复缓存
            doClearQuestionReplyCacheDao(questionId);

        }
    }

    /**
     * 点赞或取消点赞
     *
     * @param question
     * @param currentUid
     */
    public static final void clearCacheDaoByLikeOrUnlikeQuestionAnswer(QuestionList.QuestionItem question,
            long currentUid) {
        // Detail and reply caches are always cleared, because the like count shows there.
        if (question != null) {
            String questionId = question.getQuestionId();
            String customId = question.getCustomId();
            String targetId = question.getTargetId();
            String customType = question.getCustomType();

            // 清除问题详情缓存
            doClearQuestionDetailCacheDao(questionId);

            // 清除问题回复缓存
            doClearQuestionReplyCacheDao(questionId);

            /**
             * uid与当前用户一致时清除我的回答缓存
             */
            if (String.valueOf(currentUid).equals(UCManagerUtil.getUserId())) {
                // 清除课程级别的我的回答缓存
                doClearMyStudyMyAnswer();
                // 清除target级别的我的回答缓存
                doClearTargetMyAnswer(customId, targetId, customType);
            }
        }
    }

    /**
     * create or delete answer reply
     *
     * @param answerId
     * @param question
     */
    public static final void clearCacheDaoByCreateOrDeleteAnswerReply(String answerId, QuestionList.QuestionItem question) {

        // The question is optional here. With a null question, only the answer reply cache is
        // cleared, and that step still skips an empty answerId.
        if (question != null) {
            String questionId = question.getQuestionId();

            // 清除问题回复缓存
            doClearQuestionReplyCacheDao(questionId);
        }
        // 清除回答回复缓存
        doClearAnswerReplyCacheDao(answerId);
    }

    /**
     * 清除targetId级别的我的问题列表Cache
     *
     * @param targetId
     * @param customId
     * @param bizView
     */
    private static final void doClearTargetAllMineQuestionListCacheDao(String targetId, String customId, String bizView,
            String customType) {
        // Only the target and custom scope with the "question_search" scene is cleared. No
        // null-target variant is cleared, unlike the all-question helper.
        long startDate = System.currentTimeMillis();
        {
            // 清除targetId级别的我的问题列表缓存
            {
                // Each DAO gets its own fresh scene map. The map is not reused between
                // constructions.
                Map<String, Object> queues = new HashMap();

                queues.put("K_SCENE", "question_search");
                new QuestionListCacheDao(targetId, customId, queues).clearCache();
            }

        }

        Log.i(LOG_TAG, "doClearTargetAllMineQuestionListCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除targetId级别的全部问题列表Cache
     *
     * @param targetId
     * @param customId
     * @param bizView
     */
    private static final void doClearTargetAllQuestionListCacheDao(String targetId, String customId, String bizView,
            String customType) {
        // bizView is only logged; it does not take part in choosing what to clear.
        Log.i(LOG_TAG, "doClearTargetAllQuestionListCacheDao :: bizView-->" + bizView);
        long startDate = System.currentTimeMillis();
        {

            // 清除targetId级别的全部问题列表缓存
            List<String> scenes = new ArrayList<>();
            scenes.add("question_search");
            scenes.add("question_at_target_mine");

            // Each scene is cleared at two scopes, so this loop makes four clearCache calls in
            // total: two scenes times target-scoped plus custom-only.
            for (String scene : scenes) {
                // 清除课程资源级别的全部问题列表缓存
                {
                    Map<String, Object> queues = new HashMap();
                    queues.put("K_SCENE", scene);

                    new QuestionListCacheDao(targetId, customId, queues).clearCache();
                }
                {
                    Map<String, Object> queues = new HashMap();
                    queues.put("K_SCENE", scene);

                    // A null targetId with the same customId addresses the custom-level copy of
                    // the list rather than one target's.
                    new QuestionListCacheDao(null, customId, queues).clearCache();
                }

            }

        }
        Log.i(LOG_TAG, "doClearTargetAllQuestionListCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除课程级别的我的问题列表Cache
     */
    private static final void doClearMyStudyAllMineQuestionListCacheDao() {
        long startDate = System.currentTimeMillis();
        {
            // 清除课程级别的我的问题列表缓存
            {
                Map<String, Object> queues = new HashMap();
                queues.put("K_SCENE", "question_search_all_mine");
                // Passing null for both target and custom id selects the course-wide cache for
                // this scene.
                new QuestionListCacheDao(null, null, queues).clearCache();
            }

        }
        Log.i(LOG_TAG, "doClearMyStudyAllMineQuestionListCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除课程级别的全部问题列表Cache
     */
    private static final void doClearMyStudyAllQuestionListCacheDao() {
        long startDate = System.currentTimeMillis();
        // 清除课程级别的全部问题列表缓存
        {
            {
                Map<String, Object> queues = new HashMap();
                // Course-wide counterpart of the target-level all-question clear, under its own
                // scene value.
                queues.put("K_SCENE", "question_search_all");
                new QuestionListCacheDao(null, null, queues).clearCache();
            }

        }
        Log.i(LOG_TAG, "doClearMyStudyAllQuestionListCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));

    }

    /**
     * 清除课程级别待解决的问题列表Cache
     */
    private static final void doClearMyStudyUnResolveQuestionListCacheDao() {
        long startDate = System.currentTimeMillis();

        // 清除课程级别的待解决问题列表缓存
        {
            Map<String, Object> queues = new HashMap();
            // Uses the same scene as the target-level unresolved helper; only the null scope
            // differs.
            queues.put("K_SCENE", "question_search_unresolve");
            new QuestionListCacheDao(null, null, queues).clearCache();
        }
        Log.i(LOG_TAG, "doClearMyStudyUnResolveQuestionListCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除targetId级别待解决的问题列表Cache
     *
     * @param targetId
     * @param customId
     * @param bizView
     */
    private static final void doClearTargetUnResolveQuestionListCacheDao(String targetId, String customId, String bizView,
            String customType) {
        long startDate = System.currentTimeMillis();

        // 清除targetId级别的待解决问题列表缓存
        {
            Map<String, Object> queues = new HashMap();
            queues.put("K_SCENE", "question_search_unresolve");
            // Target-scoped counterpart of the course-wide unresolved clear; it takes the same
            // scene value.
            new QuestionListCacheDao(targetId, customId, queues).clearCache();
        }
        Log.i(LOG_TAG, "doClearTargetUnResolveQuestionListCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除课程级别我的关注列表Cache
     */
    private static final void doClearMyStudyMyFollow() {
        long startDate = System.currentTimeMillis();

        // 清除课程级别我的关注列表缓存
        {
            // Null target and custom id select the course-wide follow list.
            new MyFollowCacheDao(null, null).clearCache();
        }
        Log.i(LOG_TAG, "doClearMyStudyMyFollow :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除targetId级别我的关注列表Cache
     *
     * @param targetId
     * @param customId
     * @param customType
     */
    private static final void doClearTargetMyFollow(String targetId, String customId, String customType) {
        long startDate = System.currentTimeMillis();

        // 清除targetId级别待关注列表缓存
        {
            // MyFollowCacheDao takes targetId first and customId second; the customType argument
            // is not passed on.
            new MyFollowCacheDao(targetId, customId).clearCache();
        }
        Log.i(LOG_TAG, "doClearTargetMyFollow :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除课程级别我的回答列表Cache
     */
    private static final void doClearMyStudyMyAnswer() {
        long startDate = System.currentTimeMillis();

        // 清除课程级别我的回答列表缓存
        {
            // Null for both arguments selects the course-wide my-answer list.
            new MyAnswerCacheDao(null, null).clearCache();
        }
        Log.i(LOG_TAG, "doClearMyStudyMyAnswer :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除targetId级别我的回答列表Cache
     */
    private static final void doClearTargetMyAnswer(String customId, String targetId, String customType) {
        long startDate = System.currentTimeMillis();

        // 清除targetId级别我的回答列表缓存
        {
            // MyAnswerCacheDao takes customId first and targetId second, the reverse of
            // MyFollowCacheDao. Callers keep that order when they call this helper.
            new MyAnswerCacheDao(customId, targetId).clearCache();
        }
        Log.i(LOG_TAG, "doClearTargetMyAnswer :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除搜索问题列表Cache
     *
     * @param targetId
     * @param customId
     * @param bizView
     */
    private static final void doClearQuestionContentSearchCacheDao(String targetId, String customId, String bizView,
            String customType) {
        long startDate = System.currentTimeMillis();

        // 清除搜索问题缓存
        {
            Map<String, Object> queues = new HashMap();
            // Content search results use a separate scene, so clearing the other list scenes
            // leaves them cached; every question and answer change calls this first.
            queues.put("K_SCENE", "question_content_search");
            new QuestionListCacheDao(targetId, customId, queues).clearCache();
        }

        Log.i(LOG_TAG, "doClearQuestionContentSearchCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除问题回复的Cache
     *
     * @param questionId
     */
    private static final void doClearQuestionReplyCacheDao(String questionId) {
        long startDate = System.currentTimeMillis();

        // 清除问题回复缓存
        if (!TextUtils.isEmpty(questionId)) {
            new QuestionReplyCacheDao(questionId).clearCache();
        }

        Log.i(LOG_TAG, "doClearQuestionReplyCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除问题详情的Cache
     *
     * @param questionId
     */
    private static final void doClearQuestionDetailCacheDao(String questionId) {
        long startDate = System.currentTimeMillis();

        // 清除问题详情缓存
        if (!TextUtils.isEmpty(questionId)) {
            new QuestionDetailCacheDao(questionId).clearCache();
        }

        Log.i(LOG_TAG, "doClearQuestionDetailCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));
    }

    /**
     * 清除回答评论的Cache
     *
     * @param answerId
     */
    private static final void doClearAnswerReplyCacheDao(String answerId) {
        long startDate = System.currentTimeMillis();

        // 清除回答评论缓存
        if (!TextUtils.isEmpty(answerId)) {
            new AnswerReplyCacheDao(answerId).clearCache();
        }

        Log.i(LOG_TAG, "doClearAnswerReplyCacheDao :: duration-->" + (System.currentTimeMillis() - startDate));
    }
}
