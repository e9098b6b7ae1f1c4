package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.ImageView;

import com.nd.module_im.R;

/**
 * A group settings row with a label and a picture (the group's avatar, its QR code), and an arrow where a tap opens
 * more.
 */
public abstract class GroupSettingImageItem extends GroupSettingSimpleItem {
    protected ImageView mIvImage;

    public GroupSettingImageItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_image;
    }

    @Override
    protected void initView() {
        super.initView();
        mIvImage = (ImageView) mItemView.findViewById(R.id.im_group_setting_item_image);
    }
}
