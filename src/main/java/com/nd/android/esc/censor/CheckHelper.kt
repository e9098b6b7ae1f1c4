/*
 * Plain substring search that finds every place a listed word occurs.
 */
package com.nd.android.esc.censor

import com.nd.android.esc.WordSpan

object CheckHelper {
    /**
     * 从words中查找出现在content中的字符
     */
    fun checkWithWords(words: Collection<String>, content: String): List<WordSpan> {
        val spans = ArrayList<WordSpan>()
        for (word in words) {
            // An empty word would match at each index and never advance.
            if (word.isEmpty()) continue
            var index = content.indexOf(word)
            while (index >= 0) {
                spans.add(WordSpan(index, index + word.length, word))
                // Search resumes after the match, so overlaps are skipped: "aa" in "aaa" gives
                // only 0..2.
                index = content.indexOf(word, index + word.length)
            }
        }
        return spans
    }

}
