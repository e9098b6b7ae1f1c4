package com.nd.hy.ele.channel.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * The base of the channel's pages: it takes its @Restore fields from its arguments (or the saved
 * state), shows its layout, makes its presenter and attaches itself to it, then runs afterCreate.
 */
public abstract class MvpBaseFragment<V, P extends BaseViewPresenter<V>> extends Fragment {
    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /** The version of the page's data that a stage result belongs to. */
    public int getVersion() {
        return 0;
    }

    /** A stage of the page's loading that ended, with its result. */
    public void onStageResult(int stage, Object result) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(savedInstanceState != null ? savedInstanceState : getArguments(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        afterCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(@IdRes int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
