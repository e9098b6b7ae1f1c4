/*
 * Supplies a service loader with three group-invitation system-message view supplier creator
 * classes: accepted, plain invitation and refused, in that order.
 */
package com.nd.module_im.sysMsg;

import com.nd.module_im.group.sysMsg.GroupInvitationAcceptedViewSupplierCreator;
import com.nd.module_im.group.sysMsg.GroupInvitationRefusedViewSupplierCreator;
import com.nd.module_im.group.sysMsg.GroupInvitationViewSupplierCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_ISysMsgViewSupplierCreatorOld implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove entries.
        return Arrays.asList(new Class[]{
                GroupInvitationAcceptedViewSupplierCreator.class,
                GroupInvitationViewSupplierCreator.class,
                GroupInvitationRefusedViewSupplierCreator.class
        });
    }
}
