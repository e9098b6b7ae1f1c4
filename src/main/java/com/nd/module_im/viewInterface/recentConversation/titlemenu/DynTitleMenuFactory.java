package com.nd.module_im.viewInterface.recentConversation.titlemenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The title menu items registered while the app runs (DynTitleMenuUtils adds them after the
 * configured ones). The first commit holds no code that registers one, so the list stays empty.
 */
public final class DynTitleMenuFactory {
    private static final DynTitleMenuFactory sInstance = new DynTitleMenuFactory();

    private final List<ITitleMenu> mDynTitleMenus = new CopyOnWriteArrayList<>();

    public static DynTitleMenuFactory getInstance() {
        return sInstance;
    }

    public List<ITitleMenu> getDynTitleMenus() {
        return new ArrayList<>(mDynTitleMenus);
    }
}
