package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.live.impl.base.BaseFragment;

/**
 * The player's anchor tab: the anchor (by his user id) of the broadcast or replay, with its sid, scope and whether it is on.
 */
public class SmartAnchorFragment extends BaseFragment {

    public static SmartAnchorFragment newInstance(long ownerId, String sid, long scopeType, boolean isLiving) {
        SmartAnchorFragment fragment = new SmartAnchorFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("owner_id", ownerId);
        arguments.putString("sid", sid);
        arguments.putLong("scope_type", scopeType);
        arguments.putBoolean("is_living", isLiving);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(String.valueOf(requireArguments().getLong("owner_id")));
        return view;
    }
}
