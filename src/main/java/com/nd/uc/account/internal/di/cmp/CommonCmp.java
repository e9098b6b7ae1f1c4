package com.nd.uc.account.internal.di.cmp;

import android.content.Context;

import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.di.NdUcCmp;
import com.nd.uc.account.internal.di.module.CommonParamsModule;
import com.nd.uc.account.internal.helper.HttpSecurityHelper;
import com.nd.uc.account.internal.helper.SensitiveLooker;
import com.nd.uc.account.internal.helper.SharedPreferencesUtil;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The set-up values and shared helpers of the account SDK.
 */
@Singleton
@Component(dependencies = NdUcCmp.class, modules = CommonParamsModule.class)
public interface CommonCmp {

    ConfigurationParams getConfigurationParams();

    Context getContext();

    String getAccountType();

    String getAppId();

    /**
     * The time used when no account is signed in to correct it by the server's clock.
     */
    long getFixedTime();

    HttpSecurityHelper getHttpSecurityHelper();

    SensitiveLooker getSensitiveLooker();

    SharedPreferencesUtil getSharedPreferencesUtil();
}
