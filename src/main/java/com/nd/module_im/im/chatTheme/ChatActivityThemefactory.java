package com.nd.module_im.im.chatTheme;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.viewInterface.burn.DefaultBurnModeManager;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Chooses the chat page's theme, and tells the open chat pages when they must start again in another.
 */
public enum ChatActivityThemefactory {
    INSTANCE;

    private final PublishSubject<Void> mResetActivity = PublishSubject.create();

    public Observable<Void> getResetActivityObservable() {
        return mResetActivity.asObservable();
    }

    /** The burn theme for a chat in the burn-after-reading mode, else the normal one. */
    public ChatThemeType getThemeType(Class<? extends ChatFragment> fragmentClass, String chatterUri,
                                      DefaultBurnModeManager burnModeManager, String skinPath,
                                      ActivityLifecycleProvider lifecycleProvider) {
        return burnModeManager.isBurn() ? ChatThemeType.Burn : ChatThemeType.Normal;
    }
}
