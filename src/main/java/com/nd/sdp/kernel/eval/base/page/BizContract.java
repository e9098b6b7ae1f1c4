/*
 * Marker contract that ties this module's pages to the core MVP base types, so the Biz MVP page
 * generics can bound on them.
 */
package com.nd.sdp.kernel.eval.base.page;

import com.nd.sdp.spanner.core.view.BaseContract;

import io.reactivex.disposables.CompositeDisposable;

public interface BizContract {
    interface Viewer extends BaseContract.Viewer {

    }

    abstract class Presenter<V extends Viewer> extends BaseContract.Presenter<V> {
        protected Presenter(CompositeDisposable compositeDisposable, V view) {
            super(compositeDisposable, view);
        }
    }
}
