/*
 * Injection entry point for the base activity and fragment. A static holder lazily builds the
 * default component unless init supplied one first.
 */
package com.nd.ele.collection.view.inject.component;

import com.nd.ele.collection.view.base.BaseCompatActivity;
import com.nd.ele.collection.view.base.BaseFragment;

public interface AppComponent {
    void inject(BaseFragment view);
    void inject(BaseCompatActivity view);

    class Instance {
        private static AppComponent sComponent;

        public static void init(AppComponent component) {
            sComponent = component;
        }

        public static AppComponent get() {
            if (sComponent == null) {
                // The default is built only on first access when none was set; calling init later
                // still replaces it.
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }
    }
}
