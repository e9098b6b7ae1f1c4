/*
 * Flattens a list of blocks into one row list for a RecyclerView. It also keeps a map from block
 * index to block, so each row can find its group. Only the first row of a block shows that block's
 * index as a header. A tap clears the selected flag on the previous row, sets it on the tapped
 * row, refreshes both rows and passes the item to the listener. setData builds the row list and
 * the map, and getItemCount returns 0 until it has run.
 */
package com.nd.sdp.translation.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.translation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * adapter for displaying data
 */
public class ContentAdapter<T extends Filtrable> extends RecyclerView.Adapter<ContentHolder>{

    /**
     * Every holder made in onCreateViewHolder gets this one listener, so each tap goes through
     * setItemSelected and the adapter keeps the selection state.
     */
    protected ContentHolder.OnItemSelectListener onItemSelectListener = new ContentHolder.OnItemSelectListener(){
        @Override
        public void onItemSelect(int position) {
            setItemSelected(position);
        }
    };

    protected ContentSelectListener<T> contentSelectListener;

    /** data of blocks*/
    protected List<Block<T>> blocks = new ArrayList<>();

    /**
     * Index into unFoldData of the selected row, or -1 for none; setData resets it to -1.
     */
    protected int selectPosition;
    protected List<T> unFoldData;
    protected Map<String,Block<T>> blockMap;

    protected LayoutInflater inflater;

    public ContentAdapter(LayoutInflater inflater){
        this.inflater = inflater;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.translation_language_item, parent, false);
        ContentHolder holder = new ContentHolder(view);
        holder.setItemSelectListener(onItemSelectListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        T data = unFoldData.get(position);
        Block<T> block = getDataBlock(data);
        // The header appears only on the first row of a block. For block A holding [x, y], x binds
        // with "A" and y binds with null, so y's header view is hidden.
        if (data.equals(block.get(0))){
            holder.setData(data,block.getIndex());
        }
        else{
            holder.setData(data,null);
        }
    }


    public Block<T> getDataBlock(T data){
        return blockMap.get(data.getBlockName());
    }


    /**
     * Matches by reference, not equals, scanning the rows in order, and returns -1 when the object
     * is not among them.
     */
    public int getDataIndex(T data){
        int len = unFoldData.size();
        for (int i = 0; i < len; i ++){
            if (unFoldData.get(i) == data){
                return i;
            }
        }
        return -1;
    }


    /**
     * Clears and refreshes the old row before marking the new one, so taps alone never leave more
     * than one row flagged. Position -1 only clears.
     */
    protected void setItemSelected(int position){
        if (selectPosition >= 0){
            unFoldData.get(selectPosition).selected = false;
            notifyItemChanged(selectPosition);
        }
        selectPosition = position;
        if (selectPosition >= 0){
            unFoldData.get(selectPosition).selected = true;
            notifyItemChanged(selectPosition);
        }
        
        if (contentSelectListener != null){
            contentSelectListener.onContentSelected(unFoldData.get(position));
        }
    }

    
    public void setContentSelectListener(ContentSelectListener<T> listener){
        this.contentSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        return unFoldData != null ? unFoldData.size() : 0;
    }

    /**
     * set data（only can call this method to set data，or there will be an exception）
     * @param dataBlocks
     */
    public void setData(List<Block<T>> dataBlocks){
        // Reuses the existing lists and map, so no reference held elsewhere goes stale, and clears
        // the selection. No observer is notified here; call notifyDataSetChanged afterwards.
        if (unFoldData == null){
            unFoldData = new ArrayList<>();
        }else{
            unFoldData.clear();
        }
        
        if (blockMap == null){
            blockMap = new HashMap<>();
        }
        else{
            blockMap.clear();
        }

        selectPosition = -1;
        // Copies only when a different list is passed. If dataBlocks were the blocks list itself,
        // clearing blocks first would empty it.
        if (blocks != dataBlocks){
            blocks.clear();
            blocks.addAll(dataBlocks);
        }
        
        // Rows follow block order, then order within each block: [A:(a1, a2), B:(b1)] gives rows
        // a1, a2, b1. If a later block has the same index, it replaces the earlier one in the map.
        for (Block<T> j : dataBlocks) {
            for (int i = 0; i < j.size(); i++) {
                unFoldData.add(j.get(i));
            }
            blockMap.put(j.index,j);
        }
    }

    
    public List<Block<T>> getBlocks(){
        return blocks;
    }

    public interface ContentSelectListener<T>{
        void onContentSelected(T data);
    }
}
