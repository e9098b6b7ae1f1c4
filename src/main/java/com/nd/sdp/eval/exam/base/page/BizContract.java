/*
 * Exam-specific versions of the base MVP viewer and presenter, used as the type bounds for every
 * Biz MVP page class.
 */
package com.nd.sdp.eval.exam.base.page;

import com.nd.sdp.spanner.core.view.BaseContract;

import io.reactivex.disposables.CompositeDisposable;

public interface BizContract {

    interface Viewer extends BaseContract.Viewer {

    }

    abstract class Presenter<V extends BizContract.Viewer> extends BaseContract.Presenter<V> {

        protected Presenter(CompositeDisposable compositeDisposable, V viewer) {
            super(compositeDisposable, viewer);
        }
    }

}
