// Stand-in for the learning-card library's component helper (com.nd.hy.android.refactor.elearning.carlibrary), which
// no registry serves: a component that shows learning cards initialises the library with its id.
package com.nd.hy.android.refactor.elearning.carlibrary;

import android.content.Context;

public class LearningCardComponentHelper {

    public static void onInit(Context context, String componentId) {
        LearningCard.init(context, componentId);
    }
}
