package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * The exam player's fragment base (as the note part's base of
 * the same name): the page's layout, its views, and afterCreate once the page is ready.
 */
public abstract class BaseCoreFragment extends BaseEleFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this);
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
