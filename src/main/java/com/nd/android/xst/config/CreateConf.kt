/*
 * Helpers for building default config instances and reading JSON string arrays.
 */
package com.nd.android.xst.config

import org.json.JSONArray

// 通过反射调用无参构造创建默认实例
inline fun <reified T> createDefault(): T {
    // Throws NoSuchMethodException unless T declares a parameterless constructor.
    val mCreate = T::class.java.getDeclaredConstructor()
    mCreate.isAccessible = true
    return mCreate.newInstance()
}

fun createStringList(arr: JSONArray?): List<String> = ArrayList<String>().apply {
    arr?.run {
        // For an empty array the range 0..-1 runs zero times; a null arr skips the loop entirely.
        for (i in 0..length() - 1) {
            add(optString(i))
        }
    }
}
