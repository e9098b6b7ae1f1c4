/*
 * Exposes one account type's logged-in user through IAccountUser, forwarding each operation to a
 * CurrentUser found by getCurrentUserByAccountType. If built with a CurrentUser, it always uses
 * that one. If built with only a type, it asks the authentication manager on every call, so it
 * follows later logins and logouts. getAuth builds a MAC Authorization header value from content
 * computed by the HTTP security helper for the resolved user.
 */
package com.nd.uc.account.internal;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.MacToken;
import com.nd.uc.account.interfaces.IAccountUser;
import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.di.NdUcDagger;

import java.util.Map;

class AccountUser implements IAccountUser {

    /**
     * Key the authentication manager uses to find the logged-in user when no CurrentUser was
     * given.
     */
    private final String accountType;
    /**
     * Null when built with the single-argument constructor; in that case the user is resolved on
     * every call.
     */
    private final CurrentUser currentUser;

    /**
     * Leaves currentUser null, so each operation looks up the user for accountType at call time.
     */
    public AccountUser(String accountType){
        this.accountType = accountType;
        currentUser = null;
    }

    /**
     * Pins the object to the given user, so later session changes for this account type are not
     * seen.
     */
    public AccountUser(String accountType, CurrentUser currentUser){
        this.accountType = accountType;
        this.currentUser = currentUser;
    }

    @Override
    public long getAccountId() throws NdUcSdkException {
        return getCurrentUserByAccountType().getCurrentUserId();
    }

    @Override
    public CurrentUserInfo getAccountInfo(Map<String, Object> otherParams) throws NdUcSdkException {
        return getCurrentUserByAccountType().getCurrentUserInfo();
    }

    @Override
    public void updateNickName(String nickName) throws NdUcSdkException {
        getCurrentUserByAccountType().updateNickName(nickName);
    }

    @Override
    public void updateUserName(String userName) throws NdUcSdkException {
        getCurrentUserByAccountType().updateUserName(userName);
    }

    @Override
    public void updateAccountInfo(Map<String, Object> userInfo) throws NdUcSdkException {
        getCurrentUserByAccountType().updateUserInfo(userInfo);
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword, Map<String, Object> otherParams) throws NdUcSdkException {
        getCurrentUserByAccountType().updatePassword(oldPassword, newPassword);
    }

    private CurrentUser getCurrentUserByAccountType()throws NdUcSdkException{
        // A pinned user takes precedence; the authentication manager is consulted only when none
        // was given.
        CurrentUser currentUser = this.currentUser != null ? this.currentUser : NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().getCurrentUserByAccountType(accountType);
        // Every public operation except getAccountType goes through here, so all of them throw
        // NdUcSdkException when no user is found.
        if(currentUser == null)
            throw new NdUcSdkException("用户未登录");
        return currentUser;
    }

    @Override
    public String getAccountType(){
        return accountType;
    }

    @Override
    public MacToken getMacToken() throws NdUcSdkException {
        return getCurrentUserByAccountType().getMacToken();
    }

    @Override
    public String generateUCKey() throws NdUcSdkException {
        return getCurrentUserByAccountType().generateUCKey();
    }

    @Override
    public String getAuth(String method, String uri, String host, String https, Map<String, Object> otherParams) throws NdUcSdkException {
        CurrentUser currentUser = getCurrentUserByAccountType();
        MacContent macContent = NdUcDagger.instance.getCommonCmp().getHttpSecurityHelper().getMacContent(method, uri, host, null, currentUser);
        // Example: access token t, nonce n and mac m give the string  MAC
        // id="t",nonce="n",mac="m", including the leading space.
        return String.format(" MAC id=\"%s\",nonce=\"%s\",mac=\"%s\"", macContent.getAccessToken(), macContent.getNonce(), macContent.getMac());
    }
}
