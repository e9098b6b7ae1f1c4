// Stand-in for the maker's common utilities library (top-level package utils), which no registry serves: whether the app shows Arabic.
package utils;

import java.util.Locale;

public final class LanguageUtils {
    private LanguageUtils() {
    }

    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}
