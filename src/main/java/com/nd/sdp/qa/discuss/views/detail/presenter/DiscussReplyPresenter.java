/*
 * Loads the replies under one comment of a discussion and posts plain-text replies to it for a
 * DiscussReplyView. A fetched page is reduced to a pair of total count and items and gets praise
 * info added. It is then handed to the view whether or not that step succeeded. Subscriptions are
 * collected in the shared CompositeDisposable.
 */
package com.nd.sdp.qa.discuss.views.detail.presenter;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.request.ApiClient;
import com.nd.sdp.qa.discuss.utils.ErrorMessageUtils;
import com.nd.sdp.qa.discuss.views.common.helper.DiscussPraiseHelper;
import com.nd.sdp.qa.discuss.views.detail.performer.DiscussReplyView;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DiscussReplyPresenter extends BizContract.Presenter<DiscussReplyView> {
    public DiscussReplyPresenter(CompositeDisposable rxDisposer, DiscussReplyView uiDirector) {
        super(rxDisposer, uiDirector);
    }

    public void getDiscussReplyList(String discussId, String commentId, int start) {
        // The loading indicator is shown before the request. A later-page failure hides it in this
        // method, while a first-page failure goes to getDiscussCommentReplyListFailed without
        // calling hideLoading here.
        mUiDirector.showLoading();
        // Requests 20 items from start for discussId and commentId. The flatMap keeps only the
        // total and the item list, as a Pair.
        Disposable disposable = ApiClient.getDiscussCdnApi().getDiscussCommentList(discussId, commentId, start, 20)
                .flatMap((Function<PagingResult<AnswerVo>, ObservableSource<Pair<Integer, List<AnswerVo>>>>) pagingResult ->
                        Observable.just(Pair.create(pagingResult.getTotal(), pagingResult.getItems())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::supplementCommentLike, throwable -> {
                    // A failure at offset 0 goes to the view's dedicated failure callback. Later
                    // pages only toast the message, and only when it is non-empty.
                    if (start == 0) {
                        mUiDirector.getDiscussCommentReplyListFailed(throwable);
                    } else {
                        mUiDirector.hideLoading();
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
     * Adds praise info to result.second and delivers the same pair on success or on error, so a
     * praise failure still shows the replies.
     */
    private void supplementCommentLike(Pair<Integer, List<AnswerVo>> result) {
        Disposable disposable = DiscussPraiseHelper.supplementPraiseInfo(result.second)
                .subscribe(pairs1 -> mUiDirector.getDiscussCommentReplyListSuccess(result), throwable -> {
                    mUiDirector.getDiscussCommentReplyListSuccess(result);
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Posts a reply with question id, answer-to id, text and status 1, with no pictures or context
     * id. Success hands the VersionVo and the payload to the view, and failure hides loading and
     * toasts any non-empty message.
     */
    public void send(String discussId, String commentId, String bodyContent) {
        AnswerCreateVo answerCreateVo = new AnswerCreateVo();
        answerCreateVo.setQuestionId(discussId);
        answerCreateVo.setAnswerToId(commentId);
        answerCreateVo.setContent(bodyContent);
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
