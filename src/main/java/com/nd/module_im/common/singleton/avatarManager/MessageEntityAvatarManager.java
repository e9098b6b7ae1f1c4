package com.nd.module_im.common.singleton.avatarManager;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.common.PersonAvatarManager;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * The avatars of the entities that messages come from (MessageEntity): a person's (PersonAvatarManager).
 */
public class MessageEntityAvatarManager extends AbstractAvatarCategory<MessageEntity> {

    public MessageEntityAvatarManager() {
        registerAvatarManager(MessageEntity.PERSON, new PersonAvatarManager(R.drawable.im_chat_default_person_avatar));
    }
}
