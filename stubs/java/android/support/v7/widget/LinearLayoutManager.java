// Stand-in for the Android support library (com.android.support, served only from Google's repository): the linear
// layout manager that material-dialogs 0.9 makes, AndroidX's under the support name.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
        super(context);
    }
}
