/*
 * Identifies a collection by its id and an optional app id.
 */
package com.nd.xst.interact.sdk.model

class CollectionVO constructor(
        var collection_id: String,
        var name: String,
        var appId: String? = null) {

    constructor() : this("", "", null)

    /**
     * Equality ignores name: two objects with the same collection_id and appId are equal, and
     * hashCode uses the same two fields, so hashed collections agree.
     */
    override fun equals(other : Any?) : Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as CollectionVO
        if (collection_id != other.collection_id) {
            return false
        }

        return appId == other.appId
    }

    override fun hashCode() : Int {
        var result = collection_id?.hashCode() ?: 0
        result = 31 * result + (appId?.hashCode() ?: 0)
        return result
    }
}
