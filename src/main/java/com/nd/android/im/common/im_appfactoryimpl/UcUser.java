/*
 * Supplies the current user's uri, display name and org id to the proxy layer. Each call first
 * checks for a UC current user; with none, it hands the call to UCProxy's user provider. Otherwise
 * it reads the user from UCManager and NdUc. The name falls back from nickname, to real name or
 * pinyin name depending on the accept-language, and finally to the uri.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.android.proxylayer.ucProxy.IUser;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.User;

class UcUser implements IUser{

    /**
     * There is no cached state, so the guest check is made again on every call.
     */
    private boolean isGuest(){
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null;
    }

    @Override
    public String getUri() {
        if(isGuest()){
            return UCProxy.getUserProvider().getUri();
        }else{
            return ""+UCManager.getInstance().getCurrentUserId();
        }
    }

    /**
     * Any Throwable gives an empty string, which does not start with "zh", so getName then takes
     * the pinyin branch.
     */
    private static String getLang(){
        try {
            return ClientResourceUtils.getAppMafAcceptLanguage();
        } catch (Throwable t) {
            return "";
        }
    }

    @Override
    public String getName() {
        if(isGuest()){
            return UCProxy.getUserProvider().getName();
        }else{
            String name;
            try {
                User u = NdUc.getIOrgManager().getUserInfoDegrade(UCManager.getInstance().getCurrentUserId(), null);
                name = null;
                if (u == null) {
                    // A missing user record returns the uri at once, without logging.
                    return getUri();
                }
                name = u.getNickName();
                if (TextUtils.isEmpty(name)) {
                    // Example: "zh-CN" selects the real name, while "en-US" or an empty language
                    // selects the pinyin name.
                    if (getLang().startsWith("zh")) {
                        name = u.getRealName();
                    } else {
                        name = u.getRealNamePinyin();
                    }
                }

            } catch (NdUcSdkException e) {
                e.printStackTrace();
                // An SDK failure is treated like an empty name and ends in the uri fallback below.
                name = null;
            }

            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            LogProxy.e("AppFactoryUser", "getName on a null current user");
            return getUri();
        }
    }

    @Override
    public String getOrgId() {
        if(isGuest()){
            return UCProxy.getUserProvider().getOrgId();
        }else{

            try {
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null){
                    // The org id is turned into its decimal string by concatenation.
                    return ""+currentUser.getUserInfo().getOrgNode().getOrgId();
                }
            } catch (DaoException e) {
                e.printStackTrace();
            } catch (AccountException e) {
                e.printStackTrace();
            }

            LogProxy.e("AppFactoryUser", "getOrgId on a null current user");
            // An empty string is returned when no org id could be read.
            return "";
        }
    }
}
