/*
 * Adapter for a radio list that allows one selected position. Each row stores its position as a
 * tag. The shared click listener copies that tag into mSelected and rebinds every row, so only the
 * matching row shows as selected. getSelectOption maps that position back to the option text.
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
import java.util.List;

/**
 * Description: 单选按钮RecyclerView
 */
public class SelectRadioOptionViewAdapter extends RecyclerView.Adapter<SelectRadioOptionViewAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;

    private List<String> options;
    /**
     * -1 means nothing is selected; any other value is an index into options.
     */
    private int mSelected = -1;

    public SelectRadioOptionViewAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        options = new ArrayList<>();
    }

    /**
     * Appends to the existing options rather than replacing them, and sends no notification, so it
     * is called before the adapter is attached.
     */
    public void setOptions(List<String> options) {
        if(options != null) {
            this.options.addAll(options);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.act_apply_field_view_item_select_option_radio, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String option = options.get(position);
        holder.optionLabel.setText(option);

        if(mSelected == position){
            holder.radio.setSelected(true);
        }else {
            holder.radio.setSelected(false);
        }

        // The position is stored again on every bind because recycled rows move; the click
        // listener reads it back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mOnSelectedListener);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public String getSelectOption(){
        // Returns null for no selection, and also for an index at or past the list size instead of
        // throwing.
        if(mSelected == -1 || mSelected >= options.size()){
            return null;
        }
        return options.get(mSelected);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView radio;
        TextView optionLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            radio = (ImageView) itemView.findViewById(R.id.action_radio);
            optionLabel = (TextView) itemView.findViewById(R.id.option_label);
        }
    }

    private View.OnClickListener mOnSelectedListener = v -> {
        // Replaces the single selection and rebinds all rows so the previous choice shows
        // unselected. Tapping the row that is already selected leaves it selected.
        mSelected = (int) v.getTag();
        notifyDataSetChanged();
    };

}
