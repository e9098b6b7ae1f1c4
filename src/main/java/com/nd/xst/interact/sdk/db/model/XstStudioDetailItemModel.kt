/*
 * DBFlow row for one resource's detail entry, holding its ids, title, cover fields and counts.
 * getAvatarUrl picks the first usable cover field.
 */
package com.nd.xst.interact.sdk.db.model

import com.raizlabs.android.dbflow.structure.BaseModel

class XstStudioDetailItemModel(
        var resource_id: String,
        var resource_type: String,
        var title: String,
        var cover_url: String? = "",
        var cover: String? = "",
        var user_count: Int,
        var resource_count: Int? = 0,
        var intro: String? = "",
        var appId: String? = null) : BaseModel() {

    constructor() : this("", "", "", "", "", 0, 0, "")

    /**
     * Prefers cover_url over cover, and blank text counts as absent, so two blank fields give
     * null.
     */
    fun getAvatarUrl(): String? {
        return when {
            !cover_url.isNullOrBlank() -> cover_url
            !cover.isNullOrBlank() -> cover
            else -> null
        }
    }

}
