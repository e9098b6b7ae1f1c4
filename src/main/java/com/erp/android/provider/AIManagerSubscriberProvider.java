/*
 * Supplies one JSON menu-item description to a key-value provider framework, which finds this
 * provider by the filter string and provider name returned here. getString turns the incoming key
 * into a uid and compares it with a uid read from component configuration. Only on a match does it
 * serialize an AISubscriberData item whose label came from the constructor. The number getters
 * return null and both update methods do nothing, so the provider answers string lookups only.
 */
package com.erp.android.provider;

import android.text.TextUtils;
import android.util.Log;

import com.erp.android.entity.AISubscriberData;
import com.erp.android.entity.AISubscriberStyleData;
import com.google.gson.Gson;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 企业消息号填充
 */

public class AIManagerSubscriberProvider extends KvDataProviderBase {

    private static final String PROVIDER_SUBSCRIBER_NAME = "com.nd.social.ERP.AIManagerSubscribePageProvider";
    private static final String PROVIDER_SUBSCRIBER_FILTER = "com.nd.sdp.android.im.filter.p2p.setting";
    /**
     * Label text copied into every item that getString builds; it is set once in the constructor.
     */
    private String lable;

    public AIManagerSubscriberProvider(String lable) {
        this.lable = lable;
    }

    @Override
    public List<String> getProviderFilter() {
        List<String> providerFilter = new ArrayList<>();
        //设置提供者Filter
        providerFilter.add(PROVIDER_SUBSCRIBER_FILTER);
        return providerFilter;
    }

    @Override
    public String getString(String key) {
        // A null or empty key yields null, the same answer as a uid mismatch.
        if(key == null || TextUtils.isEmpty(key))
            return null;
        // The key may be a JSON object with a uid field. If json2map throws IOException, uid keeps
        // the whole raw key. A JSON object without uid leaves it null, which then fails the match
        // below.
        String uid = key;
        try {
            Map<String, Object> map = JsonUtils.json2map(key);

            uid = (String)map.get("uid");
        } catch (IOException e) {
            Log.i("COM_ERP","Json Exception:" + e.getMessage());
            e.printStackTrace();
        }
        //能订阅系统消息号的uid，取自组件配置
        String UID_OF_AI_MESSAGE_SUBSCRIPTION = CloudConfigManager.getInstance().getComProperty("com.nd.social.ERP", "uid_of_ai_msg_subscription","777799");
        // Any uid other than the configured one, including null, returns null, so only that single
        // account gets the subscription entry.
        if(!UID_OF_AI_MESSAGE_SUBSCRIPTION.equals(uid))
            return null;
        AISubscriberData aiSubscriberData = new AISubscriberData();
        aiSubscriberData.setId("com.nd.social.ERP.AIManagerSubscribePageProvider.page.item");
        aiSubscriberData.setLabel(lable);
        AISubscriberStyleData aiSubscriberStyleData = new AISubscriberStyleData(0);
        aiSubscriberData.setStyle(aiSubscriberStyleData);
        aiSubscriberData.setGroup(1);
        aiSubscriberData.setPosition(1);
        aiSubscriberData.setPriority(99);
        aiSubscriberData.setUrl("cmp://com.nd.social.ERP/msgSubscription");
        aiSubscriberData.setVisible(true);
        Gson gson = new Gson();
        String AISubscriberDataJson = gson.toJson(aiSubscriberData);

        return AISubscriberDataJson;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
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
    public String getProviderName() {
        return PROVIDER_SUBSCRIBER_NAME;
    }


}
