package com.nd.sdp.live.core.play.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;

/**
 * The members of a broadcast's chat room: the page shows their count.
 */
public interface ILiveMemberContract {

    interface View {
        void refreshMemberAccount(long number);
    }

    interface Presenter extends BaseContractPresenter {
    }
}
