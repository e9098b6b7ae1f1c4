package com.nd.erp.receiver.view.fragment;

import android.widget.CompoundButton;

import com.nd.erp.receiver.view.widget.treeview.TreeNode;

/**
 * Told when a group or a member of the receiver tree is checked or unchecked.
 */
public interface MemberOperatorListener {

    void onGroupChecked(TreeNode node, CompoundButton buttonView, boolean isChecked);

    void onMemberChecked(TreeNode node, CompoundButton buttonView, boolean isChecked);
}
