package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.nd.module_im.R;

/**
 * A group settings row that is one button.
 */
public abstract class GroupSettingButtonItem extends GroupSettingBaseItem {
    protected Button mBtnAction;

    public GroupSettingButtonItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_button;
    }

    @Override
    protected void initView() {
        mBtnAction = (Button) mItemView.findViewById(R.id.im_group_setting_item_button);
        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemView.isEnabled()) {
                    GroupSettingButtonItem.this.onClick(v);
                }
            }
        });
    }
}
