package com.nd.pptshell.magicbrush;

/**
 * Window changes that a remote magic brush reports to the view showing it.
 */
public interface IWindowCallback {
    void onSizeFromRemote(float scaleX, float scaleY);

    void onTranslateFromRemote(float x, float y);

    void onRotateFromRemote(float radian);

    void onScaleFromRemote(float scaleX, float scaleY);

    void onRequestRenderFromRemote();
}
