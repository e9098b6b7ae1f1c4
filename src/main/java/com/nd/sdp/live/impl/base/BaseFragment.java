package com.nd.sdp.live.impl.base;

import android.content.Context;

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
}
