package com.nd.hy.android.sdp.qa.view.utils.image;

import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses of the pictures of questions and answers.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** The paths of the pictures, in order. */
    public static ArrayList<String> transferAttachImageUrlPaths(List<AttachImageUrl> images) {
        ArrayList<String> paths = new ArrayList<>();
        if (images != null) {
            for (AttachImageUrl image : images) {
                paths.add(image.getResourcePath());
            }
        }
        return paths;
    }

    /**
     * The address to load a picture from: a protocol-relative address ("//host/…", as the content service gives
     * them) gets "http:"; addresses with a scheme and local files stay as they are.
     */
    public static String wrapImageUrl2Http(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }
}
