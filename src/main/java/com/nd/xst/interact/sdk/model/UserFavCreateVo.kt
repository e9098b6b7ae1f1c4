/*
 * Bundles what creating a favorite needs: a tag, the content ID and type, the content description
 * and the target collection, all non-null.
 */
package com.nd.xst.interact.sdk.model

class UserFavCreateVo(
        val tag: String,
        /**
         * 内容的唯一标识ID
         */
        val content_id: String,
        /**
         * 收藏内容类型
         */
        val content_type: String,
        /**
         * 用户收藏对象信息或扩展
         */
        val content: UserFavCreateContentVo, val collection_id: String)
