// Stand-in for the maker's social common library (utils.wbAtUtils), which no registry serves: the patterns of the
// microblog's text marks, a mention "<M uid>@name</M>" and a topic "#topic#".
package utils.wbAtUtils;

import java.util.regex.Pattern;

public class WbRegexUtils {
    public static final String M_TAG_STRING_END = "</M>";
    /** A whole mention, "<M 42>@Ann</M>". */
    public static final Pattern AT_M_TAG_PATTERN = Pattern.compile("<M \\d+>@[^<]*</M>");
    /** The opening mark of a mention, "<M 42>". */
    public static final Pattern M_TAG_BEGIN_PATTERN = Pattern.compile("<M \\d+>");
    /** The uid in an opening mark. */
    public static final Pattern AT_UID_PATTERN = Pattern.compile("\\d+");
    /** The "@name" in a mention. */
    public static final Pattern AT_USER_PATTERN = Pattern.compile("@[^<]+");
    /** A topic, "#topic#". */
    public static final Pattern HASHTAGS_PATTERN = Pattern.compile("#[^#]+#");
}
