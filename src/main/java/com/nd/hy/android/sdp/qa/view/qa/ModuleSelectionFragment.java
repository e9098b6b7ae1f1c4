/*
 * Lists the user's courses in a paged list and opens MineQaActivity for the one tapped. Courses
 * come from the my-study service in pages of 20. remoteData appends each page to moduleItemList,
 * which is the same list held by the adapter, and stores the server's total count. Scrolling down
 * to the last row calls loadMore, which works out the page index from the adapter size.
 * mIsLoadMore blocks overlapping requests until a response or error arrives. The list, total,
 * target id and tab position are read through @Restore keys and passed on under the same keys when
 * an item is tapped.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.ModuleSelectionAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.hy.android.sdp.qa.view.qa.my_study.MineQaActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ModuleSelectionFragment extends BaseFragment {

    public final static String TAG = "ModuleSelectionFragment";
    private TextView tvCenter;
    private ImageView ivBack;
    private RecyclerView rvModule;
    private ModuleSelectionAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * True while a page request is in flight. It is set before loadMore and cleared in both
     * callbacks of remoteData.
     */
    private boolean mIsLoadMore = false;

    /**
     * Page number passed to getMyCourses. It is reset to 0 for a fresh load and computed by
     * loadMore otherwise.
     */
    private int pageIndex;

    @Restore("tab_position")
    private int tabPosition;
    @Restore("module_collection")
    private List<ModuleItem> moduleItemList;
    @Restore("target_id")
    private String targetId;
    @Restore("total_count")
    private int totalCount;

    private static final int PAGE_SIZE = 20;

    public static ModuleSelectionFragment newInstance() {
        return new ModuleSelectionFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_module_selection;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        initHeader();
        initRecyclerView();
        // Must run after initRecyclerView, because it uses mAdapter and, in the scroll listener,
        // layoutManager.
        bindListener();
        remoteData(false);
    }

    private void findViews() {
        tvCenter = getViewWithoutButterKnife(R.id.tv_center);
        ivBack = getViewWithoutButterKnife(R.id.iv_back);
        rvModule = getViewWithoutButterKnife(R.id.rv_module);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_select_course));
    }

    private void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                Intent intent = new Intent(getActivity(), MineQaActivity.class);
                Bundle bundle = new Bundle();
                // The whole loaded list is passed along. The cast to Serializable holds for the
                // ArrayList created in initRecyclerView.
                bundle.putSerializable("module_collection", (Serializable) moduleItemList);
                bundle.putString("target_id", moduleItemList.get(position).getTargetId());
                bundle.putInt("tab_position", tabPosition);
                bundle.putInt("total_count", totalCount);
                intent.putExtras(bundle);
                // If MineQaActivity is already in the task, the activities above it are cleared
                // instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        rvModule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int totalItem = mAdapter.getItemCount();
                // More is loaded only when scrolling down, the last visible row is the adapter's
                // last, no request is running, and totalCount + 1 exceeds the items held. For
                // example, a total of 45 with 40 loaded passes, since 46 > 40.
                if (dy > 0 && lastVisibleItemPosition >= totalItem - 1 && !mIsLoadMore && totalCount + 1 > moduleItemList.size()) {
                    mIsLoadMore = true;
                    loadMore();
                }
            }
        });
    }

    private void initRecyclerView() {
        if (moduleItemList == null) {
            moduleItemList = new ArrayList<>();
        }
        // The adapter is given the same list object that remoteData later appends to.
        mAdapter = new ModuleSelectionAdapter(moduleItemList, targetId);
        rvModule.setAdapter(mAdapter);
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        rvModule.setLayoutManager(layoutManager);
    }

    private void remoteData(final boolean isLoadMore) {
        // A fresh load is skipped when more than one item is already held, such as a list restored
        // with the fragment. Load-more calls always go through.
        if (moduleItemList != null && moduleItemList.size() > 1 && !isLoadMore) {
            return;
        }
        if (!isLoadMore) {
            pageIndex = 0;
        }
        bindLifecycle(getDataLayer().getMyStudyService()
        .getMyCourses(pageIndex, PAGE_SIZE)).subscribe(new Action1<CourseList>() {
            @Override
            public void call(CourseList moduleCollection) {
                totalCount = moduleCollection.getTotalCount();
                // Items are appended to the shared list, never replacing what is there, and then
                // the adapter is told to redraw.
                moduleItemList.addAll(moduleCollection.getCourseList());
                mAdapter.setDatas(moduleItemList);
                mAdapter.notifyDataSetChanged();
                mIsLoadMore = false;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Cleared on error as well, so a later scroll can try loading again.
                mIsLoadMore = false;
                showMessage(throwable.getMessage());
            }
        });
    }

    private void loadMore() {
        // Derives the page from the number of rows held. For example, 40 rows gives (40 - 1) / 20
        // = 1.
        pageIndex = (mAdapter.getItemCount() - 1) / PAGE_SIZE;
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        remoteData(true);
    }
}
