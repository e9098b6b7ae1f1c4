/*
 * Builds a full-screen popup menu from a layout whose ll_content group holds the rows. build
 * inflates the layout, gives each direct child of ll_content the click listener when one is set,
 * and wraps the view in MenuPopupWindow. The popup dismisses itself when its root view is tapped,
 * sizes itself below the anchor on Android N and later, and announces its content for
 * accessibility once shown.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityDelegateDialogImpl;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;

public class MenuBuilder {
    protected Context mContext;
    protected int mLayout;
    protected View.OnClickListener mOnClickListener;

    public MenuBuilder(Context context, int layout) {
        this.mContext = context;
        this.mLayout = layout;
    }

    /**
     * Optional; it must be set before build to reach the rows, and rows are left without listeners
     * if it is absent.
     */
    public MenuBuilder setOnClickLisener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    public MenuPopupWindow build() {
        View menu = View.inflate(mContext, mLayout, null);
        if (mOnClickListener != null) {
            ViewGroup content = (ViewGroup) menu.findViewById(R.id.ll_content);
            // Only direct children get the listener; views nested deeper do not.
            for (int i = 0; i < content.getChildCount(); i++) {
                content.getChildAt(i).setOnClickListener(mOnClickListener);
            }
        }
        // Fills the screen both ways and takes focus.
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(menu, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true) {
        };
        return menuPopupWindow;
    }

    public static class MenuPopupWindow extends PopupWindow {

        View mRootView;

        MenuPopupWindow(View view, int width, int height, boolean focusable) {
            super(view, width, height, focusable);
            mRootView = view.findViewById(R.id.ll_content);
            setBackgroundDrawable(view.getResources().getDrawable(R.drawable.netdisk_screen_background_light_transparent));

            mRootView.setAccessibilityDelegate(new AccessibilityDelegateDialogImpl((ViewGroup) mRootView));

            // Taps on rows with their own listener are handled by those rows and do not reach
            // this, so a row tap does not dismiss by itself.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public void showAsDropDown(View anchor) {
            // From N on, the height is the screen height minus the anchor's bottom edge, e.g. 1920
            // - 300 = 1620, so the popup fills only the space below the anchor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect outRect = new Rect();
                anchor.getGlobalVisibleRect(outRect);
                int currentScreenH = anchor.getResources().getDisplayMetrics().heightPixels;
                this.setHeight(currentScreenH - outRect.bottom);
            }

            super.showAsDropDown(anchor);
            AccessibilityUtil.sendAccessibilityEvent(mRootView);
        }

        /**
         * Searches only inside ll_content, not the whole popup view.
         */
        public View findViewById(int id) {
            return mRootView.findViewById(id);
        }
    }
}
