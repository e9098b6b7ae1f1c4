/*
 * Builds resized-image URLs by appending a size suffix followed by the file extension again. The
 * list-item variant takes its size from dimension resources.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.e.train.certification.brary.R;

public class ImageSizeUtil {


    public static String getSizeImageUrl(String url, int iWidth, int iHeight) {

        String newUrl = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                // Example: a/b.jpg at 200x150 gives a/b.jpg!f200x150.jpg. With no dot, lastIndexOf
                // gives -1 and substring throws; the catch then leaves the empty string. A null or
                // empty url also returns the empty string.
                newUrl = url + "!f" + iWidth + "x" + iHeight + url.substring(url.lastIndexOf("."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newUrl;
    }

    /**
     * 列表图片默认大小
     *
     * @param context
     * @param url
     * @return
     */
    public static String getItemImageUrl(Context context, String url) {
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.ele_etc_pic_item_width_1);
        // Width uses getDimensionPixelSize, which rounds, while height uses
        // getDimensionPixelOffset, which truncates, so fractional dimensions can differ by one
        // pixel.
        int imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.ele_etc_pic_item_height_1);
        return getSizeImageUrl(url, imageWidth, imageHeight);
    }



}
