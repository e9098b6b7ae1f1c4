package com.nd.module_im.im.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of a list adapter whose rows are of three kinds, headers, items and footers: a row's view type is its
 * kind's value times 1000 plus the type within its kind.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum ItemViewType {
        HEADER(1), ITEM(2), FOOTER(3);

        private final int mValue;

        ItemViewType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /** The holder of a header row. */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
