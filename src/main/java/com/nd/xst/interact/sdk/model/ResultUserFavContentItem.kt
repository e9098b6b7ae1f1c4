/*
 * Holds one favorites-folder content result; every field is mutable and nullable and stays null
 * until something fills it.
 */
package com.nd.xst.interact.sdk.model

/**
 * 收藏夹内容结果对象
 */
class ResultUserFavContentItem {
    var tag: String ? = null
    var user_id: String ? = null
    var create_time:String? = null
    var content_type:String? = null
    var content_id:String? = null;
    var content_title:String? = null
    var content_cover:String? = null
    var content_extra: UserFavCreateExtra? = null;
    var collection_id:String? = null
}
