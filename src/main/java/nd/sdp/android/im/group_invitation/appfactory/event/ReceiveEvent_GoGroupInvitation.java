/*
 * Handles the event that opens the group invitation detail screen for a gid; it only starts UI and
 * returns null in every case.
 */
package nd.sdp.android.im.group_invitation.appfactory.event;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 事件描述: 转发群邀请
 * 参数:gid
 */
public class ReceiveEvent_GoGroupInvitation extends ReceiveEvent_Base {
    private static final String TAG = "ReceiveEvent_AcceptINV";
    //事件
    private static final String GO_GROUP_INVITATION = "im_event_go_group_invitation";

    //KEY
    private static final String KEY_GID = "gid";

    public ReceiveEvent_GoGroupInvitation() {
        super(GO_GROUP_INVITATION, GO_GROUP_INVITATION,false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
        long gid = StringUtils.getLong(mapScriptable.get(KEY_GID));
        // A gid that parses to zero is logged and ignored, and no screen opens.
        if (gid == 0) {
            LogProxy.e(TAG, "gid is null");
            return null;
        }
        // The same gid value is passed for both id arguments of start.
        GroupInvitationDetailActivity.start(context, gid, gid);
        return null;
    }
}
