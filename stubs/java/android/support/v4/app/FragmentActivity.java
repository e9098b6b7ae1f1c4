// Stand-in for the support library's FragmentActivity (com.android.support is not served by Maven Central). Glide 3
// names it in an overload and an instanceof check; the app's activities are AndroidX ones, so none is ever created.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
