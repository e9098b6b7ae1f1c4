// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui.bottomsheet): a dialog at the bottom of the
// screen that lists a menu's items (from a menu resource, and those added later), in rows or in a grid of the given
// columns, and tells the listener which one the person tapped.
package com.nd.sdp.android.common.ui.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;

public class NdBottomSheetDialog extends Dialog {
    private final MenuBuilder mMenu;
    private final NdBottomSheetConstant.Style mStyle;
    private final int mColumn;
    private OnMenuItemClickListener mListener;

    private NdBottomSheetDialog(Context context, int menuRes, NdBottomSheetConstant.Style style, int column) {
        super(context);
        mMenu = new MenuBuilder(context);
        new MenuInflater(context).inflate(menuRes, mMenu);
        mStyle = style;
        mColumn = column;
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public void addMenuItem(String title, Drawable icon, boolean checked) {
        MenuItem item = mMenu.add(0, View.generateViewId(), mMenu.size(), title);
        item.setIcon(icon);
        item.setChecked(checked);
    }

    @Override
    public void show() {
        ViewGroup items;
        if (mStyle == NdBottomSheetConstant.Style.Grid) {
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(Math.max(1, mColumn));
            items = grid;
        } else {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            items = list;
        }
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onMenuItemClick(item);
                    }
                }
            });
            items.addView(row);
        }
        setContentView(items);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        super.show();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

    public static class NdBottomSheetBuilder {
        private final Context mContext;
        private final int mMenuRes;
        private NdBottomSheetConstant.Style mStyle = NdBottomSheetConstant.Style.List;
        private int mColumn = 4;

        public NdBottomSheetBuilder(Context context, int menuRes) {
            mContext = context;
            mMenuRes = menuRes;
        }

        public NdBottomSheetBuilder setStyle(NdBottomSheetConstant.Style style) {
            mStyle = style;
            return this;
        }

        public NdBottomSheetBuilder setColumn(int column) {
            mColumn = column;
            return this;
        }

        public NdBottomSheetDialog create() {
            return new NdBottomSheetDialog(mContext, mMenuRes, mStyle, mColumn);
        }
    }
}
