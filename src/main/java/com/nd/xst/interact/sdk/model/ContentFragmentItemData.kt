/*
 * Describes one content entry by business type, title, an icon value and a dark icon value, and
 * can be passed through a Parcel.
 */
package com.nd.xst.interact.sdk.model

import android.os.Parcel
import android.os.Parcelable

data class ContentFragmentItemData constructor(
    val bizType: String,
    val title: String,
    val icon: Int,
    val darkIcon: Int

)  : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bizType)
        dest.writeString(title)
        dest.writeInt(icon)
        dest.writeInt(darkIcon)
    }
    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<ContentFragmentItemData> = object :
            Parcelable.Creator<ContentFragmentItemData> {
            // Reads bizType, title, icon and darkIcon in the same order writeToParcel writes them;
            // changing one order without the other swaps fields.
            override fun createFromParcel(parcel: Parcel): ContentFragmentItemData = ContentFragmentItemData(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
            override fun newArray(size: Int): Array<ContentFragmentItemData?> = arrayOfNulls(size)
        }
    }
}
