/*
 * Loads pages of discussion comments and posts new comments for a CommentListView. A page goes
 * from the CDN API through praise supplementing into picture URL exchange, and only then reaches
 * the view. The two later steps pass the page on even when they fail or have nothing to do. The
 * existAttach field links the picture scan to the asynchronous exchange callback. Each
 * subscription is added to the shared CompositeDisposable, so it is released along with the
 * owner's other subscriptions.
 */
package com.nd.sdp.qa.discuss.views.detail.presenter;

import android.text.TextUtils;

import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.QAAttachPicture;
import com.nd.sdp.qa.discuss.request.ApiClient;
import com.nd.sdp.qa.discuss.utils.ErrorMessageUtils;
import com.nd.sdp.qa.discuss.utils.FileUtils;
import com.nd.sdp.qa.discuss.utils.UrlExchangeHelper;
import com.nd.sdp.qa.discuss.views.common.helper.DiscussPraiseHelper;
import com.nd.sdp.qa.discuss.views.detail.performer.CommentListView;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter extends BizContract.Presenter<CommentListView> {
    protected CommentListPresenter(CompositeDisposable rxDisposer, CommentListView uiDirector) {
        super(rxDisposer, uiDirector);
    }

    /**
     * Requests 20 comments from offset start, with null as the second argument. A failure on the
     * first page (start 0) goes to onTrouble as a screen-level error. A failure on a later page
     * only shows a toast, and only when ErrorMessageUtils yields a non-empty message, so the list
     * already shown stays in place.
     */
    public void getDiscussCommentList(String discussId, int start) {
        Disposable disposable = ApiClient.getDiscussCdnApi().getDiscussCommentList(discussId, null, start, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::supplementCommentLike,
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
     * Fills praise info into the page's items, then moves to the picture step on both success and
     * error, so a failed like lookup never holds back the list.
     */
    private void supplementCommentLike(PagingResult<AnswerVo> result) {
        Disposable disposable = DiscussPraiseHelper.supplementPraiseInfo(result.getItems())
                .subscribe(pairs -> exchangeCommentPic(result), throwable -> {
                    exchangeCommentPic(result);
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Positions, in list order, of the items that have pictures; replaced by a new list on every
     * exchange.
     */
    private List<Integer> existAttach = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private void exchangeCommentPic(PagingResult<AnswerVo> result) {
        // A fresh list per call, so the reference captured on the next line keeps this page's
        // positions even if another page is scanned before the callback runs.
        existAttach = new ArrayList<>();
        List<Integer> attachPositions = existAttach;
        List<MultiPicBean> picBeans = new ArrayList<>();
        // Flattens every picture of every item into one list, in item order. E.g. item 0 with two
        // pictures, item 1 with none and item 2 with one give three beans and positions [0, 2].
        // Results 0 and 1 then go to item 0 and result 2 to item 2.
        for (int i = 0; i < result.getItems().size(); i++) {
            AnswerVo item = result.getItems().get(i);
            if (!CollectionUtils.isEmpty(item.getAttachPictures())) {
                picBeans.addAll(FileUtils.convertAttachmentInfoToMultiPicBean(item.getAttachPictures()));
                existAttach.add(i);
            }
        }
        // The page has no pictures, so it is delivered at once without any exchange call.
        if (CollectionUtils.isEmpty(picBeans)) {
            mUiDirector.getCommentListSuccess(result);
            return;
        }
        // Results are paired by position: the nth exchanged result goes to the nth picture, in
        // list order, of the items listed in existAttach.
        UrlExchangeHelper.exchange(picBeans, mRxDisposer, multiPicBeans -> {
            int resultIndex = 0;
            for (Integer index : attachPositions) {
                AnswerVo answerVo = result.getItems().get(index);
                for (QAAttachPicture picture : answerVo.getAttachPictures()) {
                    // Stops when fewer results come back than there are pictures.
                    if (resultIndex > multiPicBeans.size() - 1) {
                        break;
                    }
                    MultiPicBean mpb = multiPicBeans.get(resultIndex);
                    // Overwrites the picture's resource path in place, so the view receives the
                    // same result object, now holding remote paths.
                    picture.setResourcePath(mpb.getRemotePath());
                    resultIndex++;
                }
            }
            mUiDirector.getCommentListSuccess(result);
        });
    }

    /**
     * Builds an AnswerCreateVo with discussId as question id, courseId as context id, lessonId as
     * title, the given text and pictures, and status 1, then posts it. Success hands the server's
     * VersionVo and the sent payload to the view. Failure hides the loading indicator and toasts
     * any non-empty error message.
     */
    public void send(String discussId, String bodyContent, List<QAAttachPicture> qaAttachPictureList, String courseId, String lessonId) {
        AnswerCreateVo answerCreateVo = new AnswerCreateVo();
        answerCreateVo.setQuestionId(discussId);
        answerCreateVo.setContextId(courseId);
        answerCreateVo.setTitle(lessonId);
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
