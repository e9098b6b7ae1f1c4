/*
 * Fetches a page of questions the user follows and returns it as an RxJava Observable that emits
 * one item. The target id and custom id are fixed per instance: they go into the base constructor
 * map and into every request. getInjectApiNameParams prefixes their argument list with
 * "question_follow". getFollowQuestionList fills the eight URL placeholders registered in
 * getDefaultDetailDefine, can clear the detail cache, and hands the params to get with a listener
 * that emits once.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.os.Handler;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.EleQaAbsCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.ConstructorParamMapBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.RequestParamsBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.URLBuilder;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.ErrorHandleUtils;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 我关注的问题列表
 */
public class MyFollowCacheDao extends EleQaAbsCacheDao<QuestionList> {
    private String mTargetId;
    private String mCustomId;

    /**
     * The target id comes first here, which is the reverse of MyAnswerCacheDao's constructor
     * order.
     */
    public MyFollowCacheDao( String targetId,String customId) {
        super(ConstructorParamMapBuilder.create().addString("target_id",targetId).addString("custom_id",customId).build());
        this.mTargetId = targetId;
        this.mCustomId = customId;
    }

    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> params) {
        List<String> followQuestion = new ArrayList<>();
        followQuestion.add("question_follow");
        followQuestion.addAll(getArgumentList(params));
        return followQuestion;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Eight names are registered, and getFollowQuestionList supplies a value for each of them,
        // including is_my_question.
        String api = URLBuilder.create().setBaseUrl(getResourceUri())
                .addReplaceableParamSame("page_no")
                .addReplaceableParamSame("page_size")
                .addReplaceableParam("custom_id")
                .addReplaceableParam("target_id")
                .addReplaceableParam("custom_type")
                .addReplaceableParam("is_accepted")
                .addReplaceableParam("is_my_question")
                .addReplaceableParam("show_user_info")
                .build();
        return newDetailDefine().withApi(api);
    }

    /**
     * 获取我关注的问题列表
     */
    public Observable<QuestionList> getFollowQuestionList(final String customType, final Boolean isAccepted, final int pageIndex
            , final int pageSize, final boolean isMyQuestion,final boolean showUserInfo,final boolean isRefresh
     ) {
        // This is evaluated at build time, not at subscription, and becomes the third argument to
        // get.
        final boolean isDegradation = !isDegradationPlanEnable();
        return Observable.create(new Observable.OnSubscribe<QuestionList>(){
            @Override
            public void call(final Subscriber<? super QuestionList> subscriber) {
                 // Because this runs inside call(), every subscription to a refresh Observable
                 // clears the detail cache again.
                 if (isRefresh) {
                    clearCache();
                }

                // is_accepted and is_my_question are passed as ready-made "&name=value" fragments
                // instead of going through assembleParam. For example, isAccepted=null and
                // isMyQuestion=false give null and "&is_my_question=false". That second fragment
                // is never empty, so addStringNoEmpty always receives a value.
                Map<String, Object> params = RequestParamsBuilder.create()
                        .addIntAllowEmpty("page_no", pageIndex)
                        .addIntAllowEmpty("page_size", pageSize)
                        .addStringNoEmpty("custom_id", assembleParam("custom_id", mCustomId))
                        .addStringNoEmpty("target_id", assembleParam("target_id", mTargetId))
                        .addStringNoEmpty("custom_type", assembleParam("custom_type", customType))
                        .addNotNull("is_accepted", isAccepted==null?null:("&is_accepted=" + (isAccepted ? "true" : "false")))
                        .addStringNoEmpty("is_my_question", "&is_my_question=" + (isMyQuestion ? "true" : "false"))
                        .addNotNull("show_user_info", assembleParam("show_user_info", showUserInfo ? "true" : "false"))
                        .build();

                MyFollowCacheDao.this.get(new IDataRetrieveListener<QuestionList>() {
                    // The latest cache or server data is held here until done() sends it. If no
                    // data callback ran first, the value sent is null.
                    QuestionList result = null;
                    boolean hasDone = false;
                    @Override
                    public void onCacheDataRetrieve(QuestionList data, boolean isDegradation) {
                        if(!hasDone){
                            result = data;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(QuestionList data) {
                        if(!hasDone){
                            result = data;
                        }
                    }

                    @Override
                    public void done() {
                        // The first done() emits result and completes. hasDone then blocks further
                        // emissions and any later updates to result.
                        if(!hasDone){
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // This does not set hasDone, so a done() that follows an exception still
                        // calls onNext and onCompleted.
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
        // Host URL plus the path for followed questions in the v1 API.
        return EleQaConfig.getInstance().getHostUrl() + "/v1/questions/mine/follows";
    }

    @Override
    public void clearCache() {
        this.clearDetailCache();
    }
}
