package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Makes the IM core's conversation of a group (conversation type GROUP; its contact is the group's id): the group's
 * own conversation, whose id the group server gave the group. Where the caller knows only the group's id, the id
 * comes from the user's groups; a group that the device doesn't keep has none.
 */
public class GroupConversationCreator implements IConversationCreator {

    @Override
    public int getConversationType() {
        return EntityGroupType.GROUP.getValue();
    }

    @Override
    public IMConversationImpl createConversation(ConversationBean conversationBean) {
        if (conversationBean == null) {
            return null;
        }
        if (TextUtils.isEmpty(conversationBean.getConversationId())) {
            Group group;
            try {
                group = MyGroupsProxy.getInstance().getLocalGroupByGid(Long.parseLong(conversationBean.getContactId()));
            } catch (NumberFormatException e) {
                return null;
            }
            if (group == null || TextUtils.isEmpty(group.getConvid())) {
                return null;
            }
            conversationBean.setConversationId(group.getConvid());
        }
        return new GroupConversation(conversationBean);
    }

    /** A group's conversation: its messages go to the group's members, as the core's conversations send them. */
    private static final class GroupConversation extends IMConversationImpl {
        GroupConversation(ConversationBean bean) {
            super(bean);
        }
    }
}
