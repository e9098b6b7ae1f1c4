/*
 * Contract for loading recent groups or the user's groups into a view, with quit ending the
 * presenter.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

/**
 * 我的群组Presenter
 */

public interface IMyGroupsPresenter {

    interface IMyGroupsView {
        Context getCurrentContext();

        void setMyGroupsData(List<Group> dataList);
    }

    /**
     * 按群标签展示的myGroup view
     */
    interface IMyGroupsView3 extends IMyGroupsView {
        /**
         * Used by views that show groups sorted under their group tags, so tags arrive together
         * with the groups.
         */
        void setMyGroupsData(List<GroupTag> tags, List<Group> groups);
    }

    void getRecentGroupList();

    void getMyGroupsList();

    void quit();
}
