/*
 * Loads a page of questions through the cache DAO base class and exposes it as an RxJava
 * Observable. getQuestionList first decides from state, isAccepted and isMyQuestion whether this
 * is an "all questions" request, and stores that in a field. getResourceUri later reads that
 * field, so the endpoint path depends on the most recent getQuestionList call. The query map fills
 * the replaceable parameters that getDefaultDetailDefine declares. getInjectApiNameParams names
 * the request scene from a K_SCENE entry. The listener keeps the latest cached or server list and
 * emits it once when done runs.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.EleQaAbsCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.ConstructorParamMapBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.RequestParamsBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.URLBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.util.EleQaCacheDaoUtil;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ErrorHandleUtils;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class QuestionListCacheDao extends EleQaAbsCacheDao<QuestionList> {
    private static final String LOG_TAG = "QuestionListCacheDao";

    private String mTargetId;
    private String mCustomId;

    /**
     * Shared between getQuestionList, which sets it, and getResourceUri, which picks
     * /v2/questions/all when true and /v2/questions/search otherwise.
     */
    private boolean mIsCurrentRequestTabAllQuestion = false;

    /**
     * Puts target_id and custom_id into the base-class parameter map, then the caller's extra map,
     * and keeps both ids for the query parameters.
     */
    public QuestionListCacheDao(String targetId, String customId, Map<String, Object> mapArg) {
        super(ConstructorParamMapBuilder
                      .create()
                      .addString("target_id", targetId)
                      .addString("custom_id", customId)
                      .addMap(mapArg)
                      .build());
        mTargetId = targetId;
        mCustomId = customId;
    }


    /**
     * The three parameters added with addReplaceableParamSame (page_no, page_size, type) are the
     * ones getQuestionList adds with addIntAllowEmpty; the rest are added through addNotNull.
     */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        String listUrl = URLBuilder.create()
                                   .setBaseUrl(this.getResourceUri())
                                   .addReplaceableParamSame("page_no")
                                   .addReplaceableParamSame("page_size")
                                   .addReplaceableParamSame("type")
                                   .addReplaceableParam("custom_id")
                                   .addReplaceableParam("target_id")
                                   .addReplaceableParam("custom_type")
                                   .addReplaceableParam("biz_view")
                                   .addReplaceableParam("is_accepted")
                                   .addReplaceableParam("is_my_question")
                                   .addReplaceableParam("content")
                                   .addReplaceableParam("show_user_info")
                                   .build();
        return newDetailDefine().withApi(listUrl);
    }

    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> paramsMap) {
        // 问答问题列表默认使用问题搜索接口
        List<String> parts = new LinkedList<>();
        String sceneName = "question_search";
        // The scene defaults to "question_search" and is only replaced by a non-empty String under
        // K_SCENE; a null, non-String or empty value keeps the default.
        if (paramsMap.containsKey("K_SCENE")) {
            Object val = paramsMap.get("K_SCENE");
            if (val instanceof String) {
                String name = (String) val;
                if (!TextUtils.isEmpty(name)) {
                    sceneName = name;
                }
            }
        }

        parts.add(sceneName);
        // 不使用搜索功能的问题内容匹配请求，则使用参数注入
        if (!sceneName.equals("question_content_search")) {
            parts.addAll(getArgumentList(paramsMap));
        }

        return parts;
    }

    @Override
    protected String getResourceUri() {
        String baseUrl = EleQaConfig.getInstance().getHostUrl();
        String path;

        // Depends on the flag set by the latest getQuestionList call, so the same instance can
        // target different paths across calls.
        if (mIsCurrentRequestTabAllQuestion) {
            path = "/v2/questions/all";
        } else {
            path = "/v2/questions/search";
        }

        return baseUrl + path;
    }

    public Observable<QuestionList> getQuestionList(final String bizView, final String type, final int state,
                                                    final String content, final Boolean isAccepted,
                                                    final int pageNo, final int pageSize,
                                                    final boolean isMyQuestion, final boolean isShowUserInfo,
                                                    final boolean isRefresh) {

        // Set before the Observable is created, so the endpoint choice is fixed when
        // getQuestionList is called rather than when someone subscribes.
        mIsCurrentRequestTabAllQuestion = EleQaCacheDaoUtil
                .isQuestionSearchRequestTabAll(state, isAccepted, isMyQuestion);

        // Equivalent to the negation of isDegradationPlanEnable(): force-request is true only
        // while the degradation plan is off.
        final boolean isForceRequest = isDegradationPlanEnable() ? false : true;

        return Observable.create(new Observable.OnSubscribe<QuestionList>() {
            @Override
            public void call(final Subscriber<? super QuestionList> subscriber) {
                // Runs on each subscription, so resubscribing to a refreshing Observable clears
                // the cache again.
                if (isRefresh) {
                    clearCache();
                }

                // is_accepted is built inline rather than through assembleParam: a null isAccepted
                // gives "", while Boolean.TRUE gives "&is_accepted=true". is_my_question passes
                // null to assembleParam when isMyQuestion is false.
                Map<String, Object> queryParams = RequestParamsBuilder
                        .create()
                        .addIntAllowEmpty("page_no", pageNo)
                        .addIntAllowEmpty("page_size", pageSize)
                        .addIntAllowEmpty("type", state)

                        .addNotNull("custom_id", assembleParam("custom_id", mCustomId))
                        .addNotNull("target_id", assembleParam("target_id", mTargetId))
                        .addNotNull("custom_type", assembleParam("custom_type", type))
                        .addNotNull("content", assembleParam("content", content))
                        .addNotNull("biz_view", assembleParam("biz_view", bizView))

                        .addNotNull("is_accepted", isAccepted != null ? "&is_accepted=" + (isAccepted ? "true" : "false") : "")
                        .addNotNull("is_my_question", assembleParam("is_my_question", isMyQuestion ? "true" : null))
                        .addNotNull("show_user_info", assembleParam("show_user_info", isShowUserInfo ? "true" : "false"))

                        .build();

                get(new IDataRetrieveListener<QuestionList>() {
                    // Holds the newest list from either the cache or the server callback; if
                    // neither fires before done, null is emitted.
                    private QuestionList result = null;

                    private boolean hasDone = false;

                    @Override
                    public void onCacheDataRetrieve(QuestionList questionList, boolean isFromCache) {
                        Log.i(LOG_TAG, "onCacheDataRetrieve-->" + questionList);
                        if (!hasDone) {
                            result = questionList;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(QuestionList questionList) {
                        Log.i(LOG_TAG, "onServerDataRetrieve-->" + questionList);
                        if (!hasDone) {
                            result = questionList;
                        }
                    }

                    @Override
                    public void done() {
                        Log.i(LOG_TAG, "done :: isMainThread-->" + CommonUtil.isMainThread());
                        // hasDone makes the emit-and-complete pair happen once and freezes result
                        // against later callbacks.
                        if (!hasDone) {
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // Every failure is delegated to ErrorHandleUtils with the subscriber, with
                        // no special-case error codes as in the detail DAO.
                        ErrorHandleUtils.handleException(e, subscriber);
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }
                }, queryParams, isForceRequest);
            }
        });
    }

    @Override
    public void clearCache() {
        clearDetailCache();
    }
}
