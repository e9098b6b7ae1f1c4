/*
 * Base for plugin show and hide helpers that allow at most one fragment transaction in flight and
 * at most one pending request. Subclasses set mShowState when they commit, and set mNextShowState
 * when they are busy. onTransactionFinish clears the in-flight state and replays the pending
 * request through the subclass's show or hide.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;

import java.lang.ref.WeakReference;

abstract public class Transaction {

    protected static final String TAG = Transaction.class.getSimpleName();
    private int mContainerId = 0;
    /**
     * Held weakly so this object does not keep the manager alive; getFragmentManager returns null
     * once it is collected.
     */
    private WeakReference<FragmentManager> mFragmentManagerRef;
    protected boolean mIsNew = false;
    /**
     * A null value means no transaction is in flight, which is what isTransactionFinish reports.
     */
    protected ShowState mShowState;
	protected ShowState mNextShowState;


    public Transaction(FragmentManager fragmentManager, int containerId) {
        mFragmentManagerRef = new WeakReference<FragmentManager>(fragmentManager);
        mContainerId = containerId;
    }

    public void onTransactionFinish(BasePlugin plugin) {
        // A pending request equal to the one just finished, or no pending request, leaves nothing
        // to replay.
        if (mShowState == mNextShowState|| mNextShowState == null) {
        	mShowState = null;
			mNextShowState = null;
            return;
        }
        // Cleared before the replay so show or hide sees an idle transaction and commits directly.
        // For example, with SHOW finished and HIDE pending, hide commits and sets mShowState to
        // HIDE.
        mShowState = null;
        switch (mNextShowState) {
            case SHOW:
                show(plugin, mIsNew);
                break;
            case HIDE:
                hide(plugin);
                break;
        }

		mNextShowState = null;
    }

    public boolean isTransactionFinish() {
        return mShowState == null;
    }

    abstract public void show(BasePlugin plugin, boolean mustNew);

    abstract public void hide(BasePlugin plugin);

    abstract public void newAndHold(BasePlugin plugin);

    abstract public boolean isVisible(BasePlugin plugin);

    protected int getContainerId() {
        return mContainerId;
    }

    protected <T> T getFragment(String id) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        // The cast is unchecked; the caller's expected type decides it.
        return (T) fragmentManager.findFragmentByTag(id);
    }
    
    @Deprecated
    protected FragmentTransaction getShowState() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        return fragmentManager.beginTransaction();
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManagerRef == null ? null : mFragmentManagerRef.get();
    }

	enum ShowState {
		SHOW,HIDE
	}
}
