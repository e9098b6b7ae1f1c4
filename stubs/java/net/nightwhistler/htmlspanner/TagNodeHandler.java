// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner), which no registry serves: the handler of one HTML tag,
// which adds the tag's text and spans to the text being built.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

public abstract class TagNodeHandler {
    /** Handles the tag node, whose text runs from start to end of the builder; spans go on the stack. */
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                                       SpanStack spanStack);
}
