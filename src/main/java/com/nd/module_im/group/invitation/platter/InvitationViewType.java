/*
 * Pairs each invitation tile class with its view class and an integer view type, and finds a
 * constant either from that integer or from a tile instance.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/**
 * View类型
 */
public enum InvitationViewType {
    Image(0, InvitationImageTile.class, InvitationImageTileView.class),
    Video(1, InvitationVideoTile.class, InvitationVideoTileView.class);

    private int mValue;
    private Class mTile;
    private Class mView;

    InvitationViewType(int value, Class tile, Class view) {
        mValue = value;
        mTile = tile;
        mView = view;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear search over the constants; a value with no constant, such as 2, returns null.
     */
    public static InvitationViewType getType(int type) {
        for (InvitationViewType t : InvitationViewType.values()) {
            if (t.mValue == type) {
                return t;
            }
        }
        return null;
    }

    public static InvitationViewType getType(BaseTile tile) {
        for (InvitationViewType t : InvitationViewType.values()) {
            // Compares exact classes, so a subclass of InvitationVideoTile does not match Video
            // and falls through to Image.
            if (t.mTile.equals(tile.getClass())) {
                return t;
            }
        }
        // Any unmatched tile is treated as an image tile rather than returning null.
        return Image;
    }

    public Class getTileClass() {
        return mTile;
    }

    public Class getViewClass() {
        return mView;
    }
}
