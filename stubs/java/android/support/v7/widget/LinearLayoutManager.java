// Stand-in for the support library's LinearLayoutManager (com.android.support is not served by Maven Central).
// material-dialogs 0.9 names it for its list dialogs, which the app doesn't show; none is ever used.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
