package com.nd.android.sdp.netdisk.ui.widget.searchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;

/**
 * Over the search page before a keyword is typed: the kinds of file to list (document 100, music 101, video 102,
 * picture 103, other 104).
 */
public class SearchMaskContent extends LinearLayout {
    public interface OnSearchListener {
        void onSearch(int type);
    }

    private static final int[] TYPES = {100, 101, 102, 103, 104};
    private static final int[] LABELS = {R.string.netdisk_search_type_document, R.string.netdisk_search_type_music,
            R.string.netdisk_search_type_video, R.string.netdisk_search_type_picture, R.string.netdisk_search_type_other};

    private OnSearchListener mListener;

    public SearchMaskContent(Context context) {
        this(context, null);
    }

    public SearchMaskContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSearch(type);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mListener = listener;
    }
}
