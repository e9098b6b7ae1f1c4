/*
 * Persists the most recently used scene id in a private SharedPreferences file through a lazily
 * created singleton. Each call fetches the preferences from the Context it is given and caches
 * them in a static field. getSceneId returns null until setSceneId has stored a value.
 */
package com.nd.brushsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefHelper {

    private static final String NAME = "BRUSH_SPH_NAME";

    private static final String RECENT_SCENE_ID = "recent_sceneId";

    private static SharedPreferences sharedPreferences;

    private static SharedPrefHelper sharedPrefHelper;

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public synchronized static SharedPrefHelper getInstance() {
        if (sharedPrefHelper == null) {
            sharedPrefHelper = new SharedPrefHelper();
        }
        return sharedPrefHelper;
    }

    private SharedPrefHelper() {

    }

    public void setSceneId(String sceneId, Context context) {
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // commit writes to disk before returning.
        sharedPreferences.edit().putString(RECENT_SCENE_ID, sceneId).commit();
        sharedPreferences.edit().apply();
    }

    public String getSceneId(Context context) {
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(RECENT_SCENE_ID, null);
    }
}
