/*
 * Serves channel data through a key-value provider. `getObject` accepts two keys, "channelList"
 * and "channelSection". Each reads a required id from the parameter map and asks a lazily created
 * model to fetch the data remotely. The model class is picked from `SdpConfigUtil` flags on the
 * first request of each kind and then cached in instance fields, so later flag changes do not
 * affect an existing provider. The typed getters return null and both `upDate` overloads do
 * nothing.
 */
package com.nd.hy.ele.channel.provider;

import android.text.TextUtils;

import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.util.CommUtil;
import com.nd.hy.ele.channel.view.zrefactor.model.IChannelDetailConfigModel;
import com.nd.hy.ele.channel.view.zrefactor.model.IChannelDetailConfigModelImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IAllChannelModelCode;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IAllChannelModelCodeAPIImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IAllChannelModelCodeStaticImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCode;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCodeDynamicImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCodeDynamicStaticImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCodeImp;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

public class ELCHChannelDataProvider extends KvDataProviderBase {

    private static final String PROVIDER_NAME = "com.nd.sdp.component.ele-channel.provider";

    // channelList，role_tag
    private static final String CHANNEL_LIST = "channelList";
    private static final String ROLE_TAG = "role_tag";

    // channelSection,channel_id
    private static final String CHANNEL_SECTION = "channelSection";
    private static final String CHANNEL_ID = "channel_id";

    private final static IChannelDetailConfigModel mIChannelDetailConfigModel = new IChannelDetailConfigModelImp();
    /**
     * Null until the first "channelList" request; after that, the same instance serves every later
     * request.
     */
    private IAllChannelModelCode mIAllChannelModelCode;
    /**
     * Null until the first "channelSection" request; after that, it is reused in the same way.
     */
    private IChannelDetailModelCode mIChannelDetailModelCode;

    @Override
    public Object getObject(String key, Object param) {
        Object result = null;
        // An empty key, an unknown key, a null map or a missing or empty id all leave the result
        // null, so callers must handle null.
        if (!TextUtils.isEmpty(key)) {
            if (CHANNEL_LIST.equals(key)) {
                // Unchecked cast: a non-null param that is not a Map throws `ClassCastException`
                // here, not inside the model.
                Map<String, String> map = (Map<String, String>) param;
                if (map != null && !TextUtils.isEmpty(map.get(ROLE_TAG))) {
                    String roleTag = map.get(ROLE_TAG);

                    IAllChannelModelCode model = takeIAllChannelModelCode();
                    if (model != null) {
                        // The language comes from `getLanguage`. The result is whatever the model
                        // returns, passed back unchanged.
                        result = model.getChannelFromRemote(roleTag, this.getLanguage(), "");
                    }
                }
            } else if (CHANNEL_SECTION.equals(key)) {
                Map<String, String> map = (Map<String, String>) param;
                if (map != null && !TextUtils.isEmpty(map.get(CHANNEL_ID))) {
                    String channelId = map.get(CHANNEL_ID);

                    IChannelDetailModelCode model = takeIChannelDetailModelCode();
                    if (model != null) {
                        // Only the channel id is taken from the map. Any other entries in the
                        // parameter map are ignored.
                        result = model.getChannelSectionsFromRemote(channelId, "");
                    }
                }
            }
        }
        return result;
    }

    private String getLanguage() {
        String language = CommUtil.getLanguage();
        // The match ignores case, so "EN" also becomes "en-US". Any other value, for example
        // "zh-CN", is passed through unchanged.
        if ("en".equalsIgnoreCase(language)) language = "en-US";
        return language;
    }

    private IAllChannelModelCode takeIAllChannelModelCode() {
        if (mIAllChannelModelCode == null) {
            // `isOpenCdnRequest` is checked only when the field is still null. Its value at that
            // moment fixes the implementation for this provider.
            if (SdpConfigUtil.isOpenCdnRequest()) {
                mIAllChannelModelCode = new IAllChannelModelCodeStaticImp();
            } else {
                mIAllChannelModelCode = new IAllChannelModelCodeAPIImp();
            }
        }
        return mIAllChannelModelCode;
    }

    private IChannelDetailModelCode takeIChannelDetailModelCode() {
        if (mIChannelDetailModelCode == null) {
            // Choice table: new section and CDN on gives the DynamicStatic model; new section and
            // CDN off gives the Dynamic model; with new section off, the plain model is used
            // whatever the CDN flag is.
            if (SdpConfigUtil.isUseNewSection()) {
                if (SdpConfigUtil.isOpenCdnRequest()) {
                    mIChannelDetailModelCode = new IChannelDetailModelCodeDynamicStaticImp();
                } else {
                    mIChannelDetailModelCode = new IChannelDetailModelCodeDynamicImp();
                }
            } else {
                mIChannelDetailModelCode = new IChannelDetailModelCodeImp();
            }
        }
        return mIChannelDetailModelCode;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public String getString(String s) {
        // Returns null for every key, so scalar lookups never yield data here; only `getObject`
        // does.
        return null;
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

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public List<String> getProviderFilter() {
        // A null filter list is returned unconditionally.
        return null;
    }
}
