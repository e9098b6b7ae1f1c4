/*
 * Carries the launch-page picture settings (display time, skip permission and three image
 * addresses). create builds it from JSON, and it travels between components as a Parcelable.
 * writeToParcel and Creator must keep the same field order. A null JSON object gives the
 * constructor defaults, with skipping allowed and empty image strings.
 */
package com.nd.android.xst.config.operate

import android.os.Parcel
import android.os.Parcelable

import com.nd.android.xst.convertToBooleanByInt

import org.json.JSONObject

/**
 * Name: ActivityPictureConf
 * 描述：配置启动页运营图片扩展字段
 *
 * "allow_skip"：是否可以跳过
 * "time":展示时间
 * "bg"：背景地址
 * "center"：中图地址
 * "bottom"：底图地址
 */
data class ActivityPictureConf(
    val time: Long = 0,
    val allowSkip: Boolean = true,
    val centerImg: String? = "",
    val bottomImg: String? = "",
    val bgImg: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes time, then allowSkip as 1 or 0, then the center, bottom and background image, in the
     * order Creator reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(time)
        writeInt(if (allowSkip) 1 else 0)
        writeString(centerImg)
        writeString(bottomImg)
        writeString(bgImg)
    }

    class Creator : Parcelable.Creator<ActivityPictureConf> {
        override fun createFromParcel(source: Parcel): ActivityPictureConf {
            return source.run {
                // Arguments are read by position in the write order, and any nonzero int makes
                // allowSkip true.
                ActivityPictureConf(
                    readLong(),
                    readInt() != 0,
                    readString(),
                    readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<ActivityPictureConf?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR = Creator()

        fun create(jsonObject: JSONObject?): ActivityPictureConf {
            return if (jsonObject == null) {
                // fall back to an instance built by the default constructor
                val mCreate = ActivityPictureConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            } else {
                // Missing keys do not keep the constructor defaults: optLong gives 0 and optString
                // gives an empty string.
                val time = jsonObject.optLong("time")
                val allowSkip = convertToBooleanByInt(jsonObject.optInt("allow_skip"))
                val centerImg = jsonObject.optString("center")
                val bottomImg = jsonObject.optString("bottom")
                val bgImg = jsonObject.optString("bg")
                ActivityPictureConf(time, allowSkip, centerImg, bottomImg, bgImg)
            }
        }
    }

}
