/*
 * Contract between the group contact screen and its presenter: four requests keyed by the
 * presenter's group, with results returned through IView on the main thread, as
 * GroupContactPresenter delivers them.
 */
package com.nd.module_im.group.activity.group_contact.presenter;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public interface IGroupContactPresenter {

    void getRoleList(Context context);

    /**
     * Takes its own group id string, separate from the id the presenter was built with.
     */
    void getGCodeTemplate(Context context, String gid);

    void getGroupDetail(Context context);

    void getGroupCode(Context context);

    interface IView{

        void onGetRoleSuccess(List<RoleInfo> roleInfos);

        void onGetRoleFail(Throwable throwable);

        void onGroupInfoSuccess(Group group);

        void onGCodeTemplateOpen(String content);

        void onGroupCodeSuccess(String qrCodeUrl);

        void onGroupCodeFail(Throwable throwable);
    }
}
