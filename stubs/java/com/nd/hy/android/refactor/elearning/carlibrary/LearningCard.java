// Stand-in for the e-learning learning-card library (com.nd.hy.android.refactor.elearning.carlibrary), which no
// registry serves: the channel component initialises it with its id; the cards themselves are not rebuilt (a scene's
// card templates come from the card service, which the app lacks, so no data is converted into cards).
package com.nd.hy.android.refactor.elearning.carlibrary;

import android.content.Context;

import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;

import java.util.List;

public class LearningCard {
    private static String sComponentId;

    /** Remembers the component that hosts the cards. */
    public static void init(Context context, String componentId) {
        sComponentId = componentId;
    }

    public static String getComponentId() {
        return sComponentId;
    }

    /** The cards of a scene for each item of the data: none here (null), so callers keep the data's own links. */
    public static List<TempAModel> getDataCardConversionNew(List<?> data, String scene) {
        return null;
    }
}
