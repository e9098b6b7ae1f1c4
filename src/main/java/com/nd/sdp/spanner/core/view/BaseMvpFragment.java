/*
 * Fragment base that creates its presenter reflectively from the two type arguments of its direct
 * generic superclass, V and P. The concrete fragment must implement V, and P must declare a
 * (CompositeDisposable, V) constructor. mountInstance creates the presenter before delegating to
 * mountParameter, so it exists when parameters are bound; awakePresenter creates it on demand at
 * any other time.
 */
package com.nd.sdp.spanner.core.view;

import android.os.Bundle;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;

public abstract class BaseMvpFragment<V extends BaseContract.Viewer, P extends BaseContract.Presenter<V>>
        extends BaseFragment {

    private P mContractPresenter;

    /**
     * Yields null if no matching constructor exists; each later call retries.
     */
    public final P awakePresenter() {
        if (mContractPresenter == null) {
            mountPresenter();
        }
        return mContractPresenter;
    }

    @Override
    void mountInstance(Bundle savedInstanceState) {
        if (mContractPresenter == null) {
            mountPresenter();
        }
        mountParameter(savedInstanceState);
    }

    private void mountPresenter() {
        Class token = this.getClass();
        if (token == null)
            return;

        // Assumes the concrete class directly extends this one with class arguments; type
        // variables there would fail the casts below.
        ParameterizedType typex = (ParameterizedType) token.getGenericSuperclass();
        if (typex == null)
            return;

        Class impl = (Class) typex.getActualTypeArguments()[0];
        if (impl == null)
            return;
        else if (!impl.isAssignableFrom(token)) {
            throw new ClassCastException(String.format("%s no implements %s.", token.getName(), impl.getSimpleName()));
        }
        Class type = (Class) typex.getActualTypeArguments()[1];
        if (type == null)
            return;

        Constructor creator = null;
        try {
            // A missing constructor is only logged, so mountInstance continues binding without a
            // presenter.
            creator = type.getDeclaredConstructor(CompositeDisposable.class, impl);
        } catch (Throwable e) {
            Log.e(token.getSimpleName(), null, e);
            return;
        }

        // Accessibility is widened for non-public constructors and reset in finally, whether or
        // not creation succeeds.
        boolean isAccessible = creator.isAccessible();
        if (!isAccessible)
            creator.setAccessible(true);
        try {
            mContractPresenter = (P) creator.newInstance(mRxDisposer, this);
        } catch (Throwable e) {
            Log.e(token.getSimpleName(), null, e);
            // A failure inside the presenter constructor is rethrown with the presenter class name
            // in the message.
            throw new RuntimeException("Cannot create presenter " + type.getName(), e);
        } finally {
            if (!isAccessible)
                creator.setAccessible(false);
        }
    }
}
