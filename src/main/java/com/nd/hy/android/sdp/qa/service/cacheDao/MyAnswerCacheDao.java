/*
 * Fetches a page of the current user's answers, scoped by the custom id and target id given at
 * construction, and returns it as an RxJava Observable that emits one item. Both ids go into the
 * base constructor map and into every request's params. getInjectApiNameParams prefixes the
 * argument list with "question_my_answer". getMyAnswers adds the per-call filters under the same
 * keys that getDefaultDetailDefine registers in the URL template.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.os.Handler;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.abs.EleQaAbsCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.ConstructorParamMapBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.RequestParamsBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.URLBuilder;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.utils.ErrorHandleUtils;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取我的回答列表
 */
public class MyAnswerCacheDao extends EleQaAbsCacheDao<MyAnswerList> {
    private String mCustomId;
    private String mTargetId;


    /**
     * The custom id comes first here, which is the reverse of MyFollowCacheDao's constructor
     * order.
     */
    public MyAnswerCacheDao(String customId, String targetId) {
        super(ConstructorParamMapBuilder.create().addString("custom_id", customId).addString("target_id",targetId).build());

        this.mCustomId = customId;
        this.mTargetId = targetId;
    }


    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> params) {
        List<String> myAnswerList = new ArrayList<>();
        myAnswerList.add("question_my_answer");
        // The group is the fixed prefix followed by the values from getArgumentList for the given
        // params.
        myAnswerList.addAll(getArgumentList(params));
        return myAnswerList;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Seven names are registered, and getMyAnswers supplies a value for each of them.
        String api = URLBuilder.create().setBaseUrl(getResourceUri())
                .addReplaceableParamSame("page_no")
                .addReplaceableParamSame("page_size")
                .addReplaceableParam("custom_id")
                .addReplaceableParam("target_id")
                .addReplaceableParam("custom_type")
                .addReplaceableParam("is_accepted")
                .addReplaceableParam("show_user_info")
                .build();
        return newDetailDefine().withApi(api);
    }

    /**
     * 获取我的回答
     */
    public Observable<MyAnswerList> getMyAnswers(final String customType, final Boolean isAccepted, final int pageIndex
            , final int pageSize, final boolean showUserInfo,final boolean isRefresh){

        // This is taken once per getMyAnswers call and reused by every subscription to the
        // returned Observable.
        final boolean isDegradation = !isDegradationPlanEnable();
        return Observable.create(new Observable.OnSubscribe<MyAnswerList>(){
            @Override
            public void call(final Subscriber<? super MyAnswerList> subscriber) {
                // This is checked inside call(), so the cache is cleared only when the Observable
                // is subscribed.
                if (isRefresh) {
                    clearCache();
                }

                // is_accepted is built directly as a query fragment. true gives
                // "&is_accepted=true" and false gives "&is_accepted=false". null passes null to
                // addNotNull. showUserInfo is turned into the string "true" or "false" before
                // assembleParam.
                Map<String, Object> params = RequestParamsBuilder.create()
                        .addIntAllowEmpty("page_no", pageIndex)
                        .addIntAllowEmpty("page_size", pageSize)
                        .addStringNoEmpty("custom_id", assembleParam("custom_id", mCustomId))
                        .addStringNoEmpty("target_id", assembleParam("target_id", mTargetId))
                        .addStringNoEmpty("custom_type", assembleParam("custom_type", customType))
                        .addNotNull("is_accepted", isAccepted==null? null: ("&is_accepted=" + (isAccepted? "true" : "false")))
                        .addNotNull("show_user_info", assembleParam("show_user_info", showUserInfo ? "true" : "false"))
                        .build();
                get(new IDataRetrieveListener<MyAnswerList>() {
                    // The latest data from the cache or server callback is kept here. It is sent
                    // once, in done(), and stays null if no data callback ran first.
                    MyAnswerList result = null;
                    boolean hasDone = false;
                    @Override
                    public void onCacheDataRetrieve(MyAnswerList data, boolean isDegradation) {
                        if(!hasDone){
                            result = data;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(MyAnswerList data) {
                        if(!hasDone){
                            result = data;
                        }
                    }

                    @Override
                    public void done() {
                        // The first done() sets hasDone, emits result and completes the
                        // subscriber. Any later done() or data callback has no effect.
                        if(!hasDone){
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // The subscriber is cast to a raw type for ErrorHandleUtils. hasDone is
                        // not set, so a later done() can still emit.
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
        // Host URL plus the v2 path for the user's own answers.
        return EleQaConfig.getInstance().getHostUrl() + "/v2/answers/mine";
    }

    @Override
    public void clearCache() {
        this.clearDetailCache();
    }
}
