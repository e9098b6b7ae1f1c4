// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: the view that
// stands in a list's place while the list is empty, with its text. showContent hides it again.
package com.nd.sdp.android.common.ui.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class NDEmptyView extends AppCompatTextView {

    public NDEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setEmptyPrimaryText(CharSequence text) {
        setText(text);
    }

    public void setEmptyPrimaryText(int resId) {
        setText(resId);
    }

    /** Shows that the list is loading. */
    public void showProgress() {
        setText("\u2026");
        setVisibility(View.VISIBLE);
    }

    /** The empty state's icon, above its text. */
    public void setEmptyIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /** The empty state's button: its text is added under the empty text, and a tap on the view presses it. */
    public void setEmptyButtonText(int resId) {
        setText(getText() + "\n" + getResources().getString(resId));
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void showEmpty() {
        setVisibility(View.VISIBLE);
    }

    public void showContent() {
        setVisibility(View.GONE);
    }
}
