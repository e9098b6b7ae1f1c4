package com.nd.sdp.android.xcloud_assemble.sdk.utils

import com.nd.smartcan.frame.util.HttpCacheUtil

/**
 * 网络请求缓存
 */
class NetWorkCacheUtil {
    companion object {
        /**
         * 删除某个地址在默认 OkHttp 缓存中的响应
         */
        fun removeHttpCache(url: String) {
            val urls = HttpCacheUtil.getDefaultOkhttpCache()?.urls() ?: return
            while (urls.hasNext()) {
                if (urls.next() == url) {
                    urls.remove()
                }
            }
        }
    }
}
