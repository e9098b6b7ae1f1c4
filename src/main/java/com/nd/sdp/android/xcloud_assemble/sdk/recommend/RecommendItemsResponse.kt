/*
 * Models a recommendation reply as a list of items, each with library and resource ids, several
 * URL variants, an open extra map and a list of tags. Property names are the snake_case keys
 * themselves, with no annotations. Every class here is Serializable, so the whole tree can be
 * passed as one object.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.recommend

import java.io.Serializable

class RecommendItemsResponse : Serializable {
    var items: List<RecommendItem>? = null

    class RecommendItem : Serializable {
        var library_id: String? = null
        var resource_id: String? = null
        var type: String? = null
        var resource_type: String? = null
        var cover_url: String? = null
        var title: String? = null
        var description: String? = null
        var extra: Map<String, Any>? = null
        var tags: List<RecommendTag>? = null
        var web_url: String? = null
        var mobile_url: String? = null
        var cmp_url: String? = null
        var h5_url: String? = null
        var static_web_url: String? = null
        var static_mobile_url: String? = null
        var static_h5_url: String? = null
        /**
         * score is the only field that cannot be null; an item without a score reads as 0.0.
         */
        var score: Double = 0.0
    }

    class RecommendTag : Serializable {
        var id: String? = null
        var title: String? = null
        var code: String? = null
        var dimension_id: String? = null
        /**
         * The order number is kept as a String, so sorting by it compares text, not numbers.
         */
        var order_num: String? = null
    }
}
