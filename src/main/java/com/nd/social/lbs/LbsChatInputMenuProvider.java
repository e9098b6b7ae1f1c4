/*
 * Answers chat input menu queries with a JSON array that holds one location-sharing entry.
 * getProviderFilter subscribes it to the com.nd.social.im.GetChatInputMenuItem request. getString
 * passes the conversation type to buildMenuItem, which builds the entry, or returns null when the
 * type is empty or unknown or the JSON cannot be built. The integer, long, float and update
 * methods of the base provider are stubs that return null or do nothing.
 */
package com.nd.social.lbs;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.auction.R;
import com.nd.social.lbs.component.LbsCompontent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:Chat增加按钮Provider类</p>
 */
public class LbsChatInputMenuProvider extends KvDataProviderBase {
    @Override
    public List<String> getProviderFilter() {
        List<String> dslArray = new ArrayList<>();
        dslArray.add("com.nd.social.im.GetChatInputMenuItem");
        return dslArray;
    }

    @Override
    public String getProviderName() {
        return "com.nd.social.lbs.chat_input_menu";
    }

    @Override
    public String getString(String key) {
        return buildMenuItem(key);
    }

    private String buildMenuItem(String convType) {//1-单聊 2-群聊
        JSONArray jsonArray = new JSONArray();
        if (TextUtils.isEmpty(convType)){
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmpId", "com.nd.social.lbs");
            // The icon and the title go in as resource ids (ints), not as resolved images or text,
            // so the receiver has to resolve them.
            jsonObject.put("icon", R.drawable.chat_bottom_icon_location_bg);
            jsonObject.put("title", R.string.lbs_im_menu_name);
            switch (convType){
                case "1"://单聊
                    // The brace placeholders are written as literal text; this class never
                    // replaces them with real ids.
                    jsonObject.put("url", "event://event_open_location_share?selfUid={selfUid}&peerUid={peerUid}&convid={convid}");
                    break;
                case "2"://群聊
                    jsonObject.put("url", "event://event_open_location_share?selfUid={selfUid}&gid={gid}&convid={convid}");
                    break;
                default:
                    // Any type other than "1" or "2" returns null rather than an empty array, so
                    // the caller gets no menu entry.
                    return null;
            }
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            Logger.e(LbsCompontent.TAG, e.getMessage());
            return null;
        }
        String menuItem = jsonArray.toString();
        return menuItem;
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
    public void upDate(String key, String value) {
        // doNothing
    }

    @Override
    public void upDate(Map<String, String> properties) {
        // doNothing
    }
}
