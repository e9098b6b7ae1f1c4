package nd.sdp.android.im.contact.group.http;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.dao.ClientResource;
import nd.sdp.android.im.contact.group.dao.GroupInvitationDao;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

/**
 * A group's invitation on the group server: read, changed, accepted, and the content-service session for its pictures.
 */
public final class GroupInvitationDaoManager {
    private GroupInvitationDaoManager() {
    }

    public static Invitation getInvitation(String gid) throws GroupException {
        return new GroupInvitationDao(gid).get();
    }

    public static Invitation modifyInvitation(String gid, ModifyInvitationParam param) throws GroupException {
        return new GroupInvitationDao(gid).modify(param);
    }

    public static void accept(String gid) throws GroupException {
        new GroupInvitationDao(gid).accept();
    }

    /** Opened as the group's other content sessions are (sessions/gshare, sessions/avatar). */
    public static CsSession getSession(String gid) throws GroupException {
        return new ClientResource(GroupFactory.getBaseUrl() + "/groups/" + gid + "/sessions/invitation")
                .post(null, CsSession.class);
    }
}
