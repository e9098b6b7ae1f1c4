package com.nd.module_im.viewInterface.replaceLayoutSupport;

/**
 * The layouts of the conversation list's rows, which an app may replace with its own; the app replaces none.
 */
public enum ReplaceLayoutSupporter {
    Instance;

    public int getNormalLayoutRes(int defaultLayoutRes) {
        return defaultLayoutRes;
    }

    public int getPsnItemLayoutRes(int defaultLayoutRes) {
        return defaultLayoutRes;
    }
}
