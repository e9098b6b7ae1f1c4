/*
 * Creates platter views for invitation tiles. The view type comes from InvitationViewType, which
 * matches the tile's exact class, and the view itself is chosen by instanceof checks for image and
 * video tiles; getViewByType returns null for any other tile.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

public class InvitationViewFactory implements IViewFactory<BaseTile> {
    @Override
    public int getViewTypeCount() {
        // Two enum constants, so two view types: 0 for image and 1 for video.
        return InvitationViewType.values().length;
    }

    @Override
    public View getViewByType(BaseTile tile, Context context) {
        View view = null;
        if (tile instanceof InvitationImageTile) {
            view = new InvitationImageTileView(context);
        } else if (tile instanceof InvitationVideoTile) {
            view = new InvitationVideoTileView(context);
        }
        return view;
    }

    @Override
    public int getViewType(BaseTile tile) {
        // A tile of an unlisted class falls back to Image, so it reports type 0.
        return InvitationViewType.getType(tile).getValue();
    }
}
