package com.nd.hy.android.sdp.qa.view.utils.image;

import android.content.Context;
import android.net.Uri;

import com.nd.hy.android.sdp.qa.view.common.PhotoPreviewActivity;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture preview (PhotoPreviewActivity) on a list of pictures, at the one that was tapped, and turns
 * the pictures into the gallery's entries.
 */
public final class PhotoPreviewUtil {

    private PhotoPreviewUtil() {
    }

    /** Previews pictures given by their addresses or local paths. */
    public static void startPhotoPreview(Context context, List<String> paths, int position) {
        PhotoPreviewActivity.start(context, paths == null ? null : new ArrayList<>(paths), position);
    }

    /** Previews pictures that the user picked (each with its content address) or uploaded. */
    public static void startPhotoPreviewWithUri(Context context, List<AttachImageUrl> images, int position) {
        PhotoPreviewActivity.startWithUri(context, images == null ? null : new ArrayList<>(images), position);
    }

    /** A local path (starting with "/") gets the file scheme; an address with a scheme stays as it is. */
    public static String addFileSchemaToPath(String path) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    /** One gallery picture a picture: its content address where it has one, else its path. */
    public static List<GalleryData> getGalleryData(List<AttachImageUrl> images) {
        List<GalleryData> data = new ArrayList<>();
        for (AttachImageUrl image : images) {
            Uri uri = image.getUri() != null ? image.getUri() : Uri.parse(addFileSchemaToPath(image.getResourcePath()));
            data.add(GalleryImage.newImage(null, uri));
        }
        return data;
    }
}
