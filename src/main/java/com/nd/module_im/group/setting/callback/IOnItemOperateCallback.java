package com.nd.module_im.group.setting.callback;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;

/**
 * Told by a group settings row that what it did succeeded (the group's owner handed on, …), so that the page can
 * show the group anew.
 */
public interface IOnItemOperateCallback {
    void onOperateSuccess(IGroupSettingItem item);
}
