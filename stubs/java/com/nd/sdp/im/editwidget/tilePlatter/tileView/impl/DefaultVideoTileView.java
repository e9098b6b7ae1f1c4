// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): the view of a video tile: its preview under
// a play mark.
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultVideoTileView extends BaseTileView {
    protected TextView mMask;

    public DefaultVideoTileView(Context context) {
        super(context);
        mMask = new TextView(context);
        mMask.setText("\u25b6");
        mMask.setTextColor(Color.WHITE);
        mMask.setGravity(Gravity.CENTER);
        addView(mMask, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
