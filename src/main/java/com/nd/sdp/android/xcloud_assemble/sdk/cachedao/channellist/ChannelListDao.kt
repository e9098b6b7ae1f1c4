/*
 * Fetches the channel list from a configurable JSON endpoint through the CacheDao framework and
 * keeps the last result in memory. getChannelList checks memory first, then calls list(), whose
 * define takes its API from getResourceUri, which resolves the URL via getChannelListUrl.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.cachedao.channellist

import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean
import com.nd.smartcan.frame.dao.CacheDao
import com.nd.smartcan.frame.exception.DaoException
import com.nd.smartcan.frame.model.DataSourceDefine

/**
 * 频道列表，用以显示每个频道的中文和ID的对应关系，默认缓存24小时。
 */
object ChannelListDao : CacheDao<ChannelItem>() {


    const val DEFAULT_URL = "https://api.ykt.cbern.com.cn/zxx/api_static/conf_bd/channel_filter_datas.json"

    /**
     * Copy kept from the last getChannelList call; null until the first fetch.
     */
    var mChannelList: List<ChannelItem>? = null

    override fun getDefaultDetailDefine(): DataSourceDefine? {
        return super.getDefaultDetailDefine()
            .withApi(resourceUri)
            .withExpire(60 * 60 * 24)
    }

    /**
     * Expiry is 60 * 60 * 24 = 86400, the 24 hours stated above.
     */
    override fun getDefaultListDefine(): DataSourceDefine? {
        return super.getDefaultDetailDefine()
            .withApi(resourceUri)
            .withExpire(60 * 60 * 24)
    }

    override fun getResourceUri(): String? {
        return getChannelListUrl()
    }

    @Throws(DaoException::class)
    fun getChannelList(force: Boolean = false): List<ChannelItem>? {
        // A non-null stored list, even an empty one, is returned unless force is true.
        mChannelList?.apply {
            if (!force) {
                return this
            }
        }
        mChannelList = list(hashMapOf<String, Any>(), force, hashMapOf<String, Any>().also {
            it["default_decode_charset"] = "utf-8"
        })
        return mChannelList
    }

    fun getChannelListUrl(): String {
        val config: IConfigBean? = AppFactory.instance().configManager
            .getComponentConfigBean("com.nd.sdp.component.x-cloud-assemble")
        var url = DEFAULT_URL
        if (config != null) {
            // A config without channel_filter_url also falls back to DEFAULT_URL.
            url = config.getProperty("channel_filter_url", DEFAULT_URL)
        }
        return url
    }
}
