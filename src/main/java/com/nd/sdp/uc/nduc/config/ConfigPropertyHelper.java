/*
 * Exposes the login and registration component's settings as typed static getters, read from
 * component-level, page-level and service-level configuration. Page settings are looked up under a
 * page key such as "login", "register", "forget_password" or "account_security". Multi-value
 * settings are strings joined by "||" that are split into arrays or lists. Many getters store
 * their first result in a static field and return it from then on, so configuration merged later
 * through setConfig reaches only the getters that read on every call. The private read helpers go
 * through sReader when it is non-null and otherwise through the AppFactory config manager.
 */
package com.nd.sdp.uc.nduc.config;

import android.text.TextUtils;

import com.nd.sdp.nduc.base.helper.AppFactoryConfigReader;
import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.sdp.uc.nduc.bean.RegisterMode;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.uc.account.bean.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigPropertyHelper {

    private static Boolean sGeneralPassportId = null;

    private static Boolean sOrgBindPersonAccount = null;

    private static String[] sBindMode = null;

    private static String sEmailSuffix = null;

    private static Boolean sOpenMobileRegion = null; //是否开启三级地址与手机区号

    private static Boolean sOpenUserNameFunction = null; //用户名注册开关

    private static Boolean sOpenEmailFunction = null; //邮箱注册开关

    private static Boolean sOnlyApplyForDefaultOrg = null;// 是否只申请默认组织

    private static Integer sBusinessType = null;

    private static String sAppId = null;

    private static Integer sOpenPasswordStrength = null; //密码强度

    // 注册模式
    private static Integer sRegisterMode = null;

    private static String sConsumerHotline = null; //客服电话

    private static List<LoginMode> sLoginModes = null;

    private static List<RegisterMode> sRegisterModes = null;

    private static Boolean sThirdBind = null;

    private static Boolean sThirdAutomaticallyGeneratePersonAccount = null;

    private static Boolean sBindMobile = null;

    private static Boolean sBindGuardian = null; //是否开启未成年人监护人手机

    private static Boolean sBindEmail = null;

    private static String sLoginSuccessPage = null;

    private static Boolean sLoginRecords = null;

    private static Boolean sLoginDevices = null;

    private static String sVirtualOrgCode = null;

    private static String sDefaultMobileRegionCode = null;

    /**
     * Caches the area display choice as a bit set: 1 for country, 2 for area, 3 for both, 0 for
     * neither.
     */
    private static Integer mAreaType = null;

    private static List<String> sBindOrgAccountModes = null;

    private static List<String> sFindOrgPasswordAccountModes = null;

    private static String sOnlyOrgCode = null;

    private static List<String> sAddingOrgAccountMode = null;

    private static List<String> sFindPasswordAccountType = null;

    private static List<Integer> sLoginModeList = null;

    /**
     * Cached numeric reset-password modes built from the login modes and the hotline; filled once
     * by getResetPswModeList.
     */
    private static List<Integer> sResetPswModeList = null;

    /**
     * Created when the class loads and not reassigned in this class, so the AppFactory fallback
     * branches in the helpers below run only if this is null.
     */
    private static AppFactoryConfigReader sReader = new AppFactoryConfigReader("com.nd.sdp.component.nduccomponent");

    /**
     * Merges the given properties into the reader. Getters that already cached a value keep
     * returning it, so this must run before their first call for the new values to take effect.
     */
    public static void setConfig(Config config) {
        sReader.addConfigs(config.getProperties());
    }

    public static boolean hasReader() {
        return sReader != null;
    }

    /**
     * Used as the fallback for both register checks when the register-mode bit set is 0; with no
     * setting it defaults to true.
     */
    private static boolean openRegisterFunction() {
        return getComponentPropertyBool("register", true);
    }

    public static boolean openShowCustomTipsFunction() {
        return getComponentPropertyBool("show_customs_tips", false);
    }


    /**
     * Tests bit 0x01 of the register mode. For example, mode 3 gives true here and in
     * openRegisterImplicit, mode 2 gives false here but true there, and mode 0 defers to the
     * "register" flag.
     */
    public static boolean openRegisterEntrance() {
        int registerMode = getRegisterMode();
        if (registerMode == 0) {
            return openRegisterFunction();
        }
        return (registerMode & 0x01) == 0x01;
    }

    /**
     * Tests bit 0x02 of the register mode, with the same fallback to the "register" flag when the
     * mode is 0.
     */
    public static boolean openRegisterImplicit() {
        int registerMode = getRegisterMode();
        if (registerMode == 0) {
            return openRegisterFunction();
        }
        return (registerMode & 0x02) == 0x02;
    }

    public static String getEmailSuffix() {
        if (sEmailSuffix == null) {
            // Stored as the raw configured string, an empty one included, so the lookup runs only
            // once.
            sEmailSuffix = getPagePropertyString("email_suffix_list", "", "login");
        }
        return sEmailSuffix;
    }

    public static boolean openMobileRegion() {
        if (sOpenMobileRegion == null) {
            sOpenMobileRegion = getComponentPropertyBool("mobile_region", true);
        }
        return sOpenMobileRegion;
    }

    public static Integer getPasswordStrength() {
        if (sOpenPasswordStrength == null) {
            sOpenPasswordStrength = getComponentPropertyInt("pwd_strength", 1);
        }

        return sOpenPasswordStrength;
    }

    /**
     * Builds the login mode list once from the "login" page setting, keeping configured order and
     * dropping names that map to UNSPECIFIC. getResetPswModeList depends on this list.
     */
    public static List<LoginMode> getLoginModes() {
        if (sLoginModes == null) {
            // The pipes are escaped because split takes a regex, where an unescaped "||" would
            // match the empty string between every character.
            String[] modes = getPagePropertyString("login_mode", "", "login").split("\\|\\|");
            List<String> modeLeft = CollectionUtils.arrayToList(modes);

            sLoginModes = new ArrayList<>();
            for (String mode : modeLeft) {
                LoginMode loginModeByName = LoginMode.Companion.getLoginModeByName(mode);
                if (loginModeByName == LoginMode.UNSPECIFIC) {
                    continue;
                }

                sLoginModes.add(loginModeByName);
            }
        }

        return sLoginModes;
    }


    /**
     * Builds at most two register modes. It reads up to the first two configured entries and drops
     * unknown names and modes whose feature switch is off. If one or none is left, it tops up with
     * EMAIL and then USERNAME when each is enabled.
     */
    public static List<RegisterMode> getRegisterModes() {
        if (sRegisterModes == null) {
            String[] modes = getComponentPropertyString("reg_mode", "").split("\\|\\|");
            List<String> modeLeft = CollectionUtils.arrayToList(modes);

            sRegisterModes = new ArrayList<>();
            int countTab = 0;
            for (String mode : modeLeft) {
                // The counter rises before an entry is checked, so a skipped entry still uses up
                // one of the two slots.
                if (countTab > 1) {
                    break;
                }

                countTab += 1;
                RegisterMode registerModeByName = RegisterMode.Companion.getRegisterModeByName(mode);
                if (registerModeByName == RegisterMode.UNSPECIFIC) {
                    continue;
                }

                if (registerModeByName == RegisterMode.USERNAME) {
                    if (!openUserNameFunction()) {
                        continue;
                    }

                }

                if (registerModeByName == RegisterMode.EMAIL ) {
                    if (!openEmailFunction()) {
                        continue;
                    }

                }
                sRegisterModes.add(registerModeByName);
            }
            // Either top-up step runs only while the list holds one mode or none. Starting from an
            // empty list, EMAIL then USERNAME can both be added, which brings the size to two and
            // stops further additions.
            if (sRegisterModes.size() <= 1) {
                if (openEmailFunction()) {
                    sRegisterModes.add(RegisterMode.EMAIL);
                }
            }
            if (sRegisterModes.size() <= 1) {
                if (openUserNameFunction()) {
                    sRegisterModes.add(RegisterMode.USERNAME);
                }
            }
        }

        return sRegisterModes;
    }

    /**
     * Yields a bit set with 0x01 for the entrance and 0x02 for implicit registration. A KV
     * provider registered under the injector key takes precedence over component configuration,
     * and its value is cached as is.
     */
    public static int getRegisterMode() {
        if (sRegisterMode != null) {
            return sRegisterMode;
        }

        final IKvDataProvider kvProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.sdp.uc.register.injector");
        if (kvProvider != null) {
            final int register_mode = kvProvider.getInt("register_mode");
            sRegisterMode = register_mode;
            return register_mode;
        }

        // For example, "entrance||implicit" gives 0x03 and "implicit" gives 0x02. An empty setting
        // gives 0, which is cached.
        String[] modes = getComponentPropertyString("register_mode", "").split("\\|\\|");
        // A value made only of separators, such as "||", splits into no elements; 0 is then
        // returned without caching, so the lookup repeats on the next call.
        if (modes.length == 0) {
            return 0;
        }

        int mode = 0x00;
        for (String item : modes) {
            if (TextUtils.equals(item, "entrance")) {
                mode = mode | 0x01;
            }
            if (TextUtils.equals(item, "implicit")) {
                mode = mode | 0x02;
            }
        }
        sRegisterMode = mode;
        return mode;
    }

    /**
     * Defaults to showing both, so with no setting the result is 3.
     */
    public static int getAreaType() {
        if (mAreaType == null) {
            String[] modes = getPagePropertyString("show_area", "country||area", "login").split("\\|\\|");
            List<String> modeLeft = CollectionUtils.arrayToList(modes);
            boolean openCountry = modeLeft.contains("country");
            boolean openArea = modeLeft.contains("area");

            if (openCountry && openArea) {
                mAreaType = 3;
            } else if (openCountry) {
                mAreaType = 1;
            } else if (openArea) {
                mAreaType = 2;
            } else {
                mAreaType = 0;
            }

        }
        return mAreaType;
    }

    /**
     * Also decides whether getResetPswModeList appends code 7.
     */
    public static String getConsumerHotline() {
        if (sConsumerHotline == null) {
            sConsumerHotline = getPagePropertyString("hotline", "", "forget_password");
        }

        return sConsumerHotline;
    }

    public static int getBusinessType() {
        if (sBusinessType == null) {
            sBusinessType = getComponentPropertyInt("business_type", 0);
        }

        return sBusinessType;
    }

    public static boolean openOnlyApplyForDefaultOrg() {
        if (sOnlyApplyForDefaultOrg == null) {
            sOnlyApplyForDefaultOrg = getPagePropertyBool("only_apply_for_default_org", false, "login");
        }
        return sOnlyApplyForDefaultOrg;
    }

    public static boolean openPassportId() {
        if (sGeneralPassportId == null) {
            sGeneralPassportId = getPagePropertyBool("general_passport_after_register", false, "register");
        }
        return sGeneralPassportId;
    }

    /**
     * Read from the AppFactory environment rather than from component or page configuration.
     */
    public static String getAppId() {
        if (sAppId == null) {
            sAppId = AppFactory.instance().getEnvironment("appid", "");
        }

        return sAppId;
    }


    /**
     * Each caller receives the same cached array instance.
     */
    public static String[] getBindMode() {
        if (sBindMode == null) {
            sBindMode = getPagePropertyString("bind_person_account_mode", "", "login").split("\\|\\|");
        }
        return sBindMode;
    }

    /**
     * This and openBindEmail share one parse, which sets both fields together.
     */
    public static boolean openBindMobile() {
        if (null == sBindMobile) {
            readPersonAccountBind();
        }

        return sBindMobile;
    }

    public static boolean openBindEmail() {
        if (null == sBindEmail) {
            readPersonAccountBind();
        }

        return sBindEmail;
    }

    public static boolean openBindGuardian() { //是否开启未成年人监护人手机
        if (null == sBindGuardian) {
            sBindGuardian = getPagePropertyBool("minor_account_mandatory_binding_guardianship", false, "login");
        }

        return sBindGuardian;
    }

    /**
     * Parses "person_account_bind" tokens. For example, "mobile||email" enables both, "mobile"
     * enables only mobile, and other tokens are ignored.
     */
    private static void readPersonAccountBind() {
        String[] bindModes = getPagePropertyString("person_account_bind", "", "login").split("\\|\\|");

        // Both flags are set before the loop so that neither stays null; the boolean getters unbox
        // them and would fail on null.
        sBindEmail = sBindMobile = false;
        for (String mode : bindModes) {
            if ("mobile".equals(mode)) {
                sBindMobile = true;
            } else if ("email".equals(mode)) {
                sBindEmail = true;
            }
        }
    }

    public static boolean openThirdAutomaticallyGeneratePersonAccount() {
        if (sThirdAutomaticallyGeneratePersonAccount == null) {
            sThirdAutomaticallyGeneratePersonAccount = getPagePropertyBool("third_automatically_generate_person_account", false, "login");
        }
        return sThirdAutomaticallyGeneratePersonAccount;
    }

    /**
     * Defaults to on. It gates EMAIL in getRegisterModes.
     */
    public static boolean openEmailFunction() {
        if (sOpenEmailFunction == null) {
            sOpenEmailFunction = getComponentPropertyBool("email", true);
        }
        return sOpenEmailFunction;
    }

    /**
     * Defaults to off. It gates USERNAME in getRegisterModes and code 9 in getResetPswModeList.
     */
    public static boolean openUserNameFunction() {
        if (sOpenUserNameFunction == null) {
            sOpenUserNameFunction = getComponentPropertyBool("username", false);
        }
        return sOpenUserNameFunction;
    }

    /**
     * Cached on the first call and falls back to a fixed component URI when the page setting is
     * absent.
     */
    public static String getLoginSuccessPage() {
        if (sLoginSuccessPage == null) {
            sLoginSuccessPage = getPagePropertyString("login_success_page",
                    "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab", "login");
        }

        return sLoginSuccessPage;
    }

    public static String getVirtualOrgCode() {
        if (sVirtualOrgCode == null) {
            sVirtualOrgCode = getComponentPropertyString("virtual_org_code", "");
        }

        return sVirtualOrgCode;
    }

    public static String getDefaultMobileRegionCode() {
        if (sDefaultMobileRegionCode == null) {
            sDefaultMobileRegionCode = getComponentPropertyString("default_mobile_region_code", "");
        }
        return sDefaultMobileRegionCode;
    }

    public static String getOnlyOrgCode() {
        if (sOnlyOrgCode == null) {
            sOnlyOrgCode = getPagePropertyString("only_org_code", "", "login");
        }
        return sOnlyOrgCode;
    }

    public static boolean openLoginRecords() {
        if (sLoginRecords == null) {
            sLoginRecords = getPagePropertyBool("login_records", false, "account_security");
        }
        return sLoginRecords;
    }

    public static boolean openLoginDevices() {
        if (sLoginDevices == null) {
            sLoginDevices = getPagePropertyBool("login_devices", false, "account_security");
        }
        return sLoginDevices;
    }

    public static boolean openThirdBind() {
        if (sThirdBind == null) {
            sThirdBind = getPagePropertyBool("third_bind", false, "account_security");
        }
        return sThirdBind;
    }

    public static boolean openOrgBindPersonAccount() {
        if (sOrgBindPersonAccount == null) {
            sOrgBindPersonAccount = getPagePropertyBool("org_bind_person_account", false, "login");
        }
        return sOrgBindPersonAccount;
    }

    /**
     * Defaults to a single "org_user_code" entry when the page setting is absent.
     */
    public static List<String> getBindOrgAccountModes() {
        if (sBindOrgAccountModes == null) {
            String[] modes = getPagePropertyString("bind_org_account_mode", "org_user_code",
                    "login").split("\\|\\|");
            sBindOrgAccountModes = CollectionUtils.arrayToList(modes);
        }
        return sBindOrgAccountModes;
    }

    /**
     * Read from the "forget_password" page. Its default is the same as for binding.
     */
    public static List<String> getFindOrgPasswordAccountModes() {
        if (sFindOrgPasswordAccountModes == null) {
            String[] modes = getPagePropertyString("find_org_account_password_mode", "org_user_code",
                    "forget_password").split("\\|\\|");
            sFindOrgPasswordAccountModes = CollectionUtils.arrayToList(modes);
        }
        return sFindOrgPasswordAccountModes;
    }

    /**
     * This and the getters below that have no backing field read configuration on every call, so
     * they reflect properties merged later through setConfig.
     */
    public static String getAgreementSuccessPage() {
        return getPagePropertyString("agreement_success_page",
                "cmp://com.nd.sdp.component.nduccomponent/login", "login");
    }

    public static boolean isGuestMode() {
        return getComponentPropertyBool("open_guest_mode", false);
    }

    public static boolean isForceOrgAccountBeforeLogin() {
        return getPagePropertyBool("force_org_account_before_login", true, "login");
    }

    public static List<String> getAddingOrgAccountMode() {
        if (sAddingOrgAccountMode == null) {
            String[] modes = getPagePropertyString("adding_org_account_mode", "with_org_account",
                    "login").split("\\|\\|");
            sAddingOrgAccountMode = CollectionUtils.arrayToList(modes);
        }

        return sAddingOrgAccountMode;
    }

    public static boolean skipLoginPageInGuestMode() {
        return getComponentPropertyBool("skip_login_page_in_guest_mode", true);
    }

    public static String guestModeLoginSuccessPage() {
        return getComponentPropertyString("guest_mode_login_success_page", "");
    }

    /**
     * Returns null rather than an empty list when the setting is empty. Empty tokens are skipped,
     * and a non-numeric token makes Integer.valueOf throw NumberFormatException. For example,
     * "1||3" gives [1, 3].
     */
    public static List<Integer> getDegradeTypeList() {
        String degradeStrategy = getComponentPropertyString("degrade_strategy_mode", "");
        if (TextUtils.isEmpty(degradeStrategy)) {
            return null;
        }

        String[] split = degradeStrategy.split("\\|\\|");
        List<Integer> list = new ArrayList<>();
        for (String s : split) {
            if (!TextUtils.isEmpty(s)) {
                list.add(Integer.valueOf(s));
            }
        }
        return list;
    }

    /**
     * Defaults to 10 when the component setting is absent.
     */
    public static int getDegradeStrategyCount() {
        return getComponentPropertyInt("degrade_strategy_count", 10);
    }

    /**
     * Defaults to 300 when the component setting is absent.
     */
    public static int getDegradeStrategyTime() {
        return getComponentPropertyInt("degrade_strategy_duration", 300);
    }

    /**
     * Returns "" when no login URI is configured. Otherwise the URI is kept unless the login
     * provider's "takeOver" object is a Map that explicitly turns it off.
     */
    public static String getLoginUri() {
        String uri = getPagePropertyString("login_uri", "", "login");
        if (StringUtils.isEmpty(uri)) {
            return "";
        }
        // The cast is needed for getObject, which reads an untyped value from the provider.
        KvDataProviderBase kvProvider = (KvDataProviderBase)AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.sdp.component.x-cloud-assemble.login_provider");
        if (kvProvider == null) {
            return uri;
        }
        Object darkMode = kvProvider.getObject("takeOver", null);
        if (darkMode == null) {
            return uri;
        }
        if (!(darkMode instanceof Map)) {
            return uri;
        }
        // Only an entry equal to false turns the URI off, so a Map without a "takeOver" key leaves
        // the URI in effect.
        @SuppressWarnings("unchecked")
        boolean takeOver = !Boolean.FALSE.equals(((Map<String, Object>)darkMode).get("takeOver"));
        if (!takeOver) {
            return "";
        }
        return uri;
    }

    public static boolean allowJoinNode() {
        return getPagePropertyBool("allowed_join_node", false, "login");
    }

    public static String customJoinOrgCmp() {
        return getPagePropertyString("custom_join_org_cmp", "", "login");
    }

    public static boolean allowSkipWeakPswCheck() {
        return getPagePropertyBool("allowed_skip_check_password", false, "login");
    }

    public static boolean allowSkipBindMobilOrEmail() {
        return getPagePropertyBool("allowed_skip_bind_mobile_and_email", false, "login");
    }

    public static boolean allowSkipBindPersonalAccount() {
        return getPagePropertyBool("allowed_skip_bind_personal_account", false, "login");
    }

    /**
     * 是否允许跳过强制修改初始密码
     */
    public static boolean allowSkipUpdateOriginalPassword() {
        return getPagePropertyBool("allowed_skip_update_original_password", false, "login");
    }

    public static int getAllowSkipWeakPswCheckDays() {
        // Clamps the configured day count to the range 2 to 30. For example, 1 becomes 2, 45
        // becomes 30, and the default 7 stays 7.
        return Math.min(Math.max(getPagePropertyInt("allowed_skip_days", 7, "login"), 2), 30);
    }

    public static boolean allowSkipChangePswOnTime() {
        return getPagePropertyBool("allowed_skip_change_psw_on_time", true, "login");
    }

    public static boolean allowSkipLogin() {
        return getComponentPropertyBool("skip_login", false);
    }

    public static String getConfigVersion() {
        return getComponentPropertyString("cloud_config_version", "1.0.0");
    }

    public static String getCsServerName() {
        // Reads the same service key as getCSFileInstance.
        return getServiceProperty("CSFileInstance", "");
    }

    public static String getAdminHost() {
        String host = getServiceProperty("UCAdminBaseUrl", "");
        return host;
    }

    /**
     * While the test-environment flag is on, this and the other host getters below return fixed
     * test hosts instead of the service configuration. The flag is re-read on every call.
     */
    public static String getUcGateWayHost() {
        if (enableTestEnvironment()) {
            return "https://gateway.test.example/v1.1/";
        }
        return getServiceProperty("UCNewVersionBaseUrl", "");
    }

    public static String getAgreementHost() {
        if (enableTestEnvironment()) {
            return "https://gateway.test.example";
        }
        return getServiceProperty("ProtocolUpdateUrl", "");
    }

    public static String getOmsSearchHost() {
        if (enableTestEnvironment()) {
            return "https://search.test.example/v1.1";
        }
        return getServiceProperty("UCOmsSearch", "");
    }

    public static String getUCH5BaseUrl() {
        if (enableTestEnvironment()) {
            return "http://security.test.example";
        }
        return getServiceProperty("UCH5BaseUrl", "");
    }

    public static String getCSFileInstance() {
        return getServiceProperty("CSFileInstance", "");
    }

    public static String getUCConfigBaseUrl() {
        if (enableTestEnvironment()) {
            return "https://config.test.example/";
        }
        return getServiceProperty("UCConfigBaseUrl", "");
    }

    public static String getUCSecurityBaseUrl() {
        if (enableTestEnvironment()) {
            return "http://security.test.example";
        }
        return getServiceProperty("UCSecurityBaseUrl", "");
    }


    public static String getDefaultAvatarUrl() {
        String host = getComponentPropertyString("default_avatar_url", "");
        return host;
    }

    /**
     * Returns a boxed Boolean; the host getters above unbox it in their conditions.
     */
    public static Boolean enableTestEnvironment() {
        return getComponentPropertyBool("enable_test_environment", false);
    }



    /**
     * Returns a constant, so it never reads configuration.
     */
    public static boolean isV4() {
        return true;
    }

    /**
     * Maps login modes to numeric codes: MOBILE 1, EMAIL 2, ORG_USER_CODE 3, WJT 4, and MIX 8 plus
     * 9 when usernames are enabled. A non-empty hotline appends 7. For example, [MOBILE, MIX] with
     * usernames on and a hotline gives [1, 8, 9, 7].
     */
    public static List<Integer> getResetPswModeList() {
        if (sResetPswModeList == null) {
            List<LoginMode> loginModes = getLoginModes();
            sResetPswModeList = new ArrayList<>();
            for (LoginMode loginMode : loginModes) {
                if (loginMode == LoginMode.MOBILE) {
                    sResetPswModeList.add(1);
                } else if (loginMode == LoginMode.EMAIL) {
                    sResetPswModeList.add(2);
                } else if (loginMode == LoginMode.ORG_USER_CODE) {
                    sResetPswModeList.add(3);
                } else if (loginMode == LoginMode.WJT) {
                    sResetPswModeList.add(4);
                } else if (loginMode == LoginMode.MIX) {
                    sResetPswModeList.add(8);
                    if (openUserNameFunction()) {
                        sResetPswModeList.add(9);
                    }
                }
            }

            if (!TextUtils.isEmpty(getConsumerHotline())) {
                sResetPswModeList.add(7);
            }
        }

        return sResetPswModeList;
    }

    /**
     * Reads from the service bean and never goes through sReader, so setConfig has no effect on
     * these values.
     */
    public static String getServiceProperty(String pro, String defaultValue) {
        return AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component")
                .getProperty(pro, defaultValue);
    }

    /**
     * The fallback builds the page bean URI from the component prefix plus the page key, such as
     * ".../login".
     */
    private static boolean getPagePropertyBool(String pro, boolean defaultValue, String key) {
        if (sReader == null) {
            return AppFactory.instance().getConfigManager()
                    .getPageConfigBean("cmp://com.nd.sdp.component.nduccomponent/"+ key)
                    .getPropertyBool(pro, defaultValue);
        }

        return sReader.getPagePropertyBool(pro, defaultValue, key);
    }

    private static String getPagePropertyString(String pro, String defaultValue, String key) {
        if (sReader == null) {
            return AppFactory.instance().getConfigManager()
                    .getPageConfigBean("cmp://com.nd.sdp.component.nduccomponent/"+ key)
                    .getProperty(pro, defaultValue);
        }

        return sReader.getPagePropertyString(pro, defaultValue, key);
    }

    private static int getPagePropertyInt(String pro, int defaultValue, String key) {
        if (sReader == null) {
            return AppFactory.instance().getConfigManager()
                    .getPageConfigBean("cmp://com.nd.sdp.component.nduccomponent/"+ key)
                    .getPropertyInt(pro, defaultValue);
        }

        return sReader.getPagePropertyInt(pro, defaultValue, key);
    }

    /**
     * The fallback reads from the component's own config bean, found by component id.
     */
    private static String getComponentPropertyString(String pro, String defaultValue) {
        if (sReader == null) {
            return AppFactory.instance()
                    .getLazyComponentBase("com.nd.sdp.component.nduccomponent")
                    .getComponentConfigBean()
                    .getProperty(pro, defaultValue);
        }

        return sReader.getComponentPropertyString(pro, defaultValue);
    }

    private static boolean getComponentPropertyBool(String pro, boolean defaultValue) {
        if (sReader == null) {
            return AppFactory.instance()
                    .getLazyComponentBase("com.nd.sdp.component.nduccomponent")
                    .getComponentConfigBean()
                    .getPropertyBool(pro, defaultValue);
        }

        return sReader.getComponentPropertyBool(pro, defaultValue);
    }

    private static int getComponentPropertyInt(String pro, int defaultValue) {
        if (sReader == null) {
            return AppFactory.instance()
                    .getLazyComponentBase("com.nd.sdp.component.nduccomponent")
                    .getComponentConfigBean()
                    .getPropertyInt(pro, defaultValue);
        }

        return sReader.getComponentPropertyInt(pro, defaultValue);
    }

    public static boolean isUnifyPsw() {
        return getComponentPropertyBool("is_unify_password", false);
    }

    /**
     * An empty, "true" or "false" value is read as a boolean that defaults to true and yields 1 or
     * 0; any other value is parsed as an integer. For example, "" gives 1, "false" gives 0 and "2"
     * gives 2. A non-numeric value makes parseInt throw NumberFormatException.
     */
    public static int realNameAuthType() {
        String pagePropertyString = getPagePropertyString("real_name_auth", "", "login");
        if (TextUtils.isEmpty(pagePropertyString)
                || TextUtils.equals(pagePropertyString, "true")
                || TextUtils.equals(pagePropertyString, "false")) {
            boolean pagePropertyBool = getPagePropertyBool("real_name_auth", true, "login");
            return pagePropertyBool ? 1 : 0;
        }
        return Integer.parseInt(pagePropertyString);
    }
    /**
     * Reads the same key as openThirdAutomaticallyGeneratePersonAccount but inverts it: absent or
     * "false" gives 1 and "true" gives 0. Any other value is parsed as an integer, and parseInt
     * throws on a non-numeric one.
     */
    public static int realNameAuthThirdType() {
        String pagePropertyString = getPagePropertyString("third_automatically_generate_person_account", "", "login");
        if (TextUtils.isEmpty(pagePropertyString)
                || TextUtils.equals(pagePropertyString, "true")
                || TextUtils.equals(pagePropertyString, "false")) {
            boolean pagePropertyBool = getPagePropertyBool("third_automatically_generate_person_account", false, "login");
            return !pagePropertyBool ? 1 : 0;
        }
        return Integer.parseInt(pagePropertyString);
    }
    /**
     * Returns 0 both when the setting is empty and when it cannot be parsed as a long.
     */
    public static long getAutoJoinOrgId() {
        String pagePropertyString = getPagePropertyString("auto_join_org_id", "", "login");
        if (TextUtils.isEmpty(pagePropertyString)) {
            return 0L;
        }
        try {
            return Long.parseLong(pagePropertyString);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Defaults to true. It is read on every call.
     */
    public static boolean autoLogin() {
        return getComponentPropertyBool("auto_login", true);
    }

    public static boolean openTokenGuestMode() {
        return getComponentPropertyBool("open_token_guest_mode", false);
    }

    public static boolean showOnlyFirst() {
        return getComponentPropertyBool("account_list_show_only_first", false);
    }

    public static String getAgreeRefusePage() {
        return getPagePropertyString("agreement_refuse_page",
                "cmp://com.nd.sdp.component.nduccomponent/login", "login");
    }


}
