/*
 * Shows and hides one plugin as a DialogPluginFragment, tagged with the plugin id, inside a fixed
 * container. Only one fragment transaction is handled at a time. While one is in flight
 * (mShowState set), a new request is stored in mNextShowState, replacing any earlier one, and
 * Transaction.onTransactionFinish replays it later. mIsNew marks that the next show must build a
 * fresh fragment instead of re-showing the old one.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;
import com.nd.hy.android.plugin.frame.core.delegate.impl.DialogPluginFragment;
import com.nd.hy.android.plugin.frame.core.delegate.impl.PluginFragment;

public class DialogPluginTransaction extends Transaction {

    public DialogPluginTransaction(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    @Override
    public void hide(BasePlugin plugin) {
        // Already hiding, or nothing visible to hide and no show in flight.
        if (mShowState == ShowState.HIDE || (!isVisible(plugin) && mShowState != ShowState.SHOW)) {
            return;
        }
		// Only an idle transaction commits the hide at once; otherwise HIDE is queued for replay
		// when the current transaction finishes.
		if (isTransactionFinish()) {
            mShowState = ShowState.HIDE;
            PluginFragment fragment = getFragment(plugin.getId());
            FragmentTransaction tranHide = getShowState();
            // Only a fragment that is currently visible is hidden; otherwise nothing is committed
            // and any queued request is dropped.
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
        // Skipped when already visible or when a show is in flight, unless forceNew asks for a
        // rebuild.
        if ((isVisible(plugin) || mShowState == ShowState.SHOW) && !forceNew) {
            return;
        }
        if (isTransactionFinish()) {
            FragmentManager fragmentManager = getFragmentManager();
            // If the weakly held manager is gone, the call ends without touching any state.
            if (fragmentManager == null) {
                Log.v(TAG, " id = " + plugin.getId() + " mTransaction = " + mShowState + " mNextTransaction = " + mNextShowState);
                return;
            }
            mShowState = ShowState.SHOW;
            PluginFragment fragment = getFragment(plugin.getId());
            FragmentTransaction tranShow = getShowState();
            if (fragment != null) {
                // Removing the old fragment and adding a new one in the same transaction, under
                // the same tag, swaps in a fresh dialog fragment.
                if (forceNew || mIsNew) {
                    tranShow.remove(fragment);
                    DialogPluginFragment dialogFragment = DialogPluginFragment.newInstance(plugin.getPluginEntry(), plugin.getAppId());
                    tranShow.replace(getContainerId(), dialogFragment, plugin.getId());
                } else {
                    if (fragment.isVisible()) {
						// Nothing is committed here, so mShowState is cleared to keep the
						// transaction seen as idle.
						mShowState = null;
						return;
                    }
                    tranShow.show(fragment);
                }
            } else {
                DialogPluginFragment dialogFragment = DialogPluginFragment.newInstance(plugin.getPluginEntry(), plugin.getAppId());
                tranShow.replace(getContainerId(), dialogFragment, plugin.getId());
            }

            Log.v(TAG, "plugin attach : " + plugin.getId() + " forceNew");
            tranShow.commitAllowingStateLoss();
            // The rebuild request is used up once the transaction is committed.
            mIsNew = false;
        } else {
            // A queued show keeps any earlier forceNew. For example, show(p, true) during a HIDE
            // transaction leaves mIsNew true, so the replay calls show(p, true).
            mIsNew = mIsNew || forceNew;
            mNextShowState = ShowState.SHOW;
        }
        Log.v(TAG, " id = " + plugin.getId() + " mTransaction = " + mShowState + " mNextTransaction = " + mNextShowState);
    }

    @Override
    public void newAndHold(BasePlugin plugin) {
        // A visible plugin is rebuilt right away; a hidden one is only marked so that its next
        // show builds a new fragment.
        if (isVisible(plugin)) {
            show(plugin, true);
        } else {
            mIsNew = true;
        }
    }

    @Override
    public boolean isVisible(BasePlugin plugin) {
        // A missing fragment manager or a missing fragment with this tag counts as not visible.
        PluginFragment fragment = getFragment(plugin.getId());
        return fragment != null ? fragment.isVisible() : false;
    }
}
