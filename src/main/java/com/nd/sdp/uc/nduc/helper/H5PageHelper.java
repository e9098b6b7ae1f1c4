/*
 * Builds the URIs of the hybrid H5 pages for account security and web login.
 * getUcSecurityBaseUriBuilder starts from the configured security base URL and appends the app id,
 * the enabled-feature bitmask, language, menu settings, bridge version, login account type,
 * allowed organization bind methods and, when present, a redirect. Each public getter then sets a
 * fragment route and most add a close flag. Web login uses a leaner builder based on the
 * component's configured URL, and goPageRedirect opens that page only for the web_login route.
 */
package com.nd.sdp.uc.nduc.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.util.CommonUtils;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;

public class H5PageHelper {
    //----[start]---------------hybrid h5参数
    private static final String SDP_APP_ID = "sdp-app-id";
    private static final String PAGE_OPTION = "pageOption";
    private static final String I18N = "i18n";
    private static final String LANG = "lang";
    private static final String SINGLE = "single";
    private static final String REDIRECT_URI = "redirect_uri";
    private static final String DIR = "dir";
    private static final String RTL = "rtl";
    private static final String SEND_UCKEY = "send_uckey";
    private static final String UC_APP_BRIDGE_VERSION = "uc_app_bridge_version";
    //hybrid menu
    private static final String BACK = "back";
    private static final String NONE = "none";
    private static final String MAF_BTN_IDS = "_maf_btn_ids";
    private static final String MAF_MENU_IDS = "_maf_menu_ids";
    private static final String MAF_LEFT_BUTTON = "_maf_left_button";
    //close current page
    private static final String CLOSE = "close";
    //----[end]-----------------hybrid h5参数

    //----[start]-----------------ndvfs业务参数
    private static final String LOGIN_ACCOUNT_TYPE = "login_account_type";
    private static final String BIND_ORG_ACCOUNT_METHODS = "bind_org_account_methods";
    //----[end]-----------------ndvfs业务参数

    private static final String FROM = "from";
    private static final String MOBILE_BRIDGE = "mobile_bridge";
    private static final String UC_APP_BRIDGE_VERSION_VALUE = "1.0.0";
    private static final String MAF_ANDROID_TEMP_CACHE_OPEN = "_maf_android_temp_cache_open";

    //业务页面项
    private static final int PAGE_OPTION_THIRD_BIND = 1;
    /**
     * Page options are single-bit flags, so several can be OR-ed into the one integer sent as
     * pageOption.
     */
    private static final int PAGE_OPTION_DEVICE_MANAGER = 2;
    private static final int PAGE_OPTION_LOGIN_RECORDS = 4;
    private static final int PAGE_OPTION_USER_INFO = 8;
    //注销用户
    private static final int PAGE_OPTION_DELETE_USER = 16;
    //添加邮箱绑定
    private static final int PAGE_OPTION_EMAIL = 32;

    private static final String TAG = "H5PageHelper";

    //绑定组织机构账号登录方式：org_user_code,org_account_101
    private static final String PARAM_VALUE_SEPARATOR = ",";
    private static final String ORG_USER_CODE = "org_user_code";
    private static final String ORG_ACCOUNT_101 = "org_account_101";

    private static final String UC_SECURITY_BASEURL = "UCSecurityBaseUrl";
    private static final String UC_COMPONENT_BASE_URL = "UcComponentBaseUrl";

