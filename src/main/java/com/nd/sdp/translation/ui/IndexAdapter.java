/*
 * Shows one row per block, labelled with the block's index string, for the side index bar. Row
 * positions equal block positions in the list, so a bar entry number can be used directly as a
 * block number. setData only stores the reference, and the caller must notify the adapter of
 * changes.
 */
package com.nd.sdp.translation.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.translation.R;

import java.util.List;

/**
 * Adapter of index items
 */
public class IndexAdapter <T extends Filtrable> extends RecyclerView.Adapter<IndexAdapter.Holder>{

    List<Block<T>> list;
    LayoutInflater inflater;

    IndexSelectCallback callback;
    
    public void setData(List<Block<T>> list){
        this.list = list;
    }

    public IndexAdapter(LayoutInflater inflater){
        super();
        this.inflater = inflater;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item layout's root are not
        // applied as they would be with a parent.
        View view = inflater.inflate(R.layout.translation_index_item,null);
        return new Holder<T>(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The block at this position supplies only its index string; its items are not read here.
        holder.setText(list.get(position).getIndex());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    static class  Holder<T extends Filtrable> extends RecyclerView.ViewHolder{

        TextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_index_name);
        }

        void setText(String text){
            textView.setText(text);
        }
    }

    /**
     * Do something when selected
     */
    interface IndexSelectCallback{
        void onIndexSelect(int position);
    }
}
