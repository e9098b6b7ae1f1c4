/*
 * Lets the user pick an area from a tree and returns the choice to the caller as an activity
 * result. onCreate puts the incoming area code into AreaViewModel, and the observer on that value
 * calls loadAreaTreeNode. The loaded tree comes back through another LiveData to showAreaTreeNode,
 * which rebuilds the tree view in the container. The nation id in the view model is shared state:
 * it starts from the incoming code, can be replaced by the result of SelectNationActivity, and is
 * copied into the results this screen sets.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ent.treeview.model.TreeNode;
import com.nd.ent.treeview.view.AndroidTreeView;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.model.AreaCodeEntity;
import com.nd.sdp.social3.activitypro.ui.adapter.AreaItemViewHolder;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.AreaViewModel;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;

/**
 * 选择区域
 *
 */
public class SelectAreaActivity extends BasicActivity implements View.OnClickListener, AreaItemViewHolder.ToggleListener {

    /**
     * Request code for SelectNationActivity; onActivityResult matches it to read back the chosen
     * nation id.
     */
    private static final int REQUEST_CODE_SELECT_NATION = 0x01;

    private FrameLayout mFlContainer;
    /**
     * Tree view last built by showAreaTreeNode, kept so onToggle can expand or collapse nodes; it
     * stays null until the first tree arrives.
     */
    private AndroidTreeView mAndroidTreeView;

    private AreaViewModel mAreaViewModel;

    /**
     * The extra keys must match those read in onCreate; unless both the code and name extras are
     * present, the screen shows an unknown location and requests no tree.
     */
    public static void startForResult(Activity activity, String bizContextId, AreaCodeEntity areaCodeEntity,
            String areaName, int requestCode) {
        Intent in = new Intent(activity, SelectAreaActivity.class);
        in.putExtra("bizContextId", bizContextId);
        in.putExtra("key_area_code", areaCodeEntity);
        in.putExtra("key_area_name", areaName);
        activity.startActivityForResult(in, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_select_area);
        // The view model and its observers must be ready before the intent is handled below,
        // because setting the area-code value is what starts the first tree load.
        initViewModel();
        new ActToolBar(this)
                .setTitle(R.string.act_area_choose).setNavigationOnClickListener(view -> finish());

        // A configured provinceCode other than the default 0 hides the other-nation entry, so the
        // nation cannot be changed from this screen.
        if (ComponentConfigUtils.getPropertyInt("provinceCode", 0) == 0) {
            findViewById(R.id.tv_other_nation).setOnClickListener(this);
        } else {
            findViewById(R.id.tv_other_nation).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_no_limit).setOnClickListener(this);
        TextView tvCurrentLocation = findViewById(R.id.tv_current_location);
        mFlContainer = findViewById(R.id.area_container);
        Intent in = getIntent();
        if (in.hasExtra("key_area_code") && in.hasExtra("key_area_name")) {
            String areaName = in.getStringExtra("key_area_name");
            tvCurrentLocation.setText(getString(R.string.act_area_current_location, areaName));
            AreaCodeEntity areaCodeEntity = (AreaCodeEntity) in.getSerializableExtra("key_area_code");
            // Setting the code value fires loadAreaTreeNode through its observer; the nation id is
            // seeded from the same entity's native code, narrowed to int.
            mAreaViewModel.getAreaCodeLiveData().setValue(areaCodeEntity);
            mAreaViewModel.getNationAreaIdLiveData().setValue((int)areaCodeEntity.mNativeCode);
        } else {
            tvCurrentLocation.setText(getString(R.string.act_area_current_location, getString(R.string.act_area_unknown)));
        }
    }

    private void initViewModel() {
        mAreaViewModel = getViewModel(AreaViewModel.class);
        mAreaViewModel.getAreaTreeNodeLiveData().observe(this, this::showAreaTreeNode);
        mAreaViewModel.getAreaCodeLiveData().observe(this, this::loadAreaTreeNode);
        // Each response posted here is shown as a toast; an empty message falls back to the
        // generic system error text.
        mAreaViewModel.getLoadAreaTreeResponseLiveData().observe(this, response -> ToastUtil.show(this,
                StringUtil.isEmpty(response.getMessage()) ? getString(R.string.act_common_error_system) : response.getMessage()));
    }

