package com.nd.module_im.group.setting.block;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;

import java.util.List;

/**
 * A block of the group settings page: rows shown together, apart from the next block.
 */
public interface IGroupSettingBlock {
    List<IGroupSettingItem> getItemList();
}
