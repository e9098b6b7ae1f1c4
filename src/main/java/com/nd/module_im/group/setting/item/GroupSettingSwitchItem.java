package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.nd.module_im.R;

/**
 * A group settings row with a label and a switch: the row reacts to the person's changes of the switch
 * (onCheckedChanged), not to the ones that it makes itself (setCheckedFromCode).
 */
public abstract class GroupSettingSwitchItem extends GroupSettingBaseItem implements CompoundButton.OnCheckedChangeListener {
    protected TextView mTvLabel;
    protected ItemSwitch mScSwitch;

    public GroupSettingSwitchItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_simple;
    }

    @Override
    protected void initView() {
        mTvLabel = (TextView) mItemView.findViewById(R.id.im_group_setting_item_label);
        mItemView.findViewById(R.id.im_group_setting_item_arrow).setVisibility(View.GONE);
        mScSwitch = new ItemSwitch(mContext);
        mScSwitch.setId(R.id.im_group_setting_item_switch);
        ((ViewGroup) mItemView).addView(mScSwitch);
        mScSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        mScSwitch.toggle();
    }

    @Override
    public void setOperable(boolean isOperable) {
        super.setOperable(isOperable);
        mScSwitch.setEnabled(isOperable);
    }

    /** The row's switch. */
    public class ItemSwitch extends SwitchCompat {
        public ItemSwitch(Context context) {
            super(context);
        }

        /** Sets the switch without telling the row. */
        public void setCheckedFromCode(boolean checked) {
            setOnCheckedChangeListener(null);
            setChecked(checked);
            setOnCheckedChangeListener(GroupSettingSwitchItem.this);
        }
    }
}
