package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.elearnig.certificate.sdk.request.common.SchedulerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the certificate dialogs: inflates getLayoutId(), looks views up in it and shows messages like BaseFragment.
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "ecertificate");
    }

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected <T> T findViewCall(int resViewId) {
        if (mRootView != null) {
            return (T) mRootView.findViewById(resViewId);
        }
        return null;
    }

    protected void showMessage(CharSequence text) {
        if (TextUtils.isEmpty(text) || getActivity() == null) {
            return;
        }
        SuperToast toast = SuperToast.create(getActivity(), text, 2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** The observable bound to this dialog's life, working on the IO scheduler and delivering on the main thread. */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.compose(mPageDelegate.<T>getTransformer())
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
