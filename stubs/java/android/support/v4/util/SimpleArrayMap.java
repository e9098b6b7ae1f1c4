// Stand-in for the support library's SimpleArrayMap (com.android.support is not served by Maven Central).
// material-dialogs 0.9 keeps its typefaces in one; AndroidX's SimpleArrayMap does that work.
package android.support.v4.util;

public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}
