/*
 * Turns HTML text into styled text whose links open through the app's page router, highlights
 * keywords in it, and turns styled text back into an HTML string. getClickableHtml cleans the
 * markup before parsing it and then lays a ClickableSpan over each parsed URLSpan. It unescapes
 * entities, strips paragraph tags and turns newlines into <br>. convertHighlightText in substring
 * mode runs that same parse, colors the matches and serializes the result through
 * convertSpannedToRichText, so both directions share removeTagP. The ClickableSpans react to taps
 * only when the TextView uses a link-aware movement method, such as the one getMovementMethod
 * returns.
 */
package com.nd.sdp.qa.discuss.utils;

import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.spanner.AppContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.LogHandler;

import org.apache.commons.lang.StringEscapeUtils;

public class SpanUtils {

    private static final String TAG = "SpanUtils";

    public static CharSequence getClickableHtml(String html) {
        return getClickableHtml(html, AppContext.getColor(R.color.eqa_primary_blue_color));
    }

    public static CharSequence getClickableHtml(String html, int linkColor) {
        return getClickableHtml(html, linkColor, null);
    }

    /**
     * Returns null for null or empty input. Unescaping runs first so that entity-encoded tags
     * become real markup that removeTagP can strip, and newlines become <br> so line breaks
     * survive HTML parsing. The image getter, which may be null, goes to Html.fromHtml for <img>
     * tags.
     */
    public static CharSequence getClickableHtml(String html, int linkColor, Html.ImageGetter imageGetter) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        html = StringEscapeUtils.unescapeHtml(html);
        html = removeTagP(html);
        html = convertLineBreak(html);
        LogHandler.w(TAG, "getHtml, html=" + html);
        Spanned spanned = Html.fromHtml(html, imageGetter, null);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        // Each URLSpan stays in place, and a ClickableSpan with the same range and flags is laid
        // over it to control color and click handling.
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            setLinkClickable(spannableStringBuilder, urlSpan, linkColor);
        }
        return spannableStringBuilder;
    }

    public static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                        final URLSpan urlSpan,
                                        final int linkColor) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // The URL is read at tap time from the captured URLSpan.
                String url = urlSpan.getURL();
                LogHandler.w(TAG, "setLinkClickable, url=" + url);
                if (!TextUtils.isEmpty(url) && !(url.toLowerCase().startsWith("http://")
                        || url.toLowerCase().startsWith("https://"))) {
                    url = "http://" + url;
                }
                AppFactory.instance().getIApfPage().goPage(view.getContext(), url);
            }

            // Paints the link in linkColor with no underline, whatever the default link style is.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    public static String convertHighlightText(String src, String highlight, boolean isSubString) {
        return convertHighlightText(src, highlight, isSubString, AppContext.getColor(R.color.eqa_primary_blue_color));
    }

    /**
     * With isSubString false, src is treated as plain text: each literal occurrence of highlight
     * is wrapped by the eqa_highlight_text format string, and no HTML is parsed. With true, src is
     * parsed as HTML and matches are searched in the rendered text, so tag text never matches.
     * Each match gets a ForegroundColorSpan, and the whole is turned back into HTML. An empty src
     * or highlight returns src unchanged.
     */
    public static String convertHighlightText(String src,
                                              String highlight,
                                              boolean isSubString,
                                              int color) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(highlight)) {
            return src;
        }
        if (!isSubString) {
            return src.replace(highlight, String.format(AppContext.getString(R.string.eqa_highlight_text), highlight));
        }
        SpannableString spannableString = new SpannableString(getClickableHtml(src));
        String textString = spannableString.toString();
        // Each step searches from position and then moves just past the match, so matches never
        // overlap. For "abab" and "ab" the spans are 0-2 and then 2-4; for "aaa" and "aa" only 0-2
        // is colored.
        for (int position = 0; position < textString.length(); ) {
            int result = textString.substring(position).indexOf(highlight);
            if (result == -1) {
                break;
            } else {
                position += result + highlight.length();
            }
            spannableString.setSpan(new ForegroundColorSpan(color),
                    position - highlight.length(),
                    position,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        src = convertSpannedToRichText(spannableString);
        return src;
    }

    /**
     * replaceAll takes a regex, but "\n" matches only the newline character. src must not be null.
     */
    public static String convertLineBreak(String src) {
        return src.replaceAll("\n", "<br>");
    }

    public static MovementMethod getMovementMethod() {
        return RichTextLinkMovementMethod.getInstance();
    }

    /**
     * Flattens the paragraphs that Html.toHtml produces into <br> breaks. The trailing newline and
     * the final </p> are cut first, so the last paragraph adds no breaks. Remaining newlines are
     * dropped, each bare <p> or </p> becomes two <br>, and removeTagP strips <p> tags that carry
     * attributes. Trace: "<p dir=x>a</p>\n<p dir=x>b</p>\n" gives "a<br><br>b". Entities are
     * unescaped last.
     */
    public static String convertSpannedToRichText(Spanned spanned) {
        if (spanned == null) {
            LogHandler.w(TAG, "convertSpannedToRichText, spanned is null");
            return null;
        }
        String htmlStr = Html.toHtml(spanned);
        LogHandler.w(TAG, "convertSpannedToRichText, in=" + htmlStr);
        if (!TextUtils.isEmpty(htmlStr) && htmlStr.endsWith("</p>\n")) {
            htmlStr = htmlStr.substring(0, htmlStr.length() - 1); //去掉\n
        }
        if (htmlStr.endsWith("</p>")) {
            htmlStr = htmlStr.substring(0, htmlStr.length() - 4); //去掉</p>
        }
        String dealStr = htmlStr.replace("\n", "");
        dealStr = dealStr.replaceAll("<p>|</p>", "<br><br>");  //只保留换行，去掉段落
        dealStr = removeTagP(dealStr);
        LogHandler.w(TAG, "convertSpannedToRichText, deal=" + dealStr);
        String out = StringEscapeUtils.unescapeHtml(dealStr);
        LogHandler.w(TAG, "convertSpannedToRichText, out=" + out);
        return out;
    }

    /**
     * 去掉所有以 "<p" 开头的标签
     */
    private static String removeTagP(String deleteHtml) {
        // Bare <p> and </p> are removed first by regex. The scan then skips each tag whose text
        // starts with "<p", such as "<p style=...>", from its '<' through the next '>'. If no '>'
        // follows, the rest of the string is dropped. Tags like "<br>" are copied through.
        LogHandler.w(TAG, "removeTagP, html=" + deleteHtml);
        if (TextUtils.isEmpty(deleteHtml)) {
            return deleteHtml;
        }
        deleteHtml = deleteHtml.replaceAll("<p>|</p>", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < deleteHtml.length(); i++) {
            char c = deleteHtml.charAt(i);
            if (c == '<' && i < deleteHtml.length() - 1 && deleteHtml.charAt(i + 1) == 'p') {
                for (; i < deleteHtml.length(); i++) {
                    if (deleteHtml.charAt(i) != '>') {
                        continue;
                    } else {
                        break;
                    }
                }
            } else {
                out.append(c);
            }
        }
        LogHandler.w(TAG, "removeTagP out=" + out.toString());
        return out.toString();
    }

    /**
     * Resolves a touch to a text offset and drives the ClickableSpan under it. getInstance lazily
     * creates one shared instance, which keeps no per-view state.
     */
    public static class RichTextLinkMovementMethod extends LinkMovementMethod {
        private static RichTextLinkMovementMethod sInstance;

        public static RichTextLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new RichTextLinkMovementMethod();

            return sInstance;
        }

        /**
         * Only DOWN and UP are inspected. The touch point is shifted by padding and scroll into
         * layout coordinates, then mapped to a line and a character offset. On a span, DOWN
         * selects its range as feedback, UP calls onClick, and the event is consumed; off any span
         * the selection is cleared. Other actions, and touches off links, go to
         * LinkMovementMethod.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    ClickableSpan clickableSpan = link[link.length - 1];
                    if (action == MotionEvent.ACTION_UP) {
                        clickableSpan.onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(clickableSpan),
                                buffer.getSpanEnd(clickableSpan));
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
