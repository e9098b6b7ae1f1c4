/*
 * Shows the list of nations for a business context and returns the id of the one tapped. onCreate
 * sets up a MultiTypeAdapter with NationItemViewBinder, observes AreaViewModel's nation list and
 * starts the load. bindNation switches between the empty view and the list. onClick treats an
 * Integer tag on the clicked view as the nation area id and returns it under the key
 * SelectAreaActivity reads.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.adapter.NationItemViewBinder;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.AreaViewModel;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家或地区
 *
 */
public class SelectNationActivity extends BasicActivity implements View.OnClickListener {

    private NDEmptyView mNDEmptyView;

    private MultiTypeAdapter mNationListAdapter;

    public static void startForResult(Activity activity, String bizContextId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectNationActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_nation_list);
        new ActToolBar(this)
                .setTitle(R.string.act_area_choose).setNavigationOnClickListener(view -> finish());
        mNDEmptyView = findViewById(R.id.empty_view_nation_list);
        mNationListAdapter = new MultiTypeAdapter();
        // This activity is passed to the binder; onClick below expects the chosen view to be
        // tagged with an Integer id.
        mNationListAdapter.register(AreaTreeNode.class, new NationItemViewBinder(this));
        RecyclerView rvNationList = findViewById(R.id.rv_nation_list);
        rvNationList.setLayoutManager(new LinearLayoutManager(this));
        rvNationList.setAdapter(mNationListAdapter);
        AreaViewModel areaViewModel = getViewModel(AreaViewModel.class);
        // The observer is registered before loadNationList, so the loaded list is delivered to
        // bindNation.
        areaViewModel.getNationsLiveData().observe(this, this::bindNation);
        areaViewModel.loadNationList(mBizContextId);
    }

    @Override
    public void onClick(View view) {
        // Only views tagged with an Integer count as a choice; other clicks are ignored and the
        // screen stays open.
        Object object = view.getTag();
        if (object instanceof Integer) {
            Intent data = new Intent();
            data.putExtra("key_nation_area_id", ((Integer) object).intValue());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * A null or empty list shows the empty view and leaves the adapter's earlier items in place;
     * otherwise the whole list is replaced and redrawn.
     */
    private void bindNation(List<AreaTreeNode> areaTreeNodes) {
        if (areaTreeNodes == null || areaTreeNodes.isEmpty()) {
            mNDEmptyView.showEmpty();
            return;
        }
        mNDEmptyView.showContent();
        // Copied into a List<Object> because the adapter takes items of mixed types.
        List<Object> objects = new ArrayList<>(areaTreeNodes.size());
        objects.addAll(areaTreeNodes);
        mNationListAdapter.setItems(objects);
        mNationListAdapter.notifyDataSetChanged();
    }

}
