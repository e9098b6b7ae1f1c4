package com.nd.hy.ele.channel;

import android.content.Context;

import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.model.ConfigMergeResponse;
import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.ContentLibSdkFacade;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.json.JSONObject;

/**
 * Sets the channel space up when its component starts: the component's settings and service
 * addresses, the channel's cache database and the content library SDK (with the app's settings). Its data
 * providers (plates, channels) are the ones that the config names, which the start adds to the data center.
 */
public class ChannelComponentHelper {

    public static void onInit(Context context, String componentId) {
        SdpConfigUtil.setComponentId(componentId);
        SdpConfigUtil.initUrl(componentId);
        FlowManager.init(new FlowConfig.Builder(context).build());
        if (!ContentLibSdkFacade.haveInit()) {
            ContentLibSdkFacade.init(new AppCapabilityInjection());
        }
    }

    /** The app's settings as the content library SDK asks for them. */
    public static class AppCapabilityInjection extends AbsExternalCapabilityInjection {
        @Override
        public String getServiceProperty(String componentId, String key, String defaultValue) {
            IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(componentId);
            return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
        }

        @Override
        public String getComProperty(String componentId, String key, String defaultValue) {
            IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
            return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
        }

        @Override
        public String getConfigsByBizType(String configType, String bizType, boolean forceRemote, boolean mergeProduct, boolean isForce) {
            JSONObject config = new JSONObject();
            try {
                ConfigMergeResponse response = ConfigCentralManager.instance().getConfigMergeRequest()
                        .getConfigsByBizType(configType, bizType, forceRemote, mergeProduct, isForce);
                if (response != null && response.getProperties() != null) {
                    config.put("properties", new JSONObject(response.getProperties()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return config.toString();
        }
    }
}
