/*
 * Adapter for a checkbox list in which each tap flips one row's checked state. Each row stores its
 * position as a tag. One shared click listener reads that tag, toggles the state in a
 * position-keyed map and rebinds all rows. getSelectOptions builds the answer from the same map.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.activitypro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:多选项RecyclerView
 */
public class SelectCheckboxOptionViewAdapter extends RecyclerView.Adapter<SelectCheckboxOptionViewAdapter.ViewHolder> {
    private LayoutInflater mInflater;

    /**
     * Maps an option's position to its checked state; a missing key means unchecked. Once a row
     * has been tapped its key stays, even after it is set back to false.
     */
    private Map<Integer,Boolean> mSelectedMap;
    private List<String> options;

    public SelectCheckboxOptionViewAdapter(Context context) {
        mSelectedMap = new HashMap<>();
        mInflater = LayoutInflater.from(context);
        options = new ArrayList<>();
    }

    /**
     * Appends to the existing options rather than replacing them, and sends no notification, so it
     * is meant to be called before the adapter is attached.
     */
    public void setOptions(List<String> options) {
        if(options != null) {
            this.options.addAll(options);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.act_apply_field_view_item_select_option_checkbox, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String option = options.get(position);
        holder.optionLabel.setText(option);

        Boolean selected = mSelectedMap.get(position);
        if(selected == null) {
            selected = false;
        }
        holder.checkbox.setSelected(selected);

        // The position is stored again on every bind because recycled rows move; the shared
        // listener reads it back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mOnSelectedChangeListener);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Returns null only if no row was ever tapped. If rows were tapped and then all cleared, it
     * returns an empty list. The order follows the HashMap's key iteration, which need not match
     * option order.
     */
    public List<String> getSelectOptions(){
        if(mSelectedMap.size() > 0){
            List<String> results = new ArrayList<>();
            for (Integer key : mSelectedMap.keySet()) {
                boolean isSelect = mSelectedMap.get(key);
                if(isSelect) {
                    results.add(options.get(key));
                }
            }
            return results;
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkbox;
        TextView optionLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            checkbox = (ImageView) itemView.findViewById(R.id.action_checkbox);
            optionLabel = (TextView) itemView.findViewById(R.id.option_label);
        }
    }

    private View.OnClickListener mOnSelectedChangeListener = v -> {
                int index = (int) v.getTag();
                toggleSelect(index);
                // Rebinds every row so that the tapped row's checkbox image updates.
                notifyDataSetChanged();
            };

    private void toggleSelect(int index){
        Boolean select = mSelectedMap.get(index);
        if(select == null){
            select = false;
        }
        mSelectedMap.put(index,!select);
    }
}
