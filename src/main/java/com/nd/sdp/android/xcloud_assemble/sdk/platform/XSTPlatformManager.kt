/*
 * Decides which app and platform the component runs under. currentApp reads the component config
 * once and picks the app by whether a platform config URL is set, and isPrimaryApp is derived from
 * it. The platform info is read on every call from a stored map in a key-value provider.
 * getCurrentPlatform matches that map's type string against each enum's numeric value and falls
 * back to the middle-primary platform.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.platform

import com.nd.sdp.android.xcloud_assemble.sdk.platform.model.XSTPlatformInfo
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase

/**
 * 平台配置管理类
 */
object XSTPlatformManager {

    @JvmStatic
    val currentApp by lazy {
        val configComponent = AppFactory.instance().configManager
            .getComponentConfigBean("com.nd.sdp.component.x-cloud-assemble")
        val configUrl = configComponent?.getProperty("platform_config_url", null)
        // An absent config component, a missing property or an empty URL all give
        // APP_MIDDLE_PRIMARY; any non-empty URL gives APP_SMART_EDUCATION.
        if (configUrl.isNullOrEmpty()) App.APP_MIDDLE_PRIMARY else App.APP_SMART_EDUCATION
    }

    @JvmStatic
    val isPrimaryApp by lazy { currentApp == App.APP_MIDDLE_PRIMARY }

    /**
     * 获取当前平台类型，未匹配时默认为中小学平台
     */
    @JvmStatic
    fun getCurrentPlatform(): Platform {
        val platformInfo = getCurrentPlatformInfo()

        val platformType = platformInfo?.type
        // Compares the enum's Int rendered as text: PLATFORM_VOCATIONAL_EDUCATION gives "4", which
        // matches a stored type of "4". A null type matches nothing.
        Platform.values().forEach { platform ->
            if (platform.valueOf().toString() == platformType) return platform
        }

        return Platform.PLATFORM_MIDDLE_PRIMARY
    }

    /**
     * 获取当前平台信息
     */
    @JvmStatic
    fun getCurrentPlatformInfo(): XSTPlatformInfo? {
        var platformInfo: XSTPlatformInfo? = null
        AppFactory.instance().apply {
            val provider = iApfData.dataCenter
                .getKvProvider("com.nd.sdp.component.x-cloud-assemble.current_platform_provider")
                    as KvDataProviderBase?
            (provider?.getObject("platform", null) as Map<*, *>?)?.let { platform ->
                platformInfo = XSTPlatformInfo().apply {
                    // type, title and icon are cast to non-null String, so a missing or non-string
                    // value throws. appId and historyConfigUrl may be null.
                    this.type = platform["type"] as String
                    this.title = platform["title"] as String
                    this.logoIconUrl = platform["icon"] as String
                    this.appId = platform["appId"] as String?
                    this.historyConfigUrl = platform["historyConfigUrl"] as String?
                }
            }
        }
        return platformInfo
    }

    /**
     * 获取当前平台AppId
     */
    @JvmStatic
    fun getCurrentPlatformAppId(): String? {
        return getCurrentPlatformInfo()?.appId
    }

    enum class App {
        APP_MIDDLE_PRIMARY, APP_SMART_EDUCATION
    }

    /**
     * 平台类型
     */
    enum class Platform {
        PLATFORM_MIDDLE_PRIMARY { // 中小学授课型
            override fun valueOf() = "1".toInt()
        },
        PLATFORM_PUBLIC_SERVICE { // 公共服务平台
            override fun valueOf() = "2".toInt()
        },
        PLATFORM_VOCATIONAL_EDUCATION { // 职业教育平台
            override fun valueOf() = "4".toInt()
        },
        PLATFORM_HIGHER_EDUCATION { // 高等教育平台
            override fun valueOf() = "8".toInt()
        };

        abstract fun valueOf(): Int
    }
}
