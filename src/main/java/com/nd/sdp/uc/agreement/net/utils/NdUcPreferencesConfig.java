/*
 * Stores agreement-related state in app preferences through NdUcPreferencesUtils, behind a lazily
 * built singleton and a static Context. The cached agreement JSON per type key, the last update
 * time, the agree and shown flags, the agree, disagree and browse click flags, the send-event flag
 * and a comma-separated list of protocol names each live under their own key. setContext must run
 * before any access: until then every getter returns its default (0, "", false or an empty list),
 * and every setter is dropped with a warning.
 */
package com.nd.sdp.uc.agreement.net.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NdUcPreferencesConfig {

    private static final String KEY_AGREEMENT = "agreement";
    /** 本地保存的协议上次更新时间 */
    private static final String AGREEMENT_LAST_UPDATE_TIME = "AGREEMENT_LAST_UPDATE_TIME";
    /** 是否同意隐私协议 */
    private static final String KEY_AGREE_TO_AGREEMENT = "agree_to_agreement";
    /** 是否显示过隐私协议 */
    private static final String KEY_ALREADY_SHOW_AGREEMENT = "already_show_agreement";
    /** 点击同意过 */
    private static final String KEY_CLICK_AGREE = "click_agree";
    private static final String KEY_CLICK_DISAGREE = "click_disagree";
    private static final String KEY_SEND_AGREE_EVENT = "send_agree_event";
    private static final String KEY_CLICK_BROWSE = "click_browse";
    private static final String KEY_CLICK_PROTOCOL_NAMES = "click_protocol_names";
    private static final String TAG = NdUcPreferencesConfig.class.getSimpleName();

    private static Context mContext;

    /**
     * Only the first non-null Context sticks and later calls are ignored; a null argument leaves
     * the slot open for a later call.
     */
    public static void setContext(Context context) {
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile NdUcPreferencesConfig mInstance = null;

    public static NdUcPreferencesConfig getInstance() {
        if (mInstance == null) {
            synchronized (NdUcPreferencesConfig.class) {
                if (mInstance == null) {
                    mInstance = new NdUcPreferencesConfig();
                }
            }
        }
        return mInstance;
    }

    public long getAgreementLastUpdateTime() {
        if (mContext == null) {
            Log.w(TAG, "getAgreementLastUpdateTime context is null");
            return 0;
        }
        return NdUcPreferencesUtils.getLong(mContext, AGREEMENT_LAST_UPDATE_TIME, 0);
    }

    public void setAgreementLastUpdateTime(long lastUpdateTime) {
        if (mContext == null) {
            Log.w(TAG, "setAgreementLastUpdateTime context is null");
            return ;
        }
        NdUcPreferencesUtils.putLong(mContext, AGREEMENT_LAST_UPDATE_TIME, lastUpdateTime);
    }

    /**
     * The key is "agreement" followed by the type key, e.g. types "1,3" read "agreement1,3"; an
     * empty type key uses plain "agreement".
     */
    public String getAgreementListFromCache(String pType) {
        if (mContext == null) {
            Log.w(TAG, "getAgreementListFromCache context is null");
            return "";
        }
        return NdUcPreferencesUtils.getString(mContext, KEY_AGREEMENT + pType);
    }

    /**
     * Overwrites any JSON previously cached for the same type key, whatever its language.
     */
    public void setAgreementListFromCache(String pType, String json) {
        if (mContext == null) {
            Log.w(TAG, "setAgreementListFromCache context is null");
            return ;
        }
        NdUcPreferencesUtils.putString(mContext, KEY_AGREEMENT + pType, json);
    }


    public void setAgreeAgreement(boolean isSuccess) {
        if (mContext == null) {
            Log.w(TAG, "setAgreeAgreement context is null");
            return ;
        }
        NdUcPreferencesUtils.putBoolean(mContext, KEY_AGREE_TO_AGREEMENT, isSuccess);
    }

    public boolean agreeAgreement() {
        if (mContext == null) {
            Log.w(TAG, "agreeAgreement context is null");
            return false;
        }
       return NdUcPreferencesUtils.getBoolean(mContext, KEY_AGREE_TO_AGREEMENT, false);
    }

    public void setAlreadyShowAgreement(boolean isShowed) {
        if (mContext == null) {
            Log.w(TAG, "setAgreeAgreement context is null");
            return ;
        }
        NdUcPreferencesUtils.putBoolean(mContext, KEY_ALREADY_SHOW_AGREEMENT, isShowed);
    }

    public boolean isAlreadyShowAgreement() {
        if (mContext == null) {
            Log.w(TAG, "agreeAgreement context is null");
            return false;
        }
       return NdUcPreferencesUtils.getBoolean(mContext, KEY_ALREADY_SHOW_AGREEMENT, false);
    }

    public void setClickAgree(boolean isAgree) {
        if (mContext == null) {
            Log.w(TAG, "setClickAgree context is null");
            return ;
        }
        // Only ever writes true, to one of two keys, so after agreeing and later disagreeing both
        // flags read true; resetAgreementDataState is the only method here that sets them back to
        // false.
        NdUcPreferencesUtils.putBoolean(mContext, isAgree ? KEY_CLICK_AGREE : KEY_CLICK_DISAGREE, true);
    }

    /**
     * Clears the click flags, the send-event flag, the protocol names and the browse flag, but
     * leaves the agree and already-shown flags, the last update time and the cached agreement JSON
     * untouched.
     */
    public void resetAgreementDataState() {
        if (mContext == null) {
            Log.w(TAG, "clearClickAgree context is null");
            return ;
        }
        NdUcPreferencesUtils.putBoolean(mContext, KEY_CLICK_AGREE, false);
        NdUcPreferencesUtils.putBoolean(mContext, KEY_CLICK_DISAGREE, false);
        sendAgreeEvent(false);
        // An empty string takes setProtocolNames' direct-write branch, which replaces the stored
        // list instead of appending.
        setProtocolNames("");
        setClickBrowse(false);
    }

    public boolean isClickAgree() {
        if (mContext == null) {
            Log.w(TAG, "isClickAgree context is null");
            return false;
        }
        return NdUcPreferencesUtils.getBoolean(mContext, KEY_CLICK_AGREE, false);
    }

    public void sendAgreeEvent(boolean isSendEvent) {
        if (mContext == null) {
            Log.w(TAG, "sendAgreeEvent context is null");
            return ;
        }
        NdUcPreferencesUtils.putBoolean(mContext, KEY_SEND_AGREE_EVENT, isSendEvent);
    }

    public boolean isSendAgreeEvent() {
        if (mContext == null) {
            Log.w(TAG, "isSendAgreeEvent context is null");
            return false;
        }
        return NdUcPreferencesUtils.getBoolean(mContext, KEY_SEND_AGREE_EVENT, false);
    }

    public boolean isClickDisAgree() {
        if (mContext == null) {
            Log.w(TAG, "isClickDisAgree context is null");
            return false;
        }
        return NdUcPreferencesUtils.getBoolean(mContext, KEY_CLICK_DISAGREE, false);
    }

    public boolean isClickBrowse() {
        if (mContext == null) {
            Log.w(TAG, "isClickDisAgree context is null");
            return false;
        }

        return NdUcPreferencesUtils.getBoolean(mContext, KEY_CLICK_BROWSE, false);
    }

    public void setClickBrowse(boolean isClick) {
        if (mContext == null) {
            Log.w(TAG, "setClickBrowse context is null");
            return ;
        }
        NdUcPreferencesUtils.putBoolean(mContext, KEY_CLICK_BROWSE, isClick);
    }

    /**
     * Splits the stored comma list, drops empty pieces and keeps the first copy of each name in
     * order; e.g. "a,,b,a" yields [a, b].
     */
    public List<String> getProtocolNames() {
        List<String> list = new ArrayList<>();
        if (mContext == null) {
            Log.w(TAG, "getProtocolName context is null");
            return list;
        }
        String protocolNames = NdUcPreferencesUtils.getString(mContext, KEY_CLICK_PROTOCOL_NAMES);
        if (TextUtils.isEmpty(protocolNames)) {
            Log.w(TAG, "getProtocolName protocols is null");
            return list;
        }
        String[] plist = protocolNames.split(",");
        for (int i = 0; i < plist.length; i++) {
            String value = plist[i];
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (!list.contains(value)) {
                list.add(value);
            }
        }
        return list;
    }

    public void setProtocolNames(String protocolName) {
        if (mContext == null) {
            Log.w(TAG, "setProtocolName context is null");
            return ;
        }
        // Null or empty overwrites the stored list as-is, which is how resetAgreementDataState
        // clears it.
        if (TextUtils.isEmpty(protocolName)) {
            NdUcPreferencesUtils.putString(mContext, KEY_CLICK_PROTOCOL_NAMES, protocolName);
        } else {
            // Appends to the existing list, adding a comma only when it does not already end with
            // one: "a" plus "b" and "a," plus "b" both give "a,b". Duplicates are stored and only
            // removed on read by getProtocolNames.
            StringBuffer temp = new StringBuffer();
            String s = NdUcPreferencesUtils.getString(mContext, KEY_CLICK_PROTOCOL_NAMES);
            if (!TextUtils.isEmpty(s)) {
                temp.append(s);
                if (!s.endsWith(",")) {
                    temp.append(",");
                }
                temp.append(protocolName);
            } else {
                temp.append(protocolName);
            }
            Log.w(TAG, "setProtocolName temp =" + temp);
            NdUcPreferencesUtils.putString(mContext, KEY_CLICK_PROTOCOL_NAMES, temp.toString());
        }
    }
}
