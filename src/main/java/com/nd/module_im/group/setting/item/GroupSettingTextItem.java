package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * A group settings row with a label and the setting's text.
 */
public abstract class GroupSettingTextItem extends GroupSettingSimpleItem {
    protected TextView mTvText;

    public GroupSettingTextItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvText = (TextView) mItemView.findViewById(R.id.im_group_setting_item_text);
        mTvText.setVisibility(View.VISIBLE);
    }
}
