// Stand-in for the support library's ContextCompat (com.android.support is not served by Maven Central).
// material-dialogs 0.9 calls it; it hands on to AndroidX's ContextCompat, which does that work.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
