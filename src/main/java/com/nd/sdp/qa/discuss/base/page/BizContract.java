/*
 * Narrows the base MVP contract to this module's Viewer and Presenter types, which the Biz MVP
 * page bases require; Presenter just hands its disposable container and viewer to the base.
 */
package com.nd.sdp.qa.discuss.base.page;

import com.nd.sdp.spanner.core.view.BaseContract;

import io.reactivex.disposables.CompositeDisposable;

public interface BizContract {

    interface Viewer extends BaseContract.Viewer {
    }

    abstract class Presenter<V extends Viewer> extends BaseContract.Presenter<V> {
        protected Presenter(CompositeDisposable compositeDisposable, V viewer) {
            super(compositeDisposable, viewer);
        }
    }
}
