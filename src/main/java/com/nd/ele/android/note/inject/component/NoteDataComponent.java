/*
 * Injection contract for managers, kept in a static holder where init can swap in a component and
 * get builds the default one lazily when none is set.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.service.manager.BaseManager;

/**
 * 数据层组件,首次获取时创建
 *
 */
public interface NoteDataComponent {

    void inject(BaseManager manager);

    class Instance {

        private static volatile NoteDataComponent sComponent;

        public static void init(NoteDataComponent component) {
            sComponent = component;
        }

        public static NoteDataComponent get() {

            if (sComponent == null) {
                sComponent = DaggerProNoteDataComponent.builder().build();
            }
            return sComponent;
        }
    }

}
