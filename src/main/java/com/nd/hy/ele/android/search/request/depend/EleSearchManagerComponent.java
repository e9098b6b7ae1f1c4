package com.nd.hy.ele.android.search.request.depend;

/** The search's data component, which the component sets up at start and the pages take. */
public interface EleSearchManagerComponent {

    EleSearchDataModule dataModule();

    final class Instance {
        private static EleSearchManagerComponent sComponent;

        public static void init(EleSearchManagerComponent component) {
            sComponent = component;
        }

        public static EleSearchManagerComponent get() {
            return sComponent;
        }
    }
}
