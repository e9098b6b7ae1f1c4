/*
 * Loads the content-library list from a URL taken from service config, cached for 24 hours by
 * CacheDao and also held in dataList. getLibraryList tries memory, then the cache, then a forced
 * request; getLibrary searches that list by id.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.dao.library

import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.frame.dao.CacheDao
import com.nd.smartcan.frame.exception.DaoException
import com.nd.smartcan.frame.model.DataSourceDefine
import java.util.Collections

/**
 * 内容库列表，缓存24小时。
 */
object LibraryListDao : CacheDao<Library>() {

    /**
     * Last list stored by getLibraryList; an empty list here does not count as cached and is
     * fetched again.
     */
    var dataList: List<Library>? = null

    override fun getDefaultDetailDefine(): DataSourceDefine {
        return super.getDefaultDetailDefine()
            .withApi(resourceUri)
            .withExpire(60 * 60 * 24)
    }

    override fun getDefaultListDefine(): DataSourceDefine {
        return super.getDefaultDetailDefine()
            .withApi(resourceUri)
            .withExpire(60 * 60 * 24)
    }

    /**
     * The fallback URL is used when the service config has no x_special_topic_config_tenant
     * property.
     */
    override fun getResourceUri(): String {
        return AppFactory.instance().configManager
            .getServiceBean("com.nd.xst.study-activity")
            .getProperty(
                "x_special_topic_config_tenant",
                "https://bdcs-file-1.ykt.cbern.com.cn/bdxcloud/configs/librarylist.json"
            )
    }

    @Throws(DaoException::class)
    fun getLibraryList(): List<Library> {
        dataList?.also {
            if (it.isNotEmpty()) {
                return it
            }
        }
        val params = hashMapOf<String, Any>()
        val options = hashMapOf<String, Any>().also {
            it["default_decode_charset"] = "utf-8"
        }
        // The first call may serve the cached copy; only a null or empty answer triggers the
        // second, forced request.
        list(params, false, options).also {
            dataList = it
            // Cached result empty: force a fresh request
            if (it.isNullOrEmpty()) {
                dataList = list(params, true, options)
            }
        }
        // Never returns null, so callers can iterate directly.
        return dataList ?: Collections.emptyList()
    }

    fun getLibrary(libraryId: String): Library? {
        // Linear scan by exact id; any error from loading, including DaoException, is swallowed
        // and reported as null, the same as no match.
        try {
            getLibraryList().forEach {
                if (libraryId == it.libraryId) {
                    return it
                }
            }
        } catch (ignore: Throwable) {
        }
        return null
    }
}
