/*
 * Removes a user's avatar, for each requested size, from ImageLoader's memory and disk caches,
 * using the avatar URI that ContentServiceAvatarManager builds for that uid and size.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weiboui.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HeadImageLoader {
    public static void clearAvatarCache(long uid, CsManager.CS_FILE_SIZE... sizes) {
        for (CsManager.CS_FILE_SIZE size : sizes) {
            String uri = getAvatarUrl(uid, size);
            ImageLoader.getInstance().removeFromMemCache(uri);
            // Disk removal goes through the same display options used for circular avatars with
            // the default placeholder.
            ImageLoader.getInstance().removeFromDiscCache(ContentServiceAvatarManager.getDisplayOptions(true, R.drawable.contentservice_ic_circle_default), uri);
        }
    }

    private static String getAvatarUrl(long uid, CsManager.CS_FILE_SIZE size) {
        return ContentServiceAvatarManager.getDisplayUri(uid,size);
    }
}
