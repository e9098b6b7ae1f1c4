/*
 * Base activity that builds its presenter by reflection from the type arguments this class is
 * declared with. The concrete subclass must extend this class directly, with class type arguments,
 * and must implement the viewer type V. The presenter needs a constructor taking
 * (CompositeDisposable, V). It is created lazily by awakePresenter, or in mountInstance just
 * before parameters are bound.
 */
package com.nd.sdp.spanner.core.view;

import android.os.Bundle;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;

public abstract class BaseMvpActivity<V extends BaseContract.Viewer, P extends BaseContract.Presenter<V>> extends BaseActivity {


    private P mContractPresenter;

    /**
     * Returns null if the presenter constructor is not found, and retries on each call until
     * creation succeeds.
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

        // getGenericSuperclass only sees the direct superclass; its arguments are read as [V, P].
        ParameterizedType typex = (ParameterizedType) token.getGenericSuperclass();
        if (typex == null)
            return;

        Class impl = (Class) typex.getActualTypeArguments()[0];
        if (impl == null)
            return;
        else if (!impl.isAssignableFrom(token)) {
            // Fails fast when the activity does not implement the declared viewer type.
            throw new ClassCastException(String.format("%s no implements %s.", token.getName(), impl.getSimpleName()));
        }
        Class type = (Class) typex.getActualTypeArguments()[1];
        if (type == null)
            return;

        Constructor creator = null;
        try {
            // The lookup needs exact parameter types; a failure is logged and the presenter stays
            // null.
            creator = type.getDeclaredConstructor(CompositeDisposable.class, impl);
        } catch (Throwable e) {
            Log.e(token.getSimpleName(), null, e);
            return;
        }

        // Private constructors are opened for the call, and the original accessibility is restored
        // in finally.
        boolean isAccessible = creator.isAccessible();
        if (!isAccessible)
            creator.setAccessible(true);
        try {
            mContractPresenter = (P) creator.newInstance(mRxDisposer, this);
        } catch (Throwable e) {
            Log.e(token.getSimpleName(), null, e);
            // A throwing constructor is rethrown wrapped in RuntimeException rather than leaving a
            // half-built state.
            throw new RuntimeException(e);
        } finally {
            if (!isAccessible)
                creator.setAccessible(false);
        }
    }


}
