/*
 * Supplies the recent-contacts title menu with one conference entry, as a JSON array string, when
 * the component's im_title_menu setting is on (default true). Only getString carries data; the
 * numeric getters return null and the updates do nothing.
 */
package com.nd.rtc.biz.menu;

import android.content.Context;

import com.nd.rtc.biz.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜首页标题提供的菜单
 */
public final class ConfTitleMenuKvDataProvider extends ConferenceKvDataProvider {

    private static final String filter = "com.nd.social.im.GetRecentContactTitleMenuItem";
    private static final String IM_TITLE_MENU = "im_title_menu";

    public ConfTitleMenuKvDataProvider() {
        this(AppFactory.instance().getApplicationContext(), "com.nd.rtc.ndrtcconference");
    }

    public ConfTitleMenuKvDataProvider(Context context, String cmpId) {
        super(context, cmpId);
    }

    @Override
    public List<String> getProviderFilter() {
        List<String> list = new ArrayList<>();
        list.add(filter);
        return list;
    }

    @Override
    public void upDate(String ts, String cnt) {

    }

    @Override
    public void upDate(Map<String, String> mapValue) {

    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String key) {
        // A NullPointerException, for example from a missing config bean, or a JSONException
        // returns "[]" instead of reaching the caller. Unlike the chat provider, this item has no
        // "code" field.
        try {
            JSONArray array = new JSONArray();
            boolean show = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.rtc.ndrtcconference").getPropertyBool(IM_TITLE_MENU, true);
            if (show) {
                JSONObject obj = new JSONObject();
                obj.put("cmpId", getCmpId());
                obj.put("icon", R.drawable.ndrtc_conf_main_conference);
                obj.put("url", "cmp://com.nd.rtc.ndrtcconference/myconference");
                obj.put("title", R.string.ndrtc_conf_main_conf_title);
                array.put(obj);
            }
            return array.toString();
        } catch (NullPointerException e) {
        } catch (JSONException e) {
        }
        return new JSONArray().toString();
    }

    @Override
    public String getConferenceProviderSimpleName() {
        return ".provider_inject_im_title_menu";
    }
}
