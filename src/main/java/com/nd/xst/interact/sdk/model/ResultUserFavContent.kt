/*
 * Wraps a nullable list of one user's favorite content items.
 */
package com.nd.xst.interact.sdk.model

class ResultUserFavContent {

    /**
     * 用户的资源收藏数据
     */
    var items: List<ResultUserFavContentItem>? = null
}
