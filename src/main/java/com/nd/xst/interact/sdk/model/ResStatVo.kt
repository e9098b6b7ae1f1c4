/*
 * Mutable statistics for one resource: counts of likes, downloads, live openings, unique visits
 * and total visits, each starting at zero.
 */
package com.nd.xst.interact.sdk.model

class ResStatVo {

    var id: String? = null

    /**
     * 资源点赞次数
     */
    var like_count: Long = 0

    /**
     * 资源下载次数
     */
    var download_count: Long = 0

    /**
     * 直播打开次数
     */
    var open_live_count: Long = 0

    /**
     * 独立访问数
     */
    var total_uv: Long = 0

    /**
     * 总访问数
     */
    var total_pv: Long = 0
}
