/*
 * Lets a fragment receive a KeyEvent and report whether it handled it.
 */
package com.nd.brametra.common.sdk.events;

import android.view.KeyEvent;

/**
 * fragment接收按键事件
 */
public interface FragmentKeyeventListener {

    public boolean onFragmentKeyEvent(KeyEvent event);
}
