// Stand-in for the maker's social common library (utils.CollectUtils), which no registry serves: what the collect
// (favourites) feature needs: an icon of the app's own resources, and the sign-in page for a guest.
package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class CollectUtils {

    /** The address of an icon of the app's resources. */
    /** The address of an icon that the app ships under its assets. */
    public static String getDefaultIconPath(String assetPath) {
        return "file:///android_asset/" + assetPath;
    }

    public static String getDefaultIconPath(int drawableId) {
        return "drawable://" + drawableId;
    }

    /** Opens the sign-in page. */
    public static void goToLogin(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login");
    }
}
