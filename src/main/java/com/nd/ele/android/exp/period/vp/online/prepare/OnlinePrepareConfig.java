/*
 * Serializable value object that carries what the online exam prepare screen needs: an online or
 * offline mode, the exam id, the exam detail and user data, and a list of AI plugin configs. The
 * class has no setters. A caller chains the nested Builder's setters, and build() creates a new
 * instance and copies every field into it through apply. Any value the caller never set stays null
 * in the built config.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the detail, user data and list field values, so those objects
 * must be serializable too or writing the config fails.
 */
public class OnlinePrepareConfig implements Serializable {
    public enum Type {
        ONLINE,
        OFFLINE
    }


    private Type mType;
    private String mOnlineExamId;
    private OnlineExamDetailV5 mOnlineExamDetail;
    private OnlineExamDetailV5UserData mOnlineExamUserData;
    private List<PluginConfigItem> mAiConfigs;


    /**
     * Returns false both for OFFLINE and when no type was set (null).
     */
    public boolean isOnline() {
        return mType == Type.ONLINE;
    }

    public Type getType() {
        return mType;
    }

    public String getOnlineExamId() {
        return mOnlineExamId;
    }

    public OnlineExamDetailV5 getOnlineExamDetail() {
        return mOnlineExamDetail;
    }

    public OnlineExamDetailV5UserData getOnlineExamUserData() {
        return mOnlineExamUserData;
    }

    public List<PluginConfigItem> getAiConfigs() {
        return mAiConfigs;
    }

    public static class Builder {


        private Type mType;
        private String mOnlineExamId;
        private OnlineExamDetailV5 mOnlineExamDetail;
        private OnlineExamDetailV5UserData mOnlineExamUserData;
        private List<PluginConfigItem> mAiConfigs;

        /**
         * Copies references, not contents. Setting a builder field after build() does not change
         * that config, but later changes to the same list object are visible through it.
         */
        private void apply(OnlinePrepareConfig config) {
            config.mType = this.mType;
            config.mOnlineExamId = this.mOnlineExamId;
            config.mOnlineExamDetail = this.mOnlineExamDetail;
            config.mOnlineExamUserData = this.mOnlineExamUserData;
            config.mAiConfigs = this.mAiConfigs;
        }

        public Builder setAiConfigs(List<PluginConfigItem> aiConfigs) {
            this.mAiConfigs = aiConfigs;
            return this;
        }


        public Builder setType(Type type) {
            this.mType = type;
            return this;
        }

        public Builder setOnlineExamId(String onlineExamId) {
            this.mOnlineExamId = onlineExamId;
            return this;
        }

        public Builder setOnlineExamDetail(OnlineExamDetailV5 onlineExamDetail) {
            this.mOnlineExamDetail = onlineExamDetail;
            return this;
        }

        public Builder setOnlineExamUserData(OnlineExamDetailV5UserData onlineExamUserData) {
            this.mOnlineExamUserData = onlineExamUserData;
            return this;
        }

        /**
         * Every call creates a fresh config from the builder's current values, so one builder can
         * produce several configs.
         */
        public OnlinePrepareConfig build() {
            OnlinePrepareConfig config = new OnlinePrepareConfig();
            apply(config);
            return config;
        }
    }
}
