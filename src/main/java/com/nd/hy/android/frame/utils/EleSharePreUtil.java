/*
 * Wraps one private SharedPreferences file with typed getters and setters. It adds helpers that
 * store the current project as JSON and a role string for each signed-in user. The preferences
 * object is static and is opened from the first Context passed to getInstatce. Setters write
 * asynchronously through apply, while removeCfgItem commits synchronously and reports success.
 * Role keys are the prefix followed by the user id from EleUcManagerUtil.
 */
package com.nd.hy.android.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;

import java.io.IOException;

/**
 * 获取集成模块的sp数据
 */
public class EleSharePreUtil {

    private static final    String            KEY_NAME_VR_LEARNING_PROJECT = "event_e_vr_learning_project";
    private static final    String            KEY_ROLE_SWITCH              = "key_role_switch_";
    private static          SharedPreferences mSharePreferences            = null;
    private static          EleSharePreUtil   mInstance                    = null;
    private static final    String            CONFIG_NAME                  = "e-frame-module.sp";

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static EleSharePreUtil getInstatce(Context context) {
        if (mInstance == null)
            mInstance = new EleSharePreUtil(context);
        return mInstance;
    }

    private EleSharePreUtil(Context context) {
        mSharePreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defaultValue) {
        return mSharePreferences.getLong(key, defaultValue);
    }

    public void setValue(String key, long value) {
        mSharePreferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mSharePreferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mSharePreferences.getString(key, defaultValue);
    }

    public void setValue(String key, int value) {
        mSharePreferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, String value) {
        mSharePreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharePreferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        mSharePreferences.edit().putBoolean(key, value).apply();
    }

    public boolean removeCfgItem(String operationId) {
        // commit blocks until the write finishes and returns whether it succeeded, unlike the
        // apply-based setters.
        return mSharePreferences.edit().remove(operationId).commit();
    }

    public boolean isContains(String key) {
        return mSharePreferences.contains(key);
    }

    public void saveCurrentProject(UcOrganizationItem item) {
        if (item == null) {
            // Null stores an empty string, which getCurrentProject reads back as null.
            setValue(KEY_NAME_VR_LEARNING_PROJECT, "");
        } else {
            try {
                setValue(KEY_NAME_VR_LEARNING_PROJECT, new ObjectMapper().writeValueAsString(item));
            } catch (JsonProcessingException e) {
                // When serialisation fails nothing is written, so the previously stored project
                // stays in place.
                e.printStackTrace();
            }
        }
    }

    public UcOrganizationItem getCurrentProject() {
        String value = getString(KEY_NAME_VR_LEARNING_PROJECT, "");
        // A missing or empty value means no project is saved.
        if (!TextUtils.isEmpty(value)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                return mapper.readValue(value, UcOrganizationItem.class);
            } catch (IOException e) {
                e.printStackTrace();
                // Stored text that Jackson cannot parse into UcOrganizationItem also yields null.
                return null;
            }
        }
        return null;
    }


    public void saveRole(String roleType) {
        // Without a logged-in user getUserId returns "", and then nothing is stored.
        if (TextUtils.isEmpty(EleUcManagerUtil.getUserId())) {
            return;
        }
        // For example, user id 123 stores under "key_role_switch_123", so each user keeps a
        // separate role.
        setValue(KEY_ROLE_SWITCH + EleUcManagerUtil.getUserId(), roleType);
    }

    public String getRole() {
        if (TextUtils.isEmpty(EleUcManagerUtil.getUserId())) {
            // Logged out returns null rather than any stored role.
            return null;
        }
        return getString(KEY_ROLE_SWITCH + EleUcManagerUtil.getUserId(), null);
    }
}
