/*
 * Returns a content Uri that resolves. When the given Uri is not found in the media store, it
 * queries the media item whose id is the Uri's last path segment and rebuilds the Uri from that
 * item's data path. Otherwise, or when the lookup fails, the original Uri is returned.
 */
package com.nd.android.weiboui.utils

import android.content.Context
import android.net.Uri
import com.nd.android.file.AndroidMediaStoreHelper
import com.nd.android.file.IMFileUtils

object ContentUriUtils {


    /**
     * 本方法用于检查contentUri的真实存在，
     * 不存在时按id查询后进行替换
     */
    fun check(context: Context, uri: Uri): Uri {
        if (!AndroidMediaStoreHelper.isUriExists(context, uri)) {
            val mediaItem = AndroidMediaStoreHelper.queryMediaFromId(context, uri.lastPathSegment)
            if (mediaItem != null) {
                val data = mediaItem.data
                if (data != null) {
                    return IMFileUtils.uriParse(data)
                }
            }
        }
        return uri
    }

}