    private static Uri.Builder getUcSecurityBaseUriBuilder(PageUri pageUri) {
        // Parameters are appended in call order, and Uri.Builder always renders the query before
        // the fragment. Parameters that callers add after encodedFragment therefore still land in
        // the query string.
        Uri.Builder builder = Uri.parse(ConfigPropertyHelper.getUCSecurityBaseUrl()).buildUpon()
                .appendQueryParameter(SDP_APP_ID, ConfigPropertyHelper.getAppId())
                .appendQueryParameter(PAGE_OPTION, String.valueOf(getPageOption()))
                .appendQueryParameter(I18N, String.valueOf(ConfigPropertyHelper.openMobileRegion()))
                .appendQueryParameter(LANG, ClientResourceUtils.getAppMafAcceptLanguage())
                //menu
                .appendQueryParameter(MAF_MENU_IDS, NONE)
                .appendQueryParameter(MAF_BTN_IDS, NONE)
                .appendQueryParameter(MAF_LEFT_BUTTON, BACK)
                .appendQueryParameter(MAF_ANDROID_TEMP_CACHE_OPEN, Boolean.FALSE.toString())
                .appendQueryParameter(UC_APP_BRIDGE_VERSION, UC_APP_BRIDGE_VERSION_VALUE)
                .appendQueryParameter(FROM, MOBILE_BRIDGE)
                //ndvfs biz
                .appendQueryParameter(LOGIN_ACCOUNT_TYPE, String.valueOf(ConfigPropertyHelper.getBusinessType()));

        // SINGLE=true and REDIRECT_URI are added only when the page parameters hold a non-empty
        // redirectUri; a null pageUri or an empty parameter map skips both.
        if (null != pageUri && null != pageUri.getParam() && !pageUri.getParam().isEmpty()) {
            String redirectUri = pageUri.getParam().get("redirectUri");
            if (!TextUtils.isEmpty(redirectUri)) {
                builder.appendQueryParameter(SINGLE, Boolean.TRUE.toString());
                builder.appendQueryParameter(REDIRECT_URI, redirectUri);
            }
        }

        //ndvfs biz 组织机构登录方式
        List<String> bindModes = ConfigPropertyHelper.getBindOrgAccountModes();
        // The bind-method value lists the allowed modes in fixed order, separated by commas. Both
        // modes configured give "org_user_code,org_account_101", only account_101 gives
        // "org_account_101", and with neither the parameter is still appended with nothing after
        // the key.
        String stringBuilder = "";
        if (bindModes.contains(ORG_USER_CODE)) {
            stringBuilder += ORG_USER_CODE;
        }
        // 配置中的模式名为 account_101，对应参数值 org_account_101
        if (bindModes.contains("account_101")) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder += PARAM_VALUE_SEPARATOR;
            }
            stringBuilder += ORG_ACCOUNT_101;
        }
        builder.appendQueryParameter(BIND_ORG_ACCOUNT_METHODS, stringBuilder);
        // dir=rtl is added only for right-to-left layouts; otherwise the parameter is absent.
        if (CommonUtils.isRtl()) {
            builder.appendQueryParameter(DIR, RTL);
        }
        return builder;
    }

    private static Uri.Builder getUcComponentBaseUriBuilder() {
        // The base URL comes from the component's service configuration, and the app id comes from
        // UcComponentUtils rather than ConfigPropertyHelper. Unlike the security builder, this one
        // adds no pageOption, i18n, bridge, from or business parameters.
        String baseUrl = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.component.nduccomponent").
                getProperty(UC_COMPONENT_BASE_URL, "");
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter(SDP_APP_ID, UcComponentUtils.getAppId())
                .appendQueryParameter(LANG, ClientResourceUtils.getAppMafAcceptLanguage())
                //menu
                .appendQueryParameter(MAF_MENU_IDS, NONE)
                .appendQueryParameter(MAF_BTN_IDS, NONE)
                .appendQueryParameter(MAF_LEFT_BUTTON, BACK)
                .appendQueryParameter(MAF_ANDROID_TEMP_CACHE_OPEN, Boolean.FALSE.toString());
        if (CommonUtils.isRtl()) {
            builder.appendQueryParameter(DIR, RTL);
        }
        return builder;
    }

    //region getPageOption
    private static int getPageOption() {
        // Each enabled feature ORs in its bit. For example, email and login records on give 32 | 4
        // = 36, and all four checks on give 32 | 2 | 4 | 1 = 39.
        int iValue = 0;
        if (ConfigPropertyHelper.openEmailFunction()) {
            iValue = (iValue | PAGE_OPTION_EMAIL);
        }
        if (ConfigPropertyHelper.openLoginDevices()) {
            iValue = (iValue | PAGE_OPTION_DEVICE_MANAGER);
        }
        if (ConfigPropertyHelper.openLoginRecords()) {
            iValue = (iValue | PAGE_OPTION_LOGIN_RECORDS);
        }
        if (ConfigPropertyHelper.openThirdBind()) {
            iValue = (iValue | PAGE_OPTION_THIRD_BIND);
        }
        return iValue;
    }
    //endregion

    public static Uri getAccountManageUri(PageUri pageUri) {
        // The fragment is the H5 app's route, and this getter adds no close flag.
        return getUcSecurityBaseUriBuilder(pageUri).encodedFragment("/account-manage").build();
    }

    public static Uri getAccountManageMobileUri(PageUri pageUri) {
        // Returns null when the user is not logged in with an organization account, so callers
        // must handle a missing URI. Otherwise a person-account login goes to mobile bind-update
        // and any other login goes to account bind-unbind.
        if (!RemoteDataHelper.orgAccountLogin()) {
            return null;
        }
        String path = RemoteDataHelper.personAccountLogin() ? "/account-manage/mobile/bind-update" : "/account-manage/account/bind-unbind";
        return getUcSecurityBaseUriBuilder(pageUri).encodedFragment(path).appendQueryParameter(CLOSE, Boolean.TRUE.toString()).build();
    }

    public static Uri getAccountManageEmailUri(PageUri pageUri) {
        // Also returns null unless the organization-account check holds; both outcomes of the
        // person-account check give the email bind-update route.
        if (!RemoteDataHelper.orgAccountLogin()) {
            return null;
        }
        String path = RemoteDataHelper.personAccountLogin() ? "/account-manage/email/bind-update" : "/account-manage/email/bind-update";
        return getUcSecurityBaseUriBuilder(pageUri).encodedFragment(path).appendQueryParameter(CLOSE, Boolean.TRUE.toString()).build();
    }

    /**
     * 获取注销账户的地址
     *
     * @param pageUri 传递参数
     * @return 注销账户的地址
     */
    public static Uri getCancelkManager(PageUri pageUri) {
        // close=true is added after the fragment but still lands in the query, so the built URI
        // reads "...&close=true#/account-manage/account/destroy/step1".
        return getUcSecurityBaseUriBuilder(pageUri).encodedFragment("/account-manage/account/destroy/step1").
                appendQueryParameter(CLOSE, Boolean.TRUE.toString()).build();
    }

    public static Uri getAccountManageAccountUri(PageUri pageUri) {
        return getUcSecurityBaseUriBuilder(pageUri).encodedFragment("/account-manage/account/bind-unbind").
                appendQueryParameter(CLOSE, Boolean.TRUE.toString()).build();
    }

    public static Uri getParentManager(PageUri pageUri) {
        return getUcSecurityBaseUriBuilder(pageUri).encodedFragment("/account-manage/guardian/manage").
                appendQueryParameter(CLOSE, Boolean.TRUE.toString()).build();
    }

    public static Uri getAccountManagePasswordUri(PageUri pageUri) {
        return getUcSecurityBaseUriBuilder(pageUri).encodedFragment("/account-manage/password/modify").
                appendQueryParameter(CLOSE, Boolean.TRUE.toString()).build();
    }

    /**
     * 获取跳转的的地址
     *
     * @param pageUri 传递参数
     * @return 普罗米修斯链接
     */
    private static Uri getWebLoginUri(PageUri pageUri) {
        // The login page is built from the component base, asks the page to send the UC key, and
        // fixes the redirect target on the query.
        return getUcComponentBaseUriBuilder().encodedFragment("/login").
                appendQueryParameter(SEND_UCKEY, Boolean.TRUE.toString()).
                appendQueryParameter(REDIRECT_URI, "https://static-cdn.example/v0.1/static/uc_component/prometheus.html")
                .build();
    }

    public static boolean goPageRedirect(Context context, PageUri pageUri) {
        // Returns false, leaving navigation to the caller, unless context and pageUri are non-null
        // and the page URL starts with the component's web_login route. Anything after that prefix
        // is not carried over, since getWebLoginUri builds its own query.
        if (null == context || null == pageUri || TextUtils.isEmpty(pageUri.getPageUrl()) || !pageUri.getPageUrl().startsWith("cmp://com.nd.sdp.component.nduccomponent/web_login")) {
            return false;
        }
        LogHandler.d(TAG, "goPageRedirect");
        Uri uri = getWebLoginUri(pageUri);
        // Navigation goes through AppFactory's page interface with the built URI as a string; true
        // then tells the caller the request was handled.
        AppFactory.instance().getIApfPage().goPage(context, uri.toString());
        return true;
    }

}
