/*
 * Supplies the service URLs and names for the live component, read from the config bean registered
 * under com.nd.sdp.component.videolive. Each host getter calls init() whenever its cached field is
 * empty. init() re-reads every host property in one pass and overwrites a field only when its
 * configured value is non-empty. getCsServiceName and getLiveStaticUrl cache on null instead and
 * fall back to fixed defaults when no bean exists. SDP_BIZ_TYPE_VALUE is public mutable state,
 * written by the list screen on resume.
 */
package com.nd.sdp.live.host.core.base;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.language.StringUtils;

public class SmartLiveEnvironment {

    private static final String TAG = "SmartLiveEnvironment";
    /**
     * Both start as null, and their getters use null, not emptiness, as the "not yet loaded"
     * marker.
     */
    private static String csServiceName;
    private static String liveStaticUrl;
    /**
     * The host fields start as "", so the first call to any host getter triggers init().
     */
    private static String liveServerHost = "";
    private static String liveSecondServerHost = "";
    private static String replayServerHost = "";
    private static String chatroomUrlHost = "";
    private static String shareUrlHost = "";
    private static String chargeUrlHost = "";
    private static String questionUrlHost = "";
    private static String shopServerHost = "";
    private static String liveGiftOrderHost = "";
    private static String liveGiftProfitHost = "";

    /**
     * Property keys looked up on the config bean; each maps to one host field in init().
     */
    private static String PROPERTY_LIVE_SERVER = "VIDEO_LIVE_SER_URL";
    private static String PROPERTY_LIVE_SECOND_SERVER = "VIDEO_LIVE_CORE_URL";
    private static String PROPERTY_REPLAY_SERVER = "VIDEO_REPLAY_SER_URL";
    private static String PROPERTY_CHATROOM_SERVER = "VIDEO_CHATROOM_SER_URL";
    private static String PROPERTY_SHARE_URL = "VIDEO_LIVE_SHARE_URL";
    private static String VIDEO_CHARGE_SER_URL = "VIDEO_CHARGE_SER_URL";
    private static String PROPERTY_QUESTION_SERVER = "VIDEO_QUESTION_URL";
    private static String PROPERTY_SHOP_SER_URL = "VIDEO_SHOP_SER_URL";
    private static String VIDEO_USER_CONSUME_SER_URL = "VIDEO_USER_CONSUME_SER_URL";
    private static String VIDEO_USER_PROFIT_SER_URL = "VIDEO_USER_PROFIT_SER_URL";

    /**
     * Business type currently in effect; the list activity compares its intent value against this
     * and overwrites it when they differ.
     */
    public static String SDP_BIZ_TYPE_VALUE = "";
    public static final String SDP_BIZ_TYPE = "sdp-biz-type";
    public static final String EVENT = "event";

    /**
     * 初始化参数
     */
    private static void init() {
        // Without a config bean nothing is assigned, so the fields stay "" and every later host
        // getter calls init() again.
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.component.videolive");
        if (configBean != null) {
            String liveUrl = configBean.getProperty(PROPERTY_LIVE_SERVER, null);
            // The null default combined with the emptiness check means a missing or blank property
            // leaves the field's earlier value in place.
            if (!StringUtils.isEmpty(liveUrl)) {
                liveServerHost = liveUrl;
            }

            // This local variable has the same name as the static field, so the assignment below
            // needs the class name to reach the field.
            String liveSecondServerHost = configBean.getProperty(PROPERTY_LIVE_SECOND_SERVER, null);
            if (!StringUtils.isEmpty(liveSecondServerHost)) {
                SmartLiveEnvironment.liveSecondServerHost = liveSecondServerHost;
            }

            String replayUrl = configBean.getProperty(PROPERTY_REPLAY_SERVER, null);
            if (!StringUtils.isEmpty(replayUrl)) {
                replayServerHost = replayUrl;
            }

            String chatroomUrl = configBean.getProperty(PROPERTY_CHATROOM_SERVER, null);
            if (!StringUtils.isEmpty(chatroomUrl)) {
                chatroomUrlHost = chatroomUrl;
            }

            String shareUrl = configBean.getProperty(PROPERTY_SHARE_URL, null);
            if (!StringUtils.isEmpty(shareUrl)) {
                shareUrlHost = shareUrl;
            }

            String chargeUrl = configBean.getProperty(VIDEO_CHARGE_SER_URL, null);
            if (!StringUtils.isEmpty(chargeUrl)) {
                chargeUrlHost = chargeUrl;
            }

            String questionUrl = configBean.getProperty(PROPERTY_QUESTION_SERVER, null);
            if (!StringUtils.isEmpty(questionUrl)) {
                questionUrlHost = questionUrl;
            }

            String shopHost = configBean.getProperty(PROPERTY_SHOP_SER_URL, null);
            if (!StringUtils.isEmpty(shopHost)) {
                shopServerHost = shopHost;
            }

            String liveGiftOrderHost = configBean.getProperty(VIDEO_USER_CONSUME_SER_URL, null);
            if (!StringUtils.isEmpty(liveGiftOrderHost)) {
                SmartLiveEnvironment.liveGiftOrderHost = liveGiftOrderHost;
            }

            String liveGiftProfitHost = configBean.getProperty(VIDEO_USER_PROFIT_SER_URL, null);
            if (!StringUtils.isEmpty(liveGiftProfitHost)) {
                SmartLiveEnvironment.liveGiftProfitHost = liveGiftProfitHost;
            }

        }
    }

