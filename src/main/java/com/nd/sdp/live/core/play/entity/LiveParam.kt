/*
 * Holds a broadcast's stream URLs, deserialized by Jackson, and picks a play URL for a chosen line
 * and quality. Quality codes 1, 2 and 4 map to 1080p, 720p and 360p, and any other code falls back
 * to 720p. Only playurl crosses a Parcel, so hlsurl, the quality URLs and lines are dropped after
 * parceling.
 */
package com.nd.sdp.live.core.play.entity

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Description : 直播流信息实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LiveParam() : Parcelable {
    @JsonProperty("playurl")
    var playurl:ArrayList<String>?=null
    @JsonProperty("hlsurl")
    var hlsurl:ArrayList<String>?=null
    @JsonProperty("url720p")
    var url720p:String?=null
    @JsonProperty("url360p")
    var url360p:String?=null
    @JsonProperty("url1080p")
    var url1080p:String?=null
    @JsonProperty("lines")
    var lines:ArrayList<WatchLine>?=null

    constructor(playurl: ArrayList<String>?) : this() {
        this.playurl = playurl
    }

    protected constructor(`in`: Parcel) : this() {
        // The list must exist before readList fills it; this read mirrors the single writeList in
        // writeToParcel.
        playurl = ArrayList()
        `in`.readList(playurl,String::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(playurl)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getPlayUrlByWatchType(line :Int, watchType: Int):String?
    {
        if(lines!=null)
        {
            lines!!.forEachIndexed {
                index, watchLine -> if(index==line)
                return when(watchType)
                {
                    4 ->  watchLine.url360p
                    2 ->  watchLine.url720p
                    1 ->  watchLine.url1080p
                    else ->  return watchLine.url720p
                }
            }

        }
        return when (watchType) {
            4 -> url360p
            2 -> url720p
            1 -> url1080p
            else -> {
                return url720p
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveParam> = object : Parcelable.Creator<LiveParam> {
            override fun createFromParcel(`in`: Parcel): LiveParam {
                return LiveParam(`in`)
            }

            override fun newArray(size: Int): Array<LiveParam?> {
                return arrayOfNulls(size)
            }
        }
    }


}
