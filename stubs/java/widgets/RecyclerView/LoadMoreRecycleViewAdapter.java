// Stand-in for the social common library's list widget (widgets.RecyclerView), which no registry serves: an adapter
// of the list's own items and, while more are loading, a "loading" footer after them ("no more" once finished).
package widgets.RecyclerView;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    protected final Context mContext;
    private boolean hasFooter;
    private boolean finished;

    public LoadMoreRecycleViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getRealItemCount();

    public int getRealItemViewType(int position) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRealViewHolder(VH holder, int position);

    public void addDefaultFooterView() {
        finished = false;
        if (!hasFooter) {
            hasFooter = true;
            notifyItemInserted(getRealItemCount());
        }
    }

    /** The footer tells that the list has no more items. */
    public void setFinishFooterView() {
        finished = true;
        if (hasFooter) {
            notifyItemChanged(getRealItemCount());
        }
    }

    public void removeDefaultFooterView() {
        if (hasFooter) {
            hasFooter = false;
            notifyItemRemoved(getRealItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasFooter && position == getRealItemCount() ? TYPE_FOOTER : getRealItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setText(finished ? "No more" : "Loading…");
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateRealViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindRealViewHolder((VH) holder, position);
        } else {
            ((TextView) holder.itemView).setText(finished ? "No more" : "Loading…");
        }
    }
}