    public static String getLiveServerHost() {
        // Example: on the first call liveServerHost is "", so init() runs and fills it, and later
        // calls return the cached value. If the config never provides the key, every call reruns
        // init().
        if (TextUtils.isEmpty(liveServerHost)) {
            init();
        }
        return liveServerHost;
    }

    public static String getLiveSecondServerHost() {
        // Each getter below follows the same pattern, and every init() call refreshes all hosts,
        // not just the one requested.
        if (TextUtils.isEmpty(liveSecondServerHost)) {
            init();
        }
        return liveSecondServerHost;
    }

    public static String getReplayServerHost() {
        if (TextUtils.isEmpty(replayServerHost)) {
            init();
        }
        return replayServerHost;
    }

    public static String getChatroomUrlHost() {
        if (TextUtils.isEmpty(chatroomUrlHost)) {
            init();
        }
        return chatroomUrlHost;
    }

    public static String getLiveShareHost() {
        if (TextUtils.isEmpty(shareUrlHost)) {
            init();
        }
        return shareUrlHost;
    }

    public static String getChargeServerHost() {
        if (TextUtils.isEmpty(chargeUrlHost)) {
            init();
        }
        return chargeUrlHost;
    }

    public static String getQuestionUrlHost() {
        if (TextUtils.isEmpty(questionUrlHost)) {
            init();
        }
        return questionUrlHost;
    }

    public static String getLiveShopServerHost() {
        if (TextUtils.isEmpty(shopServerHost)) {
            init();
        }
        return shopServerHost;
    }

    public static String getLiveGiftOrderServerHost() {
        if (TextUtils.isEmpty(liveGiftOrderHost)) {
            init();
        }
        return liveGiftOrderHost;
    }

    public static String getLiveGiftProfitServerHost() {
        if (TextUtils.isEmpty(liveGiftProfitHost)) {
            init();
        }
        return liveGiftProfitHost;
    }

    public static String getCsServiceName() {
        // The cache is checked for null only, so whatever init-time value is stored, even an empty
        // one from config, is never re-read.
        if (csServiceName == null) {
            IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.component.videolive");
            // With no config bean, or no CS_SERVICE_NAME property, the value is "chatroom".
            csServiceName = configBean == null ? "chatroom" : configBean.getProperty("CS_SERVICE_NAME", "chatroom");
        }
        return csServiceName;
    }

    public static String getLiveStaticUrl() {
        if (liveStaticUrl == null) {
            IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.component.videolive");
            // Falls back to "" when the bean or the LIVE_CS_STATIC_URL property is missing; after
            // that the "" is cached and not looked up again.
            liveStaticUrl = configBean == null ? "" : configBean.getProperty("LIVE_CS_STATIC_URL", "");
        }
        return liveStaticUrl;
    }

}
