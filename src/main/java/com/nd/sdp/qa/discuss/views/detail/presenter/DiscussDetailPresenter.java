/*
 * Drives a discussion detail screen: it loads the question, its comment pages, follow state and
 * like state, and posts comments or replies. Detail loading tries the CDN first. On failure it
 * keeps that error in tempThrowable and looks for a locally stored post, reporting the CDN error
 * only if nothing is found there. A successful CDN detail starts the first comment page, which
 * passes through praise supplementing and picture URL exchange before getCommentListSuccess.
 * Follow and like lookups turn failures into a false or zero answer instead of an error.
 */
package com.nd.sdp.qa.discuss.views.detail.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.QAAttachPicture;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.request.ApiClient;
import com.nd.sdp.qa.discuss.request.manager.DiscussCreateManager;
import com.nd.sdp.qa.discuss.utils.ErrorMessageUtils;
import com.nd.sdp.qa.discuss.utils.FileUtils;
import com.nd.sdp.qa.discuss.utils.UrlExchangeHelper;
import com.nd.sdp.qa.discuss.views.common.helper.DiscussFollowHelper;
import com.nd.sdp.qa.discuss.views.common.helper.DiscussPraiseHelper;
import com.nd.sdp.qa.discuss.views.detail.performer.DiscussDetailView;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;
import com.nd.xst.interact.sdk.praise.PraiseManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DiscussDetailPresenter extends BizContract.Presenter<DiscussDetailView> {
    protected DiscussDetailPresenter(CompositeDisposable rxDisposer, DiscussDetailView uiDirector) {
        super(rxDisposer, uiDirector);
    }

    /**
     * Holds the CDN detail error between getDiscussDetail and getDiscussFromNative, so a miss in
     * local storage reports that error. It is overwritten on each CDN failure.
     */
    private Throwable tempThrowable;

    public void getDiscussDetail(String discussId) {
        Disposable disposable = ApiClient.getDiscussCdnApi().getDiscussDetail(discussId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        questionVo -> {
                            // The question is shown before the comment request starts. Comments
                            // begin at offset 0 here, so a comment failure becomes a screen-level
                            // onTrouble.
                            mUiDirector.getDetailSuccess(questionVo);
                            getDiscussCommentList(discussId, 0);
                        },
                        throwable -> {
                            /* 报错优先提示 cdn 报错 */
                            tempThrowable = throwable;
                            getDiscussFromNative(discussId);
                        });
        mRxDisposer.add(disposable);
    }

    /**
     * 取本地帖子
     *
     * @param discussId  帖子ID
     */
    private void getDiscussFromNative(String discussId) {
        // Reads the stored record on the io scheduler and returns to the main thread to update the
        // view. An error from this lookup itself goes to onTrouble directly, in place of the CDN
        // error.
        Disposable disposable = DiscussCreateManager.getDiscussCreatePo(discussId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // A null result means there is no local copy. When one exists, its
                            // stored question JSON is parsed into a QuestionVo.
                            if (result.getResult() != null) {
                                QuestionVo questionVo = JsonUtils.fromJson(result.getResult().getQuestion(), QuestionVo.class);
                                mUiDirector.getDetailSuccess(questionVo);
                                // An empty PagingResult is sent so the comment-list callback still
                                // fires, with no items, for a locally found post.
                                mUiDirector.getCommentListSuccess(new PagingResult<>());
                            } else {
                                /* 本地找不到，提示 cdn 报错 */
                                mUiDirector.onTrouble(tempThrowable);
                            }
                        },
                        mUiDirector::onTrouble);
        mRxDisposer.add(disposable);
    }

    /**
     * Same paging as the comment list: 20 items from start, first-page failures to onTrouble,
     * later-page failures toasted when the message is non-empty.
     */
    public void getDiscussCommentList(String discussId, int start) {
        Disposable disposable = ApiClient.getDiscussCdnApi().getDiscussCommentList(discussId, null, start,
                20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::supplementCommentLike,
                        throwable -> {
                            if (start == 0) {
                                mUiDirector.onTrouble(throwable);
                            } else {
                                throwable.printStackTrace();
                                String errorMsg = ErrorMessageUtils.getMessage(throwable);
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    ToastUtils.show(errorMsg);
                                }
                            }
                        });
        mRxDisposer.add(disposable);
    }

    /**
     * Praise info is added first, and both success and failure continue to the picture step.
     */
    private void supplementCommentLike(PagingResult<AnswerVo> result) {
        Disposable disposable = DiscussPraiseHelper.supplementPraiseInfo(result.getItems())
                .subscribe(pairs -> exchangeCommentPic(result), throwable -> {
                    exchangeCommentPic(result);
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Item positions, in list order, that carry pictures. Each exchangeCommentPic call clears and
     * refills this list, so the callback reads a copy taken before the exchange rather than this
     * field.
     */
    private List<Integer> existAttach = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private void exchangeCommentPic(PagingResult<AnswerVo> result) {
        existAttach.clear();
        List<MultiPicBean> picBeans = new ArrayList<>();
        // E.g. items with 2, 0 and 3 pictures give five beans and positions [0, 2]. Results 0 to 1
        // go to item 0 and results 2 to 4 go to item 2.
        for (int i = 0; i < result.getItems().size(); i++) {
            AnswerVo item = result.getItems().get(i);
            if (!CollectionUtils.isEmpty(item.getAttachPictures())) {
                picBeans.addAll(FileUtils.convertAttachmentInfoToMultiPicBean(item.getAttachPictures()));
                existAttach.add(i);
            }
        }
        if (CollectionUtils.isEmpty(picBeans)) {
            mUiDirector.getCommentListSuccess(result);
            return;
        }
        // Results are paired by position: the exchanged results go, in order, to every picture of
        // the items listed in existAttach.
        List<Integer> attachPositions = new ArrayList<>(existAttach);
        UrlExchangeHelper.exchange(picBeans, mRxDisposer, multiPicBeans -> {
            int resultIndex = 0;
            for (Integer index : attachPositions) {
                // Ends the walk over items once every returned result is used. The inner condition
                // can stop partway through an item: with only four results in the example above,
                // item 2 gets paths for its first two pictures only.
                if (resultIndex > multiPicBeans.size() - 1) {
                    break;
                }
                AnswerVo answerVo = result.getItems().get(index);
                for (int j = 0; j < answerVo.getAttachPictures().size() && resultIndex < multiPicBeans.size(); j++) {
                    MultiPicBean mpb = multiPicBeans.get(resultIndex);
                    // Writes the remote path into the item's picture in place, so the same result
                    // object reaches the view.
                    answerVo.getAttachPictures().get(j).setResourcePath(mpb.getRemotePath());
                    resultIndex++;
                }
            }
            mUiDirector.getCommentListSuccess(result);
        });
    }

    /**
     * Looks up follow state for this course and discussion. Any error is shown to the view as not
     * followed rather than as a failure.
     */
    public void getDiscussFollowStatus(String discussId, String courseId) {
        Disposable disposable = DiscussFollowHelper.isFollowed(courseId, discussId)
                .subscribe(mUiDirector::getFollowStatusSuccess,
                        throwable -> mUiDirector.getFollowStatusSuccess(false));
        mRxDisposer.add(disposable);
    }

    /**
     * The long count is narrowed with intValue for the view. On any error the stack trace is
     * printed and the view gets not-liked with a count of zero.
     */
    public void getDiscussLikeInfo(String discussId) {
        // Reads praise state and positive count from PraiseManager on the io scheduler and emits
        // both as one pair.
        Disposable disposable = Observable.create((ObservableOnSubscribe<Pair<Boolean, Long>>) e -> {
            boolean status = PraiseManager.INSTANCE.isPositive(discussId);
            long count = PraiseManager.INSTANCE.getPositiveCount(discussId);
            e.onNext(Pair.create(status, count));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        pair -> mUiDirector.getLikeInfoSuccess(pair.first, pair.second.intValue()),
                        throwable -> {
                            throwable.printStackTrace();
                            mUiDirector.getLikeInfoSuccess(false, 0);
                        });
        mRxDisposer.add(disposable);
    }

    /**
     * Builds the payload with discussId and courseId as question and context ids, and status 1.
     * commentId becomes the answer-to id only when non-empty; otherwise that field stays unset.
     * Success gives the view the VersionVo and the sent payload, and failure hides loading and
     * toasts any non-empty error message.
     */
    public void send(String discussId, String commentId, String bodyContent, List<QAAttachPicture> qaAttachPictureList, String courseId) {
        AnswerCreateVo answerCreateVo = new AnswerCreateVo();
        answerCreateVo.setQuestionId(discussId);
        answerCreateVo.setContextId(courseId);
        if (!TextUtils.isEmpty(commentId)) {
            answerCreateVo.setAnswerToId(commentId);
        }
        answerCreateVo.setContent(bodyContent);
        answerCreateVo.setAttachPictures(qaAttachPictureList);
        answerCreateVo.setStatus(1);
        Disposable disposable = ApiClient.getDiscussApi().createCommentReply(answerCreateVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionVo -> mUiDirector.sendSuccess(versionVo, answerCreateVo), throwable -> {
                    mUiDirector.hideLoading();
                    throwable.printStackTrace();
                    String errorMsg = ErrorMessageUtils.getMessage(throwable);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.show(errorMsg);
                    }
                });
        mRxDisposer.add(disposable);
    }
}
