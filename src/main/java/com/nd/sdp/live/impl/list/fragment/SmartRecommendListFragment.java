package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.live.impl.base.BaseFragment;

/**
 * The player's recommendation tab: broadcasts recommended beside the one of the given id.
 */
public class SmartRecommendListFragment extends BaseFragment {

    public static SmartRecommendListFragment newInstance(String bid) {
        SmartRecommendListFragment fragment = new SmartRecommendListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("bid", bid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(requireArguments().getString("bid"));
        return view;
    }
}
