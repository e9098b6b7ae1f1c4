package com.nd.brametra.affairselect.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.brametra.affairselect.R;
import com.nd.brametra.affairselect.presenter.TodoPositionPresenter;
import com.nd.brametra.affairselect.view.adapter.AffairTransPositionAdapter;
import com.nd.brametra.affairselect.view.adapter.ExpandableItemAdapter;
import com.nd.brametra.affairselect.view.inter.IPositionView;
import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairGroup;
import com.nd.brametra.common.sdk.affair.entity.AffairItem;
import com.nd.brametra.common.sdk.affair.entity.AffairList;
import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.common.sdk.affair.entity.Item;
import com.nd.brametra.common.sdk.mvp.BaseMvpActivity;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;

import java.util.HashMap;
import java.util.List;

/**
 * 职位选择界面
 */
public class AffairPositionActivity extends BaseMvpActivity<TodoPositionPresenter, IPositionView> implements
        IPositionView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AffairTransPositionAdapter.OnOperateListener {

    public static final String KEY_USER_CODE = "userCode";
    public static final String KEY_AFFAIR_CODE = "affair";
    public static final String KEY_POSITION_RESULT = "positionResult";

    private TextView mTvEmpty;
    private SwipeRefreshLayout mRefreshLayout;
    private View mBtnBack;
    private RecyclerView mRecyclerView;
    private AffairTransPositionAdapter mTransAdapter;

    /**
     * Codes of the preselected position's parent item, its group and the position itself; together
     * they decide which row is marked as selected.
     */
    private String mParentCode;
    private String mPostCode;
    private String mPositionCode;

    private String mPersonCode;
    private AffairChild mSelectAffair;

    /**
     * Expanded state per group, keyed by group id, which is the transaction's index in the
     * response.
     */
    private HashMap<Integer, Boolean> mHashMap = new HashMap<>();

    @Override
    protected TodoPositionPresenter createPresenter() {
        return new TodoPositionPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.affair_select_activity_position_list);
    }

    @Override
    protected void loadIntent() {
        mSelectAffair = (AffairChild) getIntent().getSerializableExtra(KEY_AFFAIR_CODE);
        mPersonCode = getIntent().getStringExtra(KEY_USER_CODE);

        // With no preselected child all three codes stay null, so only the "no position" row ends
        // up marked.
        if (mSelectAffair != null) {
            mPositionCode = mSelectAffair.getCode();
            mParentCode = mSelectAffair.getParentCode();
            if (mSelectAffair.getGroup() != null) {
                mPostCode = mSelectAffair.getGroup().getCode();
            }
        }
    }

    @Override
    protected void bindViews() {
        mBtnBack = findViewById(R.id.btn_left);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mTransAdapter = new AffairTransPositionAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        mRecyclerView.setAdapter(mTransAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Marks group 0 as expanded, so the first transaction opens expanded on the first load.
        mHashMap.put(0, true);
        getServiceList(true);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        mTransAdapter.setExpandableToggleListener(new ExpandableItemAdapter.ExpandableToggleListener() {
            @Override
            public void onExpand(Item item) {
                mHashMap.put(item.id, true);
            }

            @Override
            public void onCollapse(Item item) {
                mHashMap.put(item.id, false);
            }
        });
    }

    @Override
    public void getTransSuccess(List<AffairTrans> transRes) {
        mRefreshLayout.setRefreshing(false);
        // The "no position" row is marked as selected exactly when no position code was passed in.
        boolean isHasSelected = TextUtils.isEmpty(mPositionCode);
        mTransAdapter.setClean();
        // This row uses the code "-1", which the person picker reads as clearing the position.
        mTransAdapter.addItem(new AffairChild(null, null, "-1", getString(R.string.affair_select_not_position), "-1", isHasSelected));
        if (transRes != null) {
            for (int i = 0; i < transRes.size(); i++) {
                AffairTrans transItem = transRes.get(i);
                boolean firstLevelIsHasSelected = !TextUtils.isEmpty(mPostCode) && transItem.getCode().equals(mPostCode);
                AffairGroup affairGroup = new AffairGroup(transItem);
                // Group ids are list indexes, so the saved expand state follows a group's position
                // in the response, not the transaction itself.
                affairGroup.id = i;
                Boolean expand = mHashMap.get(i);
                if (expand != null && expand) {
                    affairGroup.isExpand = true;
                } else {
                    affairGroup.isExpand = false;
                }
                AffairList affairList = transItem.getAffairList();
                if (affairList != null) {
                    List<AffairItem> firstLevelList = affairList.getItems();
                    if (firstLevelList != null && firstLevelList.size() > 0) {
                        for (AffairItem firstItem : firstLevelList) {
                            String title = firstItem.getName();
                            String parent = firstItem.getCode();
                            boolean secondLevelIsHasSelected = !TextUtils.isEmpty(mPositionCode) && mParentCode.equals(parent);
                            List<AffairItem> secondLevelList = firstItem.getItems();
                            if (secondLevelList != null && secondLevelList.size() > 0) {
                                for (AffairItem secondItem : secondLevelList) {
                                    // A position is marked only when its own code, its first-level
                                    // item and its transaction all match the preselected child.
                                    // For example, a child with group T1, parent D1 and code P2
                                    // marks P2 under D1 under T1, but not a P2 under another item
                                    // or transaction.
                                    boolean thirdLevelIsHasSelected = !TextUtils.isEmpty(mPositionCode) && mPositionCode.equals(secondItem.getCode()) && secondLevelIsHasSelected &&
                                            firstLevelIsHasSelected;
                                    // Each child records its group, and takes the first-level
                                    // item's name as its title and that item's code as its parent,
                                    // so a later return carries the full path.
                                    AffairChild sub = new AffairChild(affairGroup, title, parent, secondItem.getName(), secondItem.getCode(), thirdLevelIsHasSelected);
                                    affairGroup.addSubItem(sub);
                                }
                            }
                        }
                    }
                }
                mTransAdapter.addItem(affairGroup);
            }
        }
        mTransAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // A refresh reloads without the progress dialog; the swipe spinner is stopped in
        // getTransSuccess.
        getServiceList(false);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            onBackPressed();
        }
    }

    private void getServiceList(boolean showProgress) {
        // Without a person code no request is made, so the list stays empty.
        if (TextUtils.isEmpty(mPersonCode)) {
            return;
        }
        mPresenter.getTransList(mPersonCode, showProgress);
    }

    @Override
    public void onItemSelect(AffairChild affairChild) {
        Intent intent = new Intent();
        // The chosen child, including the "-1" row, is returned under KEY_POSITION_RESULT with
        // RESULT_OK.
        intent.putExtra(KEY_POSITION_RESULT, affairChild);
        setResult(RESULT_OK, intent);
        finish();
    }
}
