package com.nd.uc.account.internal.di.module;

import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.helper.HttpSecurityHelper;
import com.nd.uc.account.internal.helper.SensitiveLooker;
import com.nd.uc.account.internal.helper.SharedPreferencesUtil;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the set-up values and the helpers made from them.
 */
@Module
public class CommonParamsModule {

    private final ConfigurationParams mParams;

    public CommonParamsModule(ConfigurationParams params) {
        mParams = params;
    }

    @Provides
    @Singleton
    public ConfigurationParams getConfigurationParams() {
        return mParams;
    }

    @Provides
    @Singleton
    public HttpSecurityHelper getHttpSecurityHelper() {
        return new HttpSecurityHelper();
    }

    @Provides
    @Singleton
    public SensitiveLooker getSensitiveLooker() {
        return new SensitiveLooker(mParams.getSensitiveWords());
    }

    @Provides
    @Singleton
    public SharedPreferencesUtil getSharedPreferencesUtil() {
        return new SharedPreferencesUtil(mParams.getContext());
    }
}
