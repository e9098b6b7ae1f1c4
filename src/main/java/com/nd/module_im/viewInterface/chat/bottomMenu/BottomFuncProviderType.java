package com.nd.module_im.viewInterface.chat.bottomMenu;

/**
 * The chats whose bottom menu the components' providers are asked for, by the type that the providers read:
 * 1 a person's chat, 2 a group's.
 */
public enum BottomFuncProviderType {
    P2P(DynamicPersonTypeClickListener.PERSON_TYPE),
    Group(DynamicGroupTypeClickListener.GROUP_TYPE);

    private final int mValue;

    BottomFuncProviderType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
