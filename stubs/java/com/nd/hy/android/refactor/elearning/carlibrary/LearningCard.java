// Stand-in for the e-learning learning-card library (com.nd.hy.android.refactor.elearning.carlibrary), which no
// registry serves: the channel component initialises it with its id; the cards themselves are not rebuilt.
package com.nd.hy.android.refactor.elearning.carlibrary;

import android.content.Context;

public class LearningCard {
    private static String sComponentId;

    /** Remembers the component that hosts the cards. */
    public static void init(Context context, String componentId) {
        sComponentId = componentId;
    }

    public static String getComponentId() {
        return sComponentId;
    }
}
