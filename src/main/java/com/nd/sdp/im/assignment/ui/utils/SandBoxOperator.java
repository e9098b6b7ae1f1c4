/*
 * Keeps a static, process-wide cache of media items copied into the app sandbox, so that sandbox
 * paths handed to callers can later be mapped back to their source URIs. copySandBox clears the
 * cache, copies each URI and records each copy that produced a path. getRealSelectImages then
 * translates a list of sandbox paths back. Because each copySandBox call starts from an empty
 * cache, only the most recent batch can be mapped.
 */
package com.nd.sdp.im.assignment.ui.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.file.AndroidMediaStoreHelper;

import java.util.ArrayList;
import java.util.List;

public class SandBoxOperator {

    private static List<AndroidMediaStoreHelper.CopyItem> copyItems = new ArrayList<>();

    public static void addCopyCache(AndroidMediaStoreHelper.CopyItem item) {
        if (copyItems == null) {
            copyItems = new ArrayList<>();
        }
        copyItems.add(item);
    }

    public static void clearAllCache() {
        if (copyItems != null) {
            copyItems.clear();
        }
    }

    /**
     * All or nothing: the input is returned unchanged when the cache is empty or when not every
     * path finds a match. For example, with three paths and only two cached matches, the original
     * three paths come back.
     */
    public static ArrayList<String> getRealSelectImages(ArrayList<String> images) {
        if (copyItems == null || copyItems.isEmpty()) {
            return images;
        }
        ArrayList<String> realImages = new ArrayList<String>();
        for (String base : images) {
            for (AndroidMediaStoreHelper.CopyItem item : copyItems) {
                String sandBox = item.getSandBoxPath();
                if (sandBox.equals(base)) {
                    realImages.add(item.getUri());
                }
            }
        }
        // 只有全部图片都能映射回原始地址时才替换
        return realImages.size() == images.size() ? realImages : images;
    }


    public static List<String> copySandBox(Context context, List<Uri> uris) {
        // Clearing first drops the mappings from any earlier batch.
        SandBoxOperator.clearAllCache();
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            AndroidMediaStoreHelper.CopyItem result = AndroidMediaStoreHelper.copy2SandBox(context, uri.toString(), Environment.DIRECTORY_PICTURES);
            String sandBoxPath = result.getSandBoxPath();
            // A copy with an empty sandbox path is neither returned nor cached, so the result can
            // be shorter than uris.
            if (!TextUtils.isEmpty(sandBoxPath)) {
                paths.add(sandBoxPath);
                SandBoxOperator.addCopyCache(result);
            }
        }
        return paths;
    }
}
