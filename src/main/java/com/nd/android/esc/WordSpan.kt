package com.nd.android.esc

/**
 * 匹配上的字符的信息
 */
data class WordSpan(val start:Int, val end:Int, val word:String)
