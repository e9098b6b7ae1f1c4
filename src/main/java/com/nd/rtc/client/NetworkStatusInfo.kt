/*
 * Holds a user id with a raw integer status; the enum gives the codes, 0 for unknown, then 1
 * (best) through 6 (link down).
 */
package com.nd.rtc.client

class NetworkStatusInfo(val userId: String,
                        val status: Int) {
    /**
     * Larger codes mean worse quality, and nothing here checks that status falls within 0–6.
     */
    enum class NetworkStatus(val value: Int) {
        /**
         * 未知状态
         */
        unKnow(0),

        /**
         * 好到惊天地泣鬼神
         */
        excellent(1),

        /**
         * 与excellent差别不大
         */
        good(2),

        /**
         * 卡卡卡，但勉强可接受
         */
        poor(3),

        /**
         * 极其渣渣
         */
        bad(4),

        /**
         * 非常非常渣渣渣渣
         */
        veryBad(5),

        /**
         * 已经gg了,sad
         */
        down(6)
    }
}
