/*
 * Holds the settings the exam preparation screen starts from: online or offline type, exam id,
 * exam detail, user data and AI plugin configs. The nested Builder collects values through chained
 * setters, and build copies them into a new instance whose fields have only getters afterwards.
 */
package com.nd.sdp.eval.exam.views.online.prepare;

import com.nd.sdp.eval.exam.model.EvalPluginConfigItem;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;

import java.io.Serializable;
import java.util.List;

/**
 * Passed around as Serializable, so any non-null detail, user-data or AI config value must itself be
 * serializable, or Java serialization throws NotSerializableException.
 */
public class OnlinePrepareConfig implements Serializable {

    /**
     * 当前考试类型
     */
    public enum Type {
        ONLINE,

        OFFLINE
    }

    /**
     * Stays null when the builder's setType was never called.
     */
    private Type mType;
    private String mOnlineExamId;
    private OnlineExamDetailV5 mOnlineExamDetail;
    private EvalUserDataSimpleVo mEvalUserDataSimpleVo;
    private List<EvalPluginConfigItem> mAiConfigs;

    /**
     * 是否为在线考试
     *
     * @return true：在线考试；false：离线考试
     */
    public boolean isOnline() {
        // Enum constants compare by identity. A null type yields false, so a config built without
        // setType reads as offline.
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

    public EvalUserDataSimpleVo getEvalUserDataSimpleVo() {
        return mEvalUserDataSimpleVo;
    }

    public List<EvalPluginConfigItem> getAiConfigs() {
        // Returns the same list reference that was passed to the builder, so changes made through
        // either reference show up in the other.
        return mAiConfigs;
    }

    public static class Builder {

        private List<EvalPluginConfigItem> mAiConfigs;
        private Type mType;
        private String mOnlineExamId;
        private OnlineExamDetailV5 mOnlineExamDetail;
        private EvalUserDataSimpleVo mEvalUserDataSimpleVo;

        /**
         * Writes the config's private fields directly, which the nested class is allowed to do.
         * This is the only place those fields are assigned.
         */
        private void apply(OnlinePrepareConfig config) {
            config.mType = mType;
            config.mOnlineExamId = mOnlineExamId;
            config.mOnlineExamDetail = mOnlineExamDetail;
            config.mEvalUserDataSimpleVo = mEvalUserDataSimpleVo;
            config.mAiConfigs = mAiConfigs;
        }

        public Builder setAiConfigs(List<EvalPluginConfigItem> aiConfigs) {
            mAiConfigs = aiConfigs;
            return this;
        }

        public Builder setType(Type type) {
            mType = type;
            return this;
        }

        public Builder setOnlineExamId(String onlineExamId) {
            mOnlineExamId = onlineExamId;
            return this;
        }

        public Builder setOnlineExamDetail(OnlineExamDetailV5 onlineExamDetail) {
            mOnlineExamDetail = onlineExamDetail;
            return this;
        }

        public Builder setEvalUserDataSimpleVo(EvalUserDataSimpleVo evalUserDataSimpleVo) {
            mEvalUserDataSimpleVo = evalUserDataSimpleVo;
            return this;
        }

        /**
         * Each call makes a new config, so one builder can produce several. They share the same
         * object references, and any value never set stays null.
         */
        public OnlinePrepareConfig build() {
            OnlinePrepareConfig onlinePrepareConfig = new OnlinePrepareConfig();
            apply(onlinePrepareConfig);
            return onlinePrepareConfig;
        }
    }
}
