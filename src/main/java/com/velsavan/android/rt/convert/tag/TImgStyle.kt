/*
 * Builds a converter with the tag name img that also claims p tags, matching both
 * case-insensitively. It hands back one shared holder and a new span array for each tag, and
 * TImgStyleProcessor removes hidden img and p elements beforehand.
 */
package com.velsavan.android.rt.convert.tag

import android.text.style.StrikethroughSpan

import com.velsavan.android.rt.convert.process.ITagProcessor

/**
 * img标签处理器，主要用于处理显示类型的img标签
 */
internal class TImgStyle : BaseConverter<ImgTagHolder>("img", ImgTagHolder::class.java) {

    companion object {
        /**
         * One holder serves every call, which works because ImgTagHolder keeps no state.
         */
        private val HOLDER = ImgTagHolder()

        private val TAG_PROCESSOR = TImgStyleProcessor()
    }

    override fun interceptTag(tag: String): Boolean = "img".equals(tag, true) || "p".equals(tag, true)

    override fun createMarkObject(): ImgTagHolder = HOLDER

    override fun createReplaces(tag: String): Array<Any> {
        val span = StrikethroughSpan()
        return arrayOf(span)
    }

    override fun getTagProcessor(): ITagProcessor {
        return TAG_PROCESSOR
    }
}
