/*
 * Describes one interaction-bar entry by its icon and title resource ids, an event string, a
 * login-check flag and a mutable selected state, and can be passed through a Parcel.
 * getStatusTitleResId picks the title to show from isSelected and titleSelected. equals, hashCode,
 * toString and the parcel methods all use only the five constructor values. As a result,
 * titleSelected and titleStr are dropped by parceling and ignored when entries are compared.
 */
package com.nd.xst.interact.sdk.model

import android.os.Parcel
import android.os.Parcelable

data class ItemData @JvmOverloads constructor(
    val icon: Int,
    val title: Int,
    val event: String,
    /**
     * 互动条是否需要进行登录检查
     */
    val needLogin: Boolean = true,
    var isSelected: Boolean = false) : Parcelable {

    /**
     * 选中状态的title
     */
    var titleSelected: Int? = null

    /**
     * 当前状态对应的title字符串
     */
    var titleStr: String? = null

    /**
     * 得到当前状态对应的title资源id
     */
    fun getStatusTitleResId(): Int {
        // If the entry is selected and titleSelected is set, that id is returned. A selected entry
        // without titleSelected falls back to title, and so does any unselected entry.
        return if (this.isSelected && null != titleSelected) titleSelected!! else title
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 只比较构造参数，与titleSelected、titleStr无关
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemData) return false

        if (icon != other.icon) return false
        if (title != other.title) return false
        if (event != other.event) return false
        if (needLogin != other.needLogin) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Mixes the same five values that equals compares. Because isSelected is mutable, toggling it
     * changes the hash, so the entry should not be toggled while it is held in a hashed
     * collection.
     */
    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + title
        result = 31 * result + event.hashCode()
        result = 31 * result + (if (needLogin) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(icon)
        parcel.writeInt(title)
        parcel.writeString(event)
        // Booleans travel as 1 or 0, and createFromParcel treats any non-zero value as true.
        parcel.writeInt(if(needLogin) 1 else 0)
        parcel.writeInt(if(isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemData> = object : Parcelable.Creator<ItemData> {

            override fun createFromParcel(parcel: Parcel): ItemData {
                // Arguments are read in the order writeToParcel wrote them. A null event read back
                // makes the non-null assertion throw.
                return ItemData(parcel.readInt(), parcel.readInt(),parcel.readString()!!,parcel.readInt() != 0,parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ItemData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "ItemData(icon=$icon, title=$title, event=$event, needLogin=$needLogin, isSelected=$isSelected)"
    }


}
