/*
 * A per-user favourite flag for one target as a DBFlow model, with freshness judged by
 * XstInteractUtil on updateTimeMillis.
 */
package com.nd.xst.interact.sdk.db.model

import com.nd.xst.interact.sdk.utils.XstInteractUtil
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * IsFavSdkDatabase实体类
 */
class XstIsFavModel(
    var uid: String,
    var targetId: String,
    var isFav: Boolean,
    var updateTimeMillis: Long,
    var appId: String? = null
) : BaseModel() {

    /**
     * No-arg form for DBFlow: isFav false, updateTimeMillis 0, appId null.
     */
    constructor() : this("", "", false, 0L)

    fun fetchIsValid(): Boolean = XstInteractUtil.isDataValid(updateTimeMillis)
}
