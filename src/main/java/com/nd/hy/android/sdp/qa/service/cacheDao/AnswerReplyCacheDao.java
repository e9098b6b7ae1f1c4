/*
 * Loads one page of replies to a single answer through the EleQaAbsCacheDao cache layer and
 * returns it as an RxJava Observable. The answer id given to the constructor goes into the base
 * constructor map, into the injected name group and into each request's params.
 * getDefaultDetailDefine builds the URL template from getResourceUri. getAnswerReplyList fills
 * that template per call and can clear the detail cache first.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.os.Handler;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.EleQaAbsCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.ConstructorParamMapBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.RequestParamsBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.URLBuilder;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.utils.ErrorHandleUtils;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 问答回复相关dao
 */
public class AnswerReplyCacheDao extends EleQaAbsCacheDao<AnswerReplyList> {
    private String mAnswerId;


    /**
     * The same id is stored under "answer_id" in the base constructor map and kept in mAnswerId
     * for later request params.
     */
    public AnswerReplyCacheDao(String answerId) {
        super(ConstructorParamMapBuilder.create().addString("answer_id", answerId).build());
        this.mAnswerId = answerId;
    }
    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> params) {
        // For answer id "a1" this returns ["answer_reply", "answer_id:a1"]. A missing or
        // non-String argument gives "answer_id:" with nothing after the colon.
        List<String> answerReplyIncrementGroup = new ArrayList<>();
        answerReplyIncrementGroup.add("answer_reply");
        Object questionObj = getArgument(params, "answer_id");
        answerReplyIncrementGroup.add("answer_id:" + (questionObj != null && questionObj instanceof String ? (String)questionObj : ""));
        return answerReplyIncrementGroup;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Of the names registered here, page_no, page_size and answer_id are the keys that
        // getAnswerReplyList puts in its params map.
        String api = URLBuilder.create().setBaseUrl(getResourceUri())
                .addReplaceableParamSame("page_no")
                .addReplaceableParamSame("page_size")
                .addReplaceableParam("answer_id")
                .addReplaceableParam("show_user_info")
                .build();
        return newDetailDefine().withApi(api);

    }

    /**
     * 获取回复评论列表
     */
    public Observable<AnswerReplyList> getAnswerReplyList(final int pageIndex, final int pageSize,final boolean isRefresh) {
        // This is computed when the Observable is built, not when it is subscribed, and is passed
        // as the third argument to get.
        final boolean isDegradation = !isDegradationPlanEnable();
        return Observable.create(new Observable.OnSubscribe<AnswerReplyList>(){
            @Override
            public void call(final Subscriber<? super AnswerReplyList> subscriber) {
                // This runs on every subscription, so subscribing twice to a refresh Observable
                // clears the cache twice.
                if (isRefresh) {
                    clearCache();
                }
                Map<String ,Object> params = RequestParamsBuilder.create()
                        .addIntAllowEmpty("page_no", pageIndex)
                        .addIntAllowEmpty("page_size", pageSize)
                        .addNotNull("answer_id", assembleParam("answer_id", mAnswerId))
                        .build();

                AnswerReplyCacheDao.this.get(new IDataRetrieveListener<AnswerReplyList>() {
                    // result holds the latest data from either callback until done(). If cache
                    // data and then server data both arrive, the server data is emitted. If
                    // neither arrives, onNext receives null.
                    AnswerReplyList result = null;
                    boolean hasDone = false;
                    @Override
                    public void onCacheDataRetrieve(AnswerReplyList data, boolean isDegradation) {
                        if(!hasDone){
                            result = data;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(AnswerReplyList data) {
                        if(!hasDone){
                            result = data;
                        }
                    }

                    @Override
                    public void done() {
                        // hasDone makes done() emit at most once. Once it is set, the data
                        // callbacks no longer change result.
                        if(!hasDone){
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // hasDone is left unchanged here, so a done() that follows an exception
                        // still emits result.
                        ErrorHandleUtils.handleException(e, (Subscriber) subscriber);
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }
                }, params, isDegradation);
            }
        });
    }

    @Override
    protected String getResourceUri() {
        // This uses the web host URL, while the other DAOs in this package use getHostUrl.
        return EleQaConfig.getInstance().getWebHostUrl() + "/v1/replies";
    }

    @Override
    public void clearCache() {
        this.clearDetailCache();
    }
}
