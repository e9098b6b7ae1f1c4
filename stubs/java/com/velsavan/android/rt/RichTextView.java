// Stand-in for the maker's rich-text view (com.velsavan.android.rt.RichTextView): shows HTML text through Android's
// own Html parser; images in the text are not fetched.
package com.velsavan.android.rt;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RichTextView extends AppCompatTextView {
    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlFromString(String html) {
        setText(Html.fromHtml(html));
    }
}
