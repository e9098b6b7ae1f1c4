// Stand-in for the maker's IM group SDK's settings store (nd.sdp.android.im.contact.group.model), which no registry
// serves: values that the group SDK keeps on the device for the signed-in user (its token, the group tags' version).
package nd.sdp.android.im.contact.group.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;

public final class GroupCommonConfig {
    private GroupCommonConfig() {
    }

    private static SharedPreferences preferences() {
        return EnvironmentProxy.getContext().getSharedPreferences("im_group_config_" + UCProxy.getCurrentUserId(),
                Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return preferences().getLong(key, 0);
    }

    public static void saveLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
