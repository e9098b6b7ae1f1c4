/*
 * MVP contract: a Viewer marker on the base viewer, and an abstract Presenter that hands its
 * CompositeDisposable and viewer to the base presenter.
 */
package com.nd.sdp.eval.pract.base.page;

import com.nd.sdp.spanner.core.view.BaseContract;

import io.reactivex.disposables.CompositeDisposable;

/**
 * MVP的基类的封装
 */
public interface BizContract {

    interface Viewer extends BaseContract.Viewer {

    }

    abstract class Presenter<V extends Viewer> extends BaseContract.Presenter<V> {
        protected Presenter(CompositeDisposable compositeSubscription, V viewer) {
            super(compositeSubscription, viewer);
        }
    }

}
