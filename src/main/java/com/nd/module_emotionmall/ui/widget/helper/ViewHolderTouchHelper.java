package com.nd.module_emotionmall.ui.widget.helper;

/**
 * A row that shows when the touch helper picks it up and lets it go.
 */
public interface ViewHolderTouchHelper {

    void onItemSelected();

    void onItemClear();
}
