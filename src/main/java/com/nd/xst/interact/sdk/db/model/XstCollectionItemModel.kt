/*
 * A collection row as a DBFlow model. Two instances are equal when collection_id and uid match,
 * ignoring name and appId, and hashCode uses the same two fields.
 */
package com.nd.xst.interact.sdk.db.model

import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * 收藏SdkDatabase实体类
 */
class XstCollectionItemModel(
    var collection_id: String,
    var uid: String,
    var name: String,
    var appId: String? = null
) : BaseModel() {

    /**
     * No-arg form for DBFlow to instantiate rows; it sets appId to an empty string, not null.
     */
    constructor() : this("", "", "", "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is XstCollectionItemModel) return false

        if (collection_id != other.collection_id) return false
        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = collection_id.hashCode()
        result = 31 * result + uid.hashCode()
        return result
    }
}
