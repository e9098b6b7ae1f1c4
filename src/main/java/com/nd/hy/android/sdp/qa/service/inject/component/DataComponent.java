/*
 * Declares how base managers get their data clients and holds one shared component; get returns
 * null until init has been called.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;

public interface DataComponent {

    void inject(BaseManager manager);

    static class Instance {

        private Instance() {

        }

        private static volatile DataComponent sComponent;

        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            return sComponent;
        }
    }
}
