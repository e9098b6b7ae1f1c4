/*
 * Defines how word spans are applied onto a target; getContent falls back to the target's toString
 * for its text.
 */
package com.nd.android.esc.mark

import com.nd.android.esc.WordSpan
import com.nd.android.esc.style.SpanGenerator

/** 标记接口
 *  接口输入目标和标记集合，生成里面标记的Span
 *
 *  注意：生成的Span数据能同步到目标上
 */
interface IMarker<T> {

    /** 标记信息到Target上
     */
    fun onMark(target: T, generator: SpanGenerator, spans: List<WordSpan>)

    /** 获取文本内容
     */
    fun getContent(target: T): String? {
        return target.toString()
    }

}
