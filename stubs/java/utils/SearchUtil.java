// Stand-in for the maker's social common library (utils.SearchUtil), which no registry serves: the part of a found
// text around the keyword that fits a line of the view.
package utils;

import android.text.TextUtils;
import android.widget.TextView;

public class SearchUtil {

    /** The text from a little before the keyword, so that the keyword shows within width pixels of the view. */
    public static String getFilterRichText(TextView view, int width, String content, String keyword) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            return content;
        }
        int at = content.indexOf(keyword);
        if (at <= 0 || view.getPaint().measureText(content, 0, at + keyword.length()) <= width) {
            return content;
        }
        int start = at;
        while (start > 0 && view.getPaint().measureText(content, start - 1, at + keyword.length()) <= width / 2f) {
            start--;
        }
        return "…" + content.substring(start);
    }
}
