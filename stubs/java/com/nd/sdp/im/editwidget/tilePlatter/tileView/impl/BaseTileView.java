// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): the view of one tile on a platter: its
// preview picture and, while the tile may be edited, a control that takes it off the platter.
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

public class BaseTileView extends FrameLayout {
    protected BaseTile mTile;
    protected ImageView mThumb;
    protected TextView mRemove;

    public BaseTileView(Context context) {
        super(context);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new LayoutParams(size, size));
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(size, size));
        mRemove = new TextView(context);
        mRemove.setText("\u00d7");
        mRemove.setTextColor(Color.WHITE);
        mRemove.setBackgroundColor(Color.DKGRAY);
        mRemove.setContentDescription("Remove");
        addView(mRemove, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /** Shows the tile. */
    public void setTile(BaseTile tile) {
        mTile = tile;
        initData();
        initEvent();
    }

    public void initData() {
    }

    protected void initEvent() {
        mRemove.setOnClickListener(v -> mTile.remove());
    }

    public void setEditable(boolean editable) {
        mRemove.setVisibility(editable ? View.VISIBLE : View.GONE);
    }
}
