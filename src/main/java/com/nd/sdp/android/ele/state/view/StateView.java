package com.nd.sdp.android.ele.state.view;

import android.view.View;

/**
 * One state of a page (loading, empty, load failure) that StateViewManager shows in place of the content.
 */
public interface StateView {
    enum STATE {
        CONTENT, LOADING, EMPTY, LOAD_FAIL
    }

    void show();

    void hide();

    View getView();

    STATE getState();
}
