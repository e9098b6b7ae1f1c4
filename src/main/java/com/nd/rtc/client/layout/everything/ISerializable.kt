/*
 * Turns an implementing object into a ToType value; Layout implements it with JSONObject.
 */
package com.nd.rtc.client.layout.everything

interface ISerializable<ToType> {
    fun serialize(): ToType
}
