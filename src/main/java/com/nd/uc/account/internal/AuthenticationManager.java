/*
 * Keeps the signed-in state for up to three account kinds, "person", "org" and "guest", plus a
 * default current user, and routes logins, registrations, token refreshes and logouts through a
 * remote repository. Most login-style methods call the repository and pass the LoginResponse to
 * convertAndSaveLoginResponse. That method stamps the client's elapsed-realtime clock, builds a
 * CurrentUser with a MAC token and stores it in the field for its account type. It then persists
 * the response through the DAO and tells the TokenAdapter about org changes. initCurrentUser
 * rebuilds the fields from stored rows at start-up, and logouts start server-side revocation on a
 * background thread before clearing fields and rows.
 */
package com.nd.uc.account.internal;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerAuthenticationCmp;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;
import com.nd.uc.account.listener.OnInvalidTokenListener;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

/**
 * The four CurrentUser fields are plain references. Each typed field is replaced whenever a
 * response of that type is converted, and mCurrentUser always points at one of those same objects
 * or is null.
 */
public class AuthenticationManager implements IAuthenticationManager {

    private static final String TAG = AuthenticationManager.class.getSimpleName();

    /**
     * Both injected fields stay null until the constructor's Dagger inject call has run, so no
     * other method may run before construction finishes.
     */
    @Inject
    AuthenticationApiRepository mAuthenticationApiRepository;
    @Inject
    LoginAccountDbDao mLoginAccountDao;

    //当前用户（标识符，UC token）
    private CurrentUser mCurrentUser;
    //个人用户（标识符，UC token）
    private CurrentUser mPersonCurrentUser;
    //机构用户（标识符，UC token）
    private CurrentUser mOrgCurrentUser;
    //游客用户（标识符，UC token）
    private CurrentUser mGuestCurrentUser;

    /**
     * Only one listener is held at a time, so registering a new one replaces the previous one.
     * doInvalidToken is the only caller.
     */
    private OnInvalidTokenListener mOnInvalidTokenListener;

    /**
     * Created once per manager and returned by getTokenAdapter. It receives org token changes,
     * clear-all notices with a null response, and server-time updates.
     */
    private TokenAdapter mTokenAdapter;

