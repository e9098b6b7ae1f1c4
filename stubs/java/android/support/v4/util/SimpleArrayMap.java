// Stand-in for the Android support library (com.android.support, served only from Google's repository), which
// material-dialogs 0.9 calls: AndroidX collection's SimpleArrayMap.
package android.support.v4.util;

public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}
