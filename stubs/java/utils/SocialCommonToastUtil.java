// Stand-in for the maker's social common library (utils), which no registry serves: short toasts.
package utils;

import android.content.Context;
import android.widget.Toast;

public final class SocialCommonToastUtil {
    private SocialCommonToastUtil() {
    }

    public static void display(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void display(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
