/*
 * Keeps process-wide collection settings in one lazily created instance: the favorite service host
 * URL and a cloud atlas context string. Each init overload starts the API client manager first and
 * then sets the host. The component overload prefers a configured host and falls back to the
 * environment; the deprecated one also loads emotion data and maps the given environment directly.
 * getHostUrl returns the release gateway until an init runs.
 */
package com.nd.ele.collection.config;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.ele.collection.common.constant.UrlConstants;
import com.nd.ele.collection.constant.EleCollectionConstant;
import com.nd.ele.collection.service.init.ClientApiManager;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

//初始化信息
public class EleCollectionConfig {

    private static EleCollectionConfig sEleCollectionConfig;

    public static EleCollectionConfig getInstance() {
        if (sEleCollectionConfig == null) {
            synchronized (EleCollectionConfig.class) {
                if (sEleCollectionConfig == null) {
                    sEleCollectionConfig = new EleCollectionConfig();
                }
            }
        }

        return sEleCollectionConfig;
    }

    /**
     * Stays null until setCloudAtlasContext is called; this class never sets it itself.
     */
    private String cloudAtlasContext = null;

    //默认为正式环境
    private String mHostUrl = UrlConstants.ASSIST_GW_RELEASE;

    /**
     * Maps an environment to its gateway, and any type not listed gets the release host; a null
     * type makes the switch throw NullPointerException.
     */
    private void setPlatform(ProtocolConstant.ENV_TYPE type) {
        switch (type) {
            case TEST:
                mHostUrl = UrlConstants.ASSIST_GW_TEST;
                break;
            case DEV:
                mHostUrl = UrlConstants.ASSIST_GW_DEV;
                break;
            case PRE_FORMAL:
                mHostUrl = UrlConstants.ASSIST_GW_BETA;
                break;
            case FORMAL:
                mHostUrl = UrlConstants.ASSIST_GW_RELEASE;
                break;
            default:
                mHostUrl = UrlConstants.ASSIST_GW_RELEASE;
                break;
        }
    }

    @Deprecated
    public void init(Context context, ProtocolConstant.ENV_TYPE type) {
        //初始化ApiClient
        ClientApiManager.init();
        //初始化表情
        EmotionManager.getInstance().initData(context);
        //设置运行环境
        setPlatform(type);
    }

    /**
     * Called from CollectionPlatformHelper.onInit; componentBase must be non-null because its id
     * is read.
     */
    public void init(ComponentBase componentBase) {
        //初始化ApiClient
        ClientApiManager.init();
        //通过SDP获取HostUrl
        initHostUrl(componentBase.getId());
    }

    public void initHostUrl(String componentId) {
        String host = EleConfigPropertyUtils.getServerHost(componentId, EleCollectionConstant.SERVICE_COLLECTION, EleCollectionConstant.SERVICE_HOST);

        if (TextUtils.isEmpty(host)) {
            // The fallback reads the environment from AppFactory's config manager, not from the
            // component passed to init.
            setPlatform(AppFactory.instance().getConfigManager().getEnvironment());
        } else {
            // A configured host replaces the default as is, with no check of its form.
            mHostUrl = host;
        }
    }

    public String getHostUrl() {
        return mHostUrl;
    }

    public String getCloudAtlasContext() {
        return cloudAtlasContext;
    }

    public void setCloudAtlasContext(String cloudAtlasContext) {
        this.cloudAtlasContext = cloudAtlasContext;
    }
}
