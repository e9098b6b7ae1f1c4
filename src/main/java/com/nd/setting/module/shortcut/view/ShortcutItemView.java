/*
 * One row of the shortcut list. It inflates its own layout; setData then shows the item's name, a
 * rounded icon loaded with Universal Image Loader, and one of two dividers depending on whether
 * the row is the last one. The view is its own IViewProxy and returns itself from getView, so the
 * adapter can bind data to it and place it in the list directly.
 */
package com.nd.setting.module.shortcut.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.setting.base.IViewProxy;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sdp.nd.social.settingui.R;

public class ShortcutItemView extends RelativeLayout implements IViewProxy<SettingCategoryItem> {

    /**
     * Shared by all rows and built once, on the first construction, by initDisplayImageOptions.
     */
    private static DisplayImageOptions DISPLAY_IMAGE_OPTIONS;

    private SettingCategoryItem mData;
    private int mPosition;
    private int mTotal;

    private ImageView mIconIv;
    private TextView mNameTv;
    private View mDivider;
    private View mLastDivider;

    public ShortcutItemView(Context context) {
        this(context, null);
    }

    public ShortcutItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortcutItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.setting_shortcut_list_item, this, true);
        mIconIv = (ImageView) findViewById(R.id.setting_item_icon);
        mNameTv = (TextView) findViewById(R.id.setting_item_title);
        mDivider = findViewById(R.id.setting_item_divider);
        mLastDivider = findViewById(R.id.setting_item_divider_last);
        initDisplayImageOptions();
    }

    /**
     * Only the first call builds the options; every later call finds them non-null and returns.
     */
    private static void initDisplayImageOptions() {
        if (DISPLAY_IMAGE_OPTIONS == null) {
            // The default drawable covers loading, an empty URI and failure. Images are cached in
            // memory only, and a 360 corner radius gives the icon its rounded look.
            DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.setting_item_icon_default)
                    .showImageForEmptyUri(R.drawable.setting_item_icon_default)
                    .showImageOnFail(R.drawable.setting_item_icon_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .displayer(new RoundedBitmapDisplayer(360))
                    .build();
        }
    }

    @Override
    public void setData(SettingCategoryItem item, int position, int total, Object extra) {
        this.mData = item;
        this.mPosition = position;
        this.mTotal = total;
        // A null item still records position and total but skips showView, so the child views keep
        // whatever they showed before.
        if (item == null) {
            return;
        }
        showView();
    }

    private void showView() {
        mNameTv.setText(mData.getName());
        // The accessibility description is the item name followed by a localized suffix string.
        mIconIv.setContentDescription(mData.getName() + getResources().getString(R.string.setting_icon_content_description));
        String iconUrl = mData.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            mIconIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(iconUrl, mIconIv, DISPLAY_IMAGE_OPTIONS);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no
            // URL.
            mIconIv.setVisibility(View.INVISIBLE);
        }
        // Only the final row shows the last-row divider. For example, with total 5, position 4
        // takes the first branch and positions 0 to 3 take the second. With total 0, no position
        // of 0 or more matches.
        if (mPosition == mTotal - 1) {
            mDivider.setVisibility(View.GONE);
            mLastDivider.setVisibility(View.VISIBLE);
        } else {
            mDivider.setVisibility(View.VISIBLE);
            mLastDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

}
