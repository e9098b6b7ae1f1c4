/*
 * A bottom-anchored list sheet with a title, a cancel button, and per-row text colours. One of
 * three constructors picks either no colours, plain colour ints, or ColorStateLists. onCreate
 * builds an ArrayAdapter whose rows are recoloured as they are drawn. It then sizes the window to
 * the screen width and up to three quarters of the screen height. A row tap is forwarded to the
 * caller's listener and then closes the dialog.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.cloud.base.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet2Dialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * A null list from any constructor becomes an empty list, so the adapter never receives null.
     */
    private final List<String> mDataSource;
    private final AdapterView.OnItemClickListener mOnItemClickListener;
    private final String mTitle;
    /**
     * At most one of the two colour arrays is set, and only by its own constructor. Each one is
     * indexed by row position. It therefore needs at least as many entries as mDataSource has
     * items, or getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] mTextColors;
    private ColorStateList[] mTextColorStateList;

    public ActionSheet2Dialog(Context context, String title, List<String> dataSource, AdapterView.OnItemClickListener listener) {
        super(context, R.style.co_base_dialog);
        mTitle = title;
        mDataSource = dataSource == null ? new ArrayList<String>() : dataSource;
        mOnItemClickListener = listener;
    }

    public ActionSheet2Dialog(Context context, String title, List<String> dataSource, int[] colors, AdapterView.OnItemClickListener listener) {
        super(context, R.style.co_base_dialog);
        mTitle = title;
        mDataSource = dataSource == null ? new ArrayList<String>() : dataSource;
        mOnItemClickListener = listener;
        mTextColors = colors;
    }

    public ActionSheet2Dialog(Context context, String title, List<String> dataSource, ColorStateList[] colors, AdapterView.OnItemClickListener listener) {
        super(context, R.style.co_base_dialog);
        mTitle = title;
        mDataSource = dataSource == null ? new ArrayList<String>() : dataSource;
        mOnItemClickListener = listener;
        mTextColorStateList = colors;
    }

    @Override
    public void show() {
        // The window animation is applied just before super.show(), so it is in place for the show
        // itself.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.co_base_dialog_anim);
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_action_sheet2, null);
        contentView.setMinimumWidth(screenWidth);

        final Button btnCancel = (Button) contentView.findViewById(R.id.tv_cancel);
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        final ListView lvList = (ListView) contentView.findViewById(R.id.lv_list);

        btnCancel.setOnClickListener(this);
        tvTitle.setText(mTitle);
        lvList.setOnItemClickListener(this);
        lvList.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.co_base_item_list, mDataSource) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast assumes the root of co_base_item_list is a TextView. The background is
                // cleared on every call because recycled rows reuse convertView.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor(Color.TRANSPARENT);
                // A state-list colour takes priority over a plain int. When neither array is set,
                // the row keeps the layout's own text colour.
                if (mTextColorStateList != null) {
                    view.setTextColor(mTextColorStateList[position]);
                } else if (mTextColors != null) {
                    view.setTextColor(mTextColors[position]);
                }
                return view;
            }
        });

        // This is the same sizing as the other sheets. A list taller than 3/4 of the screen is
        // clipped to that height, so the ListView must scroll.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3 * screenHeight / 4, View.MeasureSpec.AT_MOST)
        );

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = screenWidth;
            params.height = Math.min(3 * screenHeight / 4, contentView.getMeasuredHeight());

            getWindow().setAttributes(params);
        }

        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered here, so a click simply closes the sheet without
        // notifying anyone.
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller's listener gets the original parent, view, position and id before the dialog
        // is dismissed.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        }
        dismiss();
    }
}
