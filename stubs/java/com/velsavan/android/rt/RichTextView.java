// Stand-in for the maker's rich-text view (com.velsavan.android.rt.RichTextView): shows HTML text through Android's
// own Html parser; images in the text are not fetched. A Config carries the html with the converters whose tag
// processors prepare it before and finish the text after the parse.
package com.velsavan.android.rt;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import android.text.Spanned;

import androidx.appcompat.widget.AppCompatTextView;

import com.velsavan.android.rt.convert.process.ITagProcessor;
import com.velsavan.android.rt.convert.tag.BaseConverter;

public class RichTextView extends AppCompatTextView {
    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHtmlFromString(String html) {
        setText(Html.fromHtml(html));
    }

    public void setHtmlFromString(Config config) {
        String html = config.html == null ? "" : config.html;
        for (BaseConverter<?> converter : config.converters) {
            ITagProcessor processor = converter.getTagProcessor();
            if (processor != null) {
                html = processor.onPreProcess(html);
            }
        }
        Spanned text = Html.fromHtml(html);
        for (BaseConverter<?> converter : config.converters) {
            ITagProcessor processor = converter.getTagProcessor();
            if (processor != null) {
                text = processor.onSufProcess(text);
            }
        }
        setText(text);
    }

    public static class Config {
        private String html;
        private BaseConverter<?>[] converters = new BaseConverter<?>[0];

        public static class Builder {
            private final Config config = new Config();

            public Builder setHtml(String html) {
                config.html = html;
                return this;
            }

            public Builder setCustomTagConverters(BaseConverter<?>... converters) {
                config.converters = converters;
                return this;
            }

            public Config build() {
                return config;
            }
        }
    }
}
