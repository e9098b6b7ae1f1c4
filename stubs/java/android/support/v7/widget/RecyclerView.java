// Stand-in for the support library's RecyclerView (com.android.support is not served by Maven Central).
// material-dialogs 0.9 names it in its builder, so code that uses the builder needs the type; the app's lists are
// AndroidX ones and its dialogs are no list dialogs, so none is ever created.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
    }

    public abstract static class ViewHolder {
    }

    public abstract static class LayoutManager {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
