/*
 * Runs an item's status event with empty arguments. When the event returns a null array, it
 * substitutes a single map built from a shared-preference value.
 */
package com.nd.setting.module.setting.event;

import android.content.Context;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.utils.SharePrefHelp;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class StatusEventHandler extends EventHandler {
    public StatusEventHandler(SettingCategoryItem item, OnEventCallback callback) {
        super(item, callback);
    }

    @Override
    protected String getEvent() {
        return mItem.getStatusEvent();
    }

    @Override
    protected MapScriptable triggerEventArgs() {
        MapScriptable mapScriptable = new MapScriptable();

        return mapScriptable;
    }

    @Override
    protected MapScriptable[] getReceiveEventResult(MapScriptable[] scriptables) {
        if(scriptables == null) {
            Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
            // The key is the event name followed by the current uid, so event "e" with uid 7 gives
            // "e7"; a missing value defaults to "0".
            String key = getEvent() + AppFactory.instance().getUid();
            String value = SharePrefHelp.getString(context, key, "0");

            MapScriptable scriptable = new MapScriptable();
            scriptable.put("status", value);
            // The badge field carries the event name itself.
            scriptable.put("badge", getEvent());

            scriptables = new MapScriptable[] {scriptable};
        }

        return scriptables;
    }
}
