/*
 * Adds a String extension with a nullable receiver that forwards to SensitiveKit.hasSensitiveWord.
 */
@file:JvmName("SensitiveKitKt")

package com.nd.sdp.android.xcloud_assemble.sdk.security

//kotlin 扩展，判断字符串是否有敏感词
/**
 * @param level : [SensitiveKit.LIB_UGC]，[SensitiveKit.LIB_NAME]
 *
 */
fun String?.hasSensitiveWord(level : String = SensitiveKit.LIB_UGC) : Boolean {
    // A null string is never checked and always yields false.
    if(this != null){
      return SensitiveKit.hasSensitiveWord(this, level)
    }
    return false
}
