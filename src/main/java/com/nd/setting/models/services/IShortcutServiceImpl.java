/*
 * Loads a shortcut page configuration the same way settings pages are loaded and fills a
 * ShortcutInfo using the settings page assembler. The page name gets a fixed "_Android_QUICK"
 * suffix, and the request URL is built on demand from the captured uid and scope id.
 */
package com.nd.setting.models.services;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.setting.models.bean.ShortcutInfo;
import com.nd.smartcan.frame.exception.DaoException;

class IShortcutServiceImpl implements IShortcutService {

    @Override
    public ShortcutInfo fetchShortcutInfo(long uid, String name, boolean bCache) throws DaoException {
        // The public entry always uses scope id 0.
        return fetchShortcutInfoInternal(uid, name, bCache, 0);
    }

    private ShortcutInfo fetchShortcutInfoInternal(final long uid,
                                                   final String baseName,
                                                   boolean bCache,
                                                   final int scopeId) throws DaoException {
        // For example, "home" is requested as "home_Android_QUICK".
        final String name = baseName + "_Android_QUICK";
        PageInfoCacheDao pageInfoDao = new PageInfoCacheDao(ServiceFactory.BIZ_TYPE, name, new PageInfoCacheDao.ExtendUrl() {
            @Override
            public String getExtentUri(String viewName) {

                StringBuilder buff = new StringBuilder(PageManager.getInstance().getBaseUrl());
                buff.append("pages/");
                buff.append(name);
                buff.append("?biz_type=");
                buff.append(ServiceFactory.BIZ_TYPE);
                buff.append("&scope_type=");
                // Unlike the settings pages, scope_type is fixed at 0 here and scope_id carries
                // the varying value.
                buff.append(0);
                buff.append("&scope_id=");
                buff.append(scopeId);
                buff.append("&cache_key=");
                buff.append(uid);
                return buff.toString();
            }
        });
        PageInfo pageInfo = pageInfoDao.get(null, bCache);
        // Returns null when the DAO returns no page.
        if (null == pageInfo) {
            return null;
        }

        ShortcutInfo shortcutInfo = new ShortcutInfo();
        // ShortcutInfo is filled through the SettingPage assembler, so it receives the suffixed
        // name, the categories and the items exactly as a settings page would.
        IPageConfigServiceImpl.assembleSettingPage(name, pageInfo, shortcutInfo);
        return shortcutInfo;
    }

}
