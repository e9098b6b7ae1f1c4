/*
 * Binds one language row: it shows the item's display name, colours the text by the item's
 * selected flag and shows an optional header. A click passes the holder's current layout position
 * to the listener the adapter sets. The adapter therefore gets the row as laid out at tap time,
 * not the row it was first bound to.
 */
package com.nd.sdp.translation.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.translation.R;

/**
 * view holder for a single item's view
 */

public class ContentHolder<T extends Filtrable> extends RecyclerView.ViewHolder {

    TextView textView;
    TextView textHead;
    OnItemSelectListener listener;
    Context context;
    T data;

    public ContentHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.tv_language_name);
        textHead = (TextView) itemView.findViewById(R.id.tv_language_head);
        this.context = itemView.getContext();

        itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The position is read when the click happens, so a recycled holder reports
                    // the row it shows now.
                    listener.onItemSelect(getLayoutPosition());
                }
            }
        });
    }

    /**
     * @param t
     * @param head table you want to show
     */
    void setData(T t,String head){
        this.data = t;
        update(head);
    }

    T getData(){
        return data;
    }

    
    void update(String head){
        textView.setText(data.getDisplayName());
        setSelected(data.isSelected());
        // A null or empty head sets the header to GONE so it takes no space; rows after the first
        // in a block lose their header this way.
        if (head != null && !head.isEmpty()){
            textHead.setText(head);
            textHead.setVisibility(View.VISIBLE);
        }
        else {
            textHead.setVisibility(View.GONE);
        }
    }

    /**
     * Selection is shown only through text colour, and the colour is looked up from resources on
     * every call.
     */
    void setSelected(boolean selected){
        if (selected){
            textView.setTextColor(context.getResources().getColor(R.color.translation_index_item_selected));
        }
        else {
            textView.setTextColor(context.getResources().getColor(R.color.translation_index_item_unselected));
        }
    }

    void setItemSelectListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    public interface OnItemSelectListener{
        void onItemSelect(int position);
    }
}
