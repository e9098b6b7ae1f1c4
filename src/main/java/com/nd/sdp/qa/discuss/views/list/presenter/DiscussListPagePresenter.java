/*
 * Presenter for the list host page; it adds no behaviour and only passes the disposable container
 * and view to the base presenter.
 */
package com.nd.sdp.qa.discuss.views.list.presenter;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.views.list.performer.DiscussListPageView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * @describe 讨论帖列表承载页面Presenter
 */
public class DiscussListPagePresenter extends BizContract.Presenter<DiscussListPageView> {

    protected DiscussListPagePresenter(CompositeDisposable rxDisposer,
                                       DiscussListPageView uiDirector) {
        super(rxDisposer, uiDirector);
    }

}
