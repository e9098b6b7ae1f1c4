package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hy.android.sdp.qa.view.utils.AvatarUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;

/**
 * Users' avatars in a row, each overlapping the one before (who asked, who answered).
 */
public class PileLayout extends LinearLayout {

    private static final int AVATAR_DP = 24;
    private static final int OVERLAP_DP = 8;

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the avatar of the user (an id, as the avatar loader takes it), cut to a circle. */
    public void addCircleImageByUrl(Context context, String uid) {
        int size = ViewUtil.dpToPx(context, AVATAR_DP);
        ImageView avatar = new ImageView(context);
        LayoutParams params = new LayoutParams(size, size);
        if (getChildCount() > 0) {
            params.setMarginStart(-ViewUtil.dpToPx(context, OVERLAP_DP));
        }
        addView(avatar, params);
        AvatarUtil.loadAvatar(context, uid, size, avatar);
    }
}
