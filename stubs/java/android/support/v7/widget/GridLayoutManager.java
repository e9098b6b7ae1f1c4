// Stand-in for the support library's GridLayoutManager (com.android.support is not served by Maven Central).
// material-dialogs 0.9 names it for its list dialogs, which the app doesn't show; none is ever used.
package android.support.v7.widget;

public class GridLayoutManager extends LinearLayoutManager {
    private GridLayoutManager() {
        super(null);
    }
}
