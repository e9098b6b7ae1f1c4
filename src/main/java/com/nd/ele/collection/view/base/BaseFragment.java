/*
 * Base fragment for the collection screens, mirroring the activity base. It inflates the
 * subclass's layout, has the app component inject the shared DataLayer in afterCreate, and
 * supplies a lazy page delegate. transformSchedulers lets subclasses compose an Rx stream so that
 * it first applies the base class transformer, runs its work on the I/O scheduler and delivers
 * results on the Android main thread.
 */
package com.nd.ele.collection.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends BaseEleFragment {
    @Inject
    DataLayer mDataLayer;

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public DataLayer.CollectionService getCollectionService(){
        // This reads mDataLayer directly, so calling it before afterCreate has injected the field
        // throws a NullPointerException.
        return mDataLayer.getCollectionService();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against the container and the view is not attached here.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.e101-collection");
    }

    protected abstract int getLayoutId();

    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Order matters: the base transformer wraps the stream first, subscribeOn then
                // moves subscription onto the I/O pool, and observeOn delivers every emission on
                // the main thread so subscribers can touch views.
                return observable.compose(BaseFragment.this.<T>transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
    protected void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
    protected void showMessage(int res){
        showMessage(getString(res));
    }
    protected <T> T findView(int id) {
        // Returns null when the fragment has no view yet, or no longer has one, instead of
        // throwing.
        if (null == getView()) {
            return null;
        }
        return (T) getView().findViewById(id);

    }
}
