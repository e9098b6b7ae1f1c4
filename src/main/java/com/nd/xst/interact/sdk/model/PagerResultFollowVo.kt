package com.nd.xst.interact.sdk.model

/**
 * A page of the user's follows.
 */
class PagerResultFollowVo {
    var count = 0
    var items: List<FollowVo>? = null
}
