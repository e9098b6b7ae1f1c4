/*
 * Feeds SettingCategoryItem rows to the list by returning a new ShortcutItemView each time the
 * base adapter asks for a row proxy.
 */
package com.nd.setting.module.shortcut.view;

import android.content.Context;

import com.nd.setting.base.BaseListAdapter;
import com.nd.setting.base.IViewProxy;
import com.nd.setting.models.bean.SettingCategoryItem;

public class ShortcutListAdapter extends BaseListAdapter<SettingCategoryItem> {

    public ShortcutListAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewProxy<SettingCategoryItem> getProxy() {
        return new ShortcutItemView(mContext);
    }

}
