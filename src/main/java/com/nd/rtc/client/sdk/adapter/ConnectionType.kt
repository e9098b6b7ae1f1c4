package com.nd.rtc.client.sdk.adapter

/**
 * Reordering these entries changes their ordinal values.
 */
enum class ConnectionType {

    /**
     * <span>当前网络类型不明</span>
     */
     CONNECTION_UNKNOWN,

    /**
     * <span>无网络连接</span>
     */
     CONNECTION_NONE,

    /**
     * <span>以太网</span>
     */
     CONNECTION_ETHERNET,

    /**
     * <span>Wifi 网络</span>
     */
     CONNECTION_WIFI,

    /**
     * <span>移动网络 2G</span>
     */
     CONNECTION_2G,

    /**
     * <span>移动网络 3G</span>
     */
     CONNECTION_3G,

    /**
     * <span>移动网络 4G</span>
     */
     CONNECTION_4G,
     /**
     * <span>移动网络 5G</span>
     */
    CONNECTION_5G,
}
