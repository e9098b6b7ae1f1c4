/*
 * Reads, changes and accepts the invitation of one group, whose id is fixed at construction and
 * embedded in every request address.
 */
package nd.sdp.android.im.contact.group.dao;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

/**
 * 群邀请
 */

public class GroupInvitationDao extends BaseGroupDao<Invitation> {

    private String mGid;

    public GroupInvitationDao (String gid){
        mGid = gid;
    }

    @Override
    protected String getResourceUri() {
        // For gid "42" this yields the base URL followed by /groups/42/invitation.
        return new StringBuilder(GroupFactory.getBaseUrl()).append("/groups/").append(mGid).append("/invitation").toString();
    }

    public Invitation get() throws GroupException{
        String resourceUri = getResourceUri();
        // Uses the inherited get, so the jwt, refreshed-jwt and UC fallback chain applies.
        return get(resourceUri, null, Invitation.class);
    }

    public Invitation modify(ModifyInvitationParam param) throws GroupException{
        String resourceUri = getResourceUri();
        // Goes through ClientResource, which makes a single patch attempt without a jwt header.
        return new ClientResource(resourceUri).patch(param, Invitation.class);
    }

    public void accept()throws GroupException{
        String resourceUri = new StringBuilder(getResourceUri()).append("/actions/accept").toString();
        // Posts with no body and no parameters; Void.class is requested and nothing is returned to
        // the caller.
        post(resourceUri, null, null, Void.class);
    }

}
