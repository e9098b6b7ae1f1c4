package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid of the given number of columns that a list inside a scrolling page lays out at its full height. */
public class WrappableGridLayoutManager extends GridLayoutManager {
    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
