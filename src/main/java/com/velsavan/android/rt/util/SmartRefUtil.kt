/*
 * Wraps Activities, Fragments, and inner-class instances whose outer object is one of them, in a
 * WeakReference, and later unwraps them by type. genSmartRef and genSmartRefList build the stored
 * form. findSmartRefObj and findSmartRefList read it back, giving null or dropping entries whose
 * referent was collected or has another type.
 */
package com.velsavan.android.rt.util

import java.lang.ref.WeakReference

/**
 * 生成聪明的引用.
 *
 * 只针对 Activity/Fragment 或其内部类进行处理 【内部类指 inner class】
 */
internal fun Any.genSmartRef(): Any {
    return when {
        // 针对Activity/Fragment使用弱引用的方式进行，避免出现内存泄露
        SmartReferenceUtil.isUIObject(this) -> WeakReference<Any>(this)

        // 针对内部类作弱引用，避免出现内存泄露
        SmartReferenceUtil.isUIObject(ObjectUtil.getField(this, "this\$0")) ->
            WeakReference<Any>(this)

        else -> this
    }
}

/**
 * 批量生成智能引用
 */
internal fun List<*>?.genSmartRefList(): List<*> {
    if (this == null) {
        return emptyList<Any>()
    }

    val result = ArrayList<Any>()

    this.forEach {
        it?.let {
            result.add(it.genSmartRef())
        }
    }

    return result
}

/**
 * 查找智能指向的目标对象
 */
internal fun <T : Any> Any?.findSmartRefObj(clz: Class<T>): T? {
    if (this == null) {
        return null
    }

    // Any WeakReference is unwrapped here, whether or not genSmartRef made it.
    if (this is WeakReference<*>) {
        val ref = get() ?: return null
        return if (clz.isAssignableFrom(ref::class.java)) ref as T else null
    }

    if (clz.isAssignableFrom(this::class.java)) {
        return this as T
    }

    return null
}

/**
 * A null list gives null here, whereas genSmartRefList turns a null list into an empty one.
 */
internal fun <T : Any> List<*>?.findSmartRefList(clz: Class<T>): List<T>? {
    if (this == null) {
        return null
    }

    val result = ArrayList<T>()
    this.forEach {
        val target = it.findSmartRefObj(clz)
        target?.let {
            result.add(it)
        }
    }

    return result
}
