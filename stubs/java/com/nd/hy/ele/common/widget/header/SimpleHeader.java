// Stand-in for the maker's common widget library's page header (com.nd.hy.ele.common.widget.header.SimpleHeader): a
// title bar with a back control on its left and a title in its middle.
package com.nd.hy.ele.common.widget.header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleHeader extends LinearLayout {
    private final TextView mLeft;
    private final TextView mCenter;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeft = new TextView(context);
        mCenter = new TextView(context);
        mCenter.setGravity(Gravity.CENTER);
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mCenter, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setCenterText(int resId) {
        mCenter.setText(resId);
    }

    /** A back control that closes the page. */
    public void bindDefaultLeftView() {
        mLeft.setText("\u2190");
        mLeft.setContentDescription("Back");
        mLeft.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }
}
