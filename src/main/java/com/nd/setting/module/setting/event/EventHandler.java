package com.nd.setting.module.setting.event;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.event.entity.EventResultInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Triggers the event that an event item names (its target) when the item is tapped.
 */
public class EventHandler extends BaseEventHandler<EventResultInfo> {

    public EventHandler(SettingCategoryItem item, OnEventCallback callback) {
        super(item, callback);
    }

    @Override
    protected String getEvent() {
        return mItem.getTarget();
    }

    @Override
    protected MapScriptable triggerEventArgs() {
        return new MapScriptable();
    }
}
