// Stand-in for the maker's social common library (utils.SocialShareUtils), which no registry serves: sharing through
// the app's share component (com.nd.social.socialShare: ShareComponent, whose panel ShareBox fills), reached through
// its events: whether it is there, its share panel with the content, and a component's menu item in that panel.
package utils;

import android.app.Activity;
import android.content.Context;

import com.nd.android.socialshare.bean.SocialShareMenu;
import com.nd.android.socialshare.config.Const;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class SocialShareUtils {
    private static final String SHARE_COMPONENT = "com.nd.social.socialShare";

    /** Whether the app holds the share component. */
    public static boolean showShareBtnAble(Context context) {
        return AppFactory.instance().getLazyComponentBase(SHARE_COMPONENT) != null;
    }

    /** Opens the share panel with the content; customData goes with it as its extra addition. */
    public static void startShare(Activity activity, String title, String content, String imageUrl, String imageDentryId,
                                  String webUrl, String cmpUrl, Map<String, String> customData) {
        MapScriptable<String, Object> share = new MapScriptable<>();
        share.put(Const.SOCIAL_SHARE_TITLE, title);
        share.put(Const.SOCIAL_SHARE_CONTENT, content);
        share.put(Const.SOCIAL_SHARE_IMAGE_URL, imageUrl);
        share.put(Const.SOCIAL_SHARE_IMAGE_DENTRY_ID, imageDentryId);
        share.put(Const.SOCIAL_SHARE_WEB_URL, webUrl);
        share.put(Const.SOCIAL_SHARE_CMP_URL, cmpUrl);
        share.put(Const.SOCIAL_SHARE_EXTRA_ADDITION, customData);
        AppFactory.instance().triggerEvent(activity, ShareComponent.EVENT_PRESENT_MENU, share);
    }

    /** Puts a component's item in the share panel: its title (or the string nameRes), icon and click event. */
    public static void registerShareItem(Context context, String menuId, int nameRes, String title, int iconRes,
                                         String eventName) {
        MapScriptable<String, Object> menu = new MapScriptable<>();
        menu.put(SocialShareMenu.KEY_MENU_ID, menuId);
        menu.put(SocialShareMenu.KEY_MENU_TITLE, title);
        menu.put(SocialShareMenu.KEY_MENU_TITLE_ID, nameRes);
        menu.put(SocialShareMenu.KEY_MENU_ICON, iconRes);
        menu.put(SocialShareMenu.KEY_MENU_CLICK_EVENT_NAME, eventName);
        AppFactory.instance().triggerEvent(context, ShareComponent.EVENT_REGISTER_MENU, menu);
    }
}
