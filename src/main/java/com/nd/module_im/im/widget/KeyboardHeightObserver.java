package com.nd.module_im.im.widget;

/**
 * Told of the soft keyboard's height (0: hidden) and the screen's orientation.
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
