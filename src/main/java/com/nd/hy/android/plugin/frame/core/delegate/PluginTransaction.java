/*
 * Drives a plugin's PluginFragment in a container through the one-at-a-time show and hide rules
 * inherited from Transaction. Requests made while a transaction is in flight are held in
 * mNextShowState, where the latest one wins. Transaction.onTransactionFinish later replays the
 * held request, passing mIsNew as the force flag. The fragment is always looked up by the plugin
 * id, which is also the tag it is added under.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;
import com.nd.hy.android.plugin.frame.core.delegate.impl.PluginFragment;

public class PluginTransaction extends Transaction {

    public PluginTransaction(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    @Override
    public void hide(BasePlugin plugin) {
        // Nothing to do if a hide is already in flight, or if the plugin is not visible and no
        // show is pending.
        if (mShowState == ShowState.HIDE || (!isVisible(plugin) && mShowState != ShowState.SHOW)) {
            return;
        }
		// An idle transaction commits the hide directly; a busy one records HIDE to run after the
		// current transaction finishes.
		if (isTransactionFinish()) {
            mShowState = ShowState.HIDE;
            PluginFragment fragment = getFragment(plugin.getId());
            FragmentTransaction tranHide = getShowState();
            // With no visible fragment or no transaction available, nothing is committed and the
            // queued request is cleared.
            if (fragment != null && fragment.isVisible() && tranHide != null) {
                tranHide.hide(fragment);
                tranHide.commitAllowingStateLoss();
                return;
            } else {
                mNextShowState = null;
            }
        } else {
            mNextShowState = ShowState.HIDE;
        }
        Log.v(TAG, " id = " + plugin.getId() + " mTransaction = " + mShowState + " mNextTransaction = " + mNextShowState);
    }

    @Override
    public void show(BasePlugin plugin, boolean forceNew) {
        // A visible plugin or a show already in flight makes this a no-op, unless forceNew is set.
        if ((isVisible(plugin) || mShowState == ShowState.SHOW) && !forceNew) {
            return;
        }
        if (isTransactionFinish()) {
            FragmentManager fragmentManager = getFragmentManager();
            // The manager is held weakly and may already be collected; the call then returns
            // before mShowState is set.
            if (fragmentManager == null) {
                Log.v(TAG, " id = " + plugin.getId() + " mTransaction = " + mShowState + " mNextTransaction = " + mNextShowState);
                return;
            }
            mShowState = ShowState.SHOW;
            PluginFragment fragment = getFragment(plugin.getId());
            FragmentTransaction tranShow = getShowState();
            if (fragment != null) {
                // To rebuild, the existing fragment is removed and a new PluginFragment is put in
                // the container under the plugin id, in one transaction.
                if (forceNew || mIsNew) {
                    tranShow.remove(fragment);
                    fragment = PluginFragment.newInstance(plugin.getPluginEntry(),plugin.getAppId());
                    tranShow.replace(getContainerId(), fragment, plugin.getId());
                } else {
                    if (fragment.isVisible()) {
						// Already visible: no transaction is committed, so the in-flight marker
						// set above is cleared again.
						mShowState = null;
						return;
                    }
                    tranShow.show(fragment);
                }
            } else {
                fragment = PluginFragment.newInstance(plugin.getPluginEntry(),plugin.getAppId());
                tranShow.replace(getContainerId(), fragment, plugin.getId());
            }

            Log.v(TAG, "plugin attach : " + plugin.getId() + " forceNew");
            tranShow.commitAllowingStateLoss();
            // Cleared only after a commit, so a pending rebuild survives queued calls.
            mIsNew = false;
        } else {
            // OR-ing keeps a forceNew from any earlier queued call until the replay runs.
            mIsNew = mIsNew || forceNew;
            mNextShowState = ShowState.SHOW;
        }
        Log.v(TAG, " id = " + plugin.getId() + " mTransaction = " + mShowState + " mNextTransaction = " + mNextShowState);
    }

    @Override
    public void newAndHold(BasePlugin plugin) {
        // When visible, the plugin is rebuilt now through a forced show; otherwise mIsNew makes
        // its next show create a new fragment.
        if (isVisible(plugin)) {
            show(plugin, true);
        } else {
            mIsNew = true;
        }
    }

    @Override
    public boolean isVisible(BasePlugin plugin) {
        // Without a manager or a tagged fragment, the result is false.
        PluginFragment fragment = getFragment(plugin.getId());
        return fragment != null ? fragment.isVisible() : false;
    }
}
