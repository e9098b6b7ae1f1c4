/*
 * Sends answer-adoption and session requests through the web API from the base manager. After an
 * adoption reply arrives, it clears cached data for that question, but only while the cache layer
 * is switched on.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.cacheDao.mgr.CacheDaoConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.mgr.EleQaCacheDaoManager;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;
import rx.functions.Action1;

public class QaWebManager extends BaseManager implements DataLayer.QaWebService{

    @Override
    public Observable<QuestionReplyList.ReplyItem> adoptAnswer(String answerId, boolean isUndo, final QuestionList.QuestionItem q) {
            // The clear runs in doOnNext, so it happens only after a subscriber receives a reply.
            // An error or a missing subscription leaves the cache as it was, and the reply is
            // passed on unchanged.
            return   getWebApi().adoptAnswer(answerId, isUndo).doOnNext(new Action1<QuestionReplyList.ReplyItem>() {
                @Override
                public void call(QuestionReplyList.ReplyItem question) {
                    if(isCacheDaoEnable()){
                        EleQaCacheDaoManager.clearCacheDaoByAcceptQuestionAnswer(q);
                    }

                }
            });
    }


    @Override
    public Observable<CsSessionVo> getCsSession() {
        return getWebApi().getCsSession();
    }
    /**
     * Reads the shared config on every call, so a change to the setting applies to the next
     * adoption.
     */
    private static boolean isCacheDaoEnable(){
        return  CacheDaoConfig.INSTANCE().isCacheDaoEnable();
    }
}
