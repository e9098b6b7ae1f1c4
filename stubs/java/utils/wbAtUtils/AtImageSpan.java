// Stand-in for the maker's social common library (utils.wbAtUtils), which no registry serves: a mention drawn as a
// picture of its name in an edited text, which keeps the mark that it stands for.
package utils.wbAtUtils;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AtImageSpan extends ImageSpan {
    private final String mTag;

    public AtImageSpan(Drawable drawable, String tag, int verticalAlignment) {
        super(drawable, verticalAlignment);
        mTag = tag;
    }

    /** The mark, "<M uid>@name</M>", that the span shows. */
    public String getTag() {
        return mTag;
    }
}
