/*
 * Drives the department picker. loadData fetches departments for the signed-in user and wraps each
 * one in a TreeNode. loadGroupMember fetches one department's members with organisation type "1",
 * preselects the defaults and marks the department node. init must run before either call, since
 * both use the stored Context and the cached view.
 */
package com.nd.erp.receiver.presenter;

import android.content.Context;

import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.interfaces.IGroupPresenter;
import com.nd.erp.receiver.service.ReceiverMethods;
import com.nd.erp.receiver.view.interfaces.IGroupView;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

/**
 * @Description : 部门选择页面presenter实现
 *
 */
public class GroupPresenter extends BaseMvpPresenter<IGroupView> implements IGroupPresenter {
    private IGroupView mGroupView;
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mGroupView = getMvpView();
    }

    @Override
    public void loadData(String key) {
        SubscriberOnNextListener<List<Model>> callBack = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> data) {
                List<TreeNode> treeNodes = new ArrayList<>();
                for (Model group : data) {
                    treeNodes.add(new TreeNode(group));
                }
                mGroupView.onDataLoaded(treeNodes);
            }
        };

        // The user code, "00" as cotCodeType, the key, and true as isQuit are forwarded to
        // getSelectPersonCotAll.
        ReceiverMethods.getInstance().getSelectPersonCotAll(
                new ProgressSubscriber<>(callBack, null, mContext), ErpUserConfig.getInstance().getUserCode(), "00",
                key, true);
    }

    @Override
    public void loadGroupMember(final TreeNode<Model> group, final List<String> defaultMembers) {
        SubscriberOnNextListener<List<Model>> callBack = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> data) {
                List<TreeNode> treeNodes = new ArrayList<>();
                // The department ends up selected only if every member who has not quit is a
                // default. For example, defaults [A] against active members A and B select A but
                // leave the department unselected. With no active members, the department is still
                // marked selected.
                boolean allSelected = true;
                for (Model member : data) {
                    if (!member.isQuit()) {
                        if (defaultMembers.contains(member.getUcUid())) {
                            member.setSelect(true);
                        } else {
                            allSelected = false;
                        }
                        treeNodes.add(new TreeNode(member));
                    }
                }
                // The flag is written on the node's content model before the view receives the
                // node and its children.
                group.getContent().setSelect(allSelected);
                mGroupView.onGroupMemberLoaded(group, treeNodes);
            }
        };
        // 机构类型 1: 部门
        ReceiverMethods.getInstance().getSelectMultPeoFromDepCodeOrCotCode(
                new ProgressSubscriber<>(callBack, null, mContext), "1",
                group.getContent().getNodeCode(), "");
    }

    @Override
    public void destroy() { }
}
