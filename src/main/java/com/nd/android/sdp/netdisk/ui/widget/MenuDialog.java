/*
 * A full-screen, focusable popup menu that drops down below an anchor view. The constructor
 * inflates the menu, sends every entry's click to the single onClick, and hides the history entry
 * when that component is not integrated. It shows the collections entry only when its component is
 * present, and labels the view-type entry with the mode the user would switch to. onClick forwards
 * the tapped entry to the OnMenuItemClick listener and then dismisses. A dismiss that closes the
 * popup also drops mPopupWindow, so after that, show does nothing and a new MenuDialog is needed.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.extend.CollectionUtil;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.pref.NetdiskPreference;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityDelegateDialogImpl;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;
import com.nd.smartcan.appfactory.AppFactory;

public class MenuDialog implements View.OnClickListener {

    private PopupWindow mPopupWindow;
    private OnMenuItemClick mListener;
    private View mRootView;

    /**
     * A null or empty name returns false without consulting the app factory; otherwise the answer
     * comes from the factory's component lookup.
     */
    private boolean isComponentAvailable(String componentName) {
        if (TextUtils.isEmpty(componentName)) {
            return false;
        }
        return AppFactory.instance().getIApfComponent().componentExist(componentName, false);
    }

    public MenuDialog(Context context, OnMenuItemClick listener) {
        mListener = listener;
        View convertView = View.inflate(context, R.layout.netdisk_pw_menu, null);
        // FixedPopupWindow is used so that the drop-down height is recomputed on Android N and
        // later, instead of the MATCH_PARENT height given here.
        mPopupWindow = new FixedPopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.netdisk_screen_background_light_transparent));

        View contentView = mPopupWindow.getContentView();

        contentView.findViewById(R.id.ll_upload_file).setOnClickListener(this);
        contentView.findViewById(R.id.ll_upload_img).setOnClickListener(this);
        contentView.findViewById(R.id.ll_uploading_list).setOnClickListener(this);
        contentView.findViewById(R.id.ll_viewtype).setOnClickListener(this);
        contentView.findViewById(R.id.ll_history).setOnClickListener(this);

        //判断是否集成了历史文件，没集成，则隐藏掉"历史文件"菜单
        if(!isComponentAvailable("com.nd.sdp.grouphistoryfiles")) {
            contentView.findViewById(R.id.ll_history).setVisibility(View.GONE);
        }

        TextView tvViewType = (TextView) contentView.findViewById(R.id.tv_viewtype);
        View vViewType = contentView.findViewById(R.id.v_viewtype);
        // Reads the stored view mode, defaulting to list when nothing is saved. The entry offers
        // the other mode, so while in list mode it shows the grid label and icon, and the reverse
        // in grid mode.
        boolean isList = (ViewType.fromInt(NetdiskPreference.getInt("main_view_type",
                ViewType.AsList.value())) == ViewType.AsList);
        tvViewType.setText(isList ? R.string.netdisk_viewtype_grid : R.string.netdisk_viewtype_list);
        vViewType.setBackgroundResource(isList ? R.drawable.netdisk_viewtype_grid : R.drawable.netdisk_viewtype_list);

        View vCollections = contentView.findViewById(R.id.ll_collections);
        // The collections divider and entry are made visible and clickable only when the component
        // exists; otherwise they keep the layout's own visibility and get no listener.
        if (CollectionUtil.isCollectionComponentAvaliable()) {
            contentView.findViewById(R.id.divider_collections).setVisibility(View.VISIBLE);
            vCollections.setVisibility(View.VISIBLE);
            vCollections.setOnClickListener(this);
        }

        mRootView = contentView.findViewById(R.id.ll_content);

        // A tap on the area around the panel reaches onClick on the root view, matches none of the
        // entry ids and so only dismisses the popup.
        contentView.setOnClickListener(this);

        mPopupWindow.setAnimationStyle(R.style.NetDiskModuleTheme_PopWindowAnimation);

        // The accessibility delegate wraps the menu panel, and show later sends an accessibility
        // event from that same panel.
        AccessibilityDelegateDialogImpl accessibilityDelegateDialog = new
                AccessibilityDelegateDialogImpl((ViewGroup)mRootView);

        mRootView.setAccessibilityDelegate(accessibilityDelegateDialog);
    }

    /**
     * On API 24 and above, the height is set to the distance from the bottom of the anchor's
     * visible rect to the bottom of the screen, so the popup fills only the area below the anchor.
     * For example, a screen height of 1920 with the anchor's visible bottom at 200 gives 1720. On
     * older versions the height given at construction is kept.
     */
    public class FixedPopupWindow extends PopupWindow {

        public FixedPopupWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Rect visibleFrame = new Rect();

                // display visibility detection
                anchor.getGlobalVisibleRect(visibleFrame);
                int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
                int popWinHeight = screenHeight - visibleFrame.bottom;
                setHeight(popWinHeight);
            }
            super.showAsDropDown(anchor);
        }
    }


    /**
     * Only a popup that is showing is dismissed and its reference cleared; after that, show on
     * this instance is a no-op.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Ignored while already showing or after dismissal; the accessibility event is sent after the
     * window is up so the panel can be announced.
     */
    public void show(View parent) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(parent);
            AccessibilityUtil.sendAccessibilityEvent(mRootView);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_upload_img) {
            mListener.uploadImg();
        } else if (viewId == R.id.ll_upload_file) {
            mListener.uploadFile();
        } else if (viewId == R.id.ll_uploading_list) {
            mListener.uploadingList();
        } else if (viewId == R.id.ll_collections) {
            mListener.collections();
        } else if (viewId == R.id.ll_viewtype) {
            mListener.viewType();
        } else if (viewId == R.id.ll_history) {
            mListener.showHistory();
        }
        // Every click dismisses after its callback, including a click that matched no entry.
        dismiss();
    }

    public interface OnMenuItemClick {
        void uploadImg();

        void uploadFile();

        void uploadingList();

        void viewType();

        void collections();

        void showHistory();
    }
}
