/*
 * Loads a page of answers for one question through the cache DAO base class and exposes it as an
 * RxJava Observable. The question id is given to the base class as question_id and is also sent as
 * a query parameter to the answer search endpoint. getQuestionReplyList clears the cache on
 * refresh and builds paging and user-info parameters. It calls get with a listener that emits the
 * latest cached or server result once when done runs.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.os.Handler;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.EleQaAbsCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.ConstructorParamMapBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.RequestParamsBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.URLBuilder;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.ErrorHandleUtils;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 问题的回复列表
 */
public class QuestionReplyCacheDao extends EleQaAbsCacheDao<QuestionReplyList> {

    /**
     * Sent as the question_id query parameter on every page request.
     */
    private String mQuestionId;

    public QuestionReplyCacheDao(String questionId) {
        super(ConstructorParamMapBuilder
                .create()
                .addString("question_id", questionId)
                .build());
        this.mQuestionId = questionId;
    }


    /**
     * Returns the scene "question_reply" plus a question_id entry, e.g. ["question_reply",
     * "question_id:42"]; a missing or non-String value gives "question_id:".
     */
    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> paramsMap) {
        List<String> parts = new ArrayList<>();

        parts.add("question_reply");
        // 获取请求 URI 中的参数值 id:1101
        Object val = this.getArgument(paramsMap, "question_id");
        String questionId = "";
        if (val != null && val instanceof String) {
            questionId = (String) val;
        }

        parts.add("question_id" + ":" + questionId);

        return parts;
    }

    /**
     * Declares page_no and page_size with addReplaceableParamSame, and question_id and
     * show_user_info with addReplaceableParam, matching the keys in getQuestionReplyList's query
     * map.
     */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        String listUrl = URLBuilder.create()
                .setBaseUrl(this.getResourceUri())
                .addReplaceableParamSame("page_no")
                .addReplaceableParamSame("page_size")
                .addReplaceableParam("question_id")
                .addReplaceableParam("show_user_info")
                .build();
        return newDetailDefine().withApi(listUrl);
    }

    /**
     * Always the host URL plus the fixed answer-search path; the question id travels as a query
     * parameter rather than in the path.
     */
    @Override
    protected String getResourceUri() {
        String baseUrl = EleQaConfig.getInstance().getHostUrl();
        return baseUrl + "/v1/answers/search";
    }


    public Observable<QuestionReplyList> getQuestionReplyList(final int pageNo, final int pageSize,
                                                              final boolean isShowUserInfo, final boolean isRefresh) {
        // Unlike the question DAOs, this passes true as the force-request argument to get
        // regardless of the degradation plan.
        return Observable.create(new Observable.OnSubscribe<QuestionReplyList>() {
            @Override
            public void call(final Subscriber<? super QuestionReplyList> subscriber) {
                if (isRefresh) {
                    clearCache();
                }

                // page_no and page_size are added with addIntAllowEmpty; question_id and
                // show_user_info go through assembleParam and addNotNull.
                Map<String, Object> queryParams = RequestParamsBuilder
                        .create()
                        .addIntAllowEmpty("page_no", pageNo)
                        .addIntAllowEmpty("page_size", pageSize)

                        .addNotNull("question_id", assembleParam("question_id", mQuestionId))
                        .addNotNull("show_user_info", assembleParam("show_user_info", isShowUserInfo ? "true" : "false"))

                        .build();

                get(new IDataRetrieveListener<QuestionReplyList>() {
                    // The latest list from either callback is stored here and emitted by done; it
                    // stays null if no data arrives.
                    private QuestionReplyList result = null;

                    private boolean hasDone = false;

                    @Override
                    public void onCacheDataRetrieve(QuestionReplyList questionList, boolean isFromCache) {
                        if (!hasDone) {
                            result = questionList;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(QuestionReplyList questionList) {
                        if (!hasDone) {
                            result = questionList;
                        }
                    }

                    @Override
                    public void done() {
                        // The guard lets done emit and complete only once, even if done is invoked
                        // again.
                        if (!hasDone) {
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        ErrorHandleUtils.handleException(e, subscriber);
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }
                }, queryParams, true);
            }
        });
    }

    @Override
    public void clearCache() {
        clearDetailCache();
    }
}
