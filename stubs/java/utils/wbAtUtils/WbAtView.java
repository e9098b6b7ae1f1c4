// Stand-in for the maker's social common library (utils.wbAtUtils), which no registry serves: mentions in an edited
// text. A mention is kept as its mark "<M uid>@name</M>" and shown as "@name".
package utils.wbAtUtils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public class WbAtView {
    private Activity mActivity;
    private EditText mEditText;

    public WbAtView(Activity activity, EditText editText) {
        mActivity = activity;
        mEditText = editText;
    }

    public void onDestroy() {
        mActivity = null;
        mEditText = null;
    }

    /** The mark of a mention of a user. */
    public static String getMTagString(String name, long uid) {
        return String.format(Locale.US, "<M %d>@%s", uid, name) + WbRegexUtils.M_TAG_STRING_END;
    }

    /** Puts the mark of a mention at the cursor of the field, shown as its name. */
    public static void insertAtName(Context context, String value, EditText editText) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), start);
        editText.getEditableText().replace(start, end, value);
        setSpanAtName(context, editText.getEditableText(), (int) editText.getTextSize());
    }

    /** Shows each mark in the text as its "@name". */
    public static void setSpanAtName(Context context, Editable editable, int textSize) {
        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(editable);
        while (matcher.find()) {
            if (editable.getSpans(matcher.start(), matcher.end(), AtImageSpan.class).length > 0) {
                continue;
            }
            String tag = matcher.group();
            android.widget.TextView name = new android.widget.TextView(context);
            name.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
            name.setText(getOnlyAtContent(tag));
            editable.setSpan(new AtImageSpan(utils.ContentUtils.getImageSpanDrawble(context, name), tag, 0),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The text with each mark shown as its "@name". */
    public static String getOnlyAtContent(String content) {
        if (content == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(content);
        while (matcher.find()) {
            Matcher user = WbRegexUtils.AT_USER_PATTERN.matcher(matcher.group());
            matcher.appendReplacement(sb, Matcher.quoteReplacement(user.find() ? user.group() : ""));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The text with the marks of the users listed kept (allowed) or of all but them kept (not allowed); the other
     * marks become plain "@name", so that those users are not told of the mention.
     */
    public static String getOnlyAtContent(String content, List<Long> uids, boolean allowed) {
        if (content == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group();
            Matcher begin = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(tag);
            Matcher uid = WbRegexUtils.AT_UID_PATTERN.matcher(begin.find() ? begin.group() : "");
            boolean listed = uid.find() && uids != null && uids.contains(Long.valueOf(uid.group()));
            matcher.appendReplacement(sb, Matcher.quoteReplacement(listed == allowed ? tag : getOnlyAtContent(tag)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
