package nd.sdp.elearning.studytasks.widget.custom;

import androidx.recyclerview.widget.RecyclerView;

/** The task lists' adapter with header and footer views: the collection module's adapter of that name. */
public class RecyclerViewHeaderFooterAdapter extends com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter {
    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
