/*
 * Shows the current user's transactions as an expandable list of groups, each holding its child
 * items, and routes taps on groups and children to add, detail, follow, finish and percent
 * actions. Every load goes through getServiceList, which first notifies EVENT_RED_KEY observers
 * and then asks the presenter for the list. The presenter answers through getTransSuccess, which
 * rebuilds the adapter from scratch. Pull-to-refresh, the EVENT_REFRESH_TRANS bus event, a
 * successful operation or percent update and a selection change all trigger that same reload.
 * mHashMap remembers which groups are open, so a reload keeps the user's expand state.
 */
package com.nd.erp.todo.view.fragment;

import android.content.Intent;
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

import com.erp.service.common.CloudPersonInfoBz;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nd.brametra.common.sdk.affair.entity.Item;
import com.nd.brametra.common.sdk.events.EventSubject;
import com.nd.brametra.common.sdk.tabRefresh.TabObserver;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.rxbus.Events;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.entity.EnMsg;
import com.nd.erp.todo.entity.EnTrans;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.entity.PercentRequest;
import com.nd.erp.todo.expandadapter.Child;
import com.nd.erp.todo.expandadapter.ExpandableItemAdapter;
import com.nd.erp.todo.expandadapter.Group;
import com.nd.erp.todo.expandadapter.TransPositionAdapter;
import com.nd.erp.todo.presenter.TransListPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TransAddActivity;
import com.nd.erp.todo.view.activity.TransCustomActivity;
import com.nd.erp.todo.view.activity.TransDetailActivity;
import com.nd.erp.todo.view.inter.ITransListView;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class MainTransFragment extends BaseMvpFragment<TransListPresenter, ITransListView> implements ITransListView, TransPositionAdapter.OnOperateListener
        , SwipeRefreshLayout.OnRefreshListener, TabObserver {
    private TransPositionAdapter mTransAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private BottomSheetDialog mPercentDialog;
    /**
     * Expand state by group id. getTransSuccess sets each group's id to its list index, so the
     * keys are list positions, and a missing key means collapsed.
     */
    private HashMap<Integer, Boolean> mHashMap = new HashMap<>();

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.erp_todo_activity_trans_list, new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View rootView) {
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mTvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTransAdapter = new TransPositionAdapter(getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mTransAdapter);
    }

    @Override
    protected void processLogic() {
        // Marks the first group as expanded before the first load, so on first display only group
        // 0 is open.
        mHashMap.put(0, true);
        getServiceList(false);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        // Any event on this key reloads the list without the selection-change flag.
        regiestEvent(EventConstants.EVENT_REFRESH_TRANS, new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                getServiceList(false);
            }
        });
        // The adapter reports each toggle here, so the state survives the full rebuild in
        // getTransSuccess.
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
    public void onRefresh() {
        getServiceList(false);
    }

    @Override
    protected TransListPresenter createPresenter() {
        return new TransListPresenter();
    }

    @Override
    public void getTransSuccess(List<EnTrans> result) {
        // The spinner is stopped before the null check, so it also stops when no result arrives.
        mRefreshLayout.setRefreshing(false);
        if (result != null) {
            // Old groups are cleared first; each result replaces the whole list rather than
            // merging into it.
            mTransAdapter.setClean();
            for (int i = 0; i < result.size(); i++) {
                EnTrans enTrans = result.get(i);
                Group group = new Group(enTrans);
                group.id = i;
                // Example: with mHashMap {0=true, 1=false} and three results, group 0 is expanded,
                // and groups 1 and 2 are collapsed because index 1 maps to false and index 2 has
                // no entry.
                Boolean isExpand = mHashMap.get(i);
                if (isExpand != null && isExpand) {
                    group.isExpand = true;
                } else {
                    group.isExpand = false;
                }
                List<EnTransItem> list = enTrans.getAffairList();
                // A group with a null or empty affair list is still added, just with no children.
                if (list != null && list.size() > 0) {
                    for (EnTransItem trans : list) {
                        Child child = new Child(group, trans);
                        group.addSubItem(child);
                    }
                }
                mTransAdapter.addItem(group);
            }
            mTransAdapter.notifyDataSetChanged();
            // The empty tip shows for an empty list here and for a null result in the else branch.
            mTvEmpty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The seek bar starts at the group's current percent, and the label follows it as it moves.
     * Submit sends the current user id, the group's type and code and the chosen progress. The
     * sheet stays open until setPercentSuccess dismisses it.
     */
    private void showPercentDialog(Group enTrans) {
        View view = View.inflate(getActivity(), R.layout.erp_todo_sheet_percent, null);
        final TextView tv_percent = (TextView) view.findViewById(R.id.tv_percent);
        tv_percent.setText(enTrans.getPercent() + "%");
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(enTrans.getName());
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        seekBar.setProgress(enTrans.getPercent());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_percent.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PercentRequest request = new PercentRequest(CloudPersonInfoBz.getUcUid(), enTrans.getType(), enTrans.getCode(),
                        seekBar.getProgress());
                mPresenter.updatePercent(request);
            }
        });
        // Each call creates a new dialog and replaces the field, so setPercentSuccess dismisses
        // the one shown most recently.
        mPercentDialog = new BottomSheetDialog(getActivity());
        mPercentDialog.setContentView(view);
        mPercentDialog.setCancelable(true);
        mPercentDialog.setCanceledOnTouchOutside(true);
        mPercentDialog.show();
    }

    @Override
    public void setPercentSuccess(List<PercentRequest> result) {
        mPercentDialog.dismiss();
        getServiceList(false);
    }

    @Override
    public void onSelectedChange() {
        // This is the only reload that passes true as the selection-change flag.
        getServiceList(true);
    }

    @Override
    public void onAdd(Group enTrans) {
        // Type 3 groups open the custom screen and all others open the standard add screen; both
        // receive the group under "mAddTrans".
        if (enTrans.getType() == 3) {
            Intent intent = new Intent(getActivity(), TransCustomActivity.class);
            intent.putExtra("mAddTrans", enTrans);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), TransAddActivity.class);
            intent.putExtra("mAddTrans", enTrans);
            startActivity(intent);
        }
    }

    @Override
    public void onDetail(Child position) {
        // onDetail and onFinish open the same screen with the child under "EnTransItem"; they
        // differ only in the showFinish flag.
        Intent intent = new Intent(getActivity(), TransDetailActivity.class);
        intent.putExtra("EnTransItem", position);
        intent.putExtra("showFinish", false);
        startActivity(intent);
    }

    @Override
    public void onFollow(Child position) {
        // 1 to follow, 0 to unfollow: toggles the current state
        mPresenter.followTrans(UserWrapper.getCurrentUserId(), "" + position.getPostAffairId(), !position.isConcerned() ? 1 : 0);
    }

    @Override
    public void onFinish(Child position) {
        Intent intent = new Intent(getActivity(), TransDetailActivity.class);
        intent.putExtra("EnTransItem", position);
        intent.putExtra("showFinish", true);
        startActivity(intent);
    }

    @Override
    public void onPercent(Group enTrans) {
        showPercentDialog(enTrans);
    }

    @Override
    public void operateSuccess(EnMsg resullt) {
        getServiceList(false);
    }

    /**
     * Notifies observers before querying, so listeners hear of each reload even if the request
     * later fails.
     */
    private void getServiceList(boolean onSelectedChange) {
        isOver();
        mPresenter.getTransList(UserWrapper.getCurrentUserId(), onSelectedChange);
    }

    private void isOver() {
        // Posts a JSON payload with code "position" and result true to every observer of
        // EVENT_RED_KEY.
        EventSubject.getInstance().notifyObservers(EventConstants.EVENT_RED_KEY, "{\"code\":\"position\",\"result\":true}");
    }
}
