/*
 * Creates a group that holds only the current user, then sends an invitation to each chosen user
 * instead of adding them as members directly. It applies whenever the group-detail join strategy
 * is by invitation. The outcome is reported through contextMap: on success it holds the
 * invitation-sent message. If inviting fails, it holds the created-successfully message plus the
 * exception. The new group is returned either way.
 */
package nd.sdp.android.im.group_invitation.impl;

import android.app.Activity;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.group.GroupAddMemberStrategy;
import com.nd.module_im.group.impl.createGroup.CreateGroupFinalAction;
import com.nd.module_im.group.invitation.GroupInvitationUtils;
import com.nd.module_im.group.invitation.InvitationUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

/**
 * 组权限为邀请加入群聊时，创建群聊流程策略
 *
 * @see CompPage_GroupDetail#getJoinGroupStrategy()
 */
public class CreateGroupFinalActionWithInvitation extends CreateGroupFinalAction {

    private static final String TAG = "CreateGroupFinalAction";

    @Override
    public boolean isValidForTag(int tag) {
        // The tag argument is ignored, so this action is valid for every tag while the global join
        // strategy is ByInvitation.
        return CompPage_GroupDetail.getJoinGroupStrategy() == GroupAddMemberStrategy.ByInvitation;
    }

    /**
     * 作用:创建群
     *
     * @return 创建后的group对象
     */
    @Override
    public Group onAction(Activity activity, ArrayList<String> uris, Map<String, Serializable> contextMap, int flag) throws Exception {
        //【群聊邀请】创建群的时候，群主默认加入
        ArrayList<String> owner = new ArrayList<>();
        owner.add(IMGlobalVariable.getCurrentUri());
        // Only the owner list goes to the parent action, so the chosen uris never become members
        // here, and a failure to create the group propagates to the caller.
        Group group = super.onAction(activity, owner, contextMap, flag);

        //成功后发送群聊邀请
        try {

            //创建默认的群聊邀请
            Invitation invitation = InvitationUtils.createDefaultInvitation("", group.getGid());

            //发送群聊邀请
            GroupInvitationUtils.sendInvitationToUser(IMGlobalVariable.getContext(), group, invitation, uris);

            contextMap.put("msg", activity.getString(R.string.im_chat_created_group_invitation_send));
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            // An invitation failure does not undo or fail the creation; the caller can find the
            // error under "exception" in contextMap.
            contextMap.put("exception", e);
            contextMap.put("msg", activity.getString(R.string.im_chat_created_group_successfully));
        }

        return group;
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
