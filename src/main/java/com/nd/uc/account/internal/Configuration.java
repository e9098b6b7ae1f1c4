package com.nd.uc.account.internal;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.interfaces.IConfiguration;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.di.NdUcDagger;

import java.util.List;

/**
 * The account SDK's set-up. build() binds the base URL as ${BaseUrl} for every request (REST and
 * cached DAO ones) and creates the SDK's components, after which the NdUc getters work.
 */
public class Configuration implements IConfiguration {

    private static Runnable sAfterInitCurrentUserAction;

    private final ConfigurationParams mParams;

    private Configuration(ConfigurationParams params) {
        mParams = params;
    }

    public static IConfigurationBuilder builder() {
        return new Builder();
    }

    /**
     * Called by AuthenticationManager.initCurrentUser once the stored accounts are restored.
     */
    static void notifyAfterInitCurrentUserAction() {
        Runnable action = sAfterInitCurrentUserAction;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public String getBaseUrl() {
        return mParams.getBaseUrl();
    }

    @Override
    public String getAccountType() {
        return mParams.getAccountType();
    }

    private static final class Builder implements IConfigurationBuilder {
        private Context mContext;
        private String mBaseUrl;
        private String mAppId;
        private String mAccountType = "org";
        private String mDefaultAvatarUrl;
        private List<String> mSensitiveWords;
        private Runnable mAfterInitCurrentUserAction;

        @Override
        public IConfigurationBuilder withContext(Context context) {
            mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
            return this;
        }

        @Override
        public IConfigurationBuilder withBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        @Override
        public IConfigurationBuilder withAppId(String appId) {
            mAppId = appId;
            return this;
        }

        @Override
        public IConfigurationBuilder withAccountType(String accountType) {
            mAccountType = accountType;
            return this;
        }

        @Override
        public IConfigurationBuilder withDefaultAvatarUrl(String defaultAvatarUrl) {
            mDefaultAvatarUrl = defaultAvatarUrl;
            return this;
        }

        @Override
        public IConfigurationBuilder withSensitiveWords(List<String> sensitiveWords) {
            mSensitiveWords = sensitiveWords;
            return this;
        }

        @Override
        public IConfigurationBuilder withAfterInitCurrentUserAction(Runnable action) {
            mAfterInitCurrentUserAction = action;
            return this;
        }

        @Override
        public IConfiguration build() {
            if (mContext == null || mBaseUrl == null) {
                throw new IllegalStateException("NDUC/CONFIGURATION_ERROR: context and base url are required");
            }
            ConfigurationParams params = new ConfigurationParams(mContext, mBaseUrl, mAppId, mAccountType,
                    mDefaultAvatarUrl, mSensitiveWords);
            sAfterInitCurrentUserAction = mAfterInitCurrentUserAction;
            ClientResource.bindGlobalArgument("BaseUrl", mBaseUrl);
            GlobalHttpConfig.bindArgument("BaseUrl", mBaseUrl);
            NdUcDagger.instance.createCmp(params);
            return new Configuration(params);
        }
    }
}
