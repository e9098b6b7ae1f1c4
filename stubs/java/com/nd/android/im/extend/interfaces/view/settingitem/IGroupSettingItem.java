// Stand-in for the IM extension's group setting item (com.nd.android.im.extend.interfaces), which no registry serves:
// a row of the group settings page, with the members that the module's items implement.
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.view.View;

import java.util.Map;

public interface IGroupSettingItem {
    /** The row, made the first time. */
    View getView();

    /** Whether the signed-in user may use the row. */
    void setOperable(boolean isOperable);

    /** The page goes away. */
    void destroy();

    /** The group's settings (its gid and the values that the rows show). */
    void initItem(Map<String, Object> detail);
}
