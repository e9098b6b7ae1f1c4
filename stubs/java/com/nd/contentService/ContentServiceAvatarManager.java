// Stand-in for the maker's content-service avatar helper (com.nd.contentService), whose server can't
// be had: the address of a user's avatar on the content service, built like the other content
// addresses of CsManager. It shows no avatar: an image view that asks for one gets a plain placeholder.
package com.nd.contentService;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public final class ContentServiceAvatarManager {
    private ContentServiceAvatarManager() {
    }

    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        return "http://127.0.0.1:9/avatar/" + uid + "/avatar.jpg?size=" + size.getSize();
    }

    /** The address of a user's avatar in the default size. */
    public static String getDisplayUri(long uid) {
        return getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    /** Options to show avatars with: the given picture while loading and where there is none, cached, round if asked. */
    public static DisplayImageOptions getDisplayOptions(boolean circle, int defaultImageRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(defaultImageRes)
                .showImageForEmptyUri(defaultImageRes).showImageOnFail(defaultImageRes).cacheInMemory(true).cacheOnDisk(true);
        if (circle) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        return builder.build();
    }

    /** Shows a user's avatar in the view: the placeholder, as no avatar can be fetched. */
    public static void displayAvatar(long uid, ImageView view) {
        if (view != null) {
            view.setImageDrawable(new ColorDrawable(0xFFB0BEC5));
        }
    }

    public static void displayAvatar(long uid, ImageView view, CsManager.CS_FILE_SIZE size) {
        displayAvatar(uid, view);
    }
}
