package com.nd.android.coresdk.message.db;

/**
 * Emoji in the text that the search index keeps: each emoji (a character outside the basic plane) becomes its code
 * as a word of its own, so that it can be searched.
 */
public final class EmojiUtils {

    private EmojiUtils() {
    }

    public static String emojiChange(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                sb.append(" u").append(Integer.toHexString(codePoint)).append(' ');
            } else {
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }
}
