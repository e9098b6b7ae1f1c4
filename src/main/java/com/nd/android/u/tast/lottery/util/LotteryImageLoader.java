/*
 * Loads lottery images into ImageViews. A prize image goes from a content-service id to a download
 * URL, through ImageUrlFactory, and to Universal Image Loader with shared options. Those options
 * cache in memory and on disk and show a default prize photo while loading, on failure and for an
 * empty URI. Avatars go through NDAvatarLoader by user id. ImageLoader must already be initialised
 * by the app.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.lottery.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public final class LotteryImageLoader {
    /**
     * Built lazily by getDisplayOptions and reused for every prize image.
     */
    private static DisplayImageOptions displayOptions;

    /**
     * Size values whose toString is the bare number; for example, SIZE_240 prints "240".
     */
    public enum ImageSize {
        SIZE_80(80),
        SIZE_120(120),
        SIZE_160(160),
        SIZE_240(240),
        SIZE_320(320),
        SIZE_480(480),
        SIZE_640(640),
        SIZE_960(960);
        private int value;

        ImageSize(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    public static void loadImage(Context context, ImageView imageView, String id, CsManager.CS_FILE_SIZE size) {
        // Builds the URL from the content-service id and size; the display options carry the range
        // params.
        String url = buildUrl(CsManager.getDownCsUrlByRangeDen(id, size));
        ImageLoader.getInstance().displayImage(url, imageView, getDisplayOptions(context));
    }

    public static void loadImage(Context context, ImageView imageView, String id) {
        // Prize images default to CS_FILE_SIZE.SIZE_160.
        loadImage(context, imageView, id, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    /**
     * Avatars are always requested at the size CS_FILE_SIZE.SIZE_120 gives, whatever size the view
     * is.
     */
    public static void loadAvatar(Context context, ImageView imageView, long uid) {
        NDAvatarLoader.with(context).uid(uid)
                .forceSize(CsManager.CS_FILE_SIZE.SIZE_120.getSize())
                .into(imageView);
    }

    /**
     * Built once and shared. The range params go to the downloader as extra data; the disk cache
     * is the one that the image loader's configuration sets.
     */
    private static DisplayImageOptions getDisplayOptions(Context context) {
        // Only drawable ids go into the options, so the context passed on the first call does not
        // shape them.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.lot_default_prize_photo)
                    .showImageOnFail(R.drawable.lot_default_prize_photo)
                    .showImageForEmptyUri(R.drawable.lot_default_prize_photo)
                    .extraForDownloader(createRangeParams())
                    .build();
        }
        return displayOptions;
    }

    /**
     * Each call returns a new map; the shared options keep the map created on their first build.
     */
    public static HashMap<String, String> createRangeParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("range", "");
        return map;
    }

    /**
     * Passes the media URL through ImageUrlFactory's appendUpon, ext and url steps.
     */
    private static String buildUrl(String mediaUrl) {
        try {
            return ImageUrlFactory.appendUpon(mediaUrl)
                    .ext()
                    .url();
        } catch (IllegalArgumentException e) {
            Logger.w("LotteryImageLoader", e.getMessage());
        }

        // When a URL is rejected, the result is an empty string, so the loader shows the options'
        // empty-URI image instead of throwing.
        return "";
    }
}
