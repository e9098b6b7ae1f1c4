package com.nd.module_im.im.chatTheme;

import com.nd.module_im.R;

/**
 * The chat page's themes: a normal chat's, and the burn-after-reading chat's.
 */
public enum ChatThemeType {
    Normal(R.style.im_chat_IMModuleTheme_Normal),
    Burn(R.style.im_chat_IMModuleTheme_Burn);

    private final int mThemeId;

    ChatThemeType(int themeId) {
        mThemeId = themeId;
    }

    public int getThemeId() {
        return mThemeId;
    }
}
