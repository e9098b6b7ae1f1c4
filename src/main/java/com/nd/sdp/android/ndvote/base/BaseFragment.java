/*
 * Keeps the bizContextId argument whenever arguments are set; a null bundle leaves the earlier
 * value in place.
 */
package com.nd.sdp.android.ndvote.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * @description Just for contextId
 */
public class BaseFragment extends Fragment {
    protected String mBizContextId;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mBizContextId = args.getString("bizContextId");
        }
    }
}
