// Stand-in for the maker's social common library (utils.SocialShareUtils), which no registry serves: sharing through
// the app's share component. That component is not in the first commit, so no share target is offered: the share
// button stays hidden, a share is logged, and no share menu item is registered.
package utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class SocialShareUtils {
    private static final String TAG = "SocialShareUtils";

    public static boolean showShareBtnAble(Context context) {
        return false;
    }

    public static void startShare(Activity activity, String title, String content, String imageUrl, String imageDentryId,
                                  String webUrl, String cmpUrl, Map<String, String> customData) {
        Log.i(TAG, "no share component to share \"" + title + "\"");
    }

    public static void registerShareItem(Context context, String menuId, int nameRes, String title, int iconRes,
                                         String eventName) {
        Log.i(TAG, "no share component for the menu item " + menuId);
    }
}
