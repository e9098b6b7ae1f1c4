package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.live.impl.base.BaseFragment;

/**
 * The replay's segment tab: the segments of the replay of the given id.
 */
public class ReplaySegmentFragment extends BaseFragment {

    public static ReplaySegmentFragment newInstance(String replayId) {
        ReplaySegmentFragment fragment = new ReplaySegmentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("replay_id", replayId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(requireArguments().getString("replay_id"));
        return view;
    }
}
