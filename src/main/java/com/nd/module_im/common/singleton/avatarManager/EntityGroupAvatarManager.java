package com.nd.module_im.common.singleton.avatarManager;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.common.GroupAvatarManager;
import com.nd.module_im.viewInterface.common.PersonAvatarManager;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The avatars of conversation partners by their kind (EntityGroupType): a group's (GroupAvatarManager), a person's
 * (PersonAvatarManager).
 */
public class EntityGroupAvatarManager extends AbstractAvatarCategory<EntityGroupType> {

    public EntityGroupAvatarManager() {
        registerAvatarManager(EntityGroupType.GROUP, new GroupAvatarManager(R.drawable.im_chat_default_group_avatar));
        registerAvatarManager(EntityGroupType.P2P, new PersonAvatarManager(R.drawable.im_chat_default_person_avatar));
    }
}
