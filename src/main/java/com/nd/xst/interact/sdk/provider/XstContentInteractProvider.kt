/*
 * Serves the current user's favorite count and follow count to the app factory's key-value data
 * provider lookup, under one filter and a fixed provider name. Lookups for these two keys make a
 * blocking remote call and return the count as a string; other keys give null. The typed getters
 * and both update methods do nothing.
 */
package com.nd.xst.interact.sdk.provider

import android.content.Context

import com.nd.sdp.android.xcloud_assemble.sdk.platform.XSTPlatformManager
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase
import com.nd.xst.interact.sdk.service.ServiceManager

class XstContentInteractProvider : KvDataProviderBase() {

    private val mContext: Context

    /**
     * Runs on every construction and replaces the shared companion list each time. It also reads
     * the application context from AppFactory, so AppFactory must be ready before this provider is
     * created.
     */
    init {
        sFilters = ArrayList<String>(1)
        sFilters.add(XstContentInteractProvider.PROVIDER_FILTER)
        mContext = AppFactory.instance().iApfApplication.applicationContext
    }

    companion object {
        private const val TAG = "XstContentInteractProvider"
        private const val PROVIDER_FILTER = "com.nd.sdp.component.xci.filter"
        private const val PROVIDER_NAME = "com.nd.sdp.component.xci-content-interact.dataprovider"
        private const val KEY_MY_COLLECTION_COUNT = "my_favor_count"
        private const val KEY_MY_FOLLOW_COUNT = "my_follow_count"

        /**
         * Kept in the companion, so every instance returns whatever list was built last; reading
         * it before any instance exists throws.
         */
        private lateinit var sFilters: MutableList<String>
    }


    override fun getInt(key: String): Int? {
        return null
    }

    override fun getLong(key: String): Long? {
        return null
    }

    override fun upDate(data: MutableMap<String, String>) {

    }

    override fun upDate(key: String, value: String) {

    }

    override fun getFloat(key: String): Float? {
        return null
    }

    /**
     * Delegates to getString, so an object lookup of a count key also yields the count as a
     * String.
     */
    override fun getObject(key: String, param: Any?): Any? {
        if (KEY_MY_COLLECTION_COUNT == key) {
            ServiceManager.getFavApi(XSTPlatformManager.getCurrentPlatformAppId())
                .getUserFavorsCount().toBlocking().first().count.toString()
        }
        return getString(key)
    }

    override fun getProviderFilter(): MutableList<String> {
        return sFilters
    }

    override fun getProviderName(): String {
        return PROVIDER_NAME
    }

    /**
     * toBlocking().first() waits on the calling thread for the remote reply. An error from the
     * service is rethrown to the caller. An empty stream makes first() throw.
     */
    override fun getString(key: String): String? {// 获取我的收藏数量 / 我的关注数量
        if (KEY_MY_COLLECTION_COUNT == key) {
            val userFavorCountVo = ServiceManager.getFavApi(XSTPlatformManager.getCurrentPlatformAppId())
                .getUserFavorsCount().toBlocking().first()
            return userFavorCountVo.count.toString()
        } else if (KEY_MY_FOLLOW_COUNT == key) {
            // Only follows of these three studio kinds are counted; the list is passed to the
            // service as its filter.
            val filters = arrayListOf(
                "e_inst_studio",
                "e_teacher_studio",
                "e_expert_studio"
            )
            val userFollowCountVo =
                ServiceManager.getFollowApi().getUserFollowsCount(filters).toBlocking().first()
            return userFollowCountVo.count.toString()
        }
        return null

    }
}
