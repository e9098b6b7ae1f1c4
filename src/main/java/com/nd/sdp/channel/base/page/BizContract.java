/*
 * Channel-level MVP contract: it narrows the spanner base Viewer and Presenter, and the presenter
 * passes its disposable container and viewer straight to the base constructor.
 */
package com.nd.sdp.channel.base.page;

import com.nd.sdp.spanner.core.view.BaseContract;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 基础契约
 */
public interface BizContract {

    interface Viewer extends BaseContract.Viewer{

    }

    abstract class Presenter<V extends Viewer> extends BaseContract.Presenter<V> {

        protected Presenter(CompositeDisposable mCompositeDisposable, V viewer) {
            super(mCompositeDisposable, viewer);
        }
    }
}
