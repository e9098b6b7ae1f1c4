/*
 * Handles a group-invitation system message whose list item offers agree and refuse operations,
 * each of which makes one approval call for the message's group id and user id. Each outcome
 * becomes a result code from 0 to 3, and getInfo maps that code to the matching localized text.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.android.proxylayer.ProxyException;

import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * 群邀请我函数
 */
public class NtfGroupInvitedItemPresenter extends BaseSysMsgItemPresenter {

    public NtfGroupInvitedItemPresenter(Context pContext,
                                        View pView,
                                        ISystemMessage pSystemMessage) {

        super(pContext, pView, pSystemMessage);
    }

    @Override
    protected void doSysMsgOperation() {
        // Making the operation area visible is the only extra work this message type does.
        mView.setOperationVisib(true);
    }


    @Override
    protected int doAgree() throws IMException, ProxyException {
        // The user id and the group id both come from the same message processor, so together they
        // identify the invitation being answered.
        String uid = MessageUtils.getUid(mSysMsgProcessor);
        long gid = mSysMsgProcessor.getGid();
        // An exception thrown by the approval call is printed and reported as code 1, the same
        // code as a false return, so it is not propagated.
        try {
            boolean result = _IMManager.instance.getMyGroups().approveGroupInvitation(gid, uid, true);
            if (result) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    protected int doRefuse() throws IMException, ProxyException {
        String uid = MessageUtils.getUid(mSysMsgProcessor);
        long gid = mSysMsgProcessor.getGid();
        // Refusal uses codes 2 and 3 rather than 0 and 1, so that getInfo can tell all four
        // outcomes apart.
        try {
            boolean result = _IMManager.instance.getMyGroups().approveGroupInvitation(gid, uid, false);
            if (result) {
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 3;
    }

    @Override
    protected String getInfo(Context pContext, int pResult) {
        // Any code outside 0 to 3 falls to the default branch and yields this empty string.
        String info = "";
        switch (pResult) {
            case 0:
                info = pContext.getResources().getString(R.string.im_chat_approve_group_invitation_successfully);
                break;
            case 1:
                info = pContext.getResources().getString(R.string.im_chat_approve_group_invitation_failed);
                break;
            case 2:
                info = pContext.getResources().getString(R.string.im_chat_refuse_group_invitation_successfully);
                break;
            case 3:
                info = pContext.getResources().getString(R.string.im_chat_refuse_group_invitation_failed);
                break;
            default:
                break;

        }
        return info;
    }
}
