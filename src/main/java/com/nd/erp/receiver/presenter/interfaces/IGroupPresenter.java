package com.nd.erp.receiver.presenter.interfaces;

import android.content.Context;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;
import java.util.List;

/**
 * What GroupPresenter does for its callers.
 */
public interface IGroupPresenter{
    void init(Context context);

    void loadData(String key);

    void loadGroupMember(TreeNode<Model> group, List<String> defaultMembers);

    void destroy();
}