    /**
     * The tree is requested for the entity's native code and area codes; it reaches
     * showAreaTreeNode through the tree LiveData rather than as a return value.
     */
    private void loadAreaTreeNode(AreaCodeEntity areaCodeEntity) {
        mAreaViewModel.loadAreaTreeNode(mBizContextId, areaCodeEntity.mNativeCode, areaCodeEntity.mAreaCodes);
    }

    /**
     * Builds a new tree view for each tree value and swaps it into the container; a null tree
     * leaves the current view as it is.
     */
    private void showAreaTreeNode(AreaTreeNode areaTreeNode) {
        if (areaTreeNode == null) {
            return;
        }
        TreeNode root = TreeNode.root();
        AndroidTreeView androidTreeView = new AndroidTreeView(this, root);
        // getTree fills root in place, so its return value is not used.
        getTree(root, areaTreeNode);
        androidTreeView.setDefaultAnimation(true);
        androidTreeView.setDefaultContainerStyle(R.style.ActTreeNodeStyleDivided);
        // A tapped area item returns its node, its depth from node.getLevel() and the current
        // nation id, then closes the screen.
        androidTreeView.setDefaultNodeClickListener((node, value) -> {
            if (value instanceof AreaItemViewHolder.Item) {
                AreaTreeNode areaTreeNode1 = ((AreaItemViewHolder.Item) value).mAreaTreeNode;
                Intent data = new Intent();
                data.putExtra("key_chosen_area_node", areaTreeNode1);
                data.putExtra("key_area_level", node.getLevel());
                if (mAreaViewModel.getNationAreaIdLiveData() != null) {
                    data.putExtra("key_nation_area_id", mAreaViewModel.getNationAreaIdLiveData().getValue().intValue());
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }

        });
        // With auto toggle off a tap selects instead of expanding; expansion goes through the view
        // holder's toggle callback to onToggle.
        androidTreeView.setUseAutoToggle(false);
        int childCount = mFlContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mFlContainer.removeView(mFlContainer.getChildAt(i));
        }
        mFlContainer.addView(androidTreeView.getView());
        mAndroidTreeView = androidTreeView;
    }

    /**
     * Recursively adds one TreeNode per child area, each with its own view holder that reports
     * toggles to this activity. Nodes with no children end the recursion, and the method always
     * returns null, so the result lives only in root.
     */
    private TreeNode getTree(TreeNode root, AreaTreeNode node) {
        if (node == null || node.getAreaTreeNodes() == null || node.getAreaTreeNodes().isEmpty()) {
            return null;
        }
        for (AreaTreeNode areaTreeNode : node.getAreaTreeNodes()) {
            AreaItemViewHolder nodeHolder = new AreaItemViewHolder(this, this);
            AreaItemViewHolder.Item item = new AreaItemViewHolder.Item(areaTreeNode);
            TreeNode childTree = new TreeNode(item).setViewHolder(nodeHolder);
            root.addChild(childTree);
            TreeNode subTree = getTree(childTree, areaTreeNode);
            if (subTree != null) {
                childTree.addChild(childTree);
            }
        }
        return null;
    }

    @Override
    public void onToggle(View view, TreeNode node) {
        // Covers toggles that arrive before any tree has been shown.
        if (mAndroidTreeView != null) {
            mAndroidTreeView.toggleNode(node);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_other_nation) {
            SelectNationActivity.startForResult(this, mBizContextId, REQUEST_CODE_SELECT_NATION);
        } else if (id == R.id.tv_no_limit) {
            Intent data = new Intent();
            if (mAreaViewModel.getNationAreaIdLiveData() != null) {
                data.putExtra("key_nation_area_id", mAreaViewModel.getNationAreaIdLiveData().getValue().intValue());
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SELECT_NATION:
                if (data == null) {
                    return;
                }
                // The stored nation id is what later results from this screen carry.
                if (data.hasExtra("key_nation_area_id")) {
                    long nationAreaId = data.getIntExtra("key_nation_area_id", 0);
                    mAreaViewModel.getNationAreaIdLiveData().setValue((int)nationAreaId);
                }
            default:
                break;
        }
    }
}
