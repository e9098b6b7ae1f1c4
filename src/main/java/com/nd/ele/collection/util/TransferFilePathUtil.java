package com.nd.ele.collection.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 文件路径使用协议前缀来区分来源，
 * 此工具类将传入的路径转换为框架添加收藏时需要的对应字段
 */
public class TransferFilePathUtil {

    //处理图片的地址转换
    public static void handleImagePath(MapScriptable ms, String imageUrl) {
        // The prefix is stripped for md5, file and dentryid. http and https URLs are kept whole
        // under "url". Any other form adds no field, and the path is only logged.
        if (!TextUtils.isEmpty(imageUrl)) {
            Log.i("ele-collection", "imagePath=" + imageUrl);
            if (imageUrl.startsWith("md5://")) {
                ms.put("md5", imageUrl.substring("md5://".length()));
            } else if (imageUrl.startsWith("file://"))
                ms.put("local_path", imageUrl.substring("file://".length()));
            else if (imageUrl.startsWith("dentryid://")) {
                ms.put("dentryid", imageUrl.substring("dentryid://".length()));
            } else if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                ms.put("url", imageUrl);
            }
        } else {
            Log.i("ele-collection", "imagePath is empty");
        }
    }

}
