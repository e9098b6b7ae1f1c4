/*
 * Fetches one page of question search results through the cached DAO and delivers it as an RxJava
 * Observable. getQuestionList packs every filter into a DaoHeader whose keys match the replaceable
 * parameter names that getUrl registers on the search URL. It then calls get with a listener that
 * keeps the latest cache or server response and parses it into a QuestionList once done fires. The
 * work starts only when the Observable is subscribed, and RxUtil.applySchedulers sets the threads
 * it runs and reports on.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.smt;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.request.URLBuilder;
import com.nd.hy.android.sdp.qa.service.cacheDao.smt.abs.SMTCacheDaoHelper;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.JsonUtil;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.smtDao.DaoClient;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.cache.IDataRetrieveListener;
import com.nd.smartcan.frame.smtDao.facade.SMTCacheDao;

import rx.Observable;
import rx.Subscriber;

public class SmtQuestionListCacheDao extends SMTCacheDao<String> {

    public SmtQuestionListCacheDao(Context context, String url) {
        super(context, null, null, url);
    }


    /**
     * @param customId       所在版块的id
     * @param targetId       所在话题的id
     * @param type           问题类型
     * @param customType     功能模块
     * @param content        搜索的问题关键词
     * @param isAccepted     当为null 时 代表不做为筛选条件
     * @param bizView        biz_view 参数，为空时不传
     * @param isMyQuestion   是否为我的提问
     */
    public Observable<QuestionList> getQuestionList(String customId, String targetId, int type, String customType,
                                                    String content, final Boolean isAccepted, final int pageNum,
                                                    final int pageSize, String bizView, boolean isMyQuestion) {
        return Observable.create(new Observable.OnSubscribe<QuestionList>() {
            @Override
            public void call(Subscriber<? super QuestionList> subscriber) {
                DaoClient daoClient = new DaoClient.Builder().build();
                // Extra request info copied from the DAO request with _maf_no_authorization set to
                // true; it is null when getDaoRequest returns null.
                DaoHeader extendInfo = SMTCacheDaoHelper.createCommonRequestExtendInfo(getDaoRequest());
                DaoHeader.Builder builder = new DaoHeader.Builder();
                // Integer values are always sent as plain numbers, so page 2 becomes "2", while
                // the string filters below carry their own "&key=value" prefix or are empty.
                SMTCacheDaoHelper.addIntAllowEmpty(builder, "page_no", pageNum);
                SMTCacheDaoHelper.addIntAllowEmpty(builder, "page_size", pageSize);
                SMTCacheDaoHelper.addIntAllowEmpty(builder, "type", type);
                SMTCacheDaoHelper.addNotNull(builder, "custom_id", assembleParam("custom_id", customId));
                SMTCacheDaoHelper.addNotNull(builder, "target_id", assembleParam("target_id", targetId));
                SMTCacheDaoHelper.addNotNull(builder, "custom_type", assembleParam("custom_type", customType));
                SMTCacheDaoHelper.addNotNull(builder, "content", assembleParam("content", content));
                SMTCacheDaoHelper.addNotNull(builder, "biz_view", assembleParam("biz_view", bizView));
                // A null isAccepted sends an empty value, so the filter is left off; true gives
                // "&is_accepted=true".
                SMTCacheDaoHelper.addNotNull(builder, "is_accepted",
                        isAccepted == null ? "" : "&is_accepted=" + (isAccepted.booleanValue() ? "true" : "false"));
                // This string is never empty, so is_my_question is always added, either true or
                // false.
                SMTCacheDaoHelper.addStringNoEmpty(builder, "is_my_question", "&is_my_question=" + (isMyQuestion ? "true" : "false"));
                //不返回用户信息
                SMTCacheDaoHelper.addNotNull(builder, "show_user_info", assembleParam("show_user_info", "false"));
                DaoHeader daoHeader = builder.build();
                get(new IDataRetrieveListener<String>() {
                    // resp holds the last body seen from cache or server; hasDone makes whichever
                    // of done or onException comes first the only terminal event, so later
                    // callbacks are dropped.
                    String resp = null;
                    boolean hasDone = false;

                    @Override
                    public void onException(Exception e) {
                        if (!hasDone) {
                            hasDone = true;
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onCacheDataRetrieve(String s, boolean isValid) {
                        if (!hasDone) {
                            // A cache hit is kept even when isValid is false, and a later server
                            // response overwrites it.
                            resp = s;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(String s) {
                        if (!hasDone) {
                            resp = s;
                        }
                    }

                    @Override
                    public void done() {
                        if (!hasDone) {
                            hasDone = true;
                            // An empty or missing body emits a null QuestionList before
                            // completing, so subscribers must handle null.
                            QuestionList questionList = !TextUtils.isEmpty(resp) ? JsonUtil.parseObj(resp, QuestionList.class) : null;
                            subscriber.onNext(questionList);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        // Asks the library to deliver the listener callbacks on the app's UI
                        // handler.
                        return AppFactory.instance().getUiHandler();
                    }
                }, daoClient, daoHeader, extendInfo, true);
            }
        }).compose(RxUtil.<QuestionList>applySchedulers());
    }

    @Override
    protected String getUrl() {
        // Each name registered here matches a header key set in getQuestionList; page_no,
        // page_size and type use addReplaceableParamSame while the optional filters use
        // addReplaceableParam.
        return URLBuilder.create()
                .setBaseUrl(EleQaConfig.getInstance().getHostUrl() + "/v2/questions/search")
                .addReplaceableParamSame("page_no")
                .addReplaceableParamSame("page_size")
                .addReplaceableParamSame("type")
                .addReplaceableParam("custom_id")
                .addReplaceableParam("target_id")
                .addReplaceableParam("custom_type")
                .addReplaceableParam("content")
                .addReplaceableParam("biz_view")
                .addReplaceableParam("is_accepted")
                .addReplaceableParam("is_my_question")
                .addReplaceableParam("show_user_info")
                .build();
    }

    /**
     * Formats an optional query fragment: ("content", "abc") gives "&content=abc", and a null or
     * empty param gives "" so the parameter is omitted. The value is inserted as given.
     */
    private String assembleParam(String paramKey, String param) {
        return TextUtils.isEmpty(param) ? "" : "&" + paramKey + "=" + param;
    }

}
