package com.nd.sdp.live.impl.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The live part's fragments: they keep the activity that they are in (act).
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }

    /** The fragment's name in the page's logs and titles. */
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    /** Loads the fragment's data once its view is made. */
    public void initData(Bundle savedInstanceState) {
    }
}
