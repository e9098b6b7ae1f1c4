package com.nd.android.weiboui.widget.gif;

/**
 * Tells the GIF cache whether a cached GIF (by its key) is still shown, so that it is kept.
 */
public interface ICheckUsingKeyInterface {
    boolean isKeyUsing(Object key);
}
