/*
 * A follow entry for a user and a resource, with display fields and follow state. Identity rests
 * only on user_id, resource_id and resource_type, so copies whose counts, summary or flags differ
 * still compare equal.
 */
package com.nd.xst.interact.sdk.model

data class FollowDetail(val user_id: String, val title: String, val resource_id: String, val resource_type: String, val create_time: String,
                        var avatar_url: String? = "", var user_count: Int? = 0, var resouce_count: Int? = 0,
                        var summary: String? = "", var isFollowed: Boolean = true, var isExist: Boolean = false,
                        var fans_count: Int = 1) {

    /**
     * 比较这个类的时候只比较user_id,resource_id和resource_type
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowDetail) return false

        if (user_id != other.user_id) return false
        if (resource_id != other.resource_id) return false
        if (resource_type != other.resource_type) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal entries land in the same bucket
     * in hashed collections.
     */
    override fun hashCode(): Int {
        var result = user_id.hashCode()
        result = 31 * result + resource_id.hashCode()
        result = 31 * result + resource_type.hashCode()
        return result
    }

    /**
     * 所有字段都为空白或占位值(-1、false)时，表示这是一个占位条目
     */
    fun isMoreItem(): Boolean {
        // A placeholder needs both counts at -1 and both flags false. These differ from the
        // constructor defaults of 0 and true, so an entry built only from blank strings does not
        // count as one, and fans_count is not checked.
        return user_id.isBlank() && title.isBlank() && resource_id.isBlank() && resource_type.isBlank() && create_time.isBlank()
                && (avatar_url.isNullOrBlank() && user_count == -1 && resouce_count == -1 && summary.isNullOrBlank() &&
                !isFollowed && !isExist)
    }
}
