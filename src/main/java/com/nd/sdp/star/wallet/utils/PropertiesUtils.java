/*
 * Reads the wallet component's prevent_sniffer_packet setting, defaulting to true.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 配置文件读取工具类
 */
public class PropertiesUtils {
    private static final String s_PREVENT_SNIFFER_PACKET_KEY = "prevent_sniffer_packet";
    private static final String s_WALLET_COMPONENT_ID = "com.nd.sdp.component.wallet";
    /**
     * 是否防止抓包，默认为真
     */
    public static Boolean isPreventSnifferPacket(){
        // Outside the app factory no config is read, and the answer is always true.
        if(!NdWalletSDK.getInstance().isAppfactory()){
            return true;
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean configBean = configManager.getComponentConfigBean(s_WALLET_COMPONENT_ID);
        if(configBean == null){
            return true;
        }

        // A bean without the key also yields true.
        return configBean.getPropertyBool(s_PREVENT_SNIFFER_PACKET_KEY, true);

    }
}
