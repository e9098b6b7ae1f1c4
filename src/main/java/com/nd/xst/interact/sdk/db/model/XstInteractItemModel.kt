/*
 * A visit-history or like row as a DBFlow model, whose freshness check hands the stored update
 * time to XstInteractUtil.isDataValid.
 */
package com.nd.xst.interact.sdk.db.model

import com.nd.xst.interact.sdk.utils.XstInteractUtil
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * 访问历史、喜欢SdkDatabase实体类
 */
class XstInteractItemModel(
    var uid: String,
    var targetId: String,
    var interactType: String,
    var targetType: String,
    var extraJson: String?,
    var title: String,
    var subTitle: String? = null,
    var cover: String,
    var url: String,
    var resType: String? = null,

    var subType: String? = null,
    var updateTimeMillis: Long,
    var collection_id: String,
    var appId: String? = null
) : BaseModel() {

    /**
     * No-arg form for DBFlow: nullable text fields become empty strings rather than null,
     * updateTimeMillis is 0 and appId is null.
     */
    constructor() : this("", "", "", "", "", "", "", "", "", "", "", 0L, "")

    fun fetchIsValid(): Boolean = XstInteractUtil.isDataValid(updateTimeMillis)
}
