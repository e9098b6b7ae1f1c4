/*
 * Shows groups as an expandable tree in a RecyclerView and loads each group's members only when
 * they are needed. setGroups builds a TreeViewAdapter with group and member binders that share one
 * MemberOperatorWrapper. It hands that adapter and the same node list to the wrapper, then
 * installs a click and toggle listener. A click on a group whose child list is still null is
 * passed on through OnGroupMemberRequest, and the caller later gives the fetched members to
 * addGroupMembers, which attaches them and expands the node.
 */
package com.nd.erp.receiver.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.widget.treeview.GroupViewBinder;
import com.nd.erp.receiver.view.widget.treeview.MemberViewBinder;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;
import com.nd.erp.receiver.view.widget.treeview.TreeViewAdapter;
import com.nd.erp.receiver.view.widget.treeview.TreeViewBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 组Fragment
 */
public class GroupFragment extends Fragment {
    private LinearLayout mLLEmpty;
    private RecyclerView mRvGroup;
    private TreeViewAdapter mTreeViewAdapter;
    /**
     * Shared by both binders and given the adapter in setGroups, so it must be set through
     * setMemberOperator before setGroups runs, because setGroups calls it directly.
     */
    private MemberOperatorWrapper mMemberOperatorListener;
    /**
     * Receives the group node whose members should be fetched; the members come back through
     * addGroupMembers.
     */
    private OnGroupMemberRequest mOnGroupMemberRequest;

    public interface OnGroupMemberRequest {
        void onGroupMemberRequest(TreeNode node);
    }

    public void setOnGroupMemberRequest(OnGroupMemberRequest onGroupMemberRequest) {
        mOnGroupMemberRequest = onGroupMemberRequest;
    }

    public void setMemberOperator(MemberOperatorWrapper operatorListener) {
        mMemberOperatorListener = operatorListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.receiver_fragment_group_list, null);
        mLLEmpty = view.findViewById(R.id.ll_empty);
        mRvGroup = view.findViewById(R.id.rv_group);
        mRvGroup.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Needs onCreateView to have run, because it uses mLLEmpty and mRvGroup. Each call replaces
     * the adapter and rebinds the wrapper to this node list, so selection syncing then only sees
     * these nodes.
     */
    public void setGroups(List<TreeNode> nodes) {
        if (nodes != null && nodes.size() > 0) {
            mLLEmpty.setVisibility(View.GONE);
        }
        mTreeViewAdapter = new TreeViewAdapter(nodes, Arrays.<TreeViewBinder>asList(new GroupViewBinder(mMemberOperatorListener), new MemberViewBinder(mMemberOperatorListener)));
        mMemberOperatorListener.setTreeViewAdapter(mTreeViewAdapter,nodes);
        mTreeViewAdapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                //判断是否已加载该节点的成员数据
                TreeNode<Model> treeNode = (TreeNode<Model>) node;
                Model model = treeNode.getContent();
                //若是Group且该TreeNode从未加载过成员数据(childList无数据)，则加载成员
                if (model.getType() == 0 && treeNode.getChildList() == null) {
                    mOnGroupMemberRequest.onGroupMemberRequest(node);
                } else if (model.getType() == 0) {
                    return false;
                }
                return true;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
                GroupViewBinder.GroupHolder groupHolder = (GroupViewBinder.GroupHolder) holder;
                // The group node is read from the tag stored under R.id.data on the checkbox, so
                // that tag must be set when the row is bound.
                TreeNode<Model> treeNode = (TreeNode<Model>) groupHolder.checked.getTag(R.id.data);
                List<TreeNode> childList = treeNode.getChildList();//收起使该节点就无成员列表了，增加CheckBox
                // A group loaded with an empty list leaves the checkbox visibility unchanged.
                if (childList != null && childList.size() > 0) {
                    groupHolder.checked.setVisibility(View.VISIBLE);
                }
                //收起时影响了没有子节点的Group选中状态
                groupHolder.name.setChecked(isExpand);
            }
        });
        mRvGroup.setAdapter(mTreeViewAdapter);
    }

    /**
     * Acts only while the parent's child list is still null, so a second response for the same
     * group is ignored. An empty result stores an empty list instead of leaving null, so the click
     * handler treats the group as loaded and does not request it again.
     */
    public void addGroupMembers(TreeNode<Model> parent, List<TreeNode> members) {
        if (parent.getChildList() == null) { //空，加载child(members)
            if (members.size() == 0) { //群组无成员，设置空列表
                parent.setChildList(new ArrayList<>(0));
            } else {
                for (TreeNode member : members) {
                    parent.addChild(member);
                }
            }
            // Runs after the children are attached; an empty group expands with nothing under it.
            mTreeViewAdapter.expandNode(parent);
        }
    }
}
