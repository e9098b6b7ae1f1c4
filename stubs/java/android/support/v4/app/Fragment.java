// Stand-in for the support library's Fragment (com.android.support is not served by Maven Central). Glide 3 names it
// in an overload; the app's fragments are AndroidX ones, so none is ever created.
package android.support.v4.app;

public class Fragment {
}
