package com.nd.sdp.live.core.play.presenter;

import android.os.Bundle;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;

/**
 * The player page's own contract: which chat the viewer may see and send to.
 */
public interface ISmartLivePlayerMainContract {

    interface View {
        boolean canOperateView();

        /** Shows the chat as the viewer's permissions allow it: sending and receiving messages. */
        void onCreateChatFragment(Bundle saveState, boolean rbacSendEnable, boolean rbacRcvEnable);
    }

    interface Presenter extends BaseContractPresenter {
        /** Checks the viewer's chat permissions and hands them to the view. */
        void rbacChatFragment(Bundle saveState);
    }
}
