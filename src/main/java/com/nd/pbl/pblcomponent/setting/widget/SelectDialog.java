package com.nd.pbl.pblcomponent.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of choices, one line each; a tap tells the listener the choice's position and text.
 */
public class SelectDialog extends Dialog {
    private final LinearLayout mItems;
    private OnClickItemListener mListener;

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        setContentView(mItems);
    }

    public void setItemText(String... texts) {
        mItems.removeAllViews();
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            final TextView item = new TextView(getContext());
            item.setText(texts[i]);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickItem(position, item.getText().toString());
                    }
                }
            });
            mItems.addView(item);
        }
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    /** Told the chosen item. */
    public interface OnClickItemListener {
        void onClickItem(int position, String name);
    }
}
