package com.nd.erp.todo.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The drop-down rows of a SmartSpinner: each item's text through the formatter, in the text colour, on the
 * background selector. The selected item is left out of the rows; getItemInDataset reads the whole data.
 */
public abstract class SmartSpinnerBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final int mTextColor;
    private final int mBackgroundSelector;
    private final SpinnerTextFormatter mFormatter;
    protected int mSelectedIndex;

    SmartSpinnerBaseAdapter(Context context, int textColor, int backgroundSelector, SpinnerTextFormatter formatter) {
        mContext = context;
        mTextColor = textColor;
        mBackgroundSelector = backgroundSelector;
        mFormatter = formatter;
    }

    public abstract Object getItemInDataset(int position);

    protected abstract int getDataCount();

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    @Override
    public int getCount() {
        return Math.max(0, getDataCount() - 1);
    }

    @Override
    public Object getItem(int position) {
        return getItemInDataset(position >= mSelectedIndex ? position + 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setPadding(32, 24, 32, 24);
        view.setTextColor(mTextColor);
        if (mBackgroundSelector != 0) {
            view.setBackgroundResource(mBackgroundSelector);
        }
        String text = String.valueOf(getItem(position));
        view.setText(mFormatter == null ? text : mFormatter.format(text));
        return view;
    }
}
