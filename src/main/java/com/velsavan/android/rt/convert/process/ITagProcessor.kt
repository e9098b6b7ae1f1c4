package com.velsavan.android.rt.convert.process

import android.text.Spanned

/**
 * Processes a converter's html before conversion, and the converted text after it.
 */
interface ITagProcessor {
    fun onPreProcess(content: String?): String

    fun onSufProcess(spanned: Spanned): Spanned
}
