package com.nd.ele.android.note.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.ele.android.note.model.SortItem;

import java.util.List;

/**
 * A drop-down list of sort orders under the view that opens it.
 */
public class SortPopupWindow {

    public interface PopMenuListener {
        void onClick(int index, SortItem sortItem);
    }

    private final Context mContext;
    private PopupWindow mPopupWindow;

    public SortPopupWindow(Context context) {
        mContext = context;
    }

    public void initPop(final PopMenuListener listener, final List<SortItem> sortItems) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < sortItems.size(); i++) {
            final int index = i;
            final SortItem item = sortItems.get(i);
            TextView textView = new TextView(mContext);
            textView.setText(item.getItemName());
            textView.setTextColor(Color.DKGRAY);
            textView.setPadding(padding, padding, padding, padding);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (listener != null) {
                        listener.onClick(index, item);
                    }
                }
            });
            layout.addView(textView);
        }
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void showPopupWindow(View anchor) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor);
        }
    }
}
