// Stand-in for the Android support library (com.android.support, served only from Google's repository), which
// material-dialogs 0.9 calls: the same helpers of AndroidX core.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
