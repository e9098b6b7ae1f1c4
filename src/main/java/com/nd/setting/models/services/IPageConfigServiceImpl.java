/*
 * Fetches settings page configurations through the page SDK's cached DAO and converts them into
 * SettingPage objects of categories and items. The three public fetch methods differ only in the
 * page name, scope type and locale they pass to fetchSettingPageInternal, which builds the request
 * URL on demand inside an ExtendUrl callback and returns null when no page is available.
 * assembleSettingPage and assembleCategoryItem are static and shared, so the shortcut service
 * reuses the same conversion for its own pages.
 */
package com.nd.setting.models.services;

import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.setting.models.bean.SettingCategory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.models.bean.SettingPage;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.utils.SettingCsUtil;
import com.nd.setting.utils.Utils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Iterator;

/**
 * 设置页面配置实现类
 */
class IPageConfigServiceImpl implements IPageConfigService {

    private static final String TAG = IPageConfigServiceImpl.class.getSimpleName();

    @Override
    public SettingPage fetchSettingPage(final long uid, SettingPageIdentifier pageIdentifier, boolean bCache) throws DaoException {
        // A null identifier is replaced by a default SettingPageIdentifier, so the method can be
        // called without one.
        if (null == pageIdentifier) {
            pageIdentifier = new SettingPageIdentifier();
        }

        String pageName = pageIdentifier.getName();
        // A root page is requested as its name plus "_SETTING" with scope type 0, e.g. "default"
        // becomes "default_SETTING"; any other page keeps its bare name with scope type 1.
        return fetchSettingPageInternal(uid,
                pageIdentifier.isRootPage() ? pageName + "_" + ServiceFactory.BIZ_TYPE : pageName,
                bCache,
                pageIdentifier.isRootPage() ? 0 : 1,
                pageIdentifier.getLocale());
    }

    @Override
    public SettingPage fetchRootSettingPage(final long uid, boolean bCache) throws DaoException {
        // Always asks for the page named "default_Android" with scope type 0 and no locale.
        return fetchSettingPageInternal(uid, "default_" + ServiceFactory.PLATFORM, bCache, 0, "");
    }

    @Override
    public SettingPage fetchChildSettingPage(final long uid, String name, boolean bCache) throws DaoException {
        // Child pages use the name as given, scope type 1 and an empty locale, so no locale
        // parameter is added.
        return fetchSettingPageInternal(uid, name, bCache, 1, "");
    }

    private SettingPage fetchSettingPageInternal(final long uid, final String realPageName, boolean bCache, final int scopeType, final String locale) throws DaoException {
        // The callback reads the captured uid, page name, scope type and locale when it runs,
        // which is why they are declared final.
        PageInfoCacheDao pageInfoDao = new PageInfoCacheDao(ServiceFactory.BIZ_TYPE, realPageName, new PageInfoCacheDao.ExtendUrl() {
            @Override
            public String getExtentUri(String viewName) {
                // With uid 42 and the root page this yields base +
                // "pages/default_Android?biz_type=SETTING&scope_type=0&scope_id=0&cache_key=42";
                // scope_id is always 0 here.
                StringBuilder buff = new StringBuilder(PageManager.getInstance().getBaseUrl());
                buff.append("pages/");
                buff.append(realPageName);
                buff.append("?biz_type=");
                buff.append(ServiceFactory.BIZ_TYPE);
                buff.append("&scope_type=");
                buff.append(scopeType);
                buff.append("&scope_id=");
                buff.append(0);
                buff.append("&cache_key=");
                buff.append(uid);

                // The locale parameter is added only when the locale is neither null nor empty.
                if (!TextUtils.isEmpty(locale)) {
                    buff.append("&locale=");
                    buff.append(locale);
                }
                return buff.toString();
            }
        });

        // A null result from the DAO is passed on to the caller as null instead of an empty page.
        PageInfo pageInfo = pageInfoDao.get(null, bCache);
        if (null == pageInfo) {
            return null;
        }

        SettingPage settingPage = new SettingPage();
        assembleSettingPage(realPageName, pageInfo, settingPage);
        return settingPage;
    }

