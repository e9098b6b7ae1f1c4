package com.nd.setting.models.bean;

import com.nd.setting.module.setting.helper.SettingPageHelper;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.io.Serializable;

/**
 * Which settings page to show: the root page (its name is the default role) or a sub page by its name, in the
 * app's language.
 */
public class SettingPageIdentifier implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mName;
    private final boolean mRootPage;
    private final String mLocale;

    /** The root page. */
    public SettingPageIdentifier() {
        this(SettingPageHelper.DEFAULT_ROLE, true);
    }

    /** A sub page. */
    public SettingPageIdentifier(String name) {
        this(name, false);
    }

    private SettingPageIdentifier(String name, boolean rootPage) {
        mName = name;
        mRootPage = rootPage;
        mLocale = ClientResourceUtils.getAppMafAcceptLanguage();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isRootPage() {
        return mRootPage;
    }

    public String getLocale() {
        return mLocale;
    }
}
