// Stand-in for the support library's ResourcesCompat (com.android.support is not served by Maven Central).
// material-dialogs 0.9 calls it; it hands on to AndroidX's ResourcesCompat, which does that work.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
