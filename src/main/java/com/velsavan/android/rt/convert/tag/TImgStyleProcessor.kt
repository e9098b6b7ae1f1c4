/*
 * Removes img tags and whole p elements whose inline style sets display none from raw HTML, turns
 * null input into an empty string, and passes spans through unchanged.
 */
package com.velsavan.android.rt.convert.tag

import android.text.Spanned

import com.velsavan.android.rt.convert.process.ITagProcessor

/**
 * img 标签预处理器
 * 主要处理display属性为none的img标签
 *
 *
 * @see TImgStyle
 */
internal class TImgStyleProcessor : ITagProcessor {

    companion object {
        val imgDisplay = Regex("<img[^<]*?style=\"[^<]*?display\\s*:\\s*none.*?\"[^<]*?>")

        /**
         * The content up to the first closing p tag is removed too, but only when it sits on one
         * line, since the dot does not match line breaks.
         */
        val pDisplay = Regex("<p[^<]*?style=\"[^<]*?display\\s*:\\s*none[^<]*?\"[^<]*?>.*?</p>")
    }

    override fun onPreProcess(content: String?): String {
        if (content == null) {
            return ""
        }

        return content.replace(imgDisplay, "")
                .replace(pDisplay, "")
    }

    override fun onSufProcess(spanned: Spanned): Spanned {
        return spanned
    }
}
