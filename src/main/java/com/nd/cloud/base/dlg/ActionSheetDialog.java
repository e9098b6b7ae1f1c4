/*
 * A bottom-anchored list sheet with a title and a cancel button, showing the strings from the
 * constructor one per row. onCreate inflates the layout, attaches a stock ArrayAdapter, and sizes
 * the window to the full screen width. It keeps the height to the smaller of the content height
 * and three quarters of the screen. Tapping a row forwards the tap to the caller's listener and
 * then dismisses; cancel just dismisses.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.cloud.base.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String mTitle;
    private final AdapterView.OnItemClickListener mOnItemClickListener;
    private final List<String> mDataSource;

    public ActionSheetDialog(Context context, String title, List<String> dataSource, AdapterView.OnItemClickListener listener) {
        super(context, R.style.co_base_dialog);
        mTitle = title;
        // A null list is replaced with an empty one, so the sheet shows only the title and cancel.
        mDataSource = dataSource == null ? new ArrayList<String>() : dataSource;
        mOnItemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_action_sheet, null);
        contentView.setMinimumWidth(screenWidth);

        final Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        final ListView lvList = (ListView) contentView.findViewById(R.id.lv_list);

        btnCancel.setOnClickListener(this);
        tvTitle.setText(mTitle);
        lvList.setOnItemClickListener(this);
        // The adapter wraps mDataSource as given. Row positions reported to the listener are
        // indexes into that same list.
        lvList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.co_base_item_list, mDataSource));

        // Example: a 1280-pixel-tall screen caps the height at 3*1280/4 = 960. The window then
        // takes min(960, measured height).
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

        // The window is configured before super.onCreate, and the measured view is then installed
        // as the whole content.
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is optional. When it is null, a row tap still dismisses the dialog.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        }
        dismiss();
    }
}
