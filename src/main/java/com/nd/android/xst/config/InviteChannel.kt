/*
 * Flags which invite channels (qq, wx, class code, QR code) are shown, read from integer JSON
 * fields through convertToBooleanByBit. A null object gives all four as true through the
 * no-argument constructor.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import java.lang.reflect.Constructor
import org.json.JSONObject

/**
 * des： 邀请渠道<br>
 *
 */
data class InviteChannel(

    @Protect
    val qq: Boolean = true, // 邀请家长：QQ渠道，默认是true：显示，false：隐藏

    @Protect
    val wx: Boolean = true, // ：WX渠道，默认是true：显示，false：隐藏

    @Protect
    val classCode: Boolean = true, // ：班级码渠道，默认是true：显示，false：隐藏

    @Protect
    val qrCode: Boolean = true // ：二维码渠道，默认是true：显示，false：隐藏
) {
    companion object {
        @Protect
        fun create(jsonObject: JSONObject?): InviteChannel {
            return jsonObject?.let {
                // The JSON key cls_code feeds classCode and qr_code feeds qrCode; a present object
                // that lacks a key supplies 0 from optInt.
                InviteChannel(
                    it.optInt("qq").convertToBooleanByBit(),
                    it.optInt("wx").convertToBooleanByBit(),
                    it.optInt("cls_code").convertToBooleanByBit(),
                    it.optInt("qr_code").convertToBooleanByBit()
                )
            } ?: let {
                // As a data class, equality compares the four flags, so this default instance
                // equals InviteChannel(true, true, true, true).
                val mCreate: Constructor<InviteChannel> = InviteChannel::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            }
        }
    }
}
