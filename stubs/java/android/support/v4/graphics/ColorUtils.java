// Stand-in for the Android support library (com.android.support, served only from Google's repository), which
// materialprogressbar 1.4 calls: AndroidX core's ColorUtils.
package android.support.v4.graphics;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int setAlphaComponent(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
