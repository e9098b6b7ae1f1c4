package com.nd.smartcan.appfactory.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The host's base of component fragments: the fragment's view is its layout, which the subclass names.
 */
public abstract class ApfFragmentBase extends Fragment {

    /**
     * The layout that the fragment shows.
     */
    public abstract int onProvideLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(onProvideLayoutResId(), container, false);
    }
}
