/*
 * Reads this component's settings from the app factory configuration manager. Service properties
 * give the note API and gateway base URLs, and component properties give feature flags. The API
 * URLs and the sensitive-word settings are read once, when getInstance first builds the singleton,
 * and are cached from then on. The static readers query the configuration again on every call.
 * getEleNoteApi and getEleNoteGateWay return null until getInstance has run at least once, because
 * only the constructor fills those static fields.
 */
package com.nd.ele.android.note.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class AppFacCfgUtil {
    /**
     * Created lazily by getInstance, and the constructor's configuration reads happen at that
     * moment.
     */
    private static AppFacCfgUtil instance = null;
    /**
     * Component id used to look up both the service bean and the component config bean.
     */
    private static String COMPONENTID = "com.nd.sdp.component.ele-note";
    private static final String KEY_NOTE_API = "ele_note_api_host";
    private static final String KEY_NOTE_GATE_WAY = "ele_note_gate_way_host";
    private static String KEY_STUDY_JUM_CMP = "study_jump_cmp";
    /**
     * Static, yet written by the instance constructor, so it stays null until the first
     * getInstance call.
     */
    private static String ELE_NOTE_API;  //笔记的api baseUrl
    private static String ELE_NOTE_GATE_WAY; //笔记网关的 baseUrl

    private static final String SENSITIVE_ENABLE = "sensitive_enable";
    private static final String SENSITIVE_HIGHLIGHT_COLOR = "sensitive_highlight_color";
    private boolean mCensorCheckEnable = false;
    /**
     * Stays empty when the config gives no color, so callers must handle an empty string.
     */
    private String mSensitiveHighlightColor = "";

    private AppFacCfgUtil() {
        ELE_NOTE_API = readServiceProperty(KEY_NOTE_API);
        ELE_NOTE_GATE_WAY = readServiceProperty(KEY_NOTE_GATE_WAY);
        initSensitive();
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists. The
     * second null check stops two threads that both passed the first check from building two
     * instances.
     */
    public static AppFacCfgUtil getInstance() {
        if (instance == null) {
            synchronized (AppFacCfgUtil.class) {
                if (instance == null) {
                    instance = new AppFacCfgUtil();
                }
            }
        }

        return instance;
    }

    /**
     * Falls back to an empty string both when the service bean is missing and when the key is
     * absent.
     */
    public static String readServiceProperty(String propertiesKey) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean configBean = configManager.getServiceBean(COMPONENTID);
        String propertiesValue = "";
        if (configBean == null) {
            return propertiesValue;
        }
        propertiesValue = configBean.getProperty(propertiesKey, propertiesValue);

        return propertiesValue;
    }

    /**
     * Unlike readServiceProperty, this reads the component config bean and lets the caller choose
     * the fallback. Each call queries the configuration and logs the key and its result.
     */
    public static String readComponentConfigString(String propertiesKey, String defalutValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean configBean = configManager.getComponentConfigBean(COMPONENTID);
        if (configBean == null) {
            return defalutValue;
        }
        String val = configBean.getProperty(propertiesKey, defalutValue);
        Log.d("eleNote", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + val);

        return val;

    }

    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defalutValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean configBean = configManager.getComponentConfigBean(COMPONENTID);
        if (configBean == null) {
            return defalutValue;
        }
        boolean val = configBean.getPropertyBool(propertiesKey, defalutValue);
        Log.d("eleNote", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + val);

        return val;

    }

    public static String getEleNoteApi() {
        return ELE_NOTE_API;
    }

    public static String getEleNoteGateWay() {
        return ELE_NOTE_GATE_WAY;
    }

    /**
     * Read fresh on each call, with an empty string when unset.
     */
    public static String getKeyStudyJumCmp() {
        return readComponentConfigString(KEY_STUDY_JUM_CMP, "");
    }


    public boolean isCensorCheckEnable() {
        return mCensorCheckEnable;
    }

    private void setCensorCheckEnable(boolean censorCheckEnable) {
        mCensorCheckEnable = censorCheckEnable;
    }

    public String getSensitiveHighlightColor() {
        return mSensitiveHighlightColor;
    }

    private void setSensitiveHighlightColor(String sensitiveHighlightColor) {
        mSensitiveHighlightColor = sensitiveHighlightColor;
    }

    /**
     * Called once from the constructor, and unlike the static readers it checks the config manager
     * for null. The censor flag defaults to false, and an empty color leaves the field at its
     * empty initial value.
     */
    private void initSensitive() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean(COMPONENTID);
            if (configBean != null) {
                boolean isSensitiveCheckEnable = configBean.getPropertyBool(SENSITIVE_ENABLE, false);
                String sensitiveHighlightColor = configBean.getProperty(SENSITIVE_HIGHLIGHT_COLOR, "");
                setCensorCheckEnable(isSensitiveCheckEnable);

                if (!TextUtils.isEmpty(sensitiveHighlightColor)) {
                    setSensitiveHighlightColor(sensitiveHighlightColor);
                }
            }
        }
    }

}
