/*
 * Sits between the tree binders and another MemberOperatorListener. Each check event is forwarded
 * first, then the Model selection flags in the tree are updated and the adapter is redrawn.
 * checkSameItem keeps every loaded member equal to the changed model in step, so a person listed
 * under several groups shows the same state in each. onMemberUnchecked runs the same pass when a
 * member is removed outside the tree.
 */
package com.nd.erp.receiver.view.fragment;

import android.widget.CompoundButton;

import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;
import com.nd.erp.receiver.view.widget.treeview.TreeViewAdapter;

import java.util.List;

public class MemberOperatorWrapper implements MemberOperatorListener, MemberUnCheckListener {

    private MemberOperatorListener mMemberOperatorListener;
    private TreeViewAdapter mTreeViewAdapter;
    private List<TreeNode> mGroups;

    public MemberOperatorWrapper(MemberOperatorListener memberOperatorListener) {
        mMemberOperatorListener = memberOperatorListener;
    }

    /**
     * Must be called before any check callback, since every callback uses the adapter and the
     * group list; GroupFragment.setGroups does this.
     */
    public void setTreeViewAdapter(TreeViewAdapter treeViewAdapter, List<TreeNode> groups) {
        mTreeViewAdapter = treeViewAdapter;
        mGroups = groups;
    }

    @Override
    public void onGroupChecked(TreeNode node, CompoundButton buttonView, boolean isChecked) {
        mMemberOperatorListener.onGroupChecked(node, buttonView, isChecked);
        List<TreeNode> childList = node.getChildList();//成员集合
        //groupchecked/invalidate
        if (childList != null) {
            for (TreeNode child : childList) {
                Model model = (Model) child.getContent();
                model.setSelect(isChecked);
                checkSameItem(isChecked, model);
            }
        }
        mTreeViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMemberChecked(TreeNode node, CompoundButton buttonView, boolean isChecked) {
        mMemberOperatorListener.onMemberChecked(node, buttonView, isChecked);
        //memberchecked/invalidate
        Model model = (Model) node.getContent();
        model.setSelect(isChecked);
        checkSameItem(isChecked, model);
        mTreeViewAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the loaded members of every group and matches by Model.equals, not by identity. Groups
     * never loaded (null child list) are skipped. The work grows with the total number of loaded
     * members on each change.
     */
    private void checkSameItem(boolean isChecked, Model model) {
        for (TreeNode parent : mGroups) {
            List<TreeNode> members = parent.getChildList();
            if (members == null) continue;
            for (TreeNode member : members) {
                Model model1 = (Model) member.getContent();
                if(model.equals(model1)) {
                    model1.setSelect(isChecked);
                }
            }
        }
    }

    @Override
    public void onMemberUnchecked(Model model) {
        //memberchecked/invalidate
        checkSameItem(false, model);
        mTreeViewAdapter.notifyDataSetChanged();
    }
}
