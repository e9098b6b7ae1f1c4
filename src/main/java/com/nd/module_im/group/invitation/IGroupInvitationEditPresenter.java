package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The group invitation edit page's presenter: the tiles that pickers and the recorder give, and the invitation's
 * files uploaded and the invitation changed on the group server.
 */
public interface IGroupInvitationEditPresenter {
    void init();

    void destroy();

    void modifyInvitation();

    PickerConfig getImagePickerConfig(int maxChooseImageCount, int maxChooseVideoCount);

    RecorderOption getVideoRecordConfig();

    void clearAllPickFileInPlatter();

    InvitationVideoTile createVideoTileFromVideoRecorder(Activity activity, VideoInfo videoInfo,
                                                         IGroupInvitationSessionProvider provider);

    InvitationVideoTile createVideoTileFromPhotoPicker(Activity activity, Uri uri, IGroupInvitationSessionProvider provider);

    InvitationImageTile createImageTileFromPhotoPicker(Activity activity, Uri uri, IGroupInvitationSessionProvider provider);

    interface View {
        void showDialog();

        void hideDialog();

        void editInvitationFail(Throwable e);

        void editInvitationSuccess(Invitation invitation);

        String getText();

        String getPolicy();

        int getDays();

        IPlatter getPlatter();

        Context getViewContext();

        void onRemoveGroup(long groupId);

        void onGroupMemberRoleChange(long groupId, List<String> uriStringList, RoleInfo roleInfo);

        void onGroupInfoChange(Group group, Map<String, Object> fieldMap);
    }
}
