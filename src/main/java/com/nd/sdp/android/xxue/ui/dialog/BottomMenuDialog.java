/*
 * A bottom-anchored, full-width menu dialog whose rows come from a caller-supplied RecyclerView
 * adapter, with an optional title and a neutral button below the list. The chained setters only
 * store values in fields. onCreateView inflates the layout and sizes the window, then
 * onActivityCreated and initNeutralButton copy those fields onto the views, so setters only take
 * effect if called before the dialog is shown. Clicks on the neutral button and dismissal are
 * forwarded to the stored listeners.
 */
package com.nd.sdp.android.xxue.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.xxue.ui.R;
import com.nd.sdp.android.xxue.ui.dialog.decoration.SimpleDecoration;
import com.nd.sdp.android.xxue.ui.utils.ResUtils;

public class BottomMenuDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "BottomMenuDialog";

    private static final String DIALOG_FRAGMENT_TAG = TAG;

    private TextView mNeutralButton;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private TextView mTitle;

    private CharSequence mTitleText;
    private View mTitleLayout;
    /**
     * The title is hidden unless setTitleVisible is called before the dialog is shown.
     */
    private int mTitleVisible = View.GONE;
    private DialogInterface.OnClickListener mOnNeutralListener;
    private android.content.DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Holds a color resource id, not a color value: initNeutralButton resolves it through
     * ResUtils.getColor, and only when it is greater than 0.
     */
    private int mNeutralTextColorResId;
    /**
     * Defaults to 0, which equals View.VISIBLE, so the neutral button shows unless told otherwise.
     */
    private int mNeutralButtonVisible;
    private int mNeutralTextResId;

    /**
     * Root of the inflated layout, set in onCreateView; findViewById and initNeutralButton both
     * depend on it being non-null.
     */
    protected View mContainer;
    /**
     * Spacing handed to SimpleDecoration; it stays 0 unless setItemDecorationMargin runs before
     * onActivityCreated.
     */
    private int itemDecorationMargin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无边框，使用自定义背景style
        setStyle(STYLE_NO_FRAME, R.style.XueUi_Dialog_ButtonMenuDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window win = getDialog().getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width below reach both screen edges,
        // and gravity BOTTOM pins the dialog to the bottom.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        mContainer = inflater.inflate(R.layout.xxueui_dialog_menu_bottom, container, false);
        mTitleLayout = mContainer.findViewById(R.id.layout_title);
        mTitle = (TextView) mContainer.findViewById(R.id.title);
        return mContainer;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mContainer is already set and this class's findViewById can
        // search it; the adapter is whatever setAdapter stored, possibly null.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleDecoration(getContext(), itemDecorationMargin));
        mRecyclerView.setAdapter(mAdapter);
        mTitleLayout.setVisibility(mTitleVisible);
        // A null title keeps whatever text the layout defines.
        if (mTitleText != null) {
            mTitle.setText(mTitleText);
        }
        initNeutralButton();
    }

    private void initNeutralButton() {
        mNeutralButton = mContainer.findViewById(R.id.button_neutral);
        mNeutralButton.setOnClickListener(this);
        mNeutralButton.setVisibility(mNeutralButtonVisible);
        // A zero id means the matching setter was never called, so the layout's own text or color
        // is kept.
        if (mNeutralTextResId > 0) {
            mNeutralButton.setText(mNeutralTextResId);
        }
        if (mNeutralTextColorResId > 0) {
            mNeutralButton.setTextColor(ResUtils.getColor(getContext(), mNeutralTextColorResId));
        }
    }

    @Override
    public void onClick(View view) {
        // When a neutral listener is set, the dialog is not dismissed automatically, and the
        // listener must call dismiss itself to close it; without a listener the button just
        // dismisses.
        if (view.getId() == R.id.button_neutral) {
            if (mOnNeutralListener != null) {
                mOnNeutralListener.onClick(view);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        // super runs first, so the fragment's own dismissal handling happens before the caller's
        // listener is told.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public BottomMenuDialog setTitle(CharSequence title) {
        mTitleText = title;
        return this;
    }

    public BottomMenuDialog setTitleVisible(int visible) {
        mTitleVisible = visible;
        return this;
    }

    public BottomMenuDialog setNeutralButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
        mOnNeutralListener = listener;
        mNeutralTextResId = textId;
        return this;
    }

    public BottomMenuDialog setNeutralTextColor(int textColor) {
        mNeutralTextColorResId = textColor;
        return this;
    }

    public BottomMenuDialog setNeutralButtonVisible(int visible) {
        mNeutralButtonVisible = visible;
        return this;
    }

    public BottomMenuDialog setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public BottomMenuDialog setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /**
     * 设置Item之间的间距<br/>
     * Set the spacing between items<br/>
     *
     * @param margin int
     * @return Dialog
     */
    public BottomMenuDialog setItemDecorationMargin(int margin) {
        itemDecorationMargin = margin;
        return this;
    }

    /**
     * Searches only the inflated content; calling it before onCreateView fails because mContainer
     * is still null.
     */
    public final <T extends View> T findViewById(int id) {
        return mContainer.findViewById(id);
    }

    /**
     * 显示Dialog
     */
    public void show(FragmentManager fragmentManager) {
        // Every instance of this class is shown under the same tag, so a FragmentManager lookup by
        // TAG finds it.
        show(fragmentManager, DIALOG_FRAGMENT_TAG);
    }

}
