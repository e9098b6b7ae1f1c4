package com.nd.ele.android.exp.period.vp.director;

import com.nd.ele.android.exp.data.service.DataLayer;

/**
 * Sets the periodic analyse director's injected data layer (as Dagger would generate
 * it beside the director for its component, {@code period.inject.component.AppComponent}).
 */
public final class PeriodDramaAnalyseDirector_MembersInjector {

    private PeriodDramaAnalyseDirector_MembersInjector() {
    }

    public static void injectMDataLayer(PeriodDramaAnalyseDirector instance, DataLayer dataLayer) {
        instance.mDataLayer = dataLayer;
    }
}
