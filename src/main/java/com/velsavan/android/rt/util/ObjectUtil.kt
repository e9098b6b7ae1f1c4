package com.velsavan.android.rt.util

/**
 * Reflection helpers for the smart references.
 */
internal object ObjectUtil {

    /**
     * The value of the named field of [obj], declared in its class or a superclass; null when
     * [obj] is null or has no such field.
     */
    fun getField(obj: Any?, name: String): Any? {
        var type: Class<*>? = obj?.javaClass
        while (type != null) {
            try {
                val field = type.getDeclaredField(name)
                field.isAccessible = true
                return field.get(obj)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null
    }
}
