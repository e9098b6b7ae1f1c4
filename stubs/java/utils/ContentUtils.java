// Stand-in for the maker's social common library (utils.ContentUtils), which no registry serves: the microblog's text
// as it is shown. Mentions ("<M uid>@name</M>") show as "@name", topics ("#topic#") and web addresses stay as they
// are; each becomes a link that tells the listener. Smileys show as their text codes: the emotion library that draws
// them is not in the build. Lengths count a wide (CJK) character as 1 and any other as 0.5.
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public class ContentUtils {
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    /** What a tap on a link of a shown text does. */
    public interface IClickContentListener {
        void clickAt(Context context, long userId);

        void clickTag(Context context, String tagText);

        void clickUrl(Context context, String url);
    }

    /** A link in a shown text, without underline: a mention, a topic or a web address. */
    public static class URLSpanNoUnderline extends ClickableSpan {
        public enum SpanType {AT, TAG, URL}

        private final Context mContext;
        private final String mText;
        private final SpanType mType;
        private final long mUid;
        private final IClickContentListener mListener;

        public URLSpanNoUnderline(Context context, String text, SpanType type, long uid, IClickContentListener listener) {
            mContext = context;
            mText = text;
            mType = type;
            mUid = uid;
            mListener = listener;
        }

        public SpanType getType() {
            return mType;
        }

        public String getText() {
            return mText;
        }

        @Override
        public void onClick(View widget) {
            if (mListener == null) {
                return;
            }
            if (mType == SpanType.AT) {
                mListener.clickAt(mContext, mUid);
            } else if (mType == SpanType.TAG) {
                mListener.clickTag(mContext, mText);
            } else {
                mListener.clickUrl(mContext, mText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /** The text with each mention shown as its "@name". */
    public static String getOnlyAtContent(String content) {
        return WbAtView.getOnlyAtContent(content);
    }

    public static CharSequence getOnlyAtContent(CharSequence content) {
        return content == null ? null : WbAtView.getOnlyAtContent(content.toString());
    }

    /** The text that a person typed, ready to send: its mentions are already marks, so it stays as it is. */
    public static String replaceAllInputAt(String content) {
        return content;
    }

    /** The text, its smileys as their codes. */
    public static SpannableString resolveSmiley(Context context, String content) {
        return new SpannableString(content == null ? "" : content);
    }

    /** The text with its web addresses as links. */
    public static SpannableString resolveSmileyUrl(Context context, CharSequence content, int width, int height) {
        return resolve(context, content, false, null);
    }

    /** The text with its mentions and web addresses as links. */
    public static SpannableString resolveSmileyAtUrl(Context context, CharSequence content, IClickContentListener listener) {
        return resolve(context, content, false, listener);
    }

    /** The text with its mentions, topics and web addresses as links, at any size. */
    public static SpannableString resolveAll(Context context, String content, IClickContentListener listener) {
        return resolve(context, content, true, listener);
    }

    /** The text with its mentions, topics and web addresses as links. */
    public static SpannableString resolveAll(Context context, String content, int maxLines, int maxWidth,
                                             IClickContentListener listener) {
        return resolve(context, content, true, listener);
    }

    private static SpannableString resolve(Context context, CharSequence content, boolean topics, IClickContentListener listener) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String text = content == null ? "" : content.toString();
        Matcher mention = WbRegexUtils.AT_M_TAG_PATTERN.matcher(text);
        int last = 0;
        while (mention.find()) {
            sb.append(text, last, mention.start());
            String tag = mention.group();
            Matcher begin = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(tag);
            Matcher uid = WbRegexUtils.AT_UID_PATTERN.matcher(begin.find() ? begin.group() : "");
            String name = WbAtView.getOnlyAtContent(tag);
            int start = sb.length();
            sb.append(name);
            sb.setSpan(new URLSpanNoUnderline(context, name, URLSpanNoUnderline.SpanType.AT,
                    uid.find() ? Long.parseLong(uid.group()) : 0, listener), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = mention.end();
        }
        sb.append(text, last, text.length());
        link(context, sb, URL, URLSpanNoUnderline.SpanType.URL, listener);
        if (topics) {
            link(context, sb, WbRegexUtils.HASHTAGS_PATTERN, URLSpanNoUnderline.SpanType.TAG, listener);
        }
        return new SpannableString(sb);
    }

    private static void link(Context context, SpannableStringBuilder sb, Pattern pattern, URLSpanNoUnderline.SpanType type,
                             IClickContentListener listener) {
        Matcher m = pattern.matcher(sb);
        while (m.find()) {
            if (sb.getSpans(m.start(), m.end(), URLSpanNoUnderline.class).length == 0) {
                sb.setSpan(new URLSpanNoUnderline(context, m.group(), type, 0, listener), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * The length of the text ([0]) and the index ([1]) up to which it keeps within max; with processAt, a mention
     * counts as its "@name".
     */
    public static float[] getWordCount(String text, boolean processAt, int max) {
        String counted = text == null ? "" : processAt ? WbAtView.getOnlyAtContent(text) : text;
        float count = 0;
        int fits = counted.length();
        for (int i = 0; i < counted.length(); i++) {
            count += counted.charAt(i) < 0x2E80 ? 0.5f : 1f;
            if (count > max && fits == counted.length()) {
                fits = i;
            }
        }
        return new float[]{count, fits};
    }

    /** The text cut to max (counted as getWordCount does). */
    public static String processLongTweet(String content, int max) {
        if (content == null) {
            return null;
        }
        int fits = (int) getWordCount(content, false, max)[1];
        return fits < content.length() ? content.substring(0, fits) : content;
    }

    /** A picture of the text view, to show in a text as one piece. */
    public static Drawable getImageSpanDrawble(Context context, TextView view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
