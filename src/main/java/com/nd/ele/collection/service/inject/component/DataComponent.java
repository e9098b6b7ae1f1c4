/*
 * Injection contract for BaseManager. Instance keeps one shared component: init installs any
 * implementation, and get builds the default Dagger component on first use if none was set.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.protocol.manager.BaseManager;

public interface DataComponent {
    void inject(BaseManager manager);

    class Instance {

        private static DataComponent sComponent;

        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            // A null passed to init is also replaced here by the default component on the next
            // get.
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder()
                                                     .build();
            }

            return sComponent;
        }
    }
}
