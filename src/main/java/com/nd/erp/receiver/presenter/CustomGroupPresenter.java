/*
 * Drives the custom-group picker. loadData fetches the signed-in user's groups and wraps each one
 * in a TreeNode. loadGroupMember fetches one group's members, preselects the default ones and
 * marks the group itself. Both calls go through ReceiverMethods with a ProgressSubscriber built on
 * the stored Context, so init must be called first.
 */
package com.nd.erp.receiver.presenter;

import android.content.Context;

import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.interfaces.ICustomGroupPresenter;
import com.nd.erp.receiver.service.ReceiverMethods;
import com.nd.erp.receiver.view.interfaces.ICustomGroupView;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

/**
 * @Description : 自定义群组选择页面presenter实现
 *
 */
public class CustomGroupPresenter extends BaseMvpPresenter<ICustomGroupView> implements ICustomGroupPresenter {
    private ICustomGroupView mCustomGroupView;
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mCustomGroupView = getMvpView();
    }

    @Override
    public void loadData(String key) {
        SubscriberOnNextListener<List<Model>> callBack = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> data) {
                // Every group becomes one TreeNode, kept in server order.
                List<TreeNode> treeNodes = new ArrayList<>();
                for (Model group : data) {
                    treeNodes.add(new TreeNode(group));
                }
                mCustomGroupView.onDataLoaded(treeNodes);
            }
        };

        // The arguments match the group list screen: user code, "00" as topCode, the key, and true
        // as gtX.
        ReceiverMethods.getInstance().getSelectPersonDefinedTeam(
                new ProgressSubscriber<>(callBack, null, mContext), ErpUserConfig.getInstance().getUserCode(), "00",
                key, true);
    }

    @Override
    public void loadGroupMember(final TreeNode<Model> group, final List<String> defaultMembers) {
        SubscriberOnNextListener<List<Model>> callBack = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> data) {
                List<TreeNode> treeNodes = new ArrayList<>();
                // allSelected stays true only when every non-quit member is in defaultMembers. For
                // example, members A, B and C with C quit and defaults [A, B] yield two nodes and
                // a selected group, while defaults [A] leave the group unselected. An empty or
                // all-quit list also marks the group selected.
                boolean allSelected = true;
                for (Model member : data) {
                    if (!member.isQuit()) {
                        // Only matches are set selected. Any other member keeps whatever select
                        // flag its model already had.
                        if (defaultMembers.contains(member.getUcUid())) {
                            member.setSelect(true);
                        } else {
                            allSelected = false;
                        }
                        treeNodes.add(new TreeNode(member));
                    }
                }
                group.getContent().setSelect(allSelected);
                mCustomGroupView.onGroupMemberLoaded(group, treeNodes);
            }
        };
        // 机构类型 3: 自定义群组
        ReceiverMethods.getInstance().getSelectMultPeoFromDepCodeOrCotCode(
                new ProgressSubscriber<>(callBack, null, mContext), "3",
                group.getContent().getNodeCode(), "");
    }

    @Override
    public void destroy() { }
}
