/*
 * Renders an empty-state row for a multi-type list from an EmptyData item, showing its image and
 * its tip text. A value left unset in EmptyData leaves whatever the view already shows. On a new
 * view that is the layout's own image and text.
 */
package com.erp.android.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.view.EmptyData;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

import nd.erp.android.library.R;

public class NotDataViewBinder extends ItemViewBinder<EmptyData, NotDataViewBinder.ViewHolder> {

    /**
     * Only set through setOnItemClickListener; binding does not read it.
     */
    NoDataBtnClickListener mItemClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.erp_library_page_empty, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(NoDataBtnClickListener itemListener) {
        this.mItemClickListener = itemListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull EmptyData emptyData) {
        if (emptyData != null) {
            // A resource id of 0 is skipped, so the image keeps its current drawable.
            if (emptyData.getResId() != 0) {
                viewHolder.mEmpty.setImageResource(emptyData.getResId());
            }
            // A null or empty tip leaves the current text unchanged.
            if (!TextUtils.isEmpty(emptyData.getTip())) {
                viewHolder.mTip.setText(emptyData.getTip());
            }
        }
    }

    public interface NoDataBtnClickListener {

        void onBtnClick(View v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mEmpty;
        public TextView mTip;

        ViewHolder(View view) {
            super(view);
            mEmpty = ((ImageView) view.findViewById(R.id.iv_empty));
            mTip = ((TextView) view.findViewById(R.id.tv_empty));
        }
    }
}
