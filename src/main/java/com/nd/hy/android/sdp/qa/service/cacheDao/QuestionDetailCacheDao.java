/*
 * Fetches a single question by id through the cache DAO base class and exposes it as an RxJava
 * Observable. The constructor records the id in the base-class parameter map and in a field.
 * getResourceUri and getDefaultDetailDefine build the request URL from that field.
 * getInjectApiNameParams builds the API-name parts from the parameter map. getQuestion clears the
 * cache when refreshing, builds the query parameters and calls get with a listener. The listener
 * keeps the newest cached or server item and emits it once on done. A WAF/NOT_FOUND server error
 * becomes a BizException carrying a localized message.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.EleQaAbsCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.ConstructorParamMapBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.RequestParamsBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.URLBuilder;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.ErrorHandleUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class QuestionDetailCacheDao extends EleQaAbsCacheDao<QuestionList.QuestionItem> {
    private static final String TAG = "QuestionDetailCacheDao";

    /**
     * Question id used to fill the {id} placeholder in getResourceUri; it must be non-null because
     * String.replace throws on a null replacement.
     */
    private String mQuestionId;

    /**
     * Registers the id as question_id in the parameter map handed to the base class, and also
     * keeps it in mQuestionId for URI building.
     */
    public QuestionDetailCacheDao(String questionId) {
        super(ConstructorParamMapBuilder.create().addString("question_id", questionId)
                                             .build());
        mQuestionId = questionId;
    }

    /**
     * Returns two parts, the scene name and a question_id entry; for a map holding question_id
     * "42" the result is ["question_detail", "question_id:42"]. A missing or non-String value
     * gives "question_id:" with an empty id.
     */
    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> paramsMap) {
        List<String> parts = new ArrayList<>();

        parts.add("question_detail");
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
     * Substitutes the stored id into the path and prefixes the web host URL, so id "42" yields the
     * web host followed by "/v1/questions/42"; this uses getWebHostUrl, unlike the list and reply
     * DAOs, which use getHostUrl.
     */
    @Override
    protected String getResourceUri() {
        String uri = "/v1/questions/{id}".replace("{id}", mQuestionId);
        return EleQaConfig.getInstance().getWebHostUrl() + uri;
    }


    /**
     * Declares show_user_info and with_my_answer as replaceable parameters on the question URL,
     * matching the two keys that getQuestion puts in queryParams.
     */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        String questionDetailUrl = URLBuilder.create()
                                             .setBaseUrl(getResourceUri())
                                             .addReplaceableParam("show_user_info")
                                             .addReplaceableParam("with_my_answer")
                                             .build();
        return newDetailDefine().withApi(questionDetailUrl);
    }

    /**
     * 获取问题
     *
     * @param isShowUserInfo 是否显示用户详细信息
     * @param isShowMyAnswer 是否显示我的回答
     * @param isRefresh      是否来自刷新
     *
     * @return 返回问题的实体 {@link QuestionList.QuestionItem}
     */
    public Observable<QuestionList.QuestionItem> getQuestion(final boolean isShowUserInfo, final boolean isShowMyAnswer,
                                                             final boolean isRefresh) {
        // Read once when getQuestion is called, not at subscription: force-request is true exactly
        // when the degradation plan is disabled.
        final boolean forceRequest = !isDegradationPlanEnable();
        return Observable.create(new Observable.OnSubscribe<QuestionList.QuestionItem>() {
            @Override
            public void call(final Subscriber<? super QuestionList.QuestionItem> subscriber) {
                // Runs on every subscription, so each subscribe of a refreshing Observable clears
                // the detail cache again before the fetch.
                if (isRefresh) {
                    clearCache();
                }

                Map<String, Object> queryParams = RequestParamsBuilder
                        .create()
                        .addNotNull("show_user_info", assembleParam(true, "show_user_info",
                                                                        isShowUserInfo ? "true" : "false"))

                        .addNotNull("with_my_answer", assembleParam(false, "with_my_answer",
                                                                        !isShowMyAnswer ? "false" : "true"))

                        .build();
                get(new IDataRetrieveListener<QuestionList.QuestionItem>() {
                    // The newest item delivered by either callback is kept here and is only
                    // emitted when done runs; if no data arrived, null is emitted.
                    private QuestionList.QuestionItem result = null;

                    private boolean hasDone = false;

                    @Override
                    public void onCacheDataRetrieve(QuestionList.QuestionItem questionDetail, boolean isFromCache) {
                        if (!hasDone) {
                            result = questionDetail;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(QuestionList.QuestionItem questionDetail) {
                        if (!hasDone) {
                            result = questionDetail;
                        }
                    }

                    @Override
                    public void done() {
                        // hasDone makes done emit onNext and onCompleted at most once, and it also
                        // stops later data callbacks from overwriting the result that was already
                        // sent.
                        if (!hasDone) {
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // Only a DaoException whose extra error info has the code "WAF/NOT_FOUND"
                        // is turned into a BizException with the not-found message; every other
                        // error, including one with null error info, goes to ErrorHandleUtils.
                        if (e instanceof DaoException) {
                            ExtraErrorInfo errorInfo = ((DaoException) e).getExtraErrorInfo();
                            if (errorInfo != null) {
                                Log.e(TAG, "---------error code----------" + errorInfo.getCode());

                                if (TextUtils.equals("WAF/NOT_FOUND", errorInfo.getCode())) {
                                    subscriber.onError(new BizException(AppContextUtil
                                                                                .getString(R.string
                                                                                                   .ele_qa_err_msg_waf_not_found)));
                                    return;
                                }
                            }
                        }
                        ErrorHandleUtils.handleException(e, subscriber);
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }
                }, queryParams, forceRequest);
            }
        });
    }

    /**
     * Refresh clearing is limited to the detail cache, the only cache cleared here.
     */
    @Override
    public void clearCache() {
        clearDetailCache();
    }
}
