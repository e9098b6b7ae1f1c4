// Stand-in for Remember (com.tumblr.remember), which no registry serves: the user library keeps its own copy of
// it (BrameTraRemember) and takes only its callback type from it.
package com.tumblr.remember;

public final class Remember {

    private Remember() {
    }

    /** Told whether a write to the preferences succeeded. */
    public interface Callback {
        void apply(Boolean success);
    }

    private static android.content.SharedPreferences preferences;

    /** Keeps the preferences of that name for the values that the app remembers. */
    public static synchronized void init(android.content.Context context, String name) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(name, android.content.Context.MODE_PRIVATE);
        }
    }
}
