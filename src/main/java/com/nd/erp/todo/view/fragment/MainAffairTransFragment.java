/*
 * Shows the user's affair transactions as an expandable list of groups, each holding its sub-items
 * as "parent-child" rows. The list is reloaded through the presenter after a swipe, a refresh bus
 * event, a tab change or a percent update. getTransSuccess rebuilds every group, giving each one
 * its list index as id. mHashMap maps that index to the group's expanded state, so groups stay
 * open or closed across reloads. A bottom-sheet dialog lets the user pick a new completion percent
 * for a group and submit it.
 */
package com.nd.erp.todo.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairGroup;
import com.nd.brametra.common.sdk.affair.entity.AffairItem;
import com.nd.brametra.common.sdk.affair.entity.AffairList;
import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.common.sdk.affair.entity.Item;
import com.nd.brametra.common.sdk.tabRefresh.TabObserver;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.rxbus.Events;
import com.nd.erp.todo.R;
import com.nd.erp.todo.UserIdHelper;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.entity.PercentRequest;
import com.nd.erp.todo.expandadapter.AffairTransPositionAdapter;
import com.nd.erp.todo.expandadapter.ExpandableItemAdapter;
import com.nd.erp.todo.presenter.MainAffairTransPresenter;
import com.nd.erp.todo.view.inter.IAffairTransView;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class MainAffairTransFragment extends BaseMvpFragment<MainAffairTransPresenter, IAffairTransView> implements IAffairTransView, SwipeRefreshLayout.OnRefreshListener, TabObserver {

    private TextView mTvEmpty;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;

    private AffairTransPositionAdapter mTransAdapter;
    private BottomSheetDialog mPercentDialog;
    /**
     * Keyed by group index, the same value getTransSuccess assigns as the group id; a missing key
     * counts as collapsed.
     */
    private HashMap<Integer, Boolean> mHashMap = new HashMap<>();
    private String mCurrentUserId;

    public MainAffairTransFragment() {
        // The user id is captured at construction and sent with every list and percent request.
        mCurrentUserId = UserIdHelper.getInstance().getUserId();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.erp_todo_activity_trans_list, new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View contentView) {
        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        mTvEmpty = (TextView) contentView.findViewById(R.id.tv_empty);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTransAdapter = new AffairTransPositionAdapter(getActivity(), null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerView.setAdapter(mTransAdapter);
    }


    @Override
    protected void processLogic() {
        // The first group starts expanded before the first load.
        mHashMap.put(0, true);
        getServiceList(false);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        // Another part of the app can ask for a reload by posting EVENT_REFRESH_TRANS.
        regiestEvent(EventConstants.EVENT_REFRESH_TRANS, new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                getServiceList(false);
            }
        });

        mTransAdapter.setExpandableToggleListener(new ExpandableItemAdapter.ExpandableToggleListener() {
            @Override
            public void onExpand(Item item) {
                // item.id is the group's list index, so the state recorded here is applied to the
                // group at that position on the next reload.
                mHashMap.put(item.id, true);
            }

            @Override
            public void onCollapse(Item item) {
                mHashMap.put(item.id, false);
            }
        });
    }

    /**
     * Builds the sheet each time it is called and keeps it in mPercentDialog, so setPercentSuccess
     * can dismiss it. The seek bar starts at the group's current percent.
     */
    private void showPercentDialog(final AffairGroup enTrans) {
        View bottomSheet = View.inflate(getActivity(), R.layout.erp_todo_sheet_percent, null);
        final TextView tvPercent = (TextView) bottomSheet.findViewById(R.id.tv_percent);
        tvPercent.setText(enTrans.getPercent() + "%");
        Button btnSubmit = (Button) bottomSheet.findViewById(R.id.btn_submit);
        TextView title = (TextView) bottomSheet.findViewById(R.id.tv_title);
        title.setText(enTrans.getName());
        final SeekBar seekBar = (SeekBar) bottomSheet.findViewById(R.id.seekBar);
        seekBar.setProgress(enTrans.getPercent());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label in step with the bar while dragging; nothing is sent until
                // submit.
                tvPercent.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bar's position at the moment of the tap, together with the group's
                // type and code.
                PercentRequest request = new PercentRequest(mCurrentUserId, enTrans.getType(), enTrans.getCode(), seekBar.getProgress());
                mPresenter.updatePercent(request);
            }
        });
        mPercentDialog = new BottomSheetDialog(getActivity());
        mPercentDialog.setContentView(bottomSheet);
        mPercentDialog.setCancelable(true);
        mPercentDialog.setCanceledOnTouchOutside(true);
        mPercentDialog.show();
    }

    @Override
    public void onRefresh() {
        getServiceList(false);
    }

    @Override
    protected MainAffairTransPresenter createPresenter() {
        return new MainAffairTransPresenter();
    }

    @Override
    public void getTransSuccess(List<AffairTrans> affairTrans) {
        mRefreshLayout.setRefreshing(false);
        if (affairTrans != null) {
            // The adapter is cleared only when a list arrives; a null result keeps the old rows
            // and shows the empty text.
            mTransAdapter.setClean();
            // An empty but non-null list clears the rows without changing the empty text's
            // visibility.
            if (affairTrans.size() > 0) {
                mTvEmpty.setVisibility(View.GONE);
            }
            for (int i = 0; i < affairTrans.size(); i++) {
                AffairTrans trans = affairTrans.get(i);
                AffairGroup group = new AffairGroup(trans);
                // The id is the position, so expand state follows position and not the transaction
                // itself.
                group.id = i;
                Boolean expand = mHashMap.get(i);
                if (expand != null && expand) {
                    group.isExpand = true;
                } else {
                    group.isExpand = false;
                }

                AffairList affairList = trans.getAffairList();
                if (null != affairList) {
                    List<AffairItem> parents = affairList.getItems();
                    if (null != parents && parents.size() > 0) {
                        for (AffairItem item1 : parents) {
                            String parentName = item1.getName();
                            List<AffairItem> child = item1.getItems();
                            if (null != child && child.size() > 0) {
                                for (AffairItem item2 : child) {
                                    // Only second-level items become rows: a parent "Design" with
                                    // child "Review" yields "Design-Review", and a parent with no
                                    // children adds nothing.
                                    String name = parentName + "-" + item2.getName();
                                    AffairChild child1 = new AffairChild(group, name);
                                    group.addSubItem(child1);
                                }
                            }
                        }
                    }
                }
                mTransAdapter.addItem(group);
            }
            mTransAdapter.notifyDataSetChanged();
        } else {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPercentSuccess(List<PercentRequest> percentRequests) {
        // Closes the sheet, then reloads so the new percent shows.
        mPercentDialog.dismiss();
        getServiceList(false);
    }

    @Override
    public void onSelectedChange() {
        // A tab change passes isRefresh true, while a swipe, an event or a percent update passes
        // false.
        getServiceList(true);
    }

    private void getServiceList(boolean isRefresh) {
        mPresenter.getTransList(mCurrentUserId, isRefresh);
    }
}
