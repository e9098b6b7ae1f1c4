package com.nd.hy.android.sdp.qa.view.callback;

import android.view.View;

/** Takes a click on a row of a list, with its position. */
public interface OnItemClickListener {
    void onItemClick(View item, int position);
}
