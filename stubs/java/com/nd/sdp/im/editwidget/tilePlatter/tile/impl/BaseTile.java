// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): one item of a platter (a picture, a video).
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

public abstract class BaseTile {
    private final Context mContext;
    private final IPlatter mPlatter;
    private boolean mEditable;

    protected BaseTile(Context context, IPlatter platter) {
        mContext = context;
        mPlatter = platter;
    }

    public Context getContext() {
        return mContext;
    }

    public IPlatter getPlatter() {
        return mPlatter;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    /** Takes the tile off its platter. */
    public void remove() {
        mPlatter.removeTile(this);
    }

    public void onClick(View view) {
    }
}
