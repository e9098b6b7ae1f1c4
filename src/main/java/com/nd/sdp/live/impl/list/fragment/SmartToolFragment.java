package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.live.impl.base.BaseFragment;

/**
 * The player's tools tab of a broadcast (its bid, conversation and sid).
 */
public class SmartToolFragment extends BaseFragment {

    public static SmartToolFragment newInstance(String bid, String convId, String sid) {
        SmartToolFragment fragment = new SmartToolFragment();
        Bundle arguments = new Bundle();
        arguments.putString("bid", bid);
        arguments.putString("conv_id", convId);
        arguments.putString("sid", sid);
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
