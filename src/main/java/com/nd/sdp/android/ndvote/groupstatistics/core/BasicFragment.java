package com.nd.sdp.android.ndvote.groupstatistics.core;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.nd.sdp.android.ndvote.dialog.CircleLoadDialog;
import com.nd.sdp.android.ndvote.util.DialogUtil;

/**
 * The base of the group statistics' fragments: the business context of its arguments ("bizContextId"), its root
 * view, the view models it shares with its page or holds alone, and a loading dialog.
 */
public abstract class BasicFragment extends Fragment {
    protected String mBizContextId;
    protected View mRootView;
    private CircleLoadDialog mLoading;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mBizContextId = args.getString("bizContextId");
        }
    }

    /** The view model of this class that the page and its fragments share. */
    public <T extends ViewModel> T getViewModel(Class<T> tClass) {
        return new ViewModelProvider(requireActivity()).get(tClass);
    }

    /** The view model of this class that the fragment alone holds. */
    public <T extends ViewModel> T getFragmentViewModel(Class<T> tClass) {
        return new ViewModelProvider(this).get(tClass);
    }

    protected void showLoading(int messageId) {
        dismissLoading();
        mLoading = new CircleLoadDialog.Builder().setMessage(messageId).setCanceable(false).build(getActivity());
        mLoading.show();
    }

    protected void dismissLoading() {
        DialogUtil.release(mLoading);
        mLoading = null;
    }
}
