/*
 * Draws a category header in the settings list. setData takes the SettingCategory from the
 * SettingItem and shows either a plain spacer when the name is empty or a labelled header that
 * displays the name.
 */
package com.nd.setting.module.setting.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.setting.base.IViewProxy;
import com.nd.setting.models.bean.SettingCategory;
import com.nd.setting.module.setting.presenter.SettingItem;
import com.sdp.nd.social.settingui.R;

public class SettingCategoryView extends LinearLayout implements IViewProxy<SettingItem> {

    private View mCategoryWithTextView; // 带文字的view
    private TextView mCategoryNameTv; // category名字
    private View mCategoryNormalView; // 不带文字的view(文字为空的时候显示)

    private SettingItem mCategoryDisplay; // 显示数据源
    private SettingCategory mCategory; // category数据源

    public SettingCategoryView(Context context) {
        this(context, null);
    }

    public SettingCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingCategoryView(Context context, AttributeSet attrs, int defStyleAttributes) {
        super(context, attrs, defStyleAttributes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.setting_setting_item_category, this, true);
        // init view
        mCategoryWithTextView = this.findViewById(R.id.item_category_with_text);
        mCategoryNameTv = (TextView) this.findViewById(R.id.item_category_name);
        mCategoryNormalView = this.findViewById(R.id.item_category);
    }

    @Override
    public void setData(SettingItem categoryDisplay, int pos, int viewType, Object data) {
        mCategoryDisplay = categoryDisplay;
        // The cast has no check, so setData needs an item whose data is a SettingCategory, or it
        // throws ClassCastException.
        mCategory = (SettingCategory) mCategoryDisplay.getData();
        showView();
    }

    private void showView() {
        String categoryName = mCategory.getName();
        // A null or empty name selects the plain view. Each call sets both views, so exactly one
        // is visible and a reused row never keeps the other branch's state.
        if (TextUtils.isEmpty(categoryName)) {
            mCategoryNormalView.setVisibility(VISIBLE);
            mCategoryWithTextView.setVisibility(GONE);
        } else {
            mCategoryNormalView.setVisibility(GONE);
            mCategoryWithTextView.setVisibility(VISIBLE);
            // The name is written only in the labelled branch, so the hidden text view can keep an
            // old name after a switch to the plain view.
            mCategoryNameTv.setText(categoryName);
        }
    }

    @Override
    public View getView() {
        // The header is its own view, so the list adds this instance directly.
        return this;
    }
}
