/*
 * Builds the visitor settings from a JSON object, turning each integer flag into a Boolean with
 * convertToBooleanByBit. A null object gives an instance with both flags false.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit

import org.json.JSONObject

/**
 *  Name: VisitorConf
 *  Description:游客相关配置信息
 */
class VisitorConf(
    var canRegister: Boolean = false,
    var canRegisterWhenSms: Boolean = false
) {

    companion object {
        fun create(jsonObject: JSONObject?): VisitorConf {
            return if (jsonObject == null) {
                // fall back to an instance built by the default constructor
                val mCreate = VisitorConf::class.java.getDeclaredConstructor()
                // The no-argument constructor exists because every constructor parameter has a
                // default, so this instance carries those defaults.
                mCreate.isAccessible = true
                mCreate.newInstance()
            } else {
                val cRegister = jsonObject.optInt("c_register")
                val cRegisterWSMS = jsonObject.optInt("c_register_w_sms")
                VisitorConf(convertToBooleanByBit(cRegister), convertToBooleanByBit(cRegisterWSMS))
            }
        }
    }
}
