package com.nd.module_emotionmall.ui.widget.helper;

/**
 * Called when the person agrees to download a package.
 */
public interface OnStartDownEmotionListener {

    void onStartDownEmotionListener();
}
