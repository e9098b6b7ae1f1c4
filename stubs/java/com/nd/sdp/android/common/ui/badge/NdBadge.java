// Stand-in for the maker's badge widget (com.nd.sdp.android.common.ui.badge), which no registry serves: shows a
// badge's text (a dot for a dot badge); a number badge of 0 hides it.
package com.nd.sdp.android.common.ui.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NdBadge extends TextView {
    public NdBadge(Context context) {
        super(context);
    }

    public NdBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeData(IBadgeData data) {
        if (data == null || ("number".equals(data.getType()) && data.getNumber() <= 0)) {
            setText("");
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText("dot".equals(data.getType()) ? "\u2022" : data.getText());
    }
}
