/*
 * Base fragment that pairs a content list with a side index bar, both fed from the same block
 * list. A subclass supplies the layout, which must contain rv_index_list and lv_index_index. The
 * subclass also splits raw items into blocks in filtrate and provides data in initData, which runs
 * at the end of onCreateView. setData passes the blocks to both adapters. A touch on the bar
 * yields a block number, which getPosition turns into the first row of that block so the list can
 * scroll there.
 */
package com.nd.sdp.translation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.translation.R;

import java.util.List;

/**
 * This abstract Fragment shows data items and an index bar at right.Any block of data can be displayed.
 */

public abstract class IndexFragment<T extends Filtrable> extends CommonBaseFragment {
    
    protected IndexAdapter<T> indexAdapter;
    protected ContentAdapter<T> adapter;

    protected List<Block<T>> blocks;
    protected RecyclerView recyclerView;
    protected IndexBar index;

    /**
     * Process the inputted data list
     * @param data
     */
    protected abstract List<Block<T>> filtrate(List<T> data);

    /**
     * Something should be given or inflated here
     */
    protected abstract void initData();

    public IndexFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), (ViewGroup) null);
        adapter = new ContentAdapter(inflater);
        indexAdapter = new IndexAdapter(inflater);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_index_list);
        final LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        index = (IndexBar) view.findViewById(R.id.lv_index_index);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        index.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);
        index.setAdapter(indexAdapter);


        index.setOnSelectChangeListener(selectChangeListener);

        adapter.setContentSelectListener(new ContentAdapter.ContentSelectListener<T>() {
            @Override
            public void onContentSelected(T data) {
                onContentSelect(data);
            }
        });

        // Runs last, after both adapters and all listeners are in place, so a setData call made
        // from it finds everything ready.
        initData();
        return view;
    }

    protected abstract int getLayout();

    protected void onContentSelect(T data){}

    /**
     * Must follow onCreateView, because the adapters are created there. No notification is sent,
     * so call notifyDataChange afterwards.
     */
    public void setData(List<T> data){
        this.blocks = filtrate(data);
        adapter.setData(this.blocks);
        indexAdapter.setData(this.blocks);
    }

    
    /**
     * Sums the sizes of the blocks before the given one. Sizes [3, 5, 2] with index 2 give 8, the
     * first row of the third block. blocks must be set and index must not exceed its size.
     */
    public int getPosition(int index){
        int p = 0;
        for (int i = 0; i < index; i++){
            p += blocks.get(i).size();
        }
        return p;
    }

    /**
     * Turns the bar's entry number into the first row of that block and scrolls the list there
     * smoothly.
     */
    protected IndexBar.OnSelectChangeListener selectChangeListener = new IndexBar.OnSelectChangeListener() {
        @Override
        public void onChange(int position) {
            int p = getPosition(position);
            recyclerView.smoothScrollToPosition(p);
        }
    };


    /** notify data changed*/
    public void notifyDataChange(){
        adapter.notifyDataSetChanged();
        indexAdapter.notifyDataSetChanged();
    }


    /**
     * Subtracts block sizes to find the block that holds the row. With sizes [3, 5], row 4 passes
     * block 0 with offset 1 left and stops at block 1, whose index entry is refreshed too. A row
     * past the end refreshes no index entry.
     */
    public void notifyItemChange(int index){
        adapter.notifyItemChanged(index);
        int block = 0;
        int offset = index;
        while (blocks != null && block < blocks.size() && offset >= blocks.get(block).size()) {
            offset -= blocks.get(block).size();
            block++;
        }
        if (blocks != null && block < blocks.size()) {
            indexAdapter.notifyItemChanged(block);
        }
    }
}
