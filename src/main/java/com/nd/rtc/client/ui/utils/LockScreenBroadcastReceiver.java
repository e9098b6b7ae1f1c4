/*
 * Relays screen-off and screen-on broadcasts to the listeners it holds, calling them in the order
 * they were added.
 */
package com.nd.rtc.client.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class LockScreenBroadcastReceiver extends BroadcastReceiver {

    List<LockScreenListener> mLockScreenListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than SCREEN_OFF and SCREEN_ON are ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            for (LockScreenListener listener : mLockScreenListeners) {
                listener.onScreenOff();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            for (LockScreenListener listener : mLockScreenListeners) {
                listener.onScreenOn();
            }
        }
    }

    public void addListener(LockScreenListener listener) {
        // A listener already present is not added twice, so each broadcast notifies it once.
        if (mLockScreenListeners.contains(listener)) {
            return;
        }

        mLockScreenListeners.add(listener);
    }

    public void removeListener(LockScreenListener listener) {
        mLockScreenListeners.remove(listener);
    }

    public interface LockScreenListener {

        void onScreenOff();

        void onScreenOn();
    }
}
