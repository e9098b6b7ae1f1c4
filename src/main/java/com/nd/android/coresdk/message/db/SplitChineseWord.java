/*
 * Segments text into space-separated tokens for full-text indexing. The text is split on spaces,
 * and each piece is scanned for runs. Runs of digits and . : - become one token, as do runs of
 * ASCII letters. Runs of Chinese characters become overlapping two-character pairs plus the last
 * character, and any other character becomes its own token. split joins the tokens with single
 * spaces and returns null for empty input.
 */
package com.nd.android.coresdk.message.db;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 自定义分词工具
 */
public class SplitChineseWord implements ISplitWord {

    /**
     * Worked example: "ab12中文字" gives "ab", "12", "中文", "文字", "字". A lone Chinese character such
     * as "中" gives just "中".
     */
    private static List<String> tokenize(String segmentWord) {
        char[] wordArr = segmentWord.toCharArray();
        int wordCount = wordArr.length;
        char curWord;
        List<String> words = new ArrayList<String>(wordArr.length);
        int offset;
        StringBuilder alphaSegment = new StringBuilder();
        // Each branch sets offset to the number of characters it consumed, and the inner loops
        // stop at the end of the array.
        for (int i = 0; i < wordCount; i += offset) {
            offset = 0;
            curWord = wordArr[i];
            // The numeric class includes '.', ':' and '-', so "12:30" or "1.5" stays one token.
            if (isNumericChar(curWord)) {
                alphaSegment.delete(0, alphaSegment.length());
                while (isNumericChar(curWord)) {
                    alphaSegment.append(curWord);
                    offset++;
                    if (i + offset >= wordCount) {
                        break;
                    }
                    curWord = wordArr[i + offset];
                }
                if (alphaSegment.length() > 0) {
                    words.add(alphaSegment.toString());
                }
            } else if (isLatinLetter(curWord)) {
                alphaSegment.delete(0, alphaSegment.length());
                while (isLatinLetter(curWord)) {
                    alphaSegment.append(curWord);
                    offset++;
                    if (i + offset >= wordCount) {
                        break;
                    }
                    curWord = wordArr[i + offset];
                }
                if (alphaSegment.length() > 0) {
                    words.add(alphaSegment.toString());
                }
            } else if (isChineseChar(curWord)) {
                //相邻两个汉字组成一个词，最后一个汉字单独成词
                String pre = null;
                // Each character after the first is emitted paired with its predecessor, and the
                // run's final character is emitted alone after the loop.
                while (isChineseChar(curWord)) {
                    String chineseWord = String.valueOf(curWord);
                    if (!TextUtils.isEmpty(pre)) {
                        words.add(pre + chineseWord);
                    }
                    pre = chineseWord;
                    offset++;
                    if (i + offset >= wordCount) {
                        break;
                    }

                    curWord = wordArr[i + offset];
                }
                if (!TextUtils.isEmpty(pre)) {
                    words.add(pre);
                }
            } else {
                words.add(String.valueOf(curWord));
            }

            // The single-character branch leaves offset at 0, so it is forced to 1 to advance the
            // scan.
            if (offset == 0) {
                offset = 1;
            }
        }
        return words;
    }

    private static List<String> tokenizeWords(String text) {
        List<String> splitWords = new ArrayList<String>();
        if (TextUtils.isEmpty(text)) {
            return splitWords;
        }
        // Splits on single spaces only; empty pieces from repeated spaces are skipped.
        String[] words = text.split(" ");
        for (String word : words) {
            if (!TextUtils.isEmpty(word)) {
                splitWords.addAll(SplitChineseWord.tokenize(word));
            }
        }
        return splitWords;
    }

    /**
     * Characters in this range count as Chinese; anything outside it, such as punctuation, becomes
     * a single-character token.
     */
    private static boolean isChineseChar(char word) {
        return word >= '\u4e00' && word <= '\u9fbb';
    }

    private static boolean isLatinLetter(char word) {
        // The pattern is compiled on each call and, on a one-character string, accepts only ASCII
        // letters.
        String regex = "[a-zA-Z]*";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(String.valueOf(word)).matches();
    }

    private static boolean isNumericChar(char word) {
        String regex = "[0-9.:-]*";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(String.valueOf(word)).matches();
    }

    @Override
    public String split(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<String> words = tokenizeWords(content);
        StringBuilder stringBuilder = new StringBuilder();
        for (String word : words) {
            stringBuilder.append(word).append(" ");
        }
        if (stringBuilder.length() > 0) {
            // Drops the trailing space, e.g. "hi 你好" becomes "hi 你好 好".
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

}
