package com.nd.uc.account.internal.di.cmp;

import android.content.Context;

import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.di.NdUcCmp;
import com.nd.uc.account.internal.di.module.CommonParamsModule;
import com.nd.uc.account.internal.helper.HttpSecurityHelper;
import com.nd.uc.account.internal.helper.SensitiveLooker;
import com.nd.uc.account.internal.helper.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * CommonCmp as Dagger would generate it.
 */
public final class DaggerCommonCmp implements CommonCmp {
  private Provider<ConfigurationParams> configurationParamsProvider;
  private Provider<HttpSecurityHelper> httpSecurityHelperProvider;
  private Provider<SensitiveLooker> sensitiveLookerProvider;
  private Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider;

  private DaggerCommonCmp(Builder builder) {
    final CommonParamsModule module = builder.commonParamsModule;
    this.configurationParamsProvider = ScopedProvider.create(new Factory<ConfigurationParams>() {
      @Override
      public ConfigurationParams get() {
        return Preconditions.checkNotNull(module.getConfigurationParams(), "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    this.httpSecurityHelperProvider = ScopedProvider.create(new Factory<HttpSecurityHelper>() {
      @Override
      public HttpSecurityHelper get() {
        return Preconditions.checkNotNull(module.getHttpSecurityHelper(), "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    this.sensitiveLookerProvider = ScopedProvider.create(new Factory<SensitiveLooker>() {
      @Override
      public SensitiveLooker get() {
        return Preconditions.checkNotNull(module.getSensitiveLooker(), "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    this.sharedPreferencesUtilProvider = ScopedProvider.create(new Factory<SharedPreferencesUtil>() {
      @Override
      public SharedPreferencesUtil get() {
        return Preconditions.checkNotNull(module.getSharedPreferencesUtil(), "Cannot return null from a non-@Nullable @Provides method");
      }
    });
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public ConfigurationParams getConfigurationParams() {
    return configurationParamsProvider.get();
  }

  @Override
  public Context getContext() {
    return getConfigurationParams().getContext();
  }

  @Override
  public String getAccountType() {
    return getConfigurationParams().getAccountType();
  }

  @Override
  public String getAppId() {
    return getConfigurationParams().getAppId();
  }

  @Override
  public long getFixedTime() {
    return System.currentTimeMillis();
  }

  @Override
  public HttpSecurityHelper getHttpSecurityHelper() {
    return httpSecurityHelperProvider.get();
  }

  @Override
  public SensitiveLooker getSensitiveLooker() {
    return sensitiveLookerProvider.get();
  }

  @Override
  public SharedPreferencesUtil getSharedPreferencesUtil() {
    return sharedPreferencesUtilProvider.get();
  }

  public static final class Builder {
    private CommonParamsModule commonParamsModule;
    private NdUcCmp ndUcCmp;

    private Builder() {
    }

    public CommonCmp build() {
      if (commonParamsModule == null) {
        throw new IllegalStateException(CommonParamsModule.class.getCanonicalName() + " must be set");
      }
      if (ndUcCmp == null) {
        throw new IllegalStateException(NdUcCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommonCmp(this);
    }

    public Builder commonParamsModule(CommonParamsModule commonParamsModule) {
      this.commonParamsModule = Preconditions.checkNotNull(commonParamsModule);
      return this;
    }

    public Builder ndUcCmp(NdUcCmp ndUcCmp) {
      this.ndUcCmp = Preconditions.checkNotNull(ndUcCmp);
      return this;
    }
  }
}
