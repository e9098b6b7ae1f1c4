package nd.sdp.android.im.group_invitation.impl;

import com.nd.sdp.android.proxylayer.lifecycleProxy.BaseLifecyleProxy;

/**
 * The type Group invitation life cycle.
 */
public class GroupInvitationLifeCycle extends BaseLifecyleProxy {

}
