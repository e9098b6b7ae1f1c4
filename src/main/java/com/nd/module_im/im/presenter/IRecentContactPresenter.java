package com.nd.module_im.im.presenter;

import android.view.SubMenu;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.ITitleMenu;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * The conversation list's presenter: the user's conversations, newest first, and the IM connection's state for its
 * view.
 */
public interface IRecentContactPresenter {
    void getConversations();

    void registerImObserver();

    void unregisterImObserver();

    void onDestroy();

    /** The dynamic items of the title menu, for the view's sub menu. */
    void getDynAddSubMenu(SubMenu subMenu);

    void startContactStateObservers();

    /** While held (the list scrolls), changes of the list wait, and then show at once. */
    void holdRectContactUpdate(boolean hold);

    void scrollToNextUnreadMsg(int headerCount, int firstVisiblePosition, int lastVisiblePosition);

    interface IView {
        void onGetDynAddSubMenu(List<ITitleMenu> menus, SubMenu subMenu);

        void onIMConnectionStatusChanged(IMConnectionStatus connectionStatus);

        void onForceOffLine();

        List<IRecentConversation> getSortedList();

        void setProgressVisible(boolean visible);

        void setUnReadCount(Integer totalUnreadCount);

        void smoothScrollToPosition(int position);

        void scrollToPosition(int position);

        void updateList(Pair<DiffUtil.DiffResult, List<IRecentConversation>> diffAndList);

        void updateAllList();

        void onContactStateChange();
    }
}