    /**
     * The page name stored is the full requested name, suffix included. Each category is added
     * before its items so that lastCategory() refers to it while its items are appended, keeping
     * the source order.
     */
    public static void assembleSettingPage(String pageName, PageInfo pageInfo, SettingPage settingPage) {
        settingPage.setName(pageName);
        settingPage.setTitle(pageInfo.getPageTitle());
        settingPage.setCreatedAt(pageInfo.getCreateAt());
        settingPage.setUpdatedAt(pageInfo.getUpdateAt());
        settingPage.setDescription(pageInfo.getDescription());
        settingPage.setLocale(pageInfo.getLocale());

        Iterator<PageCategory> categoryIterator = pageInfo.getCategories().iterator();
        while (categoryIterator.hasNext()) {
            PageCategory category = categoryIterator.next();
            settingPage.addCategory(new SettingCategory(category.getCategoryName()));
            Iterator<PageCategoryItem> itemIterator = category.getItemInfos().iterator();
            while (itemIterator.hasNext()) {
                PageCategoryItem itemInfo = itemIterator.next();
                // The addition JSON is parsed once per item and feeds the status event, login and
                // message fields in assembleCategoryItem.
                SettingCategoryItem.Addition addition = Utils.parseAdditionJson(itemInfo.getAddition());
                switch (itemInfo.getType()) {
                    // Codes 1 and 2 both produce a REDIRECTION item, so no item of type WEB is
                    // built here.
                    case 1:
                    case 2:
                        settingPage.lastCategory().addItem(
                                assembleCategoryItem(SettingCategoryItem.createRedirectionItem(itemInfo.getItemName(), itemInfo.getTargetUri()), itemInfo, addition) );
                        break;
                    case 3:
                        settingPage.lastCategory().addItem(
                                assembleCategoryItem(SettingCategoryItem.createSubPageItem(itemInfo.getItemName(), itemInfo.getTargetUri()), itemInfo, addition));
                        break;
                    case 4:
                        settingPage.lastCategory().addItem(
                                assembleCategoryItem(SettingCategoryItem.createSwitchItem(itemInfo.getItemName(), itemInfo.getTargetUri()), itemInfo, addition));
                        break;
                    case 5:
                        settingPage.lastCategory().addItem(
                                assembleCategoryItem(SettingCategoryItem.createEventItem(itemInfo.getItemName(), itemInfo.getTargetUri()), itemInfo, addition));
                        break;
                    // Items with any other type code are dropped without an error.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A non-empty server item id replaces the random local id returned by getId. loginRequired is
     * true only when need_login equals 1, so 0 or 2 both give false. showInThirdLogin is the
     * inverse of only_show_login, and showInGuest is not touched, so it keeps its default of
     * false.
     */
    public static SettingCategoryItem assembleCategoryItem(SettingCategoryItem categoryItem, PageCategoryItem itemInfo, SettingCategoryItem.Addition addition) {
        return categoryItem.setIconUrl(assembleIconDownloadUrl(itemInfo.getItemIcon()))
                .setStatusEvent(addition.getStatusEventName())
                .setAddition(itemInfo.getAddition())
                .setId(itemInfo.getItemId())
                .setLoginRequired(addition.getIsNeedLogin() == 1)
                .setMsgUrl(addition.getMsgUrl())
                .setVersion(itemInfo.getVersion())
                .setRemark(itemInfo.getRemark())
                .setShowInThirdLogin(!addition.isOnlyShowLogin());
    }

    /**
     * Converts the item's icon reference into a download URL for the 80-size image.
     */
    public static String assembleIconDownloadUrl(String subUrlFormat) {
        return SettingCsUtil.getDownloadUrl(subUrlFormat, SettingCsUtil.ImageSize.SIZE_80);
    }

}
