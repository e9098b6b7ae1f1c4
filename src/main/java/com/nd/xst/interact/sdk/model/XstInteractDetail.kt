/*
 * Carries the identity and display fields of a target that an interaction is recorded against, and
 * can be passed between Android components as a Parcelable. The two secondary constructors fill
 * the deprecated fields and collection_id with empty strings, while appId is set separately after
 * construction.
 */
package com.nd.xst.interact.sdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class XstInteractDetail(var targetId: String,        //目标对象id
                             var targetType: String,      //目标对象类型，如资源的话为res，资讯的话为news等等
                             var title: String,           //标题，主要用于收藏时的存储
                             var subTitle: String? = null,
                             var cover: String,           //封面，主要用于收藏时的存储
                             var url: String,
                             var resType: String,
                             @Deprecated("use resType")
                             var subType: String? = null,
                             var bizExtra: FavExtra?,
                             @Deprecated(message = "source传参请放到bizExtra里")
                             var source: String?,
                             var collection_id: String) : Parcelable {

    /**
     * Shape without subType: subType, source and collection_id all become empty strings, not null.
     */
    constructor(
            targetId: String,        //目标对象id
            targetType: String,      //目标对象类型，如资源的话为res，资讯的话为news等等
            title: String,           //标题，主要用于收藏时的存储
            subTitle: String?,
            cover: String,           //封面，主要用于收藏时的存储
            url: String,
            resType: String,
            bizExtra: FavExtra?
    ) : this(targetId, targetType, title, subTitle, cover, url, resType, "", bizExtra, "", "")

    constructor(
            targetId: String,        //目标对象id
            targetType: String,      //目标对象类型，如资源的话为res，资讯的话为news等等
            title: String,           //标题，主要用于收藏时的存储
            subTitle: String?,
            cover: String,           //封面，主要用于收藏时的存储
            url: String,
            resType: String,
            subType: String?,
            bizExtra: FavExtra?
    ) : this(targetId, targetType, title, subTitle, cover, url, resType, subType, bizExtra, "", "")

    /**
     * Declared in the body, so appId is outside equals, hashCode, copy and the Parcelize-written
     * parcel and is lost when the object is parceled.
     */
    var appId: String? = null
}
