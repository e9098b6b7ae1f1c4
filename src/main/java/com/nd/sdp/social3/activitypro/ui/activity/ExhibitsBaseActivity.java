/*
 * Shows a two-column grid of exhibits or exhibit applications for one activity, fed by an
 * ExhibitsListViewModel. onCreate registers the LiveData observers, wires pull-to-refresh and
 * scroll paging, reads the activity entity from the intent and builds the adapter. Subclasses
 * supply the toolbar, the item type, the first binding and the actual load calls. Pages arrive in
 * listCallback or myListCallback, which append to the adapter and set its load state, while the
 * name, vote and delete callbacks patch single items. The upload button and add menu item appear
 * only while the current time lies strictly between the activity's begin and end times.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.adapter.ExhibitsAdapter;
import com.nd.sdp.social3.activitypro.ui.adapter.GridSpacingItemDecoration;
import com.nd.sdp.social3.activitypro.viewmodel.ExhibitsListViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Production;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;

import java.util.List;

public abstract class ExhibitsBaseActivity extends BasicActivity implements ExhibitsAdapter.ExtOptionsListener{

    /**
     * Intent extra key for the ActivityEntity; without it, or without its production, onCreate
     * finishes the screen.
     */
    public static final String INTENT_PARAM_ACTIVITY_ENTITY = "activity_entity";

    private TextView mTvUpload;
    private LinearLayout mLayoutEmpty;
    private NestedScrollView mScrollView;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Not assigned in this class; hideAddMenu and showAddMenu change it only when it is the
     * add-exhibits item.
     */
    protected MenuItem mMenuItem;
    protected ActivityEntity mActEntity;
    protected ExhibitsListViewModel mViewModel;
    protected ExhibitsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_activity_production);

        // Observers use this activity as lifecycle owner, so callbacks run only while it is
        // started and stop when it is destroyed.
        mViewModel = getViewModel(ExhibitsListViewModel.class);
        mViewModel.exhibitsListLD.observe(this, this::listCallback);
        mViewModel.groupNameLD.observe(this, this::nameCallback);
        mViewModel.myExhibitsListLD.observe(this, this::myListCallback);
        mViewModel.myGroupNameLD.observe(this, this::myNameCallback);
        mViewModel.listResponseLD.observe(this, this::listResponseCallback);
        mViewModel.voteResponseLD.observe(this, this::voteResponseCallback);
        mViewModel.deleteApplyExhibitsId.observe(this, this::delApplyExhibitsCallback);
        mViewModel.deleteResponseLD.observe(this, this::delResponseCallback);

        initToolbar();

        mRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(this, R.color.color3));
        mRefreshLayout.setOnRefreshListener(this::refreshingList);

        mLayoutEmpty = findViewById(R.id.ll_empty);
        mTvUpload = findViewById(R.id.tv_upload);
        mScrollView = findViewById(R.id.nsv_my_list);
        RecyclerView rvList = findViewById(R.id.rv_my_list);
        // Paging is driven by the outer scroll view rather than the RecyclerView; the listener's
        // loadMore hands the next-page request to the subclass.
        mScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(rvList) {
            @Override
            public void loadMore() {
                loadMoreExhibitsList();
            }
        });
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        // The span count of 2 here must match the layout manager's so the spacing lands on the
        // right columns.
        rvList.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        // Turning off change animations lets notifyItemChanged from the name and vote callbacks
        // redraw an item in place without a cross-fade.
        RecyclerView.ItemAnimator animation = rvList.getItemAnimator();
        if (animation instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animation).setSupportsChangeAnimations(false);
        }

        mActEntity = (ActivityEntity) getIntent().getSerializableExtra(INTENT_PARAM_ACTIVITY_ENTITY);
        // Returning here skips adapter creation, so mAdapter stays null; the two name callbacks
        // check for that.
        if (mActEntity == null || mActEntity.getProduction() == null) {
            finish();
            return;
        }

        mAdapter = new ExhibitsAdapter(mActEntity.getProduction(), mBizContextId);
        mAdapter.setOptionsListener(this);

        rvList.setAdapter(mAdapter);
        setAdapterItemType();

        String selectionId = mActEntity.getProduction().getSelectionId();
        // The selection id goes into the view model before bindActivityEntity so the subclass's
        // first load can use it; the spinner started next is stopped by the list callbacks or
        // showEmpty.
        mViewModel.selectionIdLD.setValue(selectionId);
        mRefreshLayout.setRefreshing(true);
        bindActivityEntity();
    }

    protected abstract void initToolbar();

    protected abstract void setAdapterItemType();

    protected abstract void bindActivityEntity();

    //加载更多列表数据
    public abstract void loadMoreExhibitsList();

    //刷新列表
    public abstract void loadExhibitsList();

    //添加参展
    protected abstract void addExhibits();

    @Override
    public abstract void editOrDelete(String exhibitsId, ApplyExhibits applyExhibits);

    //名称加载完成后刷新对应条目
    protected void myNameCallback(Object object) {
        if (mAdapter == null || mAdapter.getDataList() == null) return;
        List<Object> listData = mAdapter.getDataList();
        for (int i=0;i<listData.size();i++) {
            Object obj = listData.get(i);
            if (object instanceof Exhibits) {
                if (obj instanceof Exhibits && ((Exhibits)object).getId().equals(((Exhibits)obj).getId())) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            } else if (object instanceof ApplyExhibits) {
                if (obj instanceof ApplyExhibits && ((ApplyExhibits)object).getId().equals(((ApplyExhibits)obj).getId())) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    //名称加载完成后刷新对应条目
    protected void nameCallback(Exhibits exhibits) {
        if (mAdapter == null || mAdapter.getDataList() == null) return;
        List<Object> listData = mAdapter.getDataList();
        for (int i=0;i<listData.size();i++) {
            Object obj = listData.get(i);
            if (obj instanceof Exhibits && exhibits.getId().equals(((Exhibits)obj).getId())) {
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void praise(Exhibits exhibits) {
        DialogHelper.showVoteExhibitsDialog(this, () -> doPraise(exhibits));
    }

    /**
     * Checks run in order: production present, now inside [startDate, dueDate] inclusive, item not
     * yet voted, vote quota loaded, quota not used up. The first two fail silently; the rest show
     * a toast. Example: votedMatches 3 and dailyMatches 3 gives the no-matches toast, while 2 of 3
     * sends the vote.
     */
    private void doPraise(Exhibits exhibits) {
        Production production = mActEntity.getProduction();
        if (production == null) {
            return;
        }

        long nowTime = System.currentTimeMillis();
        if (nowTime < production.getStartDate() || nowTime > production.getDueDate()) {
            return;
        }

        // 判断参展是否本人可以点赞
        if (exhibits.isHasVoted()) {
            ToastUtil.show(this, R.string.act_exhibits_has_voted);
            return;
        }

        VoteMatches voteMatches = mViewModel.voteMatchesLD.getValue();
        if (voteMatches == null) {
            ToastUtil.show(this, R.string.act_exhibits_vote_error);
            return;
        }

        if (voteMatches.getVotedMatches() < voteMatches.getDailyMatches()) {
            // The outcome arrives through voteResponseCallback, not as a return value.
            mViewModel.voteExhibits(mBizContextId, exhibits.getId());
        } else {
            ToastUtil.show(this, R.string.act_exhibits_vote_no_matches);
        }
    }

    /**
     * Clearing first makes the next list callback see an empty adapter, so it decides again
     * between the empty view and the content.
     */
    public void refreshingList() {
        mAdapter.clearDataList();
        loadExhibitsList();
    }

    /**
     * The voted item's id is read from voteExhibitsIdLD, because the response itself carries only
     * success and a message.
     */
    private void voteResponseCallback(BasicViewModel.Response response) {
        if (response.isSuccess()) {
            ToastUtil.show(this, R.string.act_exhibits_vote_success);
            String exhibitsId = mViewModel.voteExhibitsIdLD.getValue();
            mAdapter.addVoteCount(exhibitsId);
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * Always stops the spinner and swaps in the empty layout; upload is offered only when now is
     * strictly after begin and strictly before end, so a time exactly equal to either bound hides
     * it.
     */
    protected void showEmpty() {
        mRefreshLayout.setRefreshing(false);
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);

        if (mActEntity == null) return;

        long nowTime = System.currentTimeMillis();
        if (nowTime <= mActEntity.getBeginTime() || nowTime >= mActEntity.getEndTime()) {
            mTvUpload.setVisibility(View.GONE);
            hideAddMenu();
            return;
        }

        mMenuItem.setVisible(true);
        mTvUpload.setVisibility(View.VISIBLE);
        mTvUpload.setOnClickListener((View view) -> addExhibits());
    }

    private void hideAddMenu() {
        if (mMenuItem != null && mMenuItem.getItemId() == R.id.act_exhibits_menu_add) {
            mMenuItem.setVisible(false);
        }
    }

    /**
     * Uses the same strict time window as showEmpty before making the add item visible.
     */
    private void showAddMenu() {
        if (mActEntity == null) return;
        long nowTime = System.currentTimeMillis();
        if (nowTime <= mActEntity.getBeginTime() || nowTime >= mActEntity.getEndTime()) {
            return;
        }
        if (mMenuItem != null && mMenuItem.getItemId() == R.id.act_exhibits_menu_add) {
            mMenuItem.setVisible(true);
        }
    }

    /**
     * Runs for success and failure alike; an adapter that is still empty afterwards falls back to
     * the empty view.
     */
    private void listResponseCallback(BasicViewModel.Response response) {
        mRefreshLayout.setRefreshing(false);
        if (!response.isSuccess()) {
            ToastUtil.show(this, response.getMessage());
            // A failed load-more page goes back to state 2, so a later scroll can request it again.
            if (mAdapter.getLoadState() == 1) {
                mAdapter.setLoadState(2);
            }
        }
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        }
    }

    /**
     * Only a first page, when the adapter is empty, decides between the empty and content views.
     * The page size is 20: a page of 20 sets state 2 so scrolling can load more, and a page of 13
     * sets state 3.
     */
    private void listCallback(List<Exhibits> list) {
        mRefreshLayout.setRefreshing(false);
        if (mAdapter.getDataList().isEmpty()) {
            if (list.isEmpty()) {
                showEmpty();
                return;
            } else {
                showContent();
            }
        }
        mAdapter.addDataList(list);

        // 不足一页(20条)时视为已全部加载
        if (list.size() < 20) {
            mAdapter.setLoadState(3);
        } else {
            mAdapter.setLoadState(2);
        }
    }

    /**
     * Same flow as listCallback, for a list that may mix Exhibits and ApplyExhibits items.
     */
    private void myListCallback(List<Object> list) {
        mRefreshLayout.setRefreshing(false);
        if (mAdapter.getDataList().isEmpty()) {
            if (list.isEmpty()) {
                showEmpty();
                return;
            } else {
                showContent();
            }
        }
        mAdapter.addDataList(list);

        // 不足一页(20条)时视为已全部加载
        if (list.size() < 20) {
            mAdapter.setLoadState(3);
        } else {
            mAdapter.setLoadState(2);
        }
    }

    /**
     * An application is matched by its own id, an exhibit by its applyExhibitsId; only the first
     * match is removed from the adapter's list and reported as removed.
     */
    private void delApplyExhibitsCallback(String applyExhibitsId) {
        List<Object> dataList = mAdapter.getDataList();
        for (int i=0;i<dataList.size();i++) {
            Object obj = dataList.get(i);
            if (obj instanceof ApplyExhibits) {// 参展申请列表
                if (applyExhibitsId.equals(((ApplyExhibits)obj).getId())) {
                    dataList.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    break;
                }
            } else if (obj instanceof Exhibits) {// 全部参展列表
                if (applyExhibitsId.equals(((Exhibits)obj).getApplyExhibitsId())) {
                    dataList.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
        // Deleting the last item switches to the empty view.
        if (mAdapter.getDataList().isEmpty()) {
            showEmpty();
        }
    }

    /**
     * Only failures are shown here; a successful delete reaches the list through
     * delApplyExhibitsCallback.
     */
    private void delResponseCallback(BasicViewModel.Response response) {
        if (!response.isSuccess()) {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * Showing content also offers the add menu, subject to the time window in showAddMenu.
     */
    protected void showContent() {
        mLayoutEmpty.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        showAddMenu();
    }
}
