/*
 * Lists child projects inside a parent row's nested RecyclerView, one text row per ProjectBeanNew
 * name. setDatas copies the given beans into an internal list. A tap on a row reports its adapter
 * position through OnChildItemCLickListener, and the caller turns that position back into a bean
 * with getItem.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.sdk.ProjectBeanNew;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.library.R;

public class SecondProjectAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ProjectBeanNew> datas;
    private OnChildItemCLickListener listener;

    public SecondProjectAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnChildItemCLickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.erp_library_project_item_child, parent, false);

        return new TransTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
            final int position) {
        TransTypeHolder transTypeHolder = (TransTypeHolder) holder;
        // The "%s" format only yields the trimmed name; the name must not be null.
        String s = String.format("%s", datas.get(position).getProject_name().trim());
        transTypeHolder.tvType.setText(s);
        transTypeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at tap time and can be RecyclerView.NO_POSITION, so the
                    // listener must check for it.
                    listener.onChildClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first setDatas the list is null and no rows are shown.
        return datas == null ? 0 : datas.size();
    }

    /**
     * The position must fall within the current list; it is the index passed to onChildClick.
     */
    public ProjectBeanNew getItem(int position) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Copies the beans into the adapter's own list, so later changes to the caller's list do not
     * reach the rows. A null or empty list clears all rows; for example, 2 beans set after 5 leave
     * 2 rows.
     */
    public void setDatas(List<ProjectBeanNew> projectBeen) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.clear();
        if (projectBeen != null && projectBeen.size() > 0) {
            datas.addAll(projectBeen);
        }
        notifyDataSetChanged();
    }

    public interface OnChildItemCLickListener {

        void onChildClick(int index);
    }

    /**
     * Holds the text view showing the child project's name.
     */
    class TransTypeHolder extends RecyclerView.ViewHolder {

        TextView tvType;

        public TransTypeHolder(View itemView) {
            super(itemView);
            tvType = ((TextView) itemView.findViewById(R.id.tv_trans_type));
        }
    }

}
