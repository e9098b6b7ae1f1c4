/*
 * Supplies the chat input bar with a conference menu entry, as a JSON array string returned by
 * getString. The entry appears only when the component's im_chat_menu setting is on (default true)
 * and the request's type is "1" or "2". Every other case, including bad input, yields an empty
 * array "[]". The numeric getters and the update methods carry no data.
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
 * 会话输入栏提供的菜单
 */
public final class ConfChatInputMenuKvDataProvider extends ConferenceKvDataProvider {

    private static final String IM_CHAT_MENU = "im_chat_menu";
    private static final String CODE_AUDIO_CHAT = "ndrtc_audio";
    private static final String CODE_VIDEO_CHAT = "ndrtc_video";
    private static final String CODE_MAIN = "ndrtc_main";

    private static final String FILTER = "com.nd.social.im.GetChatInputMenuItem2";

    public ConfChatInputMenuKvDataProvider() {
        this(AppFactory.instance().getApplicationContext(), "com.nd.rtc.ndrtcconference");
    }

    public ConfChatInputMenuKvDataProvider(Context context, String cmpId) {
        super(context, cmpId);
    }

    @Override
    public List<String> getProviderFilter() {
        List<String> list = new ArrayList<String>();
        list.add(FILTER);
        return list;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    /**
     * The argument is the request JSON, not a key. A null argument returns "[]" before the config
     * is read, and a NullPointerException anywhere, for example from a missing config bean, also
     * ends in "[]".
     */
    @Override
    public String getString(String json) {
        try {
            JSONArray array = new JSONArray();
            if (json == null) {
                return array.toString();
            }
            boolean show = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.rtc.ndrtcconference").getPropertyBool(IM_CHAT_MENU, true);
            if (!show) {
                return array.toString();
            }
            JSONObject param = null;
            try {
                param = new JSONObject(json);
                // getString throws JSONException when "type" is absent, and the constructor throws
                // on malformed text; both return "[]" below. For example {"type":"2"} yields one
                // item and {"type":"3"} yields "[]".
                String type = param.getString("type");
                if (!type.equals("1") && !type.equals("2")) {
                    return array.toString();
                }

                new JSONObject();
                JSONObject objV = new JSONObject();
                objV.put("cmpId", getCmpId());
                // icon and title are stored as integer resource ids, not as text or images, so the
                // array carries ids for the consumer to resolve.
                objV.put("icon", R.drawable.conf_chat_conference);
                objV.put("url", "cmp://com.nd.rtc.ndrtcconference/myconference");
                objV.put("title", R.string.ndrtc_conf_main_conf_title);
                objV.put("code", CODE_MAIN);
                array.put(objV);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONArray().toString();
            }

            return array.toString();
        } catch (NullPointerException e) {
        }
        return new JSONArray().toString();
    }

    @Override
    public String getConferenceProviderSimpleName() {
        return ".provider_inject_im_input_menu";
    }
}
