// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner), which no registry serves: the spans that the tag
// handlers push while a text is built, each with its range, kept in the order pushed until they are applied.
package net.nightwhistler.htmlspanner;

import java.util.ArrayList;
import java.util.List;

public class SpanStack {
    private final List<Object[]> spans = new ArrayList<>();

    public void pushSpan(Object span, int start, int end) {
        if (end > start) {
            spans.add(new Object[]{span, start, end});
        }
    }
}
