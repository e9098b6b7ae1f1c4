/*
 * Lists the sub-actions the service loader registers for group creation. The invitation-aware
 * final action comes first, then the plain final action, the policy action and the simple action.
 * provide returns them in that array order.
 */
package com.nd.android.im.extend_group;

import com.nd.module_im.group.impl.createGroup.CreateGroupActionWithPolicy;
import com.nd.module_im.group.impl.createGroup.CreateGroupFinalAction;
import com.nd.module_im.group.impl.createGroup.CreateGroupSimpleAction;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.group_invitation.impl.CreateGroupFinalActionWithInvitation;

public final class Provider_ICreateGroupSubAction implements IServiceProvider {

    @Override
    public Collection<Class> provide(){
        Class[] classes = new Class[] {
        CreateGroupFinalActionWithInvitation.class,
        CreateGroupFinalAction.class,
        CreateGroupActionWithPolicy.class,
        CreateGroupSimpleAction.class };
        return Arrays.asList(classes);
    }
}
