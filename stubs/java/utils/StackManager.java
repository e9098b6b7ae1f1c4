// Stand-in for the maker's activity-stack helper (not served by any registry): it holds the open
// social activities (SocialBaseCompatActivity adds and removes itself) and closes them all, as a
// component does on log-out.
package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class StackManager {
    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    private StackManager() {
    }

    public static void push(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void closeActivities() {
        for (Activity activity : new ArrayList<Activity>(ACTIVITIES)) {
            activity.finish();
        }
    }
}
