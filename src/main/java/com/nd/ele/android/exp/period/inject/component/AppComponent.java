package com.nd.ele.android.exp.period.inject.component;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.period.vp.director.PeriodDramaAnalyseDirector;
import com.nd.ele.android.exp.period.vp.director.PeriodDramaAnalyseDirector_MembersInjector;

/**
 * The periodic exam's injection component:
 * it gives the director the exam player's data layer, the one of the app.
 */
public interface AppComponent {
    void inject(PeriodDramaAnalyseDirector director);

    /**
     * Holds the component used by all injections.
     */
    class Instance {
        private static final AppComponent COMPONENT = director -> PeriodDramaAnalyseDirector_MembersInjector
                .injectMDataLayer(director, ExpDataLayerHelper.INSTANCE.getDataLayer());

        public static AppComponent get() {
            return COMPONENT;
        }
    }
}
