package com.nd.erp.receiver.view.interfaces;

import com.nd.brametra.library.mvp.BaseMvpView;

import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;
import java.util.List;

/**
 * What ReceiverGroupCustomActivity does for its callers.
 */
public interface ICustomGroupView extends BaseMvpView {
    void onDataLoaded(List<TreeNode> treeNodes);

    void onGroupMemberLoaded(TreeNode<Model> treeNode, List<TreeNode> treeNodes);
}
