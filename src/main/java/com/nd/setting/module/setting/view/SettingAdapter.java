/*
 * Maps SettingItem rows to two view kinds, a category header and an entry, chosen by the item's
 * type. getView stores the current row's kind in mViewType before delegating to the base adapter.
 * getProxy then reads that value to build a SettingCategoryView or a SettingCategoryItemView.
 */
package com.nd.setting.module.setting.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.setting.base.BaseListAdapter;
import com.nd.setting.base.IViewProxy;
import com.nd.setting.module.setting.presenter.SettingItem;

public class SettingAdapter extends BaseListAdapter<SettingItem> {

    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_CATEGORY_ITEM = 1;
    private static final int TYPE_COUNT = 2;
    /**
     * Meaningful only during the getView call that set it. It always describes the row currently
     * being bound.
     */
    private int mViewType;

    public SettingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        SettingItem item = mList.get(position);
        if (item.getType() == SettingItem.TYPE_SETTING_CATEGORY) {
            return TYPE_CATEGORY;
        }
        // Any type other than a category header is drawn as an entry.
        return TYPE_CATEGORY_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewType = getItemViewType(position);
        return super.getView(position, convertView, parent);
    }

    @Override
    public IViewProxy<SettingItem> getProxy() {
        if (mViewType == TYPE_CATEGORY) {
            return new SettingCategoryView(mContext);
        }

        return new SettingCategoryItemView(mContext);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here 0 and 1.
        return TYPE_COUNT;
    }
}
