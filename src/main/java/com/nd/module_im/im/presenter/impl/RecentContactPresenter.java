package com.nd.module_im.im.presenter.impl;

import android.view.SubMenu;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;

import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversation;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.DynTitleMenuUtils;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.ITitleMenu;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMObserverAdapter;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The conversation list's presenter over the IM core's conversations: each change of them gives the view the list,
 * newest message first, with its difference to the shown one and the total unread count.
 */
public class RecentContactPresenter implements IRecentContactPresenter {
    private final IView mView;
    private Subscription mConversationSub;
    private Subscription mMenuSub;
    private boolean mHold;
    private List<IIMConversation> mPending;

    private final IIMObserver mIMObserver = new IMObserverAdapter() {
        @Override
        public void onIMConnectionStatusChanged(final IMConnectionStatus connectionStatus) {
            AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                @Override
                public void call() {
                    mView.onIMConnectionStatusChanged(connectionStatus);
                }
            });
        }
    };

    public RecentContactPresenter(IView view) {
        mView = view;
    }

    @Override
    public void getConversations() {
        mView.setProgressVisible(true);
        ConversationManager manager = ConversationManager.getInstance();
        mConversationSub = manager.getConversations()
                .startWith(manager.getAllRecentConversations())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IIMConversation>>() {
                    @Override
                    public void call(List<IIMConversation> conversations) {
                        show(new ArrayList<>(conversations));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.setProgressVisible(false);
                    }
                });
    }

    private void show(List<IIMConversation> conversations) {
        if (mHold) {
            mPending = conversations;
            return;
        }
        mPending = null;
        Collections.sort(conversations, new Comparator<IIMConversation>() {
            @Override
            public int compare(IIMConversation o1, IIMConversation o2) {
                return Long.compare(o2.getLastMsgTime(), o1.getLastMsgTime());
            }
        });
        final List<IRecentConversation> newList = new ArrayList<>();
        int unread = 0;
        for (IIMConversation conversation : conversations) {
            newList.add(new RecentConversation(conversation));
            unread += conversation.getUnreadMessageCount();
        }
        final List<IRecentConversation> oldList = mView.getSortedList();
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldList.get(oldItemPosition).getConversationId().equals(newList.get(newItemPosition).getConversationId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // a conversation's last message and unread count may have changed: its row is shown again
                return false;
            }
        });
        mView.updateList(Pair.create(diff, newList));
        mView.setProgressVisible(false);
        mView.setUnReadCount(unread);
    }

    @Override
    public void registerImObserver() {
        _IMManager.instance.addIMObserver(mIMObserver);
    }

    @Override
    public void unregisterImObserver() {
        _IMManager.instance.removeIMObserver(mIMObserver);
    }

    @Override
    public void onDestroy() {
        RxJavaUtils.doUnsubscribe(mConversationSub);
        RxJavaUtils.doUnsubscribe(mMenuSub);
    }

    @Override
    public void getDynAddSubMenu(final SubMenu subMenu) {
        RxJavaUtils.doUnsubscribe(mMenuSub);
        mMenuSub = DynTitleMenuUtils.getTitleMenuOb()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ITitleMenu>>() {
                    @Override
                    public void call(List<ITitleMenu> menus) {
                        mView.onGetDynAddSubMenu(menus, subMenu);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /** The contact menu item's state (new contacts) has no source in the app: nothing to observe. */
    @Override
    public void startContactStateObservers() {
    }

    @Override
    public void holdRectContactUpdate(boolean hold) {
        mHold = hold;
        if (!hold && mPending != null) {
            show(mPending);
        }
    }

    /**
     * Scrolls to the next conversation with unread messages below the first one shown, or, past the last one, to
     * the first such conversation from the top.
     */
    @Override
    public void scrollToNextUnreadMsg(int headerCount, int firstVisiblePosition, int lastVisiblePosition) {
        List<IRecentConversation> list = mView.getSortedList();
        int found = -1;
        for (int i = firstVisiblePosition + 1; i < list.size() && found < 0; i++) {
            if (list.get(i).getUnreadCount().toBlocking().first() > 0) {
                found = i;
            }
        }
        for (int i = 0; i <= Math.min(firstVisiblePosition, list.size() - 1) && found < 0; i++) {
            if (list.get(i).getUnreadCount().toBlocking().first() > 0) {
                found = i;
            }
        }
        if (found >= 0) {
            mView.scrollToPosition(found + headerCount);
        }
    }
}
