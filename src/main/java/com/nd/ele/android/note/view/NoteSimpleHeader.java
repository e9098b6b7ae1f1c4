package com.nd.ele.android.note.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;

/**
 * The title bar of the note pages: a back button, a title and up to two action buttons on the right.
 */
public class NoteSimpleHeader extends LinearLayout {
    private final TextView mLeftView;
    private final TextView mLeftInsideView;
    private final TextView mCenterView;
    private final TextView mRightInsideView;
    private final TextView mRightView;

    public NoteSimpleHeader(Context context) {
        this(context, null);
    }

    public NoteSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color14));
        mLeftView = addTextView(0);
        mLeftView.setText(R.string.ele_note_header_back);
        mLeftInsideView = addTextView(0);
        mLeftInsideView.setVisibility(GONE);
        mCenterView = addTextView(1);
        mCenterView.setGravity(Gravity.CENTER);
        mRightInsideView = addTextView(0);
        mRightInsideView.setVisibility(GONE);
        mRightView = addTextView(0);
        mRightView.setVisibility(GONE);
    }

    private TextView addTextView(float weight) {
        TextView view = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        view.setCompoundDrawablePadding(padding / 2);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getLeftInsideView() {
        return mLeftInsideView;
    }

    public TextView getCenterView() {
        return mCenterView;
    }

    public TextView getRightInsideView() {
        return mRightInsideView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    /** Shows the right button with the icon (0 for none) and text given; a null listener leaves it without action. */
    public void bindRightView(int drawableRes, String text, View.OnClickListener listener) {
        bind(mRightView, drawableRes, text, listener);
    }

    public void bindRightInsideView(int drawableRes, String text, View.OnClickListener listener) {
        bind(mRightInsideView, drawableRes, text, listener);
    }

    private static void bind(TextView view, int drawableRes, String text, View.OnClickListener listener) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        view.setOnClickListener(listener);
        view.setClickable(listener != null);
        view.setVisibility(VISIBLE);
    }
}
