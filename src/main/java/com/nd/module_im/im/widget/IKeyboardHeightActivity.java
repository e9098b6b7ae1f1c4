package com.nd.module_im.im.widget;

/**
 * A page that tells its observers of the soft keyboard's height.
 */
public interface IKeyboardHeightActivity {
    void addKeyboardHeightObserver(KeyboardHeightObserver observer);

    void removeKeyboardHeightObserver(KeyboardHeightObserver observer);
}
