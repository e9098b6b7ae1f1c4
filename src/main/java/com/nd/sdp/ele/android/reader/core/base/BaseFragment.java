/*
 * Fragment base that seals three lifecycle callbacks and routes them to simpler hooks. Subclasses
 * build their view from the inflater alone, bind views in onBindView once the view exists, and
 * finish setup in onCreated after the activity is created.
 */
package com.nd.sdp.ele.android.reader.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The container and saved state are dropped here, so subclasses never see them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater);
    }

    protected abstract View onCreateView(LayoutInflater inflater);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreated();
    }

    protected void onBindView() {

    }

    protected void onCreated() {

    }

    /**
     * Returns null whenever the fragment has no view, for example before onCreateView has
     * returned.
     */
    protected View findViewById(int resId) {
        if (getView() != null) {
            return getView().findViewById(resId);
        }
        return null;
    }


}
