/*
 * Holds the service base URL in a process-wide singleton. Callers build an instance with Builder,
 * register it through setInstance, and later read it via getInstance. getInstance returns null
 * until a non-null instance has been set. A null argument to setInstance is logged and ignored, so
 * the previous instance stays in place.
 */
package com.nd.ele.collection.service.config;

import com.nd.hy.android.commons.util.Ln;

/**
 * 环境配置
 * <p/>
 */
public class CollectionDataConfig {

    private String mBaseUrl;

    private static CollectionDataConfig sInstance;

    /**
     * 设置实例
     *
     * @param instance
     */
    public static void setInstance(CollectionDataConfig instance) {
        if (instance != null) {
            sInstance = instance;

            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }
    }

    public static CollectionDataConfig getInstance() {
        return sInstance;
    }

    /**
     * servie的访问地址
     *
     * @return
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /*******************************************************************************************
     * 以下代码 设置实例用到 = = =
     *******************************************************************************************/

    public static class Builder {

        private String mBaseUrl;

        /**
         * Copies the builder's values into a new config. build creates a fresh object on each
         * call, so later setter calls do not alter configs that were already built.
         */
        private void apply(CollectionDataConfig instance) {
            instance.mBaseUrl = mBaseUrl;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        public CollectionDataConfig build() {
            final CollectionDataConfig config = new CollectionDataConfig();
            apply(config);
            return config;
        }

    }


}
