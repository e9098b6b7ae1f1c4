package com.nd.sdp.uc.nduc.mld.handler;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.nduc.base.util.CommonUtil;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

import java.util.List;

/**
 * Shows a list of choices (each item bound to its own layout) under a title in a bottom sheet.
 */
public class BottomSheetDialogRecyclerViewMldHandler extends MldHandler {

    private final List<? extends IDataBindingAdapterItem> mItems;
    private final int mTitleId;

    private BottomSheetDialogRecyclerViewMldHandler(List<? extends IDataBindingAdapterItem> items, int titleId) {
        mItems = items;
        mTitleId = titleId;
    }

    public static BottomSheetDialogRecyclerViewMldHandler create(List<? extends IDataBindingAdapterItem> items, int titleId) {
        return new BottomSheetDialogRecyclerViewMldHandler(items, titleId);
    }

    @Override
    protected void execute(NdUcBaseMvvmActivity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView title = new TextView(activity);
        title.setText(mTitleId);
        title.setPadding(padding, padding, padding, padding);
        content.addView(title);
        for (IDataBindingAdapterItem item : mItems) {
            content.addView(CommonUtil.bindView(activity, item));
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(scrollView);
        dialog.show();
    }
}
