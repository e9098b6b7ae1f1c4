/*
 * Looks up the emotion mall service's base address and caches it in a single shared instance,
 * which getInstance creates on its first call. getEnvKey reads the EMOTIONMALL_ENVKEY property of
 * the com.nd.social.emotionmall service bean only while nothing is cached, so a failed lookup is
 * tried again on the next call.
 */
package com.nd.module_emotionmall.http;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 环境配置
 */
public class EmotionMallEnvConfig {

    private static EmotionMallEnvConfig instance;

    private String envKey;

    private EmotionMallEnvConfig(){}

    public static EmotionMallEnvConfig getInstance(){
        if (instance == null){
            instance = new EmotionMallEnvConfig();
        }
        return instance;
    }

    /**
     * 获取 api 服务域名
     */
    public String getEnvKey(){
        // Once a non-empty value is found, it is kept for the life of the process, and later
        // config changes are not read.
        if (TextUtils.isEmpty(envKey)){
            IConfigManager manager = AppFactory.instance().getConfigManager();
            if (manager != null){
                IConfigBean conf = manager.getServiceBean("com.nd.social.emotionmall");//拉取纯rest地址
                if (conf != null){
                    String configEnv = conf.getProperty("EMOTIONMALL_ENVKEY",null);
                    if (!TextUtils.isEmpty(configEnv)){
                        envKey = configEnv;
                    }
                }
            }
        }


        // Returns null when the manager, the bean or the property is missing, and callers put this
        // value at the front of their URLs as it is.
        return envKey;
    }
}