    /**
     * NdUcDagger.instance must already hold its ApiRepositoryCmp, because the component is built
     * from it here to fill the repository and DAO fields.
     */
    public AuthenticationManager() {
        //在构造函数中，初始化Dagger，完成Inject
        DaggerAuthenticationCmp.builder().apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp()).build().inject(this);
        mTokenAdapter = new TokenAdapter();
    }

    /**
     * 使用帐号登录
     * @param account   帐号
     * @param password  密码
     * @param loginType
     * @param params
     * @throws NdUcSdkException
     */
    @Override
    public void login(String account, String password, String loginType, Map<String, Object> params)
            throws NdUcSdkException {
        // Both trailing booleans are false here. securityLogin sets the first one and personLogin
        // sets the second, and the repository chooses the variant.
        LoginResponse loginResponse = mAuthenticationApiRepository.login(account, password, loginType, false, false,
                params);
        // Throws NdUcSdkException if the repository returned null. Otherwise the user is stored
        // under whatever account type the response carries, not a fixed one.
        convertAndSaveLoginResponse(loginResponse);
    }

    /**
     * 使用Uct号登录
     * @param loginNo
     * @param password
     * @param loginType
     * @param params
     * @throws NdUcSdkException
     */
    @Override
    public void loginWithUCTokenNo(String loginNo, String password,
                                   String loginType, Map<String, Object> params)
            throws NdUcSdkException {
        // Uses the same flag pair as login, with both false, but goes through the repository's UC
        // token number endpoint.
        LoginResponse loginResponse = mAuthenticationApiRepository.loginWithUCTokenNo(loginNo, password, loginType, false, false,
                params);
        convertAndSaveLoginResponse(loginResponse);
    }


    @Override
    public void securityLogin(String loginNo, String password,String loginType,  Map<String, Object> params)
            throws NdUcSdkException {
        // Same call as login, except the first flag is true.
        LoginResponse loginResponse = mAuthenticationApiRepository.login(loginNo, password, loginType, true, false,
                params);
        convertAndSaveLoginResponse(loginResponse);
    }

    public void personLogin(String loginNo, String password, String loginType, Map<String, Object> params)
            throws NdUcSdkException {
        // Same call as login, except the second flag is true.
        LoginResponse loginResponse = mAuthenticationApiRepository.login(loginNo, password, loginType, false, true,
                params);
        convertAndSaveLoginResponse(loginResponse);
    }

    /**
     * 短信登录
     * @param mobile
     * @param verifyCode
     * @param params
     * @throws NdUcSdkException
     */
    @Override
    public void smsLogin(String mobile, String verifyCode, Map<String, Object> params)
            throws NdUcSdkException {
        // The third argument is false for the plain SMS login and true in securitySmsLogin.
        // Nothing else differs between the two methods.
        LoginResponse response = mAuthenticationApiRepository.smsLogin(mobile, verifyCode, false, params);
        convertAndSaveLoginResponse(response);
    }


    @Override
    public void securitySmsLogin(String mobile, String verifyCode, Map<String, Object> params)
            throws NdUcSdkException {
        // Security variant of smsLogin: the flag is true and the rest of the flow is the same.
        LoginResponse response = mAuthenticationApiRepository.smsLogin(mobile, verifyCode, true, params);
        convertAndSaveLoginResponse(response);
    }


    /**
     * 邮箱登录
     * @param email
     * @param verifyCode
     * @param params
     * @throws NdUcSdkException
     */
    @Override
    public void emailCodeLogin(String email, String verifyCode, Map<String, Object> params) throws NdUcSdkException {
        // Email verification-code login with the flag false. securityEmailCodeLogin passes true.
        LoginResponse response = mAuthenticationApiRepository.emailCodeLogin(email, verifyCode, false, params);
        convertAndSaveLoginResponse(response);
    }


    @Override
    public void securityEmailCodeLogin(String email, String verifyCode, Map<String, Object> params) throws NdUcSdkException {
        // Security variant of emailCodeLogin: the flag is true and the response is saved the same
        // way.
        LoginResponse response = mAuthenticationApiRepository.emailCodeLogin(email, verifyCode, true, params);
        convertAndSaveLoginResponse(response);
    }

    /**
     * 第三方登录
     * @param type 第三方类型
     * @param openId 第三方openId
     * @param accessToken 第三方accessToken
     * @param params
     * @throws NdUcSdkException
     */
    @Override
    public void thirdLogin(String type, String openId, String accessToken, Map<String, Object> params) throws NdUcSdkException {
        // The guest row is removed only after the new response has been converted and saved. If
        // that step throws, the guest session stays in memory and in the DAO.
        LoginResponse response = mAuthenticationApiRepository.thirdLogin(type, openId, accessToken, params);
        convertAndSaveLoginResponse(response);

        //如果是游客转换为个人帐号，则清除游客帐号
        if (ParamUtil.getBoolean(params, "use_guest_token", false)) {
            // Reached only when params carries use_guest_token as true. A missing key falls back
            // to false, so the guest is kept.
            clearGuest();
        }
    }

    @Override
    public void thirdLogin(String type, String openId, String accessToken, String nickName, Map<String, Object> params)
            throws NdUcSdkException {
        // Same flow as the four-argument thirdLogin, with a nickname also sent to the repository.
        LoginResponse response = mAuthenticationApiRepository.thirdLogin(type, openId, accessToken, nickName, params);
        convertAndSaveLoginResponse(response);

        //如果是游客转换为个人帐号，则清除游客帐号
        if (ParamUtil.getBoolean(params, "use_guest_token", false)) {
            clearGuest();
        }
    }

    @Override
    public void oneKeyLogin(final String token, final String from, final String appId, Map<String, Object> params) throws NdUcSdkException {
        // The token, source and app id are passed to the repository unchanged, and the response is
        // saved like any other login.
        LoginResponse response = mAuthenticationApiRepository.oneKeyLogin(token, from, appId, params);
        convertAndSaveLoginResponse(response);
    }

    @Override
    public void guestLogin() throws NdUcSdkException {
        // The stored slot comes from the response's own account type. Nothing here forces it to
        // "guest".
        convertAndSaveLoginResponse(mAuthenticationApiRepository.guestLogin());
    }

    //游客登录，但不保存为已登录用户
    public CurrentUser guestLoginWithoutLogin() throws NdUcSdkException {
        // getCurrentUser builds the user object without assigning any field, writing to the DAO or
        // notifying the adapter. The returned guest therefore exists only for the caller.
        LoginResponse loginResponse = mAuthenticationApiRepository.guestLogin();
        CurrentUser currentUser = getCurrentUser(loginResponse);
        return currentUser;
    }

    /**
     * 刷新token
     * @throws NdUcSdkException
     */
    @Override
    public void refreshToken(String accountType) throws NdUcSdkException {


        // The type is resolved through getCurrentUserByAccountType, so "current_user" takes the
        // fallback chain. An unknown type throws IllegalArgumentException, and a missing user or
        // token throws NdUcSdkException before any network call.
        String refreshToken = getRefreshTokenByAccountType(accountType);
        LoginResponse newLoginRes = mAuthenticationApiRepository.refreshToken(refreshToken, false);
        // The refreshed response replaces the user of the response's type and overwrites its
        // stored row.
        convertAndSaveLoginResponse(newLoginRes);

    }

    public void personRefreshToken(String accountType) throws NdUcSdkException {
        // Same as refreshToken, except the repository's flag is true.
        String refreshToken = getRefreshTokenByAccountType(accountType);
        LoginResponse newLoginRes = mAuthenticationApiRepository.refreshToken(refreshToken, true);
        convertAndSaveLoginResponse(newLoginRes);
    }

    @Override
    public void tokenLogin(String clientToken) throws NdUcSdkException {

        String serverToken;
        try {
            // The client token is decrypted locally by SecurityUtil before it is sent. Each
            // checked crypto failure is wrapped into NdUcSdkException, so callers handle a single
            // exception type.
            serverToken = SecurityUtil.desDecrypt(clientToken);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException |
                NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            throw new NdUcSdkException(e);
        }
        // The decrypted token is cloned on the server with the flag false, and the cloned session
        // is saved as the current login.
        LoginResponse loginResponse = mAuthenticationApiRepository.cloneToken(serverToken, false);
        convertAndSaveLoginResponse(loginResponse);
    }

    public void personTokenLogin(String clientToken) throws NdUcSdkException {

        String serserToken;
        try {
            // Same decryption and wrapping as tokenLogin. Only the clone flag below differs.
            serserToken = SecurityUtil.desDecrypt(clientToken);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException |
                NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            throw new NdUcSdkException(e);
        }
        // The clone flag is true in this variant.
        LoginResponse loginResponse = mAuthenticationApiRepository.cloneToken(serserToken, true);
        convertAndSaveLoginResponse(loginResponse);
    }



    /**
     * 合法token登陆，如ucKey
     *
     * @param macKey macKey
     * @param nonce  nonce
     * @param id     id
     * @param host   host
     * @param requestUri    requestUri
     * @param method method
     * @throws NdUcSdkException 抛错
     */
    @Override
    public void tokenLoginWithValidToken(String macKey, String nonce, String id, String host, String requestUri,
                                         String method) throws NdUcSdkException {

        // Unlike validToken, this stores the session the server returns, so the validated token
        // becomes a logged-in user.
        LoginResponse loginResponse = mAuthenticationApiRepository.validToken(macKey, nonce, id, host, requestUri,
                method, false);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void exchangeToken(int partnerType, long partnerId, String appName, long appId, String partnerName)
            throws NdUcSdkException {
        String accountType;
        // A partnerType of 1 takes the person user's access token, and any other value takes the
        // org user's. Without that user, getAccessTokenByAccountType throws NdUcSdkException.
        if (partnerType == 1) {
            accountType = getAccessTokenByAccountType("person");
        } else {
            accountType = getAccessTokenByAccountType("org");
        }
        // The variable named accountType holds an access token, not a type. It is the token sent
        // for the exchange.
        String accessToken = accountType;
        // Captures the org token's login number before the exchange, or null if there is no org
        // user, no token, or an empty number.
        String origUserLoginNo = mOrgCurrentUser != null && mOrgCurrentUser .getMacToken() != null && !StringUtils.isEmpty(mOrgCurrentUser .getMacToken().getUserLoginNo()) ? mOrgCurrentUser.getMacToken().getUserLoginNo() : null ;
        LoginResponse loginResponse = mAuthenticationApiRepository.exchangeToken(accessToken, partnerType, partnerId, appName, appId, partnerName);
        // Replaces whatever login number the exchange response carried. If the response is an org
        // account and a person user exists, generateCurrentUser then overwrites it again with the
        // person's number.
        loginResponse.setUserLoginNo(origUserLoginNo);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void logout() throws NdUcSdkException {
        // Only person and org tokens are revoked on the server. clear below still wipes the guest
        // user and every stored row locally.
        List<String> accountTypes = new ArrayList<>();
        accountTypes.add("person");
        accountTypes.add("org");
        //整理所有待登出的accessToken
        List<String> tokens = getTokensByAccountType(accountTypes);

        //移除服务器对应的token
        logoutTokens(tokens, false);

        // Runs right after the revocation thread starts, without waiting for it. The tokens were
        // copied into the list beforehand, so clearing fields cannot change what gets revoked.
        clear();
    }

    /**
     * Revokes person and guest tokens with the person-center flag set. The org token is not sent,
     * but clear still drops the org user and its row.
     */
    public void personLogout() throws NdUcSdkException {
        // 整理所有待登出的token
        List<String> accountTypes = new ArrayList<>();
        accountTypes.add("person");
        accountTypes.add("guest");

        List<String> tokens = getTokensByAccountType(accountTypes);

        logoutTokens(tokens, true);
        clear();
    }

    /**
     * Only types whose field is non-null have their DAO row deleted. Dropping the org user also
     * sends a null notice to the TokenAdapter. For example, ["org", "x"] clears the org field, row
     * and adapter, ignores "x", and clears mCurrentUser only if its account type matches one of
     * those strings.
     */
    private void clearLoginInfoByAccountTypes(List<String> accountTypes) throws NdUcSdkException {
        if (CollectionUtils.isEmpty(accountTypes)) {
            return;
        }
        for (String accountType : accountTypes) {
            if (TextUtils.equals(accountType, "person") && mPersonCurrentUser != null) {
                mPersonCurrentUser = null;
                mLoginAccountDao.deleteByType("person");
            } else if (TextUtils.equals(accountType, "org") && mOrgCurrentUser != null) {
                mOrgCurrentUser = null;
                mLoginAccountDao.deleteByType("org");
                notifyTokenChanged(null);
            } else if (TextUtils.equals(accountType, "guest") && mGuestCurrentUser != null) {
                mGuestCurrentUser = null;
                mLoginAccountDao.deleteByType("guest");
            }

            //如果待登出的用户正好是默认的用户，则将默认用户也清空
            if (mCurrentUser != null && TextUtils.equals(mCurrentUser.getAccountType(), accountType)) {
                // mCurrentUser shares its object with one of the typed fields. Without this step,
                // getCurrentUser would still return a user that had just been logged out.
                mCurrentUser = null;
            }

        }
    }


    /**
     * Revocation is fire-and-forget: the caller never learns whether any token was removed on the
     * server. An empty or null list starts no thread.
     */
    private void logoutTokens(final List<String> tokens, final boolean isPersonCenter) {
        if (CollectionUtils.isEmpty(tokens)) {
            return;
        }
        if (!CollectionUtils.isEmpty(tokens)) {
            //开启线程注销对应token，无需关心注销不成功的情况
            Thread unbindThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String accessToken : tokens) {
                        try {
                            // Each token is revoked on its own, so one failure is logged as a
                            // warning and the loop moves on to the next token.
                            mAuthenticationApiRepository.logout(accessToken, isPersonCenter);
                        } catch (NdUcSdkException e) {
                            Logger.w(TAG, e.getMessage());
                        }
                    }
                }
            });
            // The thread is not joined, so this method returns before any server call completes.
            unbindThread.start();
        }
    }

    /**
     * Tokens come out in the order of the input types. Types with no user are skipped, and a type
     * listed twice adds its token twice. Each stored user has a MAC token, because
     * generateCurrentUser always sets one.
     */
    private List<String> getTokensByAccountType(List<String> accountTypes) {

        List<String> tokens = new ArrayList<>();
        for (String accountType : accountTypes) {
            if (TextUtils.equals(accountType, "person") && mPersonCurrentUser != null) {
                tokens.add(mPersonCurrentUser.getMacToken().getAccessToken());
            } else if (TextUtils.equals(accountType, "org") && mOrgCurrentUser != null) {
                tokens.add(mOrgCurrentUser.getMacToken().getAccessToken());
            } else if (TextUtils.equals(accountType, "guest") && mGuestCurrentUser != null) {
                tokens.add(mGuestCurrentUser.getMacToken().getAccessToken());
            }
        }
        return tokens;
    }

    /**
     * @param accountTypes 传入需要登出的类型列表（如果相应类型不存在，也不报错）
     * @param params
     * @throws NdUcSdkException
     */
    @Override
    public void logout(List<String> accountTypes, Map<String, Object> params) throws NdUcSdkException {
        // A null or empty list is rejected before anything is revoked or cleared.
        if (CollectionUtils.isEmpty(accountTypes)) {
            throw new NdUcSdkException("帐户类型列表不可以为空！");
        }
        //整理所有待登出的token
        List<String> tokens = getTokensByAccountType(accountTypes);

        logoutTokens(tokens, false);
        // Local state is cleared right after the background revocation starts, so later calls see
        // the user as gone even if the server call fails.
        clearLoginInfoByAccountTypes(accountTypes);
    }

    /**
     * 使用手机号注册个人帐户
     * @param mobile
     * @param password
     * @param verifyCode
     * @param params
     * @throws NdUcSdkException
     */
    @Override
    public void registerByMobile(String mobile, String password, String verifyCode, Map<String, Object> params)
            throws NdUcSdkException {
        // Registration responses default to "person" when the server leaves the account type
        // empty. A non-empty type from the server is kept.
        LoginResponse response = mAuthenticationApiRepository.registerByMobile(mobile, password, verifyCode, params);
        addAccountTypeToLoginResponse(response, "person");
        convertAndSaveLoginResponse(response);

        //如果是游客转换为个人帐号，则清除游客帐号
        if (ParamUtil.getBoolean(params, "use_guest_token", false)) {
            clearGuest();
        }
    }

    @Override
    public void registerByEmail(String email, String password, String verifyCode, Map<String, Object> params)
            throws NdUcSdkException {
        // Same default-to-person step and guest clean-up as registerByMobile.
        LoginResponse response = mAuthenticationApiRepository.registerByEmail(email, password, verifyCode, params);
        addAccountTypeToLoginResponse(response, "person");
        convertAndSaveLoginResponse(response);

        //如果是游客转换为个人帐号，则清除游客帐号
        if (ParamUtil.getBoolean(params, "use_guest_token", false)) {
            clearGuest();
        }
    }

    @Override
    public void registerByUserName(String userName, String password, Map<String, Object> params)
            throws NdUcSdkException {
        // Same default-to-person step and guest clean-up as registerByMobile.
        LoginResponse response = mAuthenticationApiRepository.registerByUserName(userName, password, params);
        addAccountTypeToLoginResponse(response, "person");
        convertAndSaveLoginResponse(response);

        //如果是游客转换为个人帐号，则清除游客帐号
        if (ParamUtil.getBoolean(params, "use_guest_token", false)) {
            clearGuest();
        }
    }

    @Override
    public void registerByUserNameBindGuardian(String userName, String password, String imName, String mobile,
                                               Map<String, Object> params)
            throws NdUcSdkException {
        // Also sends the guardian's name and mobile. The saving and guest handling match the other
        // registrations.
        LoginResponse response = mAuthenticationApiRepository.registerByUserNameBindGuardian(userName, password, imName,
                mobile, params);
        addAccountTypeToLoginResponse(response, "person");
        convertAndSaveLoginResponse(response);

        //如果是游客转换为个人帐号，则清除游客帐号
        if (ParamUtil.getBoolean(params, "use_guest_token", false)) {
            clearGuest();
        }
    }

    /**
     * Deletes the guest row even when the field was already null, so the stored row and the memory
     * stay in step.
     */
    private void clearGuest() throws NdUcSdkException {
        mGuestCurrentUser = null;
        mLoginAccountDao.deleteByType("guest");
    }

    private void addAccountTypeToLoginResponse(LoginResponse response, String accountType) throws NdUcSdkException {

        // Checked here because the account-type default reads the response before
        // convertAndSaveLoginResponse would reject a null.
        if (response == null) {
            throw new NdUcSdkException("NDUC/RESPONSE_NULL_ERROR");
        }

        if (TextUtils.isEmpty(response.getAccountType())) {
            response.setAccountType(accountType);
        }
    }


    /**
     * 获取当前用户信息
     *
     * @return
     */
    @Override
    public ICurrentUser getCurrentUser() {
        // mCurrentUser is set only when a saved type equals the configured main account type.
        // Unlike getServiceTime and "current_user", there is no fallback here, so this can return
        // null while other users are logged in.
        return mCurrentUser;
    }

    /**
     * 获取个人账户信息
     *
     * @return
     */
    @Override
    public ICurrentUser getPersonUser() {
        return mPersonCurrentUser;
    }

    @Override
    public ICurrentUser getGuestUser() {
        return mGuestCurrentUser;
    }

    /**
     * 获取机构账户信息
     *
     * @return
     */
    @Override
    public ICurrentUser getOrgUser() {
        return mOrgCurrentUser;
    }

    @Override
    public void updateServerTime(String accountType) throws NdUcSdkException {
        // Requires a default user even though the time is written for the given account type,
        // which may be a different user.
        if (mCurrentUser == null) {
            throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
        }
        // Server time comes from the shared other-manager component and is then stored against
        // accountType by updateTimestamp.
        long serviceTime = NdUcDagger.instance.getNdUcCmp().getOtherManager().getServerTime();
        updateTimestamp(serviceTime, accountType);
    }

    /**
     * @param listener 注册后，在token失效时将收到回调
     */
    @Override
    public void registerInvalidTokenListener(OnInvalidTokenListener listener) {
        // Passing null has the same effect as unregisterInvalidTokenListener.
        mOnInvalidTokenListener = listener;
    }

    @Override
    public void unregisterInvalidTokenListener() {
        mOnInvalidTokenListener = null;
    }

    /**
     * 用户数据恢复
     */
    @Override
    public void initCurrentUser() {
        LoginResponse loginResponse = null;
        try {
            // Person is restored before org so that generateCurrentUser can copy the person's
            // login number into the org token. Guest comes last.
            loginResponse = mLoginAccountDao.queryByType("person");
            if(loginResponse != null) {
                generateCurrentUser(loginResponse);
            }
            loginResponse = mLoginAccountDao.queryByType("org");
            if (loginResponse != null){
                generateCurrentUser(loginResponse);
                // Only the org restore is pushed to the TokenAdapter, matching what
                // notifyTokenChanged forwards for live logins.
                notifyTokenChanged(loginResponse);
            }
            loginResponse = mLoginAccountDao.queryByType("guest");
            if (loginResponse != null){
                generateCurrentUser(loginResponse);
            }
        } catch (NdUcSdkException e) {
            // A DAO failure is rethrown unchecked, so the post-init notification below never runs
            // in that case.
            throw new RuntimeException(e);
        }
        // Runs only after all three types were read without error.
        Configuration.notifyAfterInitCurrentUserAction();
    }

    @Override
            public boolean existTokens(){
                try {
                    // Checks stored rows, not memory, so it can be true before initCurrentUser has
                    // run. The checks stop at the first row found. A DAO error is printed and
                    // reported as no tokens.
                    return mLoginAccountDao.queryByType("person") != null || mLoginAccountDao.queryByType("org") != null || mLoginAccountDao.queryByType("guest") != null;
                } catch (NdUcSdkException ex){
                    ex.printStackTrace();
                    return false;
                }
            }

    /**
     * Throws NdUcSdkException when the type has no user or no token. Unknown types throw
     * IllegalArgumentException from the lookup instead.
     */
    private String getAccessTokenByAccountType(String accountType) throws NdUcSdkException {
        CurrentUser currentUser = getCurrentUserByAccountType(accountType);
        if (currentUser == null || currentUser.getMacToken() == null) {
            throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
        }
        return  currentUser.getMacToken().getAccessToken();
    }

    /**
     * 清空已登录的信息
     */
    void clear() throws NdUcSdkException {



        // Logs the four users before they are dropped, so the log shows what was lost.
        Logger.w(TAG, "清空信息，mCurrentUser = " + mCurrentUser + "， mPersonCurrentUser = " +mPersonCurrentUser
                +", mOrgCurrentUser = " + mOrgCurrentUser + ", mGuestCurrentUser = " + mGuestCurrentUser);

        // The fields are nulled before the DAO is touched. If deleteAll throws, memory is already
        // empty while rows may remain.
        this.mCurrentUser = null;
        this.mPersonCurrentUser = null;
        this.mOrgCurrentUser = null;
        this.mGuestCurrentUser = null;

        // A null response tells the TokenAdapter to clear everything.
        notifyTokenChanged(null);
        // Removes every stored row, including types that were not revoked on the server.
        mLoginAccountDao.deleteAll();

    }

    /**
     * Does nothing when no listener is registered.
     */
    public void doInvalidToken() {
        if (mOnInvalidTokenListener != null) {
            mOnInvalidTokenListener.onInvalidToken();
        }
    }


    /**
     * Shared by every method that saves a login. The in-memory user is built first, then the row
     * is written, then the adapter is told.
     */
    private void convertAndSaveLoginResponse(LoginResponse loginResponse) throws NdUcSdkException {
        if (loginResponse == null) {
            throw new NdUcSdkException("NDUC/RESPONSE_NULL_ERROR");
        }


        // Uses the monotonic elapsed time since boot, unaffected by wall-clock changes. It is
        // carried into both the user object and the stored row together with the response's server
        // time.
        long clientLoginTime = SystemClock.elapsedRealtime();
        loginResponse.setClientLoginTime(clientLoginTime);

        // Building the user first means a bad account type or missing id throws before anything is
        // written to the DAO.
        generateCurrentUser(loginResponse);
        //保存时不写入userLoginNo，保存后再恢复
        String tempUserLoginNo = loginResponse.getUserLoginNo();
        // The MAC token built above already holds its own copy of the number, so the in-memory
        // user keeps it even though the stored row is written without it.
        loginResponse.setUserLoginNo(null);
        mLoginAccountDao.saveInfo(loginResponse);
        // Restored so the caller's response object and the adapter notification below still carry
        // the login number.
        loginResponse.setUserLoginNo(tempUserLoginNo);

        //此处通知上层结构更新内部信息
        notifyTokenChanged(loginResponse);
    }

    /**
     * A null response clears the adapter. Only org responses are forwarded, and person and guest
     * changes are ignored here.
     */
    private void notifyTokenChanged(LoginResponse response){
        if(response == null){
            // 清空所有
            mTokenAdapter.notifyTokenChanged(null);
        } else if(TextUtils.equals(response.getAccountType(), "org")){
            // 当前只监听机构帐号变动
            mTokenAdapter.notifyTokenChanged(response);
        }
    }

    /**
     * Passes the server and client times recorded in updateTimestamp straight through to the
     * adapter.
     */
    private void notifyTokenTimeChanged(String accountType, long serviceTime, long clientTime){
        mTokenAdapter.notifyTokenTimeChanged(accountType, serviceTime, clientTime);
    }

    /**
     * 注意：该接口不会将所生成的新用户放入当前用户列表，用于单次业务
     *
     * @param loginResponse
     * @return
     * @throws NdUcSdkException
     */
    private CurrentUser getCurrentUser(LoginResponse loginResponse) throws NdUcSdkException {
        // Uses the same type dispatch and checks as generateCurrentUser, but assigns none of the
        // fields. It also leaves mCurrentUser alone.
        CurrentUser currentUser;
        String accountType = loginResponse.getAccountType();
        if (TextUtils.equals(accountType, "person")) {
            String accountId = loginResponse.getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                Logger.e(TAG, "accountId is null!!!");
                throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
            }
            // Long.valueOf throws an unchecked NumberFormatException for a non-numeric id. That
            // exception is not wrapped in NdUcSdkException.
            currentUser = new PersonUser(Long.valueOf(accountId));
            Logger.w(TAG, "生成mPersonCurrentUser！");
        } else if (TextUtils.equals(accountType, "org")) {
            String uid = loginResponse.getUid();
            if (TextUtils.isEmpty(uid)) {
                Logger.e(TAG, "uid is null!!!");
                throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
            }
            currentUser = new OrgUser(Long.valueOf(uid));
            Logger.w(TAG, "生成mOrgCurrentUser！");
        } else if (TextUtils.equals(accountType, "guest")) {
            String accountId = loginResponse.getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                Logger.e(TAG, "accountId is null!!!");
                throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
            }
            currentUser = new GuestUser(Long.valueOf(accountId));
            Logger.w(TAG, "生成mGuestCurrentUser！");
        } else {
            throw new NdUcSdkException("NDUC/ACCOUNT_TYPE_ERROR");
        }

        currentUser.setMacToken(generateMacToken(loginResponse));
        currentUser.setClientLoginTime(loginResponse.getClientLoginTime());

        if(TextUtils.equals(accountType, "org")){
            // An org token takes the person user's login number in place of the response's own.
            currentUser.getMacToken().setUserLoginNo(mPersonCurrentUser.getMacToken().getUserLoginNo());
        }

        return currentUser;
    }


    /**
     * Example: type "person" with accountId "1001" gives PersonUser(1001) in mPersonCurrentUser.
     * If the configured main type is also "person", mCurrentUser points to that object as well.
     */
    private void generateCurrentUser(LoginResponse loginResponse) throws NdUcSdkException {

        CurrentUser currentUser;
        String accountType = loginResponse.getAccountType();
        if (TextUtils.equals(accountType, "person")) {
            String accountId = loginResponse.getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                Logger.e(TAG, "accountId is null!!!");
                throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
            }
            currentUser = new PersonUser(Long.valueOf(accountId));
            // The field is replaced before the MAC token is attached, so the previous person user
            // is dropped even if a later step throws.
            mPersonCurrentUser = currentUser;
            Logger.w(TAG, "生成mPersonCurrentUser！");
        } else if (TextUtils.equals(accountType, "org")) {
            String uid = loginResponse.getUid();
            if (TextUtils.isEmpty(uid)) {
                Logger.e(TAG, "uid is null!!!");
                throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
            }
            currentUser = new OrgUser(Long.valueOf(uid));
            mOrgCurrentUser = currentUser;
            Logger.w(TAG, "生成mOrgCurrentUser！");
        } else if (TextUtils.equals(accountType, "guest")) {
            String accountId = loginResponse.getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                Logger.e(TAG, "accountId is null!!!");
                throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
            }
            currentUser = new GuestUser(Long.valueOf(accountId));
            mGuestCurrentUser = currentUser;
            Logger.w(TAG, "生成mGuestCurrentUser！");
        } else {
            throw new NdUcSdkException("NDUC/ACCOUNT_TYPE_ERROR");
        }

        currentUser.setMacToken(generateMacToken(loginResponse));
        currentUser.setClientLoginTime(loginResponse.getClientLoginTime());

        // The person's number overrides the response's own number here. This is why person must be
        // restored before org.
        if(TextUtils.equals(accountType, "org") && mPersonCurrentUser != null){
            currentUser.getMacToken().setUserLoginNo(mPersonCurrentUser.getMacToken().getUserLoginNo());
        }

        final String mainAccountType = NdUcDagger.instance.getCommonCmp().getAccountType();
        // mCurrentUser changes only when the types match. Logging in another type leaves the
        // previous default user in place.
        if (mainAccountType.equals(accountType)) {
            mCurrentUser = currentUser;
        }

    }

    private MacTokenInternal generateMacToken(LoginResponse loginResponse) {
        MacTokenInternal macTokenInternal = new MacTokenInternal();
        // Every token field is copied from the response as it is. The mac key is passed together
        // with its encrypt type, so MacTokenInternal receives both.
        macTokenInternal.setAccessToken(loginResponse.getAccessToken());
        macTokenInternal.setRefreshToken(loginResponse.getRefreshToken());
        macTokenInternal.setExpireAt(loginResponse.getExpireAt());
        macTokenInternal.setMacKey(loginResponse.getMacKey(), loginResponse.getEncryptType());
        macTokenInternal.setMacAlgorithm(loginResponse.getMacAlgorithm());
        macTokenInternal.setServiceTime(loginResponse.getServerTime());
        macTokenInternal.setSourceTokenAccountType(loginResponse.getSourceTokenAccountType());
        macTokenInternal.setPswChangeRegularlyClaim(loginResponse.getPswChangeRegularlyClaim());
        macTokenInternal.setIsWeakPsw(loginResponse.isWeakPsw());
        macTokenInternal.setUserLoginNo(loginResponse.getUserLoginNo());

        return macTokenInternal;
    }


    /**
     * 根据账户类型获取当前用户信息
     *
     * @param accountType 账户类型
     * @return 该类型对应的用户信息
     */
    @Override
    public CurrentUser getCurrentUserByAccountType(String accountType) {
        // "current_user" falls back in the order default, org, person, guest, and returns null if
        // all are empty. Any other string, including null, throws the unchecked
        // IllegalArgumentException.
        if (TextUtils.equals("org", accountType)) {
            return mOrgCurrentUser;
        } else if (TextUtils.equals("person", accountType)) {
            return mPersonCurrentUser;
        } else if (TextUtils.equals("guest", accountType)) {
            return mGuestCurrentUser;
        } else if (TextUtils.equals("current_user", accountType)){
            if(mCurrentUser != null){
                return mCurrentUser;
            } else if(mOrgCurrentUser != null){
                return mOrgCurrentUser;
            } else if(mPersonCurrentUser != null){
                return mPersonCurrentUser;
            } else if(mGuestCurrentUser != null){
                return mGuestCurrentUser;
            } else {
                return null;
            }
        } else {
            throw new IllegalArgumentException("NDUC/ACCOUNT_TYPE_ERROR");
        }

    }

    /**
     * 根据类型获取对应用户的RefreshToken
     *
     * @param accountType 账户类型
     * @return 刷新token
     * @throws NdUcSdkException 如果没有对应的用户信息，抛出错误
     */
    private String getRefreshTokenByAccountType(String accountType) throws NdUcSdkException {
        // The same checks as getAccessTokenByAccountType, returning the refresh token instead.
        CurrentUser currentUser = getCurrentUserByAccountType(accountType);
        if (currentUser == null || currentUser.getMacToken() == null) {
            throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
        }
        return currentUser.getMacToken().getRefreshToken();
    }

    private void updateTimestamp(final long timestamp , String accountType) throws NdUcSdkException {
        // Takes a fresh elapsed-realtime reading so the server time and client time stay paired
        // for this update.
        final long clientTime = SystemClock.elapsedRealtime();
        // The stored row is updated before the in-memory check. A missing user therefore still
        // gets its row timestamp written before the exception below.
        mLoginAccountDao.updateLoginAccountTime(accountType, timestamp, clientTime);
        CurrentUser currentUser = getCurrentUserByAccountType(accountType);
        if(currentUser == null){
            throw new NdUcSdkException("NDUC/RESPONSE_PARAM_ERROR");
        }
        currentUser.setClientLoginTime(clientTime);
        // The token is non-null here because every user built in this class gets one.
        currentUser.getMacToken().setServiceTime(timestamp);

        notifyTokenTimeChanged(accountType, timestamp, clientTime);
    }

    /**
     * Package-level entry that lets other classes push a response through the same convert, save
     * and notify path.
     */
    void updateCurrentUser(LoginResponse loginResponse) throws NdUcSdkException {
        convertAndSaveLoginResponse(loginResponse);
    }

    /**
     * 加入机构
     * @param orgId 机构ID
     * @param reqId 申请id
     * @param params
     * @throws NdUcSdkException
     */
    @Override
    public void joinOrg(long orgId, long reqId, Map<String, Object> params) throws NdUcSdkException {
        // A person user must exist, because its id is sent to the server.
        if(getPersonUser() == null) {
            throw new NdUcSdkException("个人帐户为空！");
        }

        // The response is saved under its own account type, replacing any current user of that
        // type.
        LoginResponse response = mAuthenticationApiRepository.joinOrg(getPersonUser().getCurrentUserId(), orgId, reqId, params);
        convertAndSaveLoginResponse(response);
    }

    /**
     * 根据机构账号和密码绑定用户账户
     * @param orgAccount
     * @param orgPassword 机构密码
     * @param userPsw   用户帐户密码
     * @param verifyCode  验证码
     * @throws NdUcSdkException
     */
    @Override
    public void boundByOrgAccount(String orgAccount, String orgPassword, String userPsw, String verifyCode) throws NdUcSdkException {
        if(getPersonUser() == null){
            throw new NdUcSdkException("个人帐户为空！");
        }

        // The person's id is read after the null check above, and the server call binds the org
        // account to that user.
        long userId = getPersonUser().getCurrentUserId();

        LoginResponse response = mAuthenticationApiRepository.boundByOrgAccount(userId, orgAccount, orgPassword, userPsw, verifyCode);
        convertAndSaveLoginResponse(response);
    }

    @Override
    public ApplicationItem modifyApplyingInfo(final long orgId, final long reqId,
                                              Map<String, Object> params) throws NdUcSdkException {
        if(getPersonUser() == null) {
            throw new NdUcSdkException("个人帐户为空！");
        }
        // Returns the server's item directly. No local user or stored row is changed.
        return mAuthenticationApiRepository.modifyApplyingInfo(getPersonUser().getCurrentUserId(), orgId, reqId, params);
    }

    /**
     * 根据UcKey信息进行登录
     * @param ucKey
     * @throws NdUcSdkException
     */
    @Override
    public void loginWithUcKey(String ucKey) throws NdUcSdkException {

        // NO_WRAP decoding reads the key as one line. Input that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException rather than NdUcSdkException.
        String decodeResult = new String(Base64.decode(ucKey, Base64.NO_WRAP),
                StandardCharsets.US_ASCII);

        // The quoted fields must appear in exactly this order with no spaces after the commas,
        // though find allows text around them. For example, 'Authorization: MAC
        // id="a",nonce="b",mac="c",request_uri="/x",host="h"' gives groups a, b, c, /x and h.
        Pattern pattern = Pattern.compile("Authorization: MAC id=\"([^\"]*)\",nonce=\"([^\"]*)\",mac=\"([^\"]*)\",request_uri=\"([^\"]*)\",host=\"([^\"]*)\"") ;// 将字符串编译成Pattern对象
        Matcher matcher = pattern.matcher(decodeResult);
        if (matcher.find()) {
            String id = matcher.group(1);
            String nonce = matcher.group(2);
            String mac = matcher.group(3);
            String requestUri = matcher.group(4);
            String host = matcher.group(5);
            // The mac group goes into the macKey slot, and the method is fixed to GET. The example
            // above calls tokenLoginWithValidToken("c", "b", "a", "h", "/x", "GET").
            tokenLoginWithValidToken(mac, nonce, id, host, requestUri, "GET");
        }else{
            throw new NdUcSdkException("UcKey error!");
        }

    }

    /**
     * 获取当前标准时间
     * @return long
     */
    @Override
    public long getServiceTime(){
        // Uses the same fallback order as "current_user" in getCurrentUserByAccountType. When
        // every user is null, it returns the common component's fixed time.
        CurrentUser currentUser = mCurrentUser;
        if(currentUser == null){
            currentUser = mOrgCurrentUser;
            if(currentUser == null){
                currentUser = mPersonCurrentUser;
                if(currentUser == null){
                    currentUser = mGuestCurrentUser;
                    if(currentUser == null){
                        return NdUcDagger.instance.getCommonCmp().getFixedTime();
                    }
                }
            }
        }
        return currentUser.getServiceTime();
    }


    @Override
    public void validToken(final String macKey,final String nonce, final String id,final String host,
                           final String requestUri, final String method) throws NdUcSdkException{

        // The server answer is discarded. Only an exception from the repository tells the caller
        // the token failed.
        mAuthenticationApiRepository.validToken(macKey, nonce, id, host, requestUri,
                method, false);

        //此处只校验，不更新用户信息

    }

    /**
     * Another package-level alias for convertAndSaveLoginResponse, used to store a token update
     * from a response.
     */
    void updateTokenByLoginResponse(LoginResponse response) throws NdUcSdkException {
        convertAndSaveLoginResponse(response);
    }

    @Override
    public TokenAdapter getTokenAdapter(){
        return mTokenAdapter;
    }

    @Override
    public void modifyPswOnTime(String oldPsw, String newPsw, String userName, String phoneNum, String authCode, Map<String, Object> params)
            throws NdUcSdkException{
        // The first argument is false. The response is saved, replacing the tokens of its account
        // type.
        LoginResponse response = mAuthenticationApiRepository.modifyPswOnTime(false, oldPsw, newPsw, userName, phoneNum, authCode, params);
        convertAndSaveLoginResponse(response);
    }

    @Override
    public void modifyPswOnTimeSecure(String oldPsw, String newPsw, String userName, String phoneNum, String authCode, Map<String, Object> params)
            throws NdUcSdkException {
        // Same as modifyPswOnTime, except the leading flag is true.
        LoginResponse response = mAuthenticationApiRepository.modifyPswOnTime(true, oldPsw, newPsw, userName, phoneNum, authCode, params);
        convertAndSaveLoginResponse(response);
    }

    @Override
    public void setUnifyPsw(String psw, Map<String, Object> params) throws NdUcSdkException {
        // The response is stored like a login, so the user of its type gets new tokens.
        LoginResponse response = mAuthenticationApiRepository.setUnifyPsw(psw, params);
        convertAndSaveLoginResponse(response);
    }

    @Override
    public String generateUCKey(){
        return "";
    }
}
