/*
 * Searches questions by content and filters, and returns one page as an RxJava Observable that
 * runs on the schedulers from RxUtil.applySchedulers. Target id, custom id, biz view and custom
 * type are fixed at construction. Paging, type, content and flags are given per call. Unlike the
 * other DAOs here, the method has no refresh flag and passes a literal true to get. Its injected
 * name group is a single constant that ignores the arguments.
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
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 搜索问题列表
 */
public class QuestionContentSearchCacheDao extends EleQaAbsCacheDao<QuestionList> {
    private String mTargetId;
    private String mCustomId;
    private String mBizView;
    private String mCustomType;

    /**
     * All four values go into the base constructor map and are also kept as fields for building
     * request params. Custom type is fixed per instance here, while the other DAOs take it per
     * call.
     */
    public QuestionContentSearchCacheDao(String targetId, String customId, String bizView, String customType) {
        super(ConstructorParamMapBuilder.create().addString("target_id", targetId).addString("custom_id", customId)
                .addString("biz_view", bizView).addString("custom_type", customType).build());

        this.mTargetId = targetId;
        this.mCustomId = customId;
        this.mBizView = bizView;
        this.mCustomType = customType;
    }


    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> params) {
        // The group does not use params, so every instance of this DAO gets the same one-element
        // group, ["question_content_search"].
        List<String> answerList = new ArrayList<>();
        answerList.add("question_content_search");
        return answerList;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // type is registered with addReplaceableParamSame, the same method used for the paging
        // keys. All eleven names registered here are supplied by getQuestionList.
        String api = URLBuilder.create().setBaseUrl(getResourceUri())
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
        return newDetailDefine().withApi(api);
    }

    /**
     * 搜索问题列表（同样用于获取问题列表），总是强制请求服务端
     *
     * @param content      搜索的内容
     * @param isMyQuestion 我的问题
     */
    public Observable<QuestionList> getQuestionList(final int type, final String content, final Boolean isAccepted, final int pageIndex
            , final int pageSize, final boolean isMyQuestion

    ) {
        // clearCache is never called from here, and isDegradationPlanEnable is not consulted. The
        // returned Observable is composed with RxUtil.applySchedulers, which the other DAOs do not
        // do.
        return Observable.create(new Observable.OnSubscribe<QuestionList>() {
            @Override
            public void call(final Subscriber<? super QuestionList> subscriber) {
                // A null isAccepted becomes "" here, where the other DAOs pass null.
                // show_user_info is always "false". For example, isMyQuestion=true adds
                // "&is_my_question=true".
                Map<String, Object> params = RequestParamsBuilder.create()
                        .addIntAllowEmpty("page_no", pageIndex)
                        .addIntAllowEmpty("page_size", pageSize)
                        .addIntAllowEmpty("type", type)
                        .addNotNull("custom_id", assembleParam("custom_id", mCustomId))
                        .addNotNull("target_id", assembleParam("target_id", mTargetId))
                        .addNotNull("custom_type", assembleParam("custom_type", mCustomType))
                        .addNotNull("content", assembleParam("content", content))
                        .addNotNull("biz_view", assembleParam("biz_view", mBizView))
                        .addNotNull("is_accepted", isAccepted == null ? "" : ("&is_accepted=" + (isAccepted ? "true" : "false")))
                        .addStringNoEmpty("is_my_question", "&is_my_question=" + (isMyQuestion ? "true" : "false"))
                        .addNotNull("show_user_info", assembleParam("show_user_info", "false"))
                        .build();

                QuestionContentSearchCacheDao.this.get(new IDataRetrieveListener<QuestionList>() {
                    // The most recent data from either callback is stored here. done() sends it
                    // once and sends null if no data arrived first.
                    QuestionList result = null;
                    boolean hasDone = false;

                    @Override
                    public void onCacheDataRetrieve(QuestionList data, boolean isDegradation) {
                        if (!hasDone) {
                            result = data;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(QuestionList data) {
                        if (!hasDone) {
                            result = data;
                        }
                    }

                    @Override
                    public void done() {
                        // Only the first done() emits and completes. After that, hasDone stops
                        // further changes to result.
                        if (!hasDone) {
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // hasDone is left unchanged, so a done() that follows an exception can
                        // still deliver result.
                        ErrorHandleUtils.handleException(e, (Subscriber) subscriber);
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }
                }, params, true);
            }
        }).compose(RxUtil.<QuestionList>applySchedulers());
    }

    @Override
    protected String getResourceUri() {
        // Host URL plus the v2 search path.
        return EleQaConfig.getInstance().getHostUrl() + "/v2/questions/search";
    }

    @Override
    public void clearCache() {
        this.clearDetailCache();
    }
}
