package nd.sdp.android.im.contact.group.model;

import android.content.Context;
import android.content.SharedPreferences;

import nd.sdp.android.im.GroupCore;

/**
 * The group SDK's own settings of the signed-in user, kept on the device (sync times and revisions, flags).
 */
public final class GroupConfig {
    private static final String NAME = "im_group_config_";
    private static final GroupConfig INSTANCE = new GroupConfig();

    private GroupConfig() {
    }

    public static GroupConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return GroupCore.getContext().getSharedPreferences(NAME + GroupCore.getCurrentUri(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public void clear() {
        preferences().edit().clear().apply();
    }
}
