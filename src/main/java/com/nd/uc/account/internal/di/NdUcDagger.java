/*
 * Process-wide holder for the dependency graph. createCmp builds four components in dependency
 * order and marks the holder initialized. The manager accessors then refuse to run until that flag
 * is set, while buildConfiguration refuses to run after it. The raw component getters skip the
 * check and return null before createCmp.
 */
package com.nd.uc.account.internal.di;

import com.nd.uc.account.interfaces.IAccountManager;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.IComponentConfigManager;
import com.nd.uc.account.interfaces.IConfiguration;
import com.nd.uc.account.interfaces.IOrgManager;
import com.nd.uc.account.interfaces.IOtherManager;
import com.nd.uc.account.interfaces.IPersonAccountManager;
import com.nd.uc.account.interfaces.ISessionManager;
import com.nd.uc.account.internal.Configuration;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.di.cmp.ApiRepositoryCmp;
import com.nd.uc.account.internal.di.cmp.CommonCmp;
import com.nd.uc.account.internal.di.cmp.DaggerApiRepositoryCmp;
import com.nd.uc.account.internal.di.cmp.DaggerCommonCmp;
import com.nd.uc.account.internal.di.cmp.DaggerDegradeCmp;
import com.nd.uc.account.internal.di.cmp.DegradeCmp;
import com.nd.uc.account.internal.di.module.CommonParamsModule;
import com.nd.uc.account.internal.util.CommonUtil;

public enum NdUcDagger {

    /**
     * The single enum constant serves as the shared instance.
     */
    instance;

    private static final String TAG = NdUcDagger.class.getSimpleName();

    private ApiRepositoryCmp mApiRepositoryCmp;
    private NdUcCmp mNdUcCmp;
    private CommonCmp mCommonCmp;
    private DegradeCmp mDegradeCmp;

    /**
     * Set only by createCmp and never reset.
     */
    private boolean mInited;

    /**
     * NdUcCmp must exist before CommonCmp, which takes it, and CommonCmp before DegradeCmp. The
     * flag is set only after all four are built. A second call replaces every component, so
     * managers fetched later are new instances.
     */
    public void createCmp(ConfigurationParams params) {

        mApiRepositoryCmp = DaggerApiRepositoryCmp.builder().build();
        mNdUcCmp = DaggerNdUcCmp.builder().build();
        mCommonCmp = DaggerCommonCmp.builder()
                .ndUcCmp(mNdUcCmp)
                .commonParamsModule(new CommonParamsModule(params))
                .build();
        mDegradeCmp = DaggerDegradeCmp.builder()
                .commonCmp(mCommonCmp)
                .build();

        mInited = true;

    }

    public ApiRepositoryCmp getApiRepositoryCmp() {
        return mApiRepositoryCmp;
    }

    public NdUcCmp getNdUcCmp() {
        return mNdUcCmp;
    }

    public CommonCmp getCommonCmp() {
        return mCommonCmp;
    }

    public DegradeCmp getDegradeCmp() {
        return mDegradeCmp;
    }

    //领域对外功能接口

    public IOrgManager getIOrgManager() {
        // Each manager accessor calls checkInit first, so it throws IllegalStateException before
        // createCmp has run.
        checkInit();
        return mNdUcCmp.getOrgManager();
    }

    public IAuthenticationManager getIAuthenticationManager() {
        checkInit();
        return mNdUcCmp.getAuthenticationManager();
    }


    //Manager 内部接口

    public ISessionManager getISessionManager() {
        checkInit();
        return mNdUcCmp.getSessionManager();
    }


    public IAccountManager getIAccountManager() {
        checkInit();
        return mNdUcCmp.getAccountManager();
    }

    //其他Manager
    public IOtherManager getIOtherManager() {
        checkInit();
        return mNdUcCmp.getOtherManager();
    }

    public IComponentConfigManager getIComponentConfigManager() {

        checkInit();
        return mNdUcCmp.getComponentConfigManager();
    }

    public IPersonAccountManager getIPersonAccountManager() {
        checkInit();
        return mNdUcCmp.getPersonAccountManager();
    }

    private void checkInit() {
        if (!mInited) {
            throw new IllegalStateException("NDUC/UNINITIALIZED_ERROR");
        }
    }

    /**
     * Only allowed before initialization; once createCmp has run this throws
     * IllegalStateException.
     */
    public IConfiguration.IConfigurationBuilder buildConfiguration() {
        if (mInited) {
            throw new IllegalStateException("NDUC/REPEAT_INITIALIZED_ERROR");
        }

        return Configuration.builder();
    }

    /**
     * Returns a fixed message when not initialized or when the app is not a debug build, and
     * otherwise an empty string.
     */
    public String runTestCasesOnlyDebug() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!mInited) {
            stringBuilder.append("还未初始化！");
            return stringBuilder.toString();

        }

        // Reads the context from CommonCmp, which exists only after createCmp; the init check
        // above guards this.
        if (!CommonUtil.isApkInDebug(mCommonCmp.getContext())) {
            stringBuilder.append("当前Apk不是debug包，无法执行测试用例！");
            return stringBuilder.toString();

        }

        return stringBuilder.toString();
    }


}
