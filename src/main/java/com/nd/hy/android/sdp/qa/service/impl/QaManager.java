/*
 * Implements the question-and-answer service as Rx pipelines over the injected REST interfaces.
 * Most reads branch on isCacheDaoEnable(): when it is on, a cache DAO built for the scene or id
 * supplies the data and the stream gets RxUtil's schedulers, and otherwise ClientApi or
 * WebClientApi is called directly. Loaded results then pass through converter utilities that fill
 * in user and lecturer details, and several paths turn a null result into a BizException carrying
 * the network-error hint. Writes always go to the API, and most of them clear the matching caches
 * through EleQaCacheDaoManager once the server answers, so later reads load fresh data.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import android.net.Uri;
import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.cacheDao.AnswerReplyCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.MyAnswerCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.MyFollowCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.QuestionDetailCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.QuestionListCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.QuestionReplyCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.EleCacheDaoScene;
import com.nd.hy.android.sdp.qa.service.cacheDao.mgr.CacheDaoConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.mgr.EleQaCacheDaoManager;
import com.nd.hy.android.sdp.qa.service.cacheDao.util.EleQaCacheDaoUtil;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList.QuestionItem;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList.ReplyItem;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.hy.android.sdp.qa.view.utils.dataConvert.EleQaFillUserInfoConverterUtil;
import com.nd.hy.android.sdp.qa.view.utils.dataConvert.EleQaQueryLecturerInfoConverterUtil;
import com.nd.hy.android.sdp.qa.view.utils.dataConvert.QueryLecturerInfoPayload;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class QaManager extends BaseManager implements DataLayer.QaService {

    private static final String LOG_TAG = "QaManager";

    /**
     * Loads one page of questions for a target. When EleQaConfig supplies its own QaService, that
     * service is used instead of the network. A null page from either source is turned into a
     * BizException by next.
     */
    @Deprecated
    @Override
    public Observable<QuestionList> getQuestionList(final String targetId, final int tabType, final int pageNo,
            final int pageSize) {
        // Throwing inside doOnNext turns the item into an onError, so subscribers see the
        // network-error hint rather than a null list.
        final Action1<QuestionList> next = new Action1<QuestionList>() {
            @Override
            public void call(QuestionList questionList) {
                if (questionList == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                }
            }
        };
        if (EleQaConfig.getInstance().getQaService() != null) {
            // defer postpones the getQaList call until subscription. Building the Observable does
            // no work, and each subscriber triggers its own call on the thread it subscribes on.
            return Observable.defer(new Func0<Observable<QuestionList>>() {
                @Override
                public Observable<QuestionList> call() {
                    QuestionList questionList = EleQaConfig.getInstance()
                            .getQaService()
                            .getQaList(targetId, tabType, pageNo, pageSize);
                    // Observable.just accepts null, so a missing page reaches next and is
                    // converted there into a BizException.
                    return Observable.just(questionList)
                            .doOnNext(next);
                }
            });
        }
        // Without an external service the list comes from ClientApi, with the arguments reordered
        // to tab type, page, page size and then target.
        return getApi().getQuestionList(tabType, pageNo, pageSize, targetId, false)
                .doOnNext(next);
    }

    /**
     * Searches questions by filters and returns one page. The keyword is URL-encoded first. The
     * page then comes either from a QuestionListCacheDao keyed by user, target and scene, or from
     * one of two API calls. In every branch user info is filled in and a null page becomes a
     * BizException.
     */
    @Override
    public Observable<QuestionList> searchQuestionList(boolean isContentSearch, String targetId, String userId, int activeType,
            String courseId, String key, Boolean isSolved, int type, int pageSize, String optionType, boolean isMoocSrc,
            boolean isRefresh) {
        // Uri.encode percent-escapes characters outside the unreserved set, e.g. "a b" becomes
        // "a%20b". Both the cache branch and the API branch receive this encoded key.
        key = Uri.encode(key);
        final Func1<QuestionList,Observable<QuestionList>> fillUserInfoForQuestionListFunc
                = new Func1<QuestionList,Observable<QuestionList>>() {
            @Override
            public Observable<QuestionList> call(final QuestionList questionList) {
                // Wrapping the fill in Observable.create runs it lazily, once per emitted page,
                // when flatMap subscribes to the inner Observable.
                return Observable.create(new Observable.OnSubscribe<QuestionList>() {
                    @Override
                    public void call(Subscriber<? super QuestionList> subscriber) {
                        EleQaFillUserInfoConverterUtil.fillUserInfoForQuestionList(questionList);
                        subscriber.onNext(questionList);
                        subscriber.onCompleted();
                    }
                });
            }
        };
        final Action1<QuestionList> next = new Action1<QuestionList>() {
            @Override
            public void call(QuestionList questionList) {
                if (questionList == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                }
            }
        };
        final Observable<QuestionList> ret;
        // isTabAll only chooses between getQuestionListAll and searchQuestionList in the direct
        // API branch; the cache branch does not read it.
        final boolean isTabAll = EleQaCacheDaoUtil.isQuestionSearchRequestTabAll(activeType, isSolved, isMoocSrc);
        if (isCacheDaoEnable()) {
            Map<String,Object> args = new HashMap<String,Object>();;
            // A content search always uses the fixed scene "question_content_search". Otherwise
            // EleCacheDaoScene derives the scene from the user, target, option type, course and
            // filter flags. The scene reaches the DAO under the K_SCENE key.
            String scene = isContentSearch ? "question_content_search"
                    : EleCacheDaoScene.dispatchQuestionSearchScene(userId,targetId,optionType,
                    courseId,activeType,isSolved,isMoocSrc);
            args.put("K_SCENE", scene);
            QuestionListCacheDao questionListCacheDao = new QuestionListCacheDao(userId, targetId, args);
            // Only the cache branch composes RxUtil.applySchedulers(); the direct branch returns
            // an Observable without schedulers and leaves threading to the caller.
            ret = questionListCacheDao.getQuestionList(optionType, courseId, activeType, key, isSolved,
                    type, pageSize, isMoocSrc, false, isRefresh)
                    .flatMap(fillUserInfoForQuestionListFunc)
                    .doOnNext(next)
                    .compose(RxUtil.<QuestionList>applySchedulers());
        }else{
            // Example: with isTabAll true the page comes from getQuestionListAll, otherwise from
            // searchQuestionList. Both receive the same arguments and the same fill-then-check
            // chain.
            ret = isTabAll ?  getApi().getQuestionListAll(targetId, userId, activeType, courseId, key, isSolved, type, pageSize, optionType,isMoocSrc,false)
                    .flatMap(fillUserInfoForQuestionListFunc)
                    .doOnNext(next) : getApi().searchQuestionList(targetId, userId, activeType, courseId, key, isSolved, type, pageSize, optionType,isMoocSrc,false)
                    .flatMap(fillUserInfoForQuestionListFunc)
                    .doOnNext(next);
        }
        return ret;
    }

    /**
     * Returns one page of the answers a user wrote. In a single doOnNext, a null result becomes a
     * BizException and any other list is passed to the user-info filler.
     */
    @Override
    public Observable<MyAnswerList> getMyAnswers(final String taUid, final String courseId,
            String keyword, Boolean isSolved, int page, int pageSize, boolean isRefresh) {
        final Action1<MyAnswerList> fillUserInfoForMyAnswerListAction = new Action1<MyAnswerList>() {
            @Override
            public void call(MyAnswerList myAnswerList) {
                if (myAnswerList == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                }
                EleQaFillUserInfoConverterUtil.fillUserInfoForMyAnswerList(myAnswerList);
            }
        };

        final Observable<MyAnswerList> ret;
        // The cache DAO is keyed by taUid and courseId; the API call below takes taUid but no
        // courseId.
        if (isCacheDaoEnable()) {
            MyAnswerCacheDao myAnswerCacheDao = new MyAnswerCacheDao(taUid, courseId);
            ret = myAnswerCacheDao
                    .getMyAnswers(keyword, isSolved, page, pageSize, false, isRefresh)
                    .doOnNext(fillUserInfoForMyAnswerListAction)
                    .compose(RxUtil.<MyAnswerList>applySchedulers());
        } else {
            ret = getApi()
                    .getMyAnswers(taUid, keyword, isSolved, page, pageSize,false)
                    .doOnNext(fillUserInfoForMyAnswerListAction);
        }
        return ret;
    }

    /**
     * Posts a new question. A null response becomes a BizException. Otherwise the caches affected
     * by the new question are cleared before subscribers receive it, because doOnNext runs ahead
     * of downstream onNext.
     */
    @Override
    public Observable<CreateQuestionVo> createQuestion(final CreateQuestionVo questionVo) {
        return getApi().createQuestion(questionVo)
                .doOnNext(new Action1<CreateQuestionVo>() {
                    @Override
                    public void call(CreateQuestionVo createQuestionVo) {
                        // Checking inside doOnNext means the cache is not cleared when the server
                        // returns nothing.
                        if (createQuestionVo == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                        }
                        if(isCacheDaoEnable()){
                            EleQaCacheDaoManager.clearCacheDaoByCreateQuestion(createQuestionVo);
                        }
                    }
                });
    }

    /**
     * Loads one question by id, from QuestionDetailCacheDao when caching is on and from ClientApi
     * otherwise. isRefresh reaches only the cache DAO. A null item becomes a BizException before
     * user info is filled in.
     */
    @Override
    public Observable<QuestionItem> getQuestion(String questionId, boolean isRefresh) {
        final Action1<QuestionItem> fillUserInfoForQuestionItemAction = new Action1<QuestionItem>() {
            @Override
            public void call(QuestionItem questionItem) {
                if (questionItem == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                }
                EleQaFillUserInfoConverterUtil.fillUserInfoForQuestionItem(questionItem);
            }
        };
        final Observable<QuestionItem> ret;
        if (isCacheDaoEnable()) {
            QuestionDetailCacheDao cacheDao = new QuestionDetailCacheDao(questionId);
            ret = cacheDao
                    .getQuestion(false,true,isRefresh)
                    .doOnNext(fillUserInfoForQuestionItemAction)
                    .compose(RxUtil.<QuestionItem>applySchedulers());
        }else{
            ret = getApi().getQuestion(questionId, false, true)
                    .doOnNext(fillUserInfoForQuestionItemAction);
        }
        return ret;
    }

    /**
     * questionItem must be non-null, because its id is read at once, outside the stream. Cache
     * clearing runs for each value the delete call emits, so it happens only after the server
     * replies without error.
     */
    @Override
    public Observable<String> deleteQuestion(final QuestionItem questionItem) {
        String questionId = questionItem.getQuestionId();
        Log.i(LOG_TAG,"deleteQuestion :: questionId-->"+questionId);
        // Deletion goes straight to ClientApi; in this class writes never go through a cache DAO.
        return getApi().deleteQuestion(questionId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (isCacheDaoEnable()) {
                            EleQaCacheDaoManager.clearCacheDaoByDeleteQuestion(questionItem);
                        }
                    }
                });
    }

    /**
     * Loads a page of replies to a question and enriches them in four steps. The before-func
     * builds a QueryLecturerInfoPayload from the list and courseId, and the batch func fills
     * lecturer info into that payload. The extract step pulls the list back out, and the final
     * action fills in user info. courseId is used only for the lecturer lookup, not for loading.
     */
    @Override
    public Observable<QuestionReplyList> getReplyList(final String courseId, String questionId, int page,
                                                      int pageSize, boolean isRefresh) {
        // 批量更新讲师信息
        final Func1<QuestionReplyList, Observable<QueryLecturerInfoPayload>> batchUpdateLecturerInfoForQuestionReplyListBeforeFunc
                = new Func1<QuestionReplyList, Observable<QueryLecturerInfoPayload>>() {
            @Override
            public Observable<QueryLecturerInfoPayload> call(QuestionReplyList questionReplyList) {
                // courseId is captured from the outer method, so the lecturer lookup uses this
                // request's course.
                return EleQaQueryLecturerInfoConverterUtil.beforeBatchUpdateLecturerInfoForQuestionReplyList(courseId, questionReplyList);
            }
        };
        final Func1<QueryLecturerInfoPayload, Observable<QueryLecturerInfoPayload>> fillLecturerInfoForQuestionReplyListFunc
                = new Func1<QueryLecturerInfoPayload, Observable<QueryLecturerInfoPayload>>() {
            @Override
            public Observable<QueryLecturerInfoPayload> call(QueryLecturerInfoPayload payload) {
                return EleQaQueryLecturerInfoConverterUtil.batchUpdateLecturerInfoForQuestionReplyList(payload);
            }
        };
        final Func1<QueryLecturerInfoPayload,Observable<QuestionReplyList>> extractQuestionReplyListFunc
                = new Func1<QueryLecturerInfoPayload,Observable<QuestionReplyList>>() {
            @Override
            public Observable<QuestionReplyList> call(final QueryLecturerInfoPayload payload) {
                return Observable.create(new Observable.OnSubscribe<QuestionReplyList>() {
                    @Override
                    public void call(Subscriber<? super QuestionReplyList> subscriber) {
                        // A null payload emits null downstream instead of failing, so the next
                        // step receives a null list.
                        subscriber.onNext(payload != null ? payload.questionReplyList : null);
                        subscriber.onCompleted();
                    }
                });
            }
        };
        final Action1<QuestionReplyList> fillUserInfoForQuestionReplyListAction = new Action1<QuestionReplyList>() {
            @Override
            public void call(QuestionReplyList questionReplyList) {
                EleQaFillUserInfoConverterUtil.fillUserInfoForQuestionReplyList(questionReplyList);
            }
        };
        final Observable<QuestionReplyList> ret;
        // The cache DAO is keyed only by questionId; page, pageSize and isRefresh go to its query.
        if (isCacheDaoEnable()) {
            QuestionReplyCacheDao cacheDao = new QuestionReplyCacheDao(questionId);
            ret= cacheDao
                    .getQuestionReplyList(page, pageSize, false, isRefresh)
                    .flatMap(batchUpdateLecturerInfoForQuestionReplyListBeforeFunc)
                    .flatMap(fillLecturerInfoForQuestionReplyListFunc)
                    .flatMap(extractQuestionReplyListFunc)
                    .doOnNext(fillUserInfoForQuestionReplyListAction)
                    .compose(RxUtil.<QuestionReplyList>applySchedulers());
        }else {
            // Direct path: ClientApi.getReplyList, then the same enrichment chain, without RxUtil
            // schedulers.
            ret = getApi().getReplyList(questionId, page, pageSize, false)
                    .flatMap(batchUpdateLecturerInfoForQuestionReplyListBeforeFunc)
                    .flatMap(fillLecturerInfoForQuestionReplyListFunc)
                    .flatMap(extractQuestionReplyListFunc)
                    .doOnNext(fillUserInfoForQuestionReplyListAction);
        }
        return ret;
    }

    /**
     * Posts an answer to a question. The server's ReplyItem is passed through the user-info
     * filler, and subscribers get the filler's return value rather than the original item. Cache
     * clearing for the question runs first, and then a null item is turned into a BizException.
     */
    @Override
    public Observable<QuestionReplyList.ReplyItem> createReply(final CreateReplyVo replyVo,
            final QuestionItem questionItem) {
        return getApi().createReply(replyVo)
                .flatMap(new Func1<ReplyItem, Observable<ReplyItem>>() {
                    @Override
                    public Observable<ReplyItem> call(final ReplyItem replyItem) {
                        return Observable.create(new Observable.OnSubscribe<ReplyItem>() {
                            @Override
                            public void call(Subscriber<? super ReplyItem> subscriber) {
                                ReplyItem item = EleQaFillUserInfoConverterUtil.fillUserInfoForCreateQuestionReply(replyItem);
                                subscriber.onNext(item);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .doOnNext(new Action1<ReplyItem>() {
                    @Override
                    public void call(ReplyItem replyItem) {
                        if (isCacheDaoEnable()) {
                            EleQaCacheDaoManager.clearCacheDaoByCreateQuestionAnswer(replyItem,questionItem);
                        }
                        if (replyItem == null) {
                        throw new BizException(AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                        }
                    }
                });
    }

    /**
     * Sends the edit to the reply identified by replyVo's own id, so replyVo must be non-null. A
     * null response becomes a BizException.
     */
    @Override
    public Observable<EditReplyVo> editReply(final EditReplyVo replyVo, QuestionItem questionItem) {
        return getApi().editReply(replyVo.getReplyId(), replyVo).doOnNext(new Action1<EditReplyVo>() {
            @Override
            public void call(EditReplyVo editReplyVo) {
                if (editReplyVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                }
            }
        });
    }

    /**
     * Deletes a reply by id. When the server emits its result, the caches tied to that reply and
     * its question are cleared.
     */
    @Override
    public Observable<String> deleteReply(final String replyId, final QuestionItem questionItem) {
        Log.i(LOG_TAG,"deleteReply :: replyId-->"+replyId);
        return getApi().deleteReply(replyId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(isCacheDaoEnable()) {
                            EleQaCacheDaoManager.clearCacheDaoByDeleteQuestionAnswer(replyId,questionItem);
                        }
                    }
                });
    }

    /**
     * Returns null, not an Observable, when questionItem is null, so callers must check before
     * subscribing. Otherwise it follows the question by id and clears the follow-related caches
     * after the server replies.
     */
    @Override
    public Observable<String> followQuestion(final QuestionItem questionItem) {
        if(questionItem == null) return null;
        String questionId = questionItem.getQuestionId();
        return getApi().followQuestion(questionId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(isCacheDaoEnable()) {
                            EleQaCacheDaoManager.clearCacheDaoByFollowOrUnFollowQuestion(questionItem);
                        }
                    }
                });
    }

    /**
     * Mirrors followQuestion: it has the same null return and uses the same cache-clearing call as
     * follow.
     */
    @Override
    public Observable<String> cancelFollowQuestion(final QuestionItem questionItem) {
        if(questionItem == null) return null;
        String questionId = questionItem.getQuestionId();
        return getApi().cancelFollowQuestion(questionId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(isCacheDaoEnable()) {
                            EleQaCacheDaoManager.clearCacheDaoByFollowOrUnFollowQuestion(questionItem);
                        }
                    }
                });
    }

    /**
     * Loads a page of the questions a user follows. User info is filled in, and then a null page
     * becomes a BizException.
     */
    @Override
    public Observable<QuestionList> getFollowQuestionList(final String taUid, final String courseId, String questionTitle,
            Boolean isSolved, Boolean isMine, int page, int pageSize, boolean isRefresh) {
        final Func1<QuestionList,Observable<QuestionList>> fillUserInfoForQuestionListFunc
                = new Func1<QuestionList,Observable<QuestionList>>() {
            @Override
            public Observable<QuestionList> call(final QuestionList questionList) {
                return Observable.create(new Observable.OnSubscribe<QuestionList>() {
                    @Override
                    public void call(Subscriber<? super QuestionList> subscriber) {
                        EleQaFillUserInfoConverterUtil.fillUserInfoForQuestionList(questionList);
                        subscriber.onNext(questionList);
                        subscriber.onCompleted();
                    }
                });
            }
        };
        final Action1<QuestionList> next = new Action1<QuestionList>() {
            @Override
            public void call(QuestionList questionList) {
                if (questionList == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                }
            }
        };
        final Observable<QuestionList> ret;
        if (isCacheDaoEnable()) {
            // MyFollowCacheDao takes courseId before taUid, and its query takes isMine after
            // pageSize. The API call below takes taUid first and isMine before page, so keep these
            // orders straight when editing either call.
            MyFollowCacheDao cacheDao = new MyFollowCacheDao(courseId,taUid);
            ret = cacheDao.getFollowQuestionList(questionTitle, isSolved, page, pageSize, isMine,false,isRefresh)
                    .flatMap(fillUserInfoForQuestionListFunc)
                    .doOnNext(next)
                    .compose(RxUtil.<QuestionList>applySchedulers());
        }else{
            ret = getApi().getFollowQuestionList(taUid, courseId, questionTitle, isSolved,
                    isMine, page, pageSize,false)
                    .flatMap(fillUserInfoForQuestionListFunc)
                    .doOnNext(next);
        }
        return ret;
    }

    // <editor-fold desc="网页端继承">
    @Override
    public Observable<AnswerReplyList> getAnswerReplyList(String answer_id, long replyToUserId, final String courseId, int page, int pageSize, boolean isRefresh) {
        // Loads a page of replies to an answer, using the same four-step lecturer and user
        // enrichment as getReplyList. The direct path uses WebClientApi rather than ClientApi, and
        // replyToUserId is handed to the user-info filler. Unlike getReplyList, a null list after
        // extraction becomes a BizException.
        Log.i(LOG_TAG,"getAnswerReplyList :: answerId-->"+answer_id);
        // 批量更新讲师信息
        final Func1<AnswerReplyList, Observable<QueryLecturerInfoPayload>> batchUpdateLecturerInfoForAnswerReplyListBeforeFunc
                = new Func1<AnswerReplyList, Observable<QueryLecturerInfoPayload>>() {
            @Override
            public Observable<QueryLecturerInfoPayload> call(AnswerReplyList answerReplyList) {
                return EleQaQueryLecturerInfoConverterUtil.beforeBatchUpdateLecturerInfoForAnswerReplyList(courseId, answerReplyList);
            }
        };
        final Func1<QueryLecturerInfoPayload, Observable<QueryLecturerInfoPayload>> fillLecturerInfoForAnswerReplyListFunc
                = new Func1<QueryLecturerInfoPayload, Observable<QueryLecturerInfoPayload>>() {
            @Override
            public Observable<QueryLecturerInfoPayload> call(QueryLecturerInfoPayload payload) {
                return EleQaQueryLecturerInfoConverterUtil.batchUpdateLecturerInfoForAnswerReplyList(payload);
            }
        };
        final Func1<QueryLecturerInfoPayload,Observable<AnswerReplyList>> extractAnswerReplyListFunc
                = new Func1<QueryLecturerInfoPayload,Observable<AnswerReplyList>>() {
            @Override
            public Observable<AnswerReplyList> call(final QueryLecturerInfoPayload payload) {
                return Observable.create(new Observable.OnSubscribe<AnswerReplyList>() {
                    @Override
                    public void call(Subscriber<? super AnswerReplyList> subscriber) {
                        // A null payload is forwarded as a null list, which the following action
                        // rejects with BizException.
                        subscriber.onNext(payload != null ? payload.answerReplyList : null);
                        subscriber.onCompleted();
                    }
                });
            }
        };
        final Action1<AnswerReplyList> fillUserInfoForAnswerReplyListAction = new Action1<AnswerReplyList>() {
            @Override
            public void call(AnswerReplyList answerReplyList) {
                if (answerReplyList == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                }
                EleQaFillUserInfoConverterUtil.fillUserInfoForAnswerReplyList(answerReplyList, replyToUserId);
            }
        };
        final Observable<AnswerReplyList> ret;
        if (isCacheDaoEnable()) {
            // Keyed by answer_id. The cache branch applies RxUtil schedulers; the WebClientApi
            // branch does not.
            AnswerReplyCacheDao cacheDao = new AnswerReplyCacheDao(answer_id);
            ret = cacheDao.getAnswerReplyList(page, pageSize, isRefresh)
                    .flatMap(batchUpdateLecturerInfoForAnswerReplyListBeforeFunc)
                    .flatMap(fillLecturerInfoForAnswerReplyListFunc)
                    .flatMap(extractAnswerReplyListFunc)
                    .doOnNext(fillUserInfoForAnswerReplyListAction)
                    .compose(RxUtil.<AnswerReplyList>applySchedulers());
        }else{
            ret =  getWebApi().getAnswerReplyList(answer_id,page, pageSize)
                    .flatMap(batchUpdateLecturerInfoForAnswerReplyListBeforeFunc)
                    .flatMap(fillLecturerInfoForAnswerReplyListFunc)
                    .flatMap(extractAnswerReplyListFunc)
                    .doOnNext(fillUserInfoForAnswerReplyListAction);
        }
        return ret;
    }

    /**
     * Posts a reply to an answer through WebClientApi. Before enrichment, the returned vo's
     * reply-to user is set to the question author's uid, so questionItem must be non-null. The
     * filler's return value is what gets emitted. The answer's reply caches are then cleared using
     * the answer id from the request, not from the response.
     */
    @Override
    public Observable<ReplyReturnVo> createAnswerReply(final CreateAnswerReplyVo createReplyVo,
            final QuestionItem questionItem) {
        return getWebApi().addAnswerReply(createReplyVo)
                .flatMap(new Func1<ReplyReturnVo, Observable<ReplyReturnVo>>() {
                    @Override
                    public Observable<ReplyReturnVo> call(final ReplyReturnVo replyReturnVo) {
                        return Observable.create(new Observable.OnSubscribe<ReplyReturnVo>() {
                            @Override
                            public void call(Subscriber<? super ReplyReturnVo> subscriber) {
                                replyReturnVo.setReplyToUserId(questionItem.getUid());
                                ReplyReturnVo vo = EleQaFillUserInfoConverterUtil.fillUserInfoForCreateAnswerReply(replyReturnVo);
                                subscriber.onNext(vo);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .doOnNext(new Action1<ReplyReturnVo>() {
                    @Override
                    public void call(final ReplyReturnVo replyReturnVo) {
                        if(isCacheDaoEnable()) {
                            EleQaCacheDaoManager.clearCacheDaoByCreateOrDeleteAnswerReply(createReplyVo.getAnswer_id(),questionItem);
                        }
                    }
                });
    }

    /**
     * Likes the answer when isLikeAction is true and otherwise withdraws the like; e.g.
     * isLikeAction=false calls answerDisLike. Both branches clear the same caches, keyed by the
     * question and the answer creator's uid, after the server responds.
     */
    @Override
    public Observable<ReplyItem> answerLikeAction(String answerId, boolean isLikeAction,final long answerCreatorUid,final QuestionItem questionItem) {
        Log.i(LOG_TAG,"answerLikeAction :: answerId-->"+answerId+" , isLikeAction-->"+isLikeAction+" , answerCreatorUid-->"+answerCreatorUid);
            return isLikeAction ? getApi().answerLike(answerId)
                    .doOnNext(new Action1<ReplyItem>() {
                        @Override
                        public void call(ReplyItem replyItem) {
                            if (isCacheDaoEnable()) {
                                EleQaCacheDaoManager.clearCacheDaoByLikeOrUnlikeQuestionAnswer(questionItem,answerCreatorUid);
                            }
                        }
                    }) : getApi().answerDisLike(answerId)
                    .doOnNext(new Action1<ReplyItem>() {
                        @Override
                        public void call(ReplyItem replyItem) {
                            if (isCacheDaoEnable()) {
                                EleQaCacheDaoManager.clearCacheDaoByLikeOrUnlikeQuestionAnswer(questionItem,answerCreatorUid);
                            }
                        }
                    });
        }

    /**
     * Deletes an answer reply through WebClientApi. replyToId, not answerReplyId, is passed in the
     * position where createAnswerReply passes the answer id when clearing caches.
     */
    @Override
    public Observable<String> deleteAnswerReply(final String answerReplyId, String replyToId,final QuestionItem questionItem) {
        Log.i(LOG_TAG,"deleteAnswerReply :: ["+answerReplyId+" , "+replyToId+"]");
            return getWebApi().deleteAnswerReply(answerReplyId)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (isCacheDaoEnable()) {
                                EleQaCacheDaoManager.clearCacheDaoByCreateOrDeleteAnswerReply(replyToId, questionItem);
                            }
                        }
                    });
    }

    /**
     * Updates the question identified by eleQuestionId. The action's parameter shadows the
     * argument, so cache clearing uses the vo the server returned rather than the one that was
     * sent.
     */
    @Override
    public Observable<CreateQuestionVo> alterQuestion(String eleQuestionId, final CreateQuestionVo createQuestionVo) {
        return getApi().alterQuestion(eleQuestionId, createQuestionVo)
                .doOnNext(new Action1<CreateQuestionVo>() {
                    @Override
                    public void call(CreateQuestionVo createQuestionVo) {
                        if(isCacheDaoEnable()) {
                            EleQaCacheDaoManager.clearCacheDaoByAlertQuestion(createQuestionVo);
                        }
                    }
                });
    }

    // </editor-fold>

    // <editor-fold desc="公共工具方法">

    private static boolean isCacheDaoEnable(){
        // Read fresh from the CacheDaoConfig singleton on every call, so both the branch a read
        // takes and whether a write clears caches follow the current setting. Writes check it when
        // the server replies, not when the Observable is built.
        return CacheDaoConfig.INSTANCE().isCacheDaoEnable();
    }

    // </editor-fold>
}
