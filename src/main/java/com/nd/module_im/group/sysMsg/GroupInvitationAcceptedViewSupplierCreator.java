/*
 * Pairs the NTF_GRP_INVITE_ACCEPTED command with NtfGroupInviteAcceptedViewSupplier, the class
 * that builds that system message's display content.
 */
package com.nd.module_im.group.sysMsg;

import com.nd.module_im.sysMsg.ISysMsgViewSupplier;
import com.nd.module_im.sysMsg.ISysMsgViewSupplierCreatorOld;

public class GroupInvitationAcceptedViewSupplierCreator implements ISysMsgViewSupplierCreatorOld {

    @Override
    public Class<? extends ISysMsgViewSupplier> getSupplierClass() {
        return NtfGroupInviteAcceptedViewSupplier.class;
    }

    @Override
    public String getCmd() {
        return "NTF_GRP_INVITE_ACCEPTED";
    }
}
