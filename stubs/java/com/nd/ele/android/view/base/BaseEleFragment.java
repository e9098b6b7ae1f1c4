// Stand-in for the maker's e-learning view base (com.nd.ele.android.view.base): a fragment whose page delegate restores
// its @Restore fields from the arguments and calls afterCreate once the application is ready.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

public abstract class BaseEleFragment extends Fragment implements ICallback<Bundle> {
    protected RxPageDelegate mPageDelegate;
    protected LayoutInflater mInflater;

    protected abstract RxPageDelegate generatePageDelegate();

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    private boolean mReady;

    @Override
    public void callback(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
        mReady = true;
        if (isResumed()) {
            onReadyResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReady) {
            onReadyResume();
        }
    }

    /** Called on each resume once the page has been created (afterCreate has run). */
    protected void onReadyResume() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageDelegate = generatePageDelegate();
        mPageDelegate.onCreate(savedInstanceState, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        mPageDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mPageDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPageDelegate.onSave(outState);
    }

    /** Binds an observable to this page's life: nothing more is delivered once the view is gone. */
    public <T> Observable.Transformer<T, T> transformer() {
        return mPageDelegate.getTransformer();
    }

    /** Runs an observable on the IO scheduler and delivers on the main thread. */
    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return mPageDelegate.applyIoSchedulers();
    }

    /** The observable bound to this page's life. */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.compose(this.<T>transformer());
    }
}
