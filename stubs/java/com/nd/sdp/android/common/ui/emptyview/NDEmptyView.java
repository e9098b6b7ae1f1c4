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

    public void setEmptyPrimaryText(int resId) {
        setText(resId);
    }

    public void showEmpty() {
        setVisibility(View.VISIBLE);
    }

    public void showContent() {
        setVisibility(View.GONE);
    }
}
