package nd.sdp.elearning.studytasks.utils;

/** Text checks: blank is null, empty or only white space. */
public class StringUtil {
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
