/*
 * Carries out question-detail requests and tracking events for one View. Each request takes its
 * observable from a DataLayer service, passes it through View.bindLifecycle, and subscribes an
 * observer that forwards onNext to a success callback and onError to a failure callback;
 * onCompleted does nothing. Most tracking methods record an event through CloudAtlasManager and
 * also through BuryPointUtil, using a fixed event code and the value "1". Every method that uses
 * the View returns without effect when the View is null.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionDetailPresenterImpl implements QuestionDetailPresenter {


    /**
     * Set once in the constructor and never cleared in this class, so the null checks below only
     * matter when null was passed in.
     */
    private QuestionDetailPresenter.View mView;

    public QuestionDetailPresenterImpl(QuestionDetailPresenter.View view) {
        mView = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getQuestionDetail(String questionId, boolean isRefresh) {
        // A null or empty id returns before any request is made, so the View gets neither
        // callback.
        if (mView == null || TextUtils.isEmpty(questionId)) {
            return;
        }
        mView.bindLifecycle(mView.getDataLayer().getQaService().getQuestion(questionId, isRefresh)).subscribe(new Observer<QuestionList.QuestionItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.getQuestionDetailFailure(throwable);
            }

            @Override
            public void onNext(QuestionList.QuestionItem questionInfo) {
                // isRefresh is captured from the parameter and handed back, so the View receives
                // the same flag it asked with.
                mView.getQuestionDetailSuccessful(questionInfo, isRefresh);
            }
        });


    }

    @Override
    public void getQuestionAnswerList(QuestionList.QuestionItem questionItem, boolean isRefresh) {
        if (mView == null || questionItem == null) {
            return;
        }
        // The presenter keeps no paging state; it reads both values just before building this
        // request.
        int pageIndex = mView.getRequestQuestionReplyPageIndex();
        int pageSize = mView.getRequestQuestionReplyPageSize();

        // Replies are requested by both the question's custom id and its question id.
        mView.bindLifecycle(mView.getDataLayer().getQaService().getReplyList(questionItem.getCustomId(), questionItem.getQuestionId(), pageIndex, pageSize, isRefresh)).subscribe(new Observer<QuestionReplyList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.getQuestionAnswerListFailure(throwable);
            }

            @Override
            public void onNext(QuestionReplyList questionReplyList) {
                mView.getQuestionAnswerListSuccessful(questionReplyList);
            }
        });


    }

    @Override
    public void adoptAnswer(QuestionReplyList.ReplyItem replyItem, QuestionList.QuestionItem questionItem) {
        if (null == mView) {
            return;
        }
        // The second argument toggles adoption: a reply whose getAccepted() is 1 sends false, and
        // any other value, such as 0, sends true. In onNext, the reply returned by the service
        // shadows the parameter of the same name.
        mView.bindLifecycle(mView.getDataLayer().getQaWebService().adoptAnswer(replyItem.getReplyId(), replyItem.getAccepted() != 1, questionItem)).subscribe(new Observer<QuestionReplyList.ReplyItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.adoptAnswerFailure(throwable);
            }

            @Override
            public void onNext(QuestionReplyList.ReplyItem replyItem) {
                mView.adoptAnswerSuccessful(replyItem);
            }
        });


    }

    @Override
    public void answerLike(final QuestionReplyList.ReplyItem replyItem, final QuestionList.QuestionItem questionItem, final boolean requestLike, final int itemPosition) {
        if (null == mView) {
            return;
        }
        // requestLike chooses between like and unlike, and the reply's uid and the question item
        // are sent along with the reply id; the four final parameters are echoed into
        // answerLikeSuccessful.
        mView.bindLifecycle(mView.getDataLayer().getQaService().answerLikeAction(replyItem.getReplyId(), requestLike, replyItem.getUid(), questionItem)).subscribe(new Observer<QuestionReplyList.ReplyItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.adoptAnswerFailure(throwable);
            }

            @Override
            public void onNext(QuestionReplyList.ReplyItem replyItem) {
                mView.answerLikeSuccessful(replyItem, questionItem, requestLike, itemPosition);
            }
        });

    }

    @Override
    public void deleteQuestion(final QuestionList.QuestionItem questionInfo) {
        if (null == mView || null == questionInfo) {
            return;
        }
        // Only this request adds observeOn(AndroidSchedulers.mainThread()), so its callbacks
        // arrive on the main thread whatever thread the service emits on; the other requests add
        // no observeOn here.
        mView.bindLifecycle(mView.getDataLayer().getQaService().deleteQuestion(questionInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.generalRequestFailure(throwable);
                    }

                    @Override
                    public void onNext(String t) {
                        // The success callback receives the item that was passed in; the String
                        // the service emits is ignored, and the follow and unfollow requests do
                        // the same.
                        mView.deleteQuestionSuccessful(questionInfo);
                    }
                });
    }

    @Override
    public void followQuestion(final QuestionList.QuestionItem questionInfo) {
        if (null == mView || null == questionInfo) {
            return;
        }

        mView.bindLifecycle(mView.getDataLayer().getQaService().followQuestion(questionInfo)).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.generalRequestFailure(e);
            }

            @Override
            public void onNext(String s) {
                mView.followQuestionSuccessful(questionInfo);
            }
        });


    }

    @Override
    public void cancelFollowQuestion(final QuestionList.QuestionItem questionInfo) {
        if (null == mView || null == questionInfo) {
            return;
        }
        mView.bindLifecycle(mView.getDataLayer().getQaService().cancelFollowQuestion(questionInfo)).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.generalRequestFailure(e);
            }

            @Override
            public void onNext(String s) {
                mView.cancelFollowQuestionSuccessful(questionInfo);
            }
        });

    }

    @Override
    public void buryPointEnterQuestionDetail() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        // This event goes only through BuryPointUtil; no CloudAtlasManager call is made on
        // entering the screen.
        Map<String, String> customData = new HashMap<>();
        customData.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001002", "1", customData);
    }


    @Override
    public void buryPointPhotoImageClick() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        CloudAtlasManager.queDetailsTryViewPictureClick();
        BuryPointUtil.dataFusionCommon(context, "question_answer_course_homepage_app001003002006", "1");
    }

    @Override
    public void buryPointMyAnswerItemLongClick() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        CloudAtlasManager.queDetailsOpeMyAnswerLongpress();
        BuryPointUtil.dataFusionCommon(context, "question_answer_course_homepage_app001003002005004", "1");
    }

    @Override
    public void buryPointAnswerAdopt() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        CloudAtlasManager.queDetailsAcceptAnswerClick(from);
        Map<String, String> customData = new HashMap<>();
        customData.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003002005003002", "1", customData);
    }

    @Override
    public void buryPointAnswerCancelAdopt() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        CloudAtlasManager.queDetailsCancelAcceptAnswerClick(from);
        Map<String, String> customData = new HashMap<>();
        customData.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003002005003001", "1", customData);

    }

    @Override
    public void buryPointAnswerReplyClick(QuestionReplyList.ReplyItem mResponseItem) {
        // A null reply skips all three records, because the CloudAtlasUtil event needs the reply's
        // question id and reply id.
        if (null == mView || mResponseItem == null) {
            return;
        }
        Context context = mView.getContext();
        CloudAtlasManager.queDetailsViewAnsReplyClick();
        BuryPointUtil.dataFusionCommon(context, "question_answer_course_homepage_app001003002005001", "1");
        CloudAtlasUtil.eventQuestionAnswerReply(context, mResponseItem.getQuestionId(), mResponseItem.getReplyId());

    }

    @Override
    public void buryPointAnswerLike() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        CloudAtlasManager.queDetailsCancelLikeAnswerClick(from);
        Map<String, String> customData = new HashMap<>();
        customData.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003002005002001", "1", customData);
    }

    @Override
    public void buryPointAnswerLikeCancel() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        // like_from is fixed to question_detail both in the CloudAtlasManager call and in the
        // custom attributes.
        CloudAtlasManager.queDetailsLikeAnswerClick(from, "question_detail");
        Map<String, String> customData = new HashMap<>();
        customData.put("from", from);
        customData.put("like_from", "question_detail");
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003002005002", "1", customData);


    }

    @Override
    public void buryPointAnswerLikeRequestSuccessful(String sourceName, QuestionReplyList.ReplyItem mResponseItem, boolean like) {
        // Records only through CloudAtlasUtil, keyed by the reply id and the like flag; sourceName
        // comes from the caller instead of being fixed here.
        if (mView != null && mResponseItem != null) {
            CloudAtlasUtil.eventLike(mView.getContext(), sourceName, mResponseItem.getReplyId(), like);
        }
    }

    @Override
    public void buryPointQuestionDelete() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        CloudAtlasManager.queDetailsTryDeleteClick(from);
        Map<String, String> customData = new HashMap<>();
        customData.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003002002", "1", customData);

    }

    @Override
    public void buryPointQuestionDeleteConfirm() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();

        // Confirm and cancel carry no from attribute, so they use dataFusionCommon instead of the
        // custom-attribute variant.
        CloudAtlasManager.deleteQueConfirmClick();
        BuryPointUtil.dataFusionCommon(context, "question_answer_course_homepage_app001003002002001", "1");
    }

    @Override
    public void buryPointQuestionDeleteCancel() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();

        CloudAtlasManager.deleteQueCancelClick();
        BuryPointUtil.dataFusionCommon(context, "question_answer_course_homepage_app001003002002002", "1");
    }

    @Override
    public void buryPointQuestionFollow(QuestionList.QuestionItem questionItem) {
        // A null item is rejected because its question id feeds
        // CloudAtlasUtil.eventFollowQuestion, which is given the application context from
        // AppContextUtil rather than the View's context.
        if (null == mView || null == questionItem) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        CloudAtlasManager.followQuestionClick(from, "question_detail");
        String qid = questionItem.getQuestionId();
        CloudAtlasUtil.eventFollowQuestion(AppContextUtil.getContext(), qid);
        Map<String, String> customData = new HashMap<>();
        customData.put("from", from);
        customData.put("follow_from", "question_detail");
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003001", "1", customData);
    }

    @Override
    public void buryPointQuestionFollowCancel() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();

        // Mirrors buryPointQuestionFollow, but it sends no CloudAtlasUtil event and needs no
        // question item.
        CloudAtlasManager.cancelFollowQuestionClick(from, "question_detail");
        Map<String, String> customData = new HashMap<>();
        customData.put("follow_from", "question_detail");
        customData.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003001001", "1", customData);
    }

    @Override
    public void buryPointBtnReplyClick() {
        if (null == mView) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        CloudAtlasManager.queDetailsTryAnswerClick(from);
        Map<String, String> customData = new HashMap<>();
        customData.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003002004", "1", customData);

    }

    @Override
    public void buryPointBtnBackClick() {
        if (null == mView) {
            return;
        }

        Context context = mView.getContext();

        // The back click carries no from attribute, so only the common BuryPointUtil record is
        // sent.
        CloudAtlasManager.queDetailsReturnClick();
        BuryPointUtil.dataFusionCommon(context, "question_answer_course_homepage_app001003002007", "1");
    }

}
