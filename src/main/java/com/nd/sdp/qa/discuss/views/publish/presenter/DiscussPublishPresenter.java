/*
 * Sends a question-creation request through the discussion API and hands the result to the
 * attached view's publishSuccess or publishFailure callback. The subscription goes into the shared
 * disposable container given to the constructor. Disposing that container cancels a request still
 * in flight, and its callbacks then no longer reach the view.
 */
package com.nd.sdp.qa.discuss.views.publish.presenter;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.QuestionCreateVo;
import com.nd.sdp.qa.discuss.request.ApiClient;
import com.nd.sdp.qa.discuss.views.publish.performer.DiscussPublishView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DiscussPublishPresenter extends BizContract.Presenter<DiscussPublishView> {

    protected DiscussPublishPresenter(CompositeDisposable compositeDisposable, DiscussPublishView viewer) {
        super(compositeDisposable, viewer);
    }

    public void publish(QuestionCreateVo questionCreateVo) {
        // The request runs on the io scheduler, and both callbacks run on the Android main thread,
        // so the view may touch its widgets directly.
        final Disposable subscribe = ApiClient.getDiscussApi().createQuestion(questionCreateVo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(createQuestionVo -> {
                            mUiDirector.publishSuccess(createQuestionVo);
                        },
                        throwable -> {
                            mUiDirector.publishFailure(throwable);
                        }
                );
        // Registering the subscription lets the presenter's owner cancel the request by disposing
        // or clearing the container.
        mRxDisposer.add(subscribe);
    }
}
