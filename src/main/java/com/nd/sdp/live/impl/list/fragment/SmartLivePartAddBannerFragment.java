package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.nd.sdp.live.R;
import com.nd.sdp.live.impl.base.BaseFragment;

/**
 * The list page's live tab: the broadcasts of every category (id -1), with their banners above them.
 */
public class SmartLivePartAddBannerFragment extends BaseFragment {

    public static SmartLivePartAddBannerFragment newInstance() {
        return new SmartLivePartAddBannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_part_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.live_part_container,
                    SmartLiveListFragment.newInstance(getString(R.string.live_list_tab_living), -1L)).commit();
        }
    }
}
