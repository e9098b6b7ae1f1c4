// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: told as the
// player's tool bars show and hide.
package com.nd.hy.android.reader.core.listener;

public interface OnToolBarListener {
    void onToolBarActionStart();

    void onToolBarActionEnd();

    void onToolBarStateChanged(boolean visible);
}
