/*
 * Shows the activity types from ActTypeViewModel as square cells in a FlowLayout and opens
 * TypeActListActivity for the tapped type. onViewCreated subscribes to the list and response
 * LiveData, shows a progress state and starts the load. bindTypeList then resizes the child set to
 * match the list and rebinds each cell by position. Clicks are resolved by child index against the
 * ViewModel's current list, so cell order and list order must stay aligned.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.activity.TypeActListActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.TypeListItemView;
import com.nd.sdp.social3.activitypro.viewmodel.ActTypeViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.view.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动类型列表
 */
public class ActTypeListFragment extends BasicFragment implements View.OnClickListener {
    private FlowLayout mFlowLayout;
    private NDEmptyView mEmptyView;

    private ActTypeViewModel mTypeViewModel;

    private HashMap<String, String> mLocationParam = new HashMap<>();
    private ArrayList<ExtActTab> mTabList;

    /**
     * Tabs are stored only when non-empty, so a null or empty list leaves the "tabs" key absent
     * and mTabList null.
     */
    public static ActTypeListFragment newInstance(String bizContextId, ArrayList<ExtActTab> tabs) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        if (tabs != null && !tabs.isEmpty()) {
            args.putSerializable("tabs", tabs);
        }
        ActTypeListFragment fragment = new ActTypeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {
            // Copies the tabs into a fresh list owned by this fragment; the cast is unchecked and
            // assumes the value newInstance stored.
            Serializable s = args.getSerializable("tabs");
            if (s != null) {
                mTabList = new ArrayList<>();
                mTabList.addAll((ArrayList<ExtActTab>) s);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_fragment_act_type_list, container, false);
        mFlowLayout = view.findViewById(R.id.flow_layout_type);
        mEmptyView = view.findViewById(R.id.empty_view_type);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mTypeViewModel = getViewModel(ActTypeViewModel.class);
        // Both observers are bound to the view lifecycle, so they detach when the view is
        // destroyed and attach again when it is recreated.
        mTypeViewModel.actTypeListLD.observe(getViewLifecycleOwner(), activityTypes -> bindTypeList(activityTypes));
        mTypeViewModel.actTypeResponseLD.observe(getViewLifecycleOwner(), response -> bindError(response));

        mEmptyView.showProgress();
        mTypeViewModel.loadActTypeList(mBizContextId, false);
    }

    private void bindTypeList(List<ActType> typeList) {
        if (typeList == null || typeList.isEmpty()) {
            mEmptyView.showEmpty();
            return;
        }

        mEmptyView.showContent();

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each cell is a square one third of the screen width, e.g. a 1080 px wide screen gives
        // 360 by 360 cells.
        int itemSize = screenWidth / 3;

        // 处理差异
        while (mFlowLayout.getChildCount() < typeList.size()) {
            // Each new cell uses this fragment as its click listener, and onClick maps the cell
            // back to a type by its position.
            TypeListItemView itemView = new TypeListItemView(getActivity());
            itemView.setOnClickListener(this);
            mFlowLayout.addView(itemView, itemSize, itemSize);
        }
        // Surplus cells are trimmed from the end, e.g. 7 cells for 5 types removes the last 2, so
        // the child count equals the list size before rebinding.
        while (mFlowLayout.getChildCount() > typeList.size()) {
            mFlowLayout.removeViewAt(mFlowLayout.getChildCount() - 1);
        }

        // Binding by index ties child i to type i, which onClick relies on.
        for (int i = 0; i < typeList.size(); i++) {
            ((TypeListItemView) mFlowLayout.getChildAt(i)).setActType(typeList.get(i));
        }
    }

    private void bindError(BasicViewModel.Response response) {
        // Successful responses are ignored here because the list itself arrives through
        // actTypeListLD.
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
            mEmptyView.showEmpty();
        }
    }

    /**
     * Replaces the map forwarded on each later click; until this is called an empty map is sent.
     */
    public void setLocationParam(HashMap<String, String> locationParam) {
        mLocationParam = locationParam;
    }

    @Override
    public void onClick(View v) {
        // The bounds check keeps a cell without a matching entry in the current list from opening
        // anything.
        int index = mFlowLayout.indexOfChild(v);

        List<ActType> typeList = mTypeViewModel.actTypeListLD.getValue();
        if (typeList != null && index < typeList.size()) {
            ActType actType = typeList.get(index);
            TypeActListActivity.start(getActivity(), actType.getId(), actType.getName(), mLocationParam, mBizContextId, mTabList);
        }
    }
}
