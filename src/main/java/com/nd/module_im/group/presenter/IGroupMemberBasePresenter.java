package com.nd.module_im.group.presenter;

/**
 * The presenter of the member pages' base (GroupMemberBaseActivity): the group's members, fetched in the order that a
 * named member provider gives, where the page names one.
 */
public interface IGroupMemberBasePresenter extends IGroupMembersPresenter {
    interface View extends IGroupMembersPresenter.View {
        void getNoResult();
    }

    void fresh(long gid, String sortProviderName);
}
