package com.velsavan.android.rt.convert.tag

import com.velsavan.android.rt.convert.process.ITagProcessor

/**
 * A converter of one html tag: it claims the tags it intercepts, marks where each opens with its
 * holder (of [holderClass]), replaces the marked text with the spans of [createReplaces], and may
 * process the html before and the text after conversion.
 */
abstract class BaseConverter<T : ITagHolder>(val tag: String, val holderClass: Class<T>) {

    open fun interceptTag(tag: String): Boolean = this.tag.equals(tag, true)

    abstract fun createMarkObject(): T

    abstract fun createReplaces(tag: String): Array<Any>

    open fun getTagProcessor(): ITagProcessor? = null
}
