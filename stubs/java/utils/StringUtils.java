// Stand-in for the maker's string helper (not served by any registry): the one member that the
// built code calls.
package utils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Whether the text is null or has no characters.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
