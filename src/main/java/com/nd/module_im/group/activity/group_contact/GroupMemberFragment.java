/*
 * Shows one page of group members in a swipe-to-refresh list. newInstance packs the group id, role
 * list and sort flag into the arguments; onViewCreated unpacks them, creates the presenter and an
 * empty adapter, and starts a refresh with the spinner shown. The presenter reports back through
 * the IView callbacks, which fill the adapter, stop the spinner and, after a refresh, update the
 * host tab label with the member total.
 */
package com.nd.module_im.group.activity.group_contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.group_contact.adapter.GroupMemberRecyclerViewAdapter;
import com.nd.module_im.group.activity.group_contact.presenter.ContactGroupMemberConfig;
import com.nd.module_im.group.activity.group_contact.presenter.GroupMemberPresenter;
import com.nd.module_im.group.activity.group_contact.presenter.IGroupMemberPresenter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class GroupMemberFragment extends Fragment implements IGroupMemberPresenter.IView {
    private static final String ARG_OBJECT = "ARG_OBJECT";
    private static final String ARG_IS_GRADE = "ARG_IS_GRADE";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GroupMemberRecyclerViewAdapter mAdapter;
    private IGroupMemberPresenter presenter;
    /**
     * Set from ARG_IS_GRADE; true selects adapter mode 1, tab index 0 and the admin tab label,
     * false selects mode 0, index 1 and the member label.
     */
    private boolean isGrade = false;
    private List<RoleInfo> roleInfoList = null;

    public GroupMemberFragment() {

    }

    /**
     * The id and roles travel together in a serializable config; isSortByRole is stored under
     * ARG_IS_GRADE and later becomes isGrade.
     */
    public static GroupMemberFragment newInstance(long gid, List<RoleInfo> roleInfoList, boolean isSortByRole) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OBJECT, new ContactGroupMemberConfig(gid, roleInfoList));
        args.putBoolean(ARG_IS_GRADE, isSortByRole);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for the presenter, called once per onViewCreated; subclasses can override it to
     * supply a different implementation.
     */
    protected IGroupMemberPresenter getPresenter(IGroupMemberPresenter.IView iView, long gid) {
        return new GroupMemberPresenter(iView, gid);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // gid stays 0 when no arguments were set, so the check below then closes the host
        // activity.
        long gid = 0;
        if (getArguments() != null) {
            ContactGroupMemberConfig groupMemberConfig = (ContactGroupMemberConfig) getArguments().getSerializable(ARG_OBJECT);
            gid = groupMemberConfig.getGid();
            roleInfoList = groupMemberConfig.getRoleInfoList();
            isGrade = getArguments().getBoolean(ARG_IS_GRADE, false);
        }

        // A non-positive id ends the host activity and returns before any presenter, adapter or
        // refresh listener is created.
        if (gid <= 0) {
            getActivity().finish();
            return;
        }
        presenter = getPresenter(this, gid);

        recyclerView = ((RecyclerView) view.findViewById(R.id.list));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty member list; members arrive through refresh or
        // loadMore.
        mAdapter = new GroupMemberRecyclerViewAdapter(getContext(), isGrade ? 1 : 0, gid, roleInfoList, new ArrayList<GroupMember>());
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshMemberList(0, roleInfoList, isGrade);
            }
        });

        // The spinner is turned on by hand for the first load because SwipeRefreshLayout only
        // shows it on its own for a user pull; each callback below turns it off.
        refreshLayout.setRefreshing(true);
        presenter.refreshMemberList(0, roleInfoList, isGrade);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_group_contact_fragment_group_member_list, container, false);
    }

    @Override
    public void onMemberRefreshSuccess(int total, List<GroupMember> members) {
        // The tab label is only updated when hosted by GroupContactActivity; e.g. a total of 12 is
        // formatted into the admin or member pattern and set on tab 0 or 1.
        if (getActivity() instanceof GroupContactActivity) {
            String headerFormat = getString(isGrade ? R.string.im_group_contact_admin_tab : R.string.im_group_qrcode_member_tab);
            ((GroupContactActivity) getActivity()).notifyTabName(isGrade ? 0 : 1, String.format(headerFormat, total));
        }
        mAdapter.refresh(members);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMemberRefreshFail(Throwable e) {
        // On failure the current list is kept and only the spinner stops.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMemberLoadMoreSuccess(int total, List<GroupMember> members) {
        mAdapter.loadMore(members);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMemberLoadFail(Throwable e) {
        refreshLayout.setRefreshing(false);
    }
}
