package com.nd.android.weiboui.widget.bestSign;

/**
 * Told when the kind of best-signature list (day, week, …) changes.
 */
public interface BestSignTopViewListener {
    void onTypeChange(int type);
}
