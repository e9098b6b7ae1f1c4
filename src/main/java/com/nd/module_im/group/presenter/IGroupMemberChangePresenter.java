/*
 * Contract for a presenter that grants or revokes administrator rights and removes members. Each
 * call takes the member plus a list from the caller, results reach the View through changeSuccess
 * or toast, and cancelAll stops pending work.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

public interface IGroupMemberChangePresenter {
    interface View {
        void changeSuccess();

        void toast(int resId);

        void toast(String msg);
    }

    /**
     * For presenters that need a Context from their view.
     */
    interface ExtView extends View{

        Context getContext();

    }

    void grantAdministration(GroupMember groupMember, List<GroupMember> administratorLst);

    void removeTheMemberOutOfGroup(GroupMember groupMember, List<GroupMember> removeMemberLst);

    void revokeAdministration(GroupMember member, List<GroupMember> administratorLst);

    void cancelAll();
}
