/*
 * Declares a component that injects ShareServiceManager, with Instance holding one static copy
 * that init sets and get reads.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.request.ShareServiceManager;

/**
 * 共享层的Dagger容器提供类
 *
 */
public interface EleShareManagerComponent {

    void inject(ShareServiceManager ShareServiceManager);


    class Instance {

        static EleShareManagerComponent sEleCourseManager;

        private Instance() {
        }

        /**
         * get returns null until init has been called; calling init again replaces the stored
         * component.
         */
        public static void init(EleShareManagerComponent eleCourseManager) {
            sEleCourseManager = eleCourseManager;
        }

        public static EleShareManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
