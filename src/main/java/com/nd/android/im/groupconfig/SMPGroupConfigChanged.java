/*
 * Handles a pushed group setting change. It parses the message JSON and keeps only messages whose
 * origin field is 1 and whose time is newer than the last accepted one. It then writes the first
 * setting in the message's value object into the GroupConfigManager cache, and that write
 * publishes a snapshot to the manager's real-time streams. setContent must be called before
 * procBusiness, which reads the stored text.
 */
package com.nd.android.im.groupconfig;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.im.groupconfig.pojo.GroupConfig;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SMPGroupConfigChanged implements ISysMsgProcessProxy {

    private static final String COMMAND = "NTF_GRP_SETTING_EXT";
    private static final String TAG = "IMGroupConfigModule";
    /**
     * Raw message text set by setContent; empty text makes procBusiness return without doing
     * anything.
     */
    private String mContent;

    public SMPGroupConfigChanged() {
    }

    @Override
    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public void procBusiness() {
        Log.d(TAG, "SMPGroupConfigChanged#procSelfBusiness: " + mContent);
        if (TextUtils.isEmpty(mContent)) return;
        try {
            JSONObject json = new JSONObject(mContent);
            int originValue = json.optInt("im_msg_origin");
            if (originValue != 1) {
                return;
            }
            // 只处理比已收到的更新的消息,避免旧消息覆盖缓存中的新数据
            long imMsgTime = json.optLong("im_msg_time");
            // The time is recorded here, before the gid and value checks, so a message rejected
            // below still raises the threshold for later messages; a missing time reads as 0.
            if (!GroupConfigManager.getInstance().isNewerMessage(imMsgTime)) {
                return;
            }
            long gid = json.optLong("gid");
            if (gid <= 0) {
                Log.w(TAG, "SMPGroupConfigChanged#procSelfBusiness: gid is empty");
                return;
            }

            // getJSONObject throws JSONException when "value" is missing or is not an object, and
            // the outer catch swallows it.
            JSONObject valueJson = json.getJSONObject("value");
            if (valueJson == null) {
                Log.w(TAG, "SMPGroupConfigChanged#procSelfBusiness: valueJson is null.");
                return;
            }

            Iterator<String> iterator = valueJson.keys();
            // Only the first key of the value object is handled; any further settings in the same
            // message are ignored. For example, {"gid":42,"value":{"k":{"on":true}}} gives config
            // "k" for gid "42" with value {on=true}.
            if (iterator.hasNext()) {

                String configName = iterator.next();
                JSONObject contentJson = valueJson.optJSONObject(configName);
                if (contentJson == null) {
                    Log.w(TAG, "SMPGroupConfigChanged#procSelfBusiness: value contentJson is null.");
                    return;
                }

                Map<String, Object> valueMap = new HashMap<>();
                Iterator<String> nameIterator = contentJson.keys();
                while (nameIterator.hasNext()) {
                    String name = nameIterator.next();
                    Object value = contentJson.opt(name);
                    // Nested objects are converted to plain Maps with Jackson; if that fails, the
                    // JSONObject itself is stored. Other types, arrays included, are stored
                    // exactly as opt returns them.
                    if (value instanceof JSONObject) {
                        try {
                            String jsonValue = value.toString();
                            value = new ObjectMapper().readValue(jsonValue, Map.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    valueMap.put(name, value);
                }

                GroupConfig newGroupConfig = new GroupConfig();
                newGroupConfig.setGid(String.valueOf(gid));
                newGroupConfig.setConfigName(configName);
                newGroupConfig.setConfigValue(valueMap);

                GroupConfigManager.getInstance().saveOrUpdateMemCache(newGroupConfig.getGid(), newGroupConfig.getConfigName(), newGroupConfig);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    @Override
    public boolean needStore() {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
