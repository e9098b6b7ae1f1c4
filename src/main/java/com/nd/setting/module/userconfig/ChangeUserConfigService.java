/*
 * Queries and toggles the current user's configuration switch on a server and stores the returned
 * value in shared preferences under the user's uid followed by "user_config". Each public call
 * first makes sure token info is cached in CacheUtil, derives date and token headers from it, and
 * calls UserConfigDao. If the server answers with the missing-key error code, the cached token
 * info is cleared and the public call runs once more, guarded by mTokenRetrying. Results come back
 * as a MapScriptable holding a "status" entry.
 */
package com.nd.setting.module.userconfig;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.setting.module.cache.CacheUtil;
import com.nd.setting.module.log.model.cs.dao.CsCreateTokenRequestDao;
import com.nd.setting.module.userconfig.dao.UserConfigDao;
import com.nd.setting.utils.SharePrefHelp;
import com.nd.setting.utils.TokenCreateUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChangeUserConfigService {

    private static final String USER_CONFIG = "user_config";
    private static final int USER_CONFIG_CLOSE = 0;
    private static final int USER_CONFIG_OPEN = 1;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ChangeUserConfigService instance;
    private static final String TAG = "ChangeUserConfigService";
    private String ASKS_ERROR_CODE = "LOGCOLLECTOR/AK_SK_NOT_EXIT";
    /**
     * True only while a retry is running, so a second missing-key error during the retry is logged
     * instead of starting another retry.
     */
    private boolean mTokenRetrying = false;

    public static ChangeUserConfigService getInstance() {
        if (instance == null) {
            instance = new ChangeUserConfigService();
        }
        return instance;
    }

    public MapScriptable changeUserConfig() {

        // Token info is fetched only when nothing is cached. If the fetch fails, it stays null and
        // handlerToken receives null.
        if (CacheUtil.mCsMakeTokenInfo == null) {
            getMakeTokenParam();
        }
        Map<String, String> token = TokenCreateUtil.handlerToken(CacheUtil.mCsMakeTokenInfo, "POST", "change_user_config");
        return getChangeUserConfigMapScriptable(token);
    }

    public MapScriptable queryUserConfig() {

        if (CacheUtil.mCsMakeTokenInfo == null) {
            getMakeTokenParam();
        }

        Map<String, String> token = TokenCreateUtil.handlerToken(CacheUtil.mCsMakeTokenInfo, "GET", "query_user_config");
        return getQueryUserConfigMapScriptable(token);
    }

    private MapScriptable getChangeUserConfigMapScriptable(Map<String, String> headerMap) {

        String date = headerMap.get("date");
        String token = headerMap.get("token");
        MapScriptable result = new MapScriptable();
        // 上报修改用户配置状态
        UserConfigInfo info = new UserConfigInfo(String.valueOf(UserAdapterHelper.getCurrentUserUid()), getTargetUserConfigStatus());
        try {
            UserConfigDao dao = new UserConfigDao();
            UserConfigResult data = dao.changeUserConfig(date, token, info);
            // 保存到本地
            SharePrefHelp.saveInt(AppFactory.instance().getApplicationContext(),
                    UserAdapterHelper.getCurrentUserUid() + USER_CONFIG, data.getUserSwitch());
            // The status and the stored value come from the server's reply, not from the requested
            // value.
            result.put("status", data.getUserSwitch());
            return result;
        } catch (Exception e) {
            // On the missing-key error code, the cached token info is dropped and the whole change
            // is retried once with fresh token info. The retry's result is returned.
            if (!mTokenRetrying && e instanceof DaoException && ((DaoException) e).getExtraErrorInfo().getCode().equals(ASKS_ERROR_CODE)) {
                CacheUtil.mCsMakeTokenInfo = null;
                mTokenRetrying = true;
                try {
                    return changeUserConfig();
                } finally {
                    mTokenRetrying = false;
                }
            } else {
                Logger.e(TAG, e.getMessage());
            }
            // When no retry happens, the result is the locally stored value, or 1 (open) if
            // nothing was ever saved for this user.
            result.put("status", SharePrefHelp.getInt(AppFactory.instance().getApplicationContext(),
                    UserAdapterHelper.getCurrentUserUid() + USER_CONFIG, USER_CONFIG_OPEN));
            return result;
        }

    }

    private void getMakeTokenParam() {
        try {
            CsCreateTokenRequestDao dao = new CsCreateTokenRequestDao();
            // Requests token info with an empty first argument and a header map whose
            // _maf_no_authorization entry is true.
            CacheUtil.mCsMakeTokenInfo = dao.get(null, getHeaderMap());
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    private Map getHeaderMap() throws JSONException {
        Map param = new HashMap();
        param.put("_maf_no_authorization", true);
        return param;
    }

    /**
     * For example, a stored 0 returns 1; a stored 1, or no stored value (read as 1), returns 0;
     * any other stored value also returns 0.
     */
    private int getTargetUserConfigStatus() {
        int status = SharePrefHelp.getInt(AppFactory.instance().getApplicationContext(),
                UserAdapterHelper.getCurrentUserUid() + USER_CONFIG, USER_CONFIG_OPEN);
        if (status == USER_CONFIG_CLOSE) {
            return USER_CONFIG_OPEN;
        } else {
            return USER_CONFIG_CLOSE;
        }
    }

    private MapScriptable getQueryUserConfigMapScriptable(Map<String, String> headerMap) {

        String date = headerMap.get("date");
        String token = headerMap.get("token");
        MapScriptable result = new MapScriptable();

        try {
            UserConfigDao dao = new UserConfigDao();
            UserConfigResult data = dao.queryUserConfig(String.valueOf(UserAdapterHelper.getCurrentUserUid()), date, token);
            // 保存到本地
            SharePrefHelp.saveInt(AppFactory.instance().getApplicationContext(),
                    UserAdapterHelper.getCurrentUserUid() + USER_CONFIG, data.getUserSwitch());
            result.put("status", data.getUserSwitch());
        } catch (Exception e) {
            // Same retry rule as the change call, but a failure without a retry returns a result
            // with no "status" entry instead of the stored value.
            if (!mTokenRetrying && e instanceof DaoException && ((DaoException) e).getExtraErrorInfo().getCode().equals(ASKS_ERROR_CODE)) {
                CacheUtil.mCsMakeTokenInfo = null;
                mTokenRetrying = true;
                try {
                    return queryUserConfig();
                } finally {
                    mTokenRetrying = false;
                }
            } else {
                Logger.e(TAG, e.getMessage());
            }
        }

        return result;
    }

}
