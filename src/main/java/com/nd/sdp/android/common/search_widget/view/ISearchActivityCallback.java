package com.nd.sdp.android.common.search_widget.view;

import android.content.Intent;

/**
 * A business's hook into the search page's life cycle and results.
 */
public interface ISearchActivityCallback {
    void onSearchActivityCreate();

    void onSearchActivityStart();

    void onSearchActivityResume();

    void onSearchActivityPause();

    void onSearchActivityStop();

    void onSearchActivityDestroy();

    void onSearchActivityResult(int requestCode, int resultCode, Intent data);
}
