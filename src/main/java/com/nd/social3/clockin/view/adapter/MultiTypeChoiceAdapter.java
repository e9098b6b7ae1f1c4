/*
 * Adds a selection mode to a multi-type list adapter: one flag switches the mode on or off, and a
 * per-position map records which rows are selected.
 */
package com.nd.social3.clockin.view.adapter;

import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;

import java.util.HashMap;
import java.util.Map;

public class MultiTypeChoiceAdapter extends MultiTypeAdapter {

    /**
     * Keyed by adapter position, not by item, so an entry stays on its position if items move.
     * Positions never stored read as unselected.
     */
    private Map<Integer,Boolean> mSelectData = new HashMap<>();
    private boolean mSelection;

    public  void setSelected(int position,boolean selected) {
        mSelectData.put(position,selected);
    }

    public boolean isSelected(int position){
        Boolean available = mSelectData.get(position);
        return available == null ? false : available;
    }

    public void toggleSelection(){
        mSelection = !mSelection;
        // Leaving selection mode empties the map; entering it keeps any earlier entries.
        if(!mSelection){
            clearSelected();
        }
    }

    public void setSelection(boolean selection){
        mSelection = selection;
        if(!mSelection){
            clearSelected();
        }
    }

    public boolean getSelection(){
        return mSelection;
    }

    private void clearSelected(){
        mSelectData.clear();
    }


}
