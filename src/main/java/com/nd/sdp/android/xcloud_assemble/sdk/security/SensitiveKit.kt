/*
 * Scans text for sensitive words with the shared detector, under this platform's name and a chosen
 * word library, and reduces the result to yes or no.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.security

import com.nd.android.censorsdk.SensitiveWordManager

object SensitiveKit {

    private const val X_CLOUD_NAME = "X-学习云平台胶水层"
    const val LIB_NAME = "name"
    const val LIB_UGC = "ugc"

    @JvmStatic
    fun hasSensitiveWord(content : String , level : String = LIB_UGC ) : Boolean{
       val result =  SensitiveWordManager.INSTANCE.getSensitiveWordDetector().checkSensitiveWord(
                X_CLOUD_NAME,
                level, content
       )
        val cwList  = result.censorWordAndIndexList
        // A null hit list and an empty one both mean no match.
        return ( cwList!=null && cwList.isNotEmpty() )
    }
}
