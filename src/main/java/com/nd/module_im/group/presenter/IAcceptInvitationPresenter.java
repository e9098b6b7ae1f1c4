package com.nd.module_im.group.presenter;

/**
 * Accepts a group's invitation for the signed-in user.
 */
public interface IAcceptInvitationPresenter {
    void accept(String gid);

    interface IView {
        void acceptPending();

        void clearAcceptPending();

        void onAcceptSuccess();

        void onAcceptFaild(Throwable e);
    }
}
