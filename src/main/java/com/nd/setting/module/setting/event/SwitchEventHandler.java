package com.nd.setting.module.setting.event;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.event.entity.EventResultInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Tells the app that a switch item was turned on ("1") or off ("0"): the event
 * "event_appsettting_common_switch_status_change" carries the item's status event as "badge" and the new "status",
 * which the setting component keeps for the signed-in user.
 */
public class SwitchEventHandler extends BaseEventHandler<EventResultInfo> {
    private final String mStatus;

    public SwitchEventHandler(SettingCategoryItem item, OnEventCallback callback, boolean isSwitchOn) {
        super(item, callback);
        mStatus = isSwitchOn ? "1" : "0";
    }

    @Override
    protected String getEvent() {
        return "event_appsettting_common_switch_status_change";
    }

    @Override
    protected MapScriptable triggerEventArgs() {
        MapScriptable args = new MapScriptable();
        args.put("badge", mItem.getStatusEvent());
        args.put("status", mStatus);
        return args;
    }

    /** Without an answer the new status stands. */
    @Override
    protected MapScriptable[] getReceiveEventResult(MapScriptable[] scriptables) {
        if (scriptables == null || scriptables.length == 0 || scriptables[0] == null) {
            MapScriptable result = new MapScriptable();
            result.put("status", mStatus);
            return new MapScriptable[]{result};
        }
        return scriptables;
    }
}
