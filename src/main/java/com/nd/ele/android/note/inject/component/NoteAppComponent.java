/*
 * Injection contract for UI base classes, with a process-wide holder: init installs a chosen
 * component, and get returns it or builds a default Dagger component on first use.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.base.BaseCompatActivity;
import com.nd.ele.android.note.base.BaseFragment;

/**
 * 界面层注入组件
 *
 */
public interface NoteAppComponent {

    /**
     * 注入BaseFragment
     *
     * @param obj 待注入的Fragment
     */
    void inject(BaseFragment obj);

    void inject(BaseCompatActivity obj);

    class Instance {

        private static volatile NoteAppComponent sComponent;

        public static void init(NoteAppComponent component) {
            sComponent = component;
        }

        public static NoteAppComponent get() {

            // Without an earlier init, the default builder and its default module are used.
            if (sComponent == null) {
                sComponent = DaggerProNoteAppComponent.builder().build();
            }
            return sComponent;
        }
    }
}
