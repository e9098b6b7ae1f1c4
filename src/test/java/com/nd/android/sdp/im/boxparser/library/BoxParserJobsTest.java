package com.nd.android.sdp.im.boxparser.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.element.ColElement;
import com.nd.android.sdp.im.boxparser.library.element.RowElement;
import com.nd.android.sdp.im.boxparser.library.element.SquareImageElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The box-message parser's job: a box's markup becomes a card of rows and columns whose links reach the caller. */
@RunWith(RobolectricTestRunner.class)
public class BoxParserJobsTest {
    @Test
    public void aBoxBecomesACardOfRowsAndColumnsWhoseLinksReachTheCaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoxView box = new BoxView(activity);
        activity.setContentView(box);
        List<String> clicks = new ArrayList<>();
        Config config = new Config();
        config.setOnSpanClick(clicks::add);
        config.setImageUrlGetter(new ImageUrlGetter() {
            @Override
            public int getDefaultImg(String src) {
                return 0;
            }

            @Override
            public String getImageUrl(String src, int width) {
                return "file:///images/" + src + "?w=" + width;
            }
        });
        box.loadBoxData("<box data-href=\"cmp://card/open\" data-summary=\"[Card]\" style=\"background-color:#f00; width:auto\">"
                + "<div class=\"row\"><div class=\"col-3\" data-href=\"cmp://shop/item?id=1&amp;x=2\"><span>Hello <b>world</b>\n again</span></div>"
                + "<div class=\"col-2\"><img src=\"a.png\"/></div></div></box>", config);

        LinearLayout inner = (LinearLayout) box.getChildAt(0);
        assertEquals(1, inner.getChildCount());
        RowElement row = (RowElement) inner.getChildAt(0);
        assertEquals(2, row.getChildCount());
        ColElement text = (ColElement) row.getChildAt(0);
        assertEquals(3f, ((LinearLayout.LayoutParams) text.getLayoutParams()).weight, 0f);
        TextView hello = (TextView) text.getChildAt(0);
        // spaces and new lines in a span are kept
        assertEquals("Hello\u00a0world\n\u00a0again", hello.getText().toString());
        SquareImageElement image = (SquareImageElement) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertTrue(image.getSrc(), image.getSrc().startsWith("file:///images/a.png?w="));
        // shown again, e.g. scrolled back into a chat, it asks for the same picture
        String src = image.getSrc();
        ((ViewGroup) image.getParent()).removeView(image);
        ((ViewGroup) row.getChildAt(1)).addView(image);
        assertEquals(src, image.getSrc());
        // width auto: the box is as wide as its widest row, 3 + 2 columns
        assertTrue(box.isAutoWidth());
        assertEquals(5, box.getBoxWeightSum());
        assertEquals(Color.RED, box.getCardBackgroundColor().getDefaultColor());

        hello.performClick();
        inner.performClick();
        assertEquals(List.of("cmp://shop/item?id=1&x=2", "cmp://card/open"), clicks);
        assertEquals("[Card]", BoxView.parseMsgSummary("<box data-summary=\"[Card]\"><div class=\"row\"></div></box>"));
    }
}
