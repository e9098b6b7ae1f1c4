/*
 * Shows the members who signed up for an activity in a paged list inside a nested scroll view,
 * with a loading footer row at the end. Loading starts when the detail view model publishes the
 * activity entity, and the first page is requested from offset 0. Further pages are requested when
 * the scroll listener reaches the end, but only while the paging state is 3. Page results, push
 * updates for a single member, group-name changes and request failures all arrive as LiveData and
 * change the view model's shared list in place. The adapter is then told which rows changed.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.adapter.ActMemberItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.SignUpMemberViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ActivityMember;

import java.util.ArrayList;
import java.util.List;

public class SignUpMembersFragment extends BasicFragment {

    private View mRootView;
    private LinearLayout mEmptyView;
    /**
     * Paging state. It starts at 0. It is 1 while a next page is loading, 2 after a page shorter
     * than 20 rows (no more to fetch), and 3 when another page may be requested.
     */
    private int mRecyclerViewStates;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    private SignUpMemberViewModel mSignUpMemberVm;
    private ActivityDetailViewModel mDetailVm;
    private ActMemberItemViewBinder mMemberItemViewBinder;

    private NestedScrollView mNestedScrollView;
    /**
     * Footer row kept as the last list element. Its title shows "loading" only while a next page
     * is in flight.
     */
    private ListLoadingMore mLoadingMore;

    public SignUpMembersFragment() {
    }

    /**
     * The id is stored under the "bizContextId" argument key, which BasicFragment is expected to
     * expose as mBizContextId for the load calls.
     */
    public static SignUpMembersFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        SignUpMembersFragment fragment = new SignUpMembersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root view is kept and reused when the view is recreated, so the adapter and
        // observers are set up only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_actdetail_signup_members, container,
                    false);
            mEmptyView = mRootView.findViewById(R.id.empty_view);
            mRecyclerView = mRootView.findViewById(R.id.rv_member_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);

            mNestedScrollView = mRootView.findViewById(R.id.nsv_member_list);
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    loadMoreUserList();
                }
            });
            mAdapter = new MultiTypeAdapter();
            mMemberItemViewBinder = new ActMemberItemViewBinder();
            mAdapter.register(ActivityMember.class, mMemberItemViewBinder);
            mAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
            mRecyclerView.setAdapter(mAdapter);

            mSignUpMemberVm = getViewModel(SignUpMemberViewModel.class);
            // Observers are tied to the fragment's lifecycle, not the fragment's view.
            mSignUpMemberVm.mSignUpListLiveData.observe(this, this::bindMemberList);
            mSignUpMemberVm.mListResponseLiveData.observe(this, this::responseObserver);
            mSignUpMemberVm.mGroupNameLiveData.observe(this, this::bindGroupMemberName);
            mSignUpMemberVm.mStatusLiveData.observe(this, this::refreshStatus);

            mDetailVm = getViewModel(ActivityDetailViewModel.class);
            mDetailVm.getActivityEntityLiveData().observe(this, this::bindActivityEntity);
        }
        return mRootView;
    }

    public void bindActivityEntity(ActivityEntity activityEntity) {
        if (activityEntity == null) {
            return;
        }
        // Member rows show sign-in details only when the activity has an actSign configuration.
        mMemberItemViewBinder.setNeedSign(activityEntity.getActSign() != null);
        mMemberItemViewBinder.setActivityEntity(activityEntity);
        // Every new entity pushed by the detail view model restarts paging from the first page.
        loadFirstUserList();
    }

    public void loadFirstUserList() {
        String activityId = getActivityId();
        if (!StringUtil.isEmpty(activityId)) {
            // The existing rows are cleared before the reload so the new first page is not
            // appended after old data.
            if (mSignUpMemberVm.mRecycleDataListLiveData.getValue() != null) {
                mSignUpMemberVm.mRecycleDataListLiveData.getValue().clear();
                mAdapter.notifyDataSetChanged();
            }
            mSignUpMemberVm.loadSinUp(mBizContextId, 0, activityId);
        } else {
            // With no loaded activity there is nothing to query, so the empty view is shown
            // instead.
            showEmpty();
        }

    }

    /**
     * Besides returning the id, this copies the activity's scope id and type into the member view
     * model so each load request carries them. It returns "" when no entity is loaded yet.
     */
    private String getActivityId() {
        ActivityEntity value = mDetailVm.getActivityEntityLiveData().getValue();
        if (value != null) {
            mSignUpMemberVm.mScopeId = value.getScopeId();
            mSignUpMemberVm.mScopeType = value.getScopeType();
            return value.getId();
        }
        return "";
    }

    private void loadMoreUserList() {
        if (mSignUpMemberVm.mRecycleDataListLiveData == null) {
            return;
        }
        // Only state 3 allows another request. This stops duplicate loads while one is in flight
        // (1), after the last page (2), and before the first page has settled (0).
        if (mRecyclerViewStates != 3) {
            return;
        }
        List<Object> dataList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
        if (dataList != null) {
            mRecyclerViewStates = 1;
            mLoadingMore.setTitle(getString(R.string.act_loading));
            // The footer is the last element, so only that row is redrawn to show the loading
            // title.
            mAdapter.notifyItemChanged(dataList.size() - 1);
            String activityId = getActivityId();
            // The offset excludes the footer. For example, 20 members plus the footer give a size
            // of 21 and an offset of 20.
            mSignUpMemberVm.loadSinUp(mBizContextId, dataList.size() - 1, activityId);
        }

    }

    /**
     * 群组名称更新
     */
    private void bindGroupMemberName(ActivityMember member) {
        if (mAdapter != null) {
            List<Object> dataList = null;
            if (mSignUpMemberVm.mRecycleDataListLiveData != null) {
                dataList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
            }
            if (dataList == null) {
                return;
            }

            // Only the first row with the same user id is refreshed. The row redraws from the
            // member already in the list, and the pushed object is used only for its id.
            for (int i = 0; i < dataList.size(); i++) {
                Object o = dataList.get(i);
                if (o instanceof ActivityMember) {
                    ActivityMember am = (ActivityMember) o;
                    if (am.getUserId() == member.getUserId()) {
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    private void bindMemberNames(List<ActivityMember> newList) {
        if (mAdapter != null) {
            List<Object> dataList = null;
            if (mSignUpMemberVm.mRecycleDataListLiveData != null) {
                dataList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
            }
            if (dataList == null) {
                return;
            }
            // Range start assumes the new rows sit just before the footer. For example, 25
            // elements with 5 new rows give a start of 19 and a count of 5.
            mAdapter.notifyItemRangeChanged(dataList.size() - newList.size() - 1, newList.size());
        }

    }

    /**
     * 根据成员状态与签到时间新增、更新或移除列表中的成员
     *
     * @param entity 单个成员
     */
    private void refreshStatus(ActivityMember entity) {
        if (entity.getStatus() == 2) {
            if (entity.getSignInTime() == 0) {
                addMember(entity);
            } else {
                updateMember(entity, true);
            }
        } else {
            updateMember(entity, false);
        }
    }

    /**
     * When isUpdate is true, the member with the same user id is replaced by the pushed entity.
     * The old user name is kept because the push may not carry it. When isUpdate is false, the row
     * is removed. Members not in the list are ignored in both cases.
     */
    private void updateMember(ActivityMember entity, boolean isUpdate) {
        if (mAdapter != null) {
            List<Object> dataList = null;
            if (mSignUpMemberVm.mRecycleDataListLiveData != null) {
                dataList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
            }
            if (dataList == null) {
                return;
            }

            for (int i = 0; i < dataList.size(); i++) {
                Object o = dataList.get(i);
                if (o instanceof ActivityMember) {
                    ActivityMember am = (ActivityMember) o;
                    if (am.getUserId() == entity.getUserId()) {
                        if (isUpdate) {
                            entity.setUserName(am.getUserName());
                            dataList.set(i, entity);
                            mAdapter.notifyItemChanged(i);
                            return;
                        } else {
                            dataList.remove(i);
                            mAdapter.notifyItemRemoved(i);
                            // One remaining item means only the footer is left, so the list is
                            // treated as empty.
                            if (mAdapter.getItemCount() == 1) {
                                showEmpty();
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    private void addMember(ActivityMember entity) {
        List<Object> dataList = null;
        if (mSignUpMemberVm.mRecycleDataListLiveData != null) {
            dataList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Duplicates by user id are ignored, so a repeated push does not add the same member
        // twice.
        for (Object o : dataList) {
            if (o instanceof ActivityMember) {
                ActivityMember am = (ActivityMember) o;
                if (am.getUserId() == entity.getUserId()) {
                    return;
                }
            }
        }
        // New sign-ups are placed at the top of the list.
        dataList.add(0, entity);
        // An empty adapter means no list has been attached yet. The list gets a blank footer,
        // becomes the adapter's items, and is published to the view model so later updates see the
        // same list.
        if (mAdapter.getItemCount() == 0) {
            mLoadingMore.setTitle("");
            dataList.add(mLoadingMore);
            mAdapter.setItems(dataList);
            mSignUpMemberVm.mRecycleDataListLiveData.setValue(dataList);
            showContent();
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemInserted(0);
        }
    }

    private void bindMemberList(List<ActivityMember> newList) {
        // A null page only switches to the empty view when nothing is displayed. Rows already
        // shown are kept.
        if (newList == null) {
            if (mAdapter.getItemCount() == 0) {
                showEmpty();
            }
            return;
        }

        List<Object> dataList = null;
        if (mSignUpMemberVm.mRecycleDataListLiveData != null) {
            dataList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // The list is published even when empty, so the view model holds a non-null list for later
        // pushes and paging.
        if (newList.isEmpty() && mAdapter.getItemCount() == 0) {
            mSignUpMemberVm.mRecycleDataListLiveData.setValue(dataList);
            showEmpty();
        } else {
            showContent();
            // The footer is taken off before appending and then re-added, so it stays last. Its
            // old index equals the list size after removal; for example, it sat at 20 in a
            // 21-element list.
            if (dataList.contains(mLoadingMore)) {
                dataList.remove(mLoadingMore);
                mAdapter.notifyItemRemoved(dataList.size());
            }
            dataList.addAll(newList);
            mLoadingMore.setTitle("");
            dataList.add(mLoadingMore);

            if (mAdapter.getItemCount() == 0) {
                mAdapter.setItems(dataList);
                mSignUpMemberVm.mRecycleDataListLiveData.setValue(dataList);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // 20 is treated as the page size. A shorter page ends paging with state 2, and a full
            // page allows the next load with state 3.
            if (newList.size() < 20) {
                mRecyclerViewStates = 2;
                mLoadingMore.setTitle("");
                mAdapter.notifyItemChanged(dataList.size() - 1);
            } else {
                mRecyclerViewStates = 3;
            }


        }
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void responseObserver(BasicViewModel.Response response) {
        // Successful responses need no handling here, because the data itself arrives through the
        // list LiveData.
        if (!response.isSuccess()) {
            if (!StringUtil.isEmpty(response.getMessage())) {
                ToastUtil.show(getActivity(), response.getMessage());
            }
            // A failed next-page load returns to state 3, so scrolling to the end can retry it.
            // The loading title on the footer is cleared.
            if (mRecyclerViewStates == 1) {
                mRecyclerViewStates = 3;
                mLoadingMore.setTitle("");
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
            if (mAdapter.getItemCount() == 0) {
                showEmpty();
            }
        }
    }

}
