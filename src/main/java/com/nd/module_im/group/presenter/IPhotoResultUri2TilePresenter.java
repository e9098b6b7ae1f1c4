package com.nd.module_im.group.presenter;

import android.app.Activity;

import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.module_im.group.invitation.IGroupInvitationEditPresenter;
import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;

import java.util.List;

/**
 * Turns what the photo picker gave into the invitation's picture and video tiles.
 */
public interface IPhotoResultUri2TilePresenter {
    void transform(PhotoIncludeVideoResult result, IGroupInvitationEditPresenter presenter, Activity activity,
                   IGroupInvitationSessionProvider sessionProvider);

    void quit();

    interface IView {
        void onTransformSucs(List<InvitationImageTile> imageTiles, List<InvitationVideoTile> videoTiles);

        void onTransformFaild(Throwable throwable);
    }
}
