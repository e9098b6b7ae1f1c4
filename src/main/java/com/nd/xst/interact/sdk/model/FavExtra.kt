/*
 * Carries favorite metadata as nullable strings plus an optional string map, and flattens it into
 * an Android Parcel. writeToParcel writes the six strings and then the map, and
 * CREATOR.createFromParcel reads them back in exactly that order. Any field that is added or
 * reordered must therefore change both sides together. The shorter constructors pass null for the
 * fields they omit.
 */
package com.nd.xst.interact.sdk.model

import android.os.Parcel
import android.os.Parcelable

class FavExtra(
    var source: String?,
    var book_tag_codes: String?,
    var sub_catalog: String?,
    var res_url: String?,
    var sub_edu_type: String?=null,
    var business_id: String?,
    var additionMap: Map<String, String>?
) : Parcelable {

    /**
     * Chains through the four-argument constructor, so source becomes an empty string and every
     * other field is null.
     */
    constructor(): this("", null, null, null)
    constructor(source: String, book_tag_codes: String?, sub_catalog: String?, res_url: String?) : this(source, book_tag_codes, sub_catalog, res_url, null, null)
    constructor(source: String, book_tag_codes: String?, sub_catalog: String?, res_url: String?, sub_edu_type: String?) : this(source, book_tag_codes, sub_catalog, res_url, sub_edu_type, null)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavExtra> {
            override fun createFromParcel(parcel: Parcel): FavExtra {
                val sources = parcel.readString()
                val bookTagCodes = parcel.readString()
                val subCatalog = parcel.readString()
                val resUrl = parcel.readString()
                val subEduType = parcel.readString()
                val businessId = parcel.readString()
                @Suppress("UNCHECKED_CAST")
                val map = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    // Keys and values are typed nullable because readString can return null, and
                    // the finished map is then cast unchecked to the declared type.
                    LinkedHashMap<String?, String?>(count)
                        .apply {
                            for (i in 0 until count) {
                                put(parcel.readString(), parcel.readString())
                            }
                        }
                } as Map<String, String>?
                return FavExtra(sources, bookTagCodes, subCatalog, resUrl, subEduType, businessId, map)
            }
            override fun newArray(size: Int): Array<FavExtra?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Sets additionMap to null, and the four- and five-argument constructors reach the primary
     * constructor through this one.
     */
    constructor(source: String, book_tag_codes: String?, sub_catalog: String?, res_url: String?, sub_edu_type: String?, business_id: String?) : this(source, book_tag_codes, sub_catalog, res_url, sub_edu_type, business_id, null)

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(book_tag_codes)
        parcel.writeString(sub_catalog)
        parcel.writeString(res_url)
        parcel.writeString(sub_edu_type)
        parcel.writeString(business_id)
        if (additionMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(additionMap!!.size)
            for ((key, value) in additionMap!!) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }
}
