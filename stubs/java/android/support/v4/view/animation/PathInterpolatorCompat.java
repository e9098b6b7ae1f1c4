// Stand-in for the Android support library (com.android.support, served only from Google's repository), which
// materialprogressbar 1.4 calls: AndroidX core's PathInterpolatorCompat.
package android.support.v4.view.animation;

import android.graphics.Path;
import android.view.animation.Interpolator;

public final class PathInterpolatorCompat {
    private PathInterpolatorCompat() {
    }

    public static Interpolator create(Path path) {
        return androidx.core.view.animation.PathInterpolatorCompat.create(path);
    }
}
