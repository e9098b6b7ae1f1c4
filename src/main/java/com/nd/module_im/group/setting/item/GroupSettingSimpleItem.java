package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * A group settings row with a label, and an arrow where a tap opens more.
 */
public abstract class GroupSettingSimpleItem extends GroupSettingBaseItem {
    protected TextView mTvLabel;
    protected View mArrow;

    public GroupSettingSimpleItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_simple;
    }

    @Override
    protected void initView() {
        mTvLabel = (TextView) mItemView.findViewById(R.id.im_group_setting_item_label);
        mArrow = mItemView.findViewById(R.id.im_group_setting_item_arrow);
    }

    @Override
    public View getView() {
        View view = super.getView();
        mArrow.setVisibility(hasArrow() ? View.VISIBLE : View.GONE);
        return view;
    }

    /** Whether the row shows its arrow. */
    protected boolean hasArrow() {
        return true;
    }
}
