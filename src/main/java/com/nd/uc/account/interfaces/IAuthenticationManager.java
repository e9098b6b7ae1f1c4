package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.listener.OnInvalidTokenListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * 登陆/注册相关操作接口
 */
public interface IAuthenticationManager {

    /**
     * SOURCE retention makes this a marker only, and nothing checks the value at runtime. login
     * and securityLogin accept any String. The login javadoc names only the mobile, email and
     * user_name constants, although two more types are declared below. The ExchangeType ints 1 to
     * 3 are meant for the type argument of exchangeToken, which is a plain int and is likewise
     * unchecked.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoginNameType {
    }

    /** 手机登录 */
    String LOGIN_NAME_TYPE_MOBILE = "mobile";

    /** 邮箱登录 */
    String LOGIN_NAME_TYPE_EMAIL = "email";

    /** 用户名登录 */
    String LOGIN_NAME_TYPE_USER_NAME = "user_name";

    /**
     * This and ORG_USER_CODE are declared with the other login-name types, but login's
     * documentation lists only mobile, email and user_name as values to pass.
     */
    String LOGIN_NAME_TYPE_ACCOUNT_101 = "101_login_name";

    String LOGIN_NAME_TYPE_ORG_USER_CODE = "org_user_code";
    /**
     * 数据交换类型定义
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ExchangeType {
    }

    /**
     * 个人帐号交换数据
     */
    int EXCHANGE_TYPE_PERSON_TO_ORG = 1;

    /**
     * 组织帐号交换个人帐号
     */
    int EXCHANGE_TYPE_ORG_TO_PERSON = 2;

    /**
     * 组织帐号交换组织帐号的数据
     */
    int EXCHANGE_TYPE_ORG_TO_ORG = 3;

    /**
     * 生成密钥
     * @return
     */
    String generateUCKey();

    /**
     * 初始化当前用户
     */
    public void initCurrentUser();

    /**
     * 令牌登录接口。 <br>
     * 校验当前令牌是否合理，合理则初始化一个账号
     *
     * @param macToken macToken
     */
    public void tokenLogin(String macToken) throws NdUcSdkException;

    /**
     * 令牌登录接口。 <br>
     * 判定token由NMP_UC后台产生且合法 校验当前令牌是否合理，合理则初始化一个账号
     */
    public void tokenLoginWithValidToken(String appId, String instId, String token, String appSecret, String signatureNonce,
                                         String timestamp) throws NdUcSdkException;

    /**
     * Takes the same six arguments in the same order as tokenLoginWithValidToken. All of them are
     * Strings, including timestamp, so a swapped argument is not caught at compile time.
     */
    public void validToken(String appId, String instId, String token, String appSecret, String signatureNonce, String timestamp)
            throws NdUcSdkException;

    /**
     * Takes the server time as a String and may throw, while getServiceTime returns the server
     * time in milliseconds as a long.
     */
    public void updateServerTime(String serverTime) throws NdUcSdkException;

    /**
     * 获取服务器当前时间戳，以毫秒为单位
     *
     * @return 当前时间戳
     */
    long getServiceTime();

    /**
     * 登录接口。 <br>
     * 校验当前账号是否合理，合理则初始化一个账号
     *
     * @param loginCredential 用户名/手机号/邮箱/身份证号
     * @param password        登录密码
     * @param loginNameType   登录凭证类型,此处请使用LOGIN_NAME_TYPE_MOBILE,LOGIN_NAME_TYPE_EMAIL,LOGIN_NAME_TYPE_USER_NAME常量之一
     * @throws NdUcSdkException
     */
    void login(String loginCredential, String password, @LoginNameType String loginNameType, Map<String, Object> extInfo)
            throws NdUcSdkException;

    /**
     * 安全登录接口
     *
     * @param loginCredential 用户名/手机号/邮箱/身份证号
     * @param password        登录密码
     * @param loginNameType   登录凭证类型
     * @throws NdUcSdkException
     */
    void securityLogin(String loginCredential, String password, @LoginNameType String loginNameType, Map<String, Object> extInfo)
            throws NdUcSdkException;

    /**
     * UC登录
     *
     * @param tokenNo  密钥
     * @param type     类型
     * @param extInfo  额外信息
     */
    public void loginWithUCTokenNo(String tokenNo, String type, String loginNameType, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 以UCKey登录
     *
     * @param ucKey 密钥
     * @throws NdUcSdkException
     */
    void loginWithUcKey(String ucKey) throws NdUcSdkException;

    /**
     * 绑定 组织实例 & 组织用户编号 到指定账号密码。
     */
    void boundByOrgAccount(String orgId, String orgUserCode, String loginName, String password) throws NdUcSdkException;

    /**
     * 第三方接口登陆，目前支持微信、QQ、新浪微博、PaaS.
     *
     * @param accessToken
     * @param openId
     * @param type
     * @param extInfo
     */
    void thirdLogin(String accessToken, String openId, String type, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 第三方接口登陆，目前支持微信、QQ、新浪微博、PaaS.
     *
     * @param accessToken
     * @param openId
     * @param type
     * @param appId
     * @param extInfo
     */
    void thirdLogin(String accessToken, String openId, String type, String appId, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 刷新token.
     *
     * @param refreshToken
     * @throws NdUcSdkException
     */
    void refreshToken(String refreshToken) throws NdUcSdkException;

    /**
     * 用户注销
     *
     * @throws NdUcSdkException
     */
    void logout() throws NdUcSdkException;

    /**
     * 登出指定的登录
     * @param accountTypes  登出的登录类型{@link ICurrentUser.AccountType}
     * @param extInfo
     * @throws NdUcSdkException
     */
    void logout(final List<String> accountTypes, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 游客登录
     */
    void guestLogin() throws NdUcSdkException;

    /**
     * 获取ICurrentUser
     *
     * @return
     */
    ICurrentUser getCurrentUser();

    /**
     * 获取IGuestUser
     *
     * @return
     */
    ICurrentUser getGuestUser();

    /**
     * 获取IPersonUser
     *
     * @return
     */
    ICurrentUser getPersonUser();

    /**
     * 获取IOrgUser
     *
     * @return
     */
    ICurrentUser getOrgUser();

    /**
     * 根据账户类型获取ICurrentUser
     *
     * @param accountType 帐户类型
     * @return
     */
    ICurrentUser getCurrentUserByAccountType(String accountType);

    /**
     * 手机验证码登录 <br>
     * 若注册的手机号未注册账号，则免密码注册，同时予登录，若手机号已注册账号，则实现登录。<br>
     *
     * @param mobile
     * @param code
     * @param extInfo 额外信息(源+应用码，推广人创建类型)<br>
     *                {@link CreateType#SMS_LOGIN}
     * @throws NdUcSdkException
     */
    void smsLogin(String mobile, String code, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 手机验证码登录(requestId锁定) <br>
     * 若注册的手机号未注册账号，则免密码注册，同时予登录，若手机号已注册账号，则实现登录。<br>
     *
     * @param mobile
     * @param code
     * @param extInfo 额外信息(源+应用码，推广人创建类型)<br>
     *                (1){@link CreateType#SMS_LOGIN}<br>
     *                (2)key:sign_type为(2)把sign回传,
     *                sign和requestId对应关系为digest=Md5Crypt(requestId,salt) sign_type为(1)
     *                将对应关系存入cookie，同时把sign回传,即requestId=Md5Crypt(sign,salt)
     * @throws NdUcSdkException
     */
    void securitySmsLogin(String mobile, String code, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 注册接口
     *
     * @param mobile
     * @param code
     * @param password
     * @param extInfo
     * @throws NdUcSdkException
     */
    void registerByMobile(String mobile, String code, String password, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 邮箱验证码登录
     *
     * @param email
     * @param code
     * @param extInfo 额外信息(源+应用码，推广人创建类型)<br>
     *                {@link CreateType#EMAIL_REGISTER}
     * @throws NdUcSdkException
     */
    void emailCodeLogin(String email, String code, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 邮箱验证码登录
     *
     * @param email
     * @param code
     * @param extInfo 额外信息(源+应用码，推广人创建类型)<br>
     *                {@link CreateType#EMAIL_REGISTER}
     * @throws NdUcSdkException
     */
    void securityEmailCodeLogin(String email, String code, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 注册接口
     *
     * @param email
     * @param code
     * @param password
     * @param extInfo  额外信息(源+应用码，推广人创建类型)<br>
     *                 {@link CreateType#EMAIL_REGISTER}
     * @throws NdUcSdkException
     */
    void registerByEmail(String email, String code, String password, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 注册接口
     *
     * @param userName
     * @param password
     * @param extInfo 额外信息(源+应用码，推广人创建类型)<br>
     *                {@link CreateType#USERNAME_REGISTER}
     * @throws NdUcSdkException
     */
    void registerByUserName(String userName, String password, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 注册接口并绑定
     *
     * @param userName
     * @param password
     * @param extInfo  key:guardianId, 监护人id; key:code, 验证码; key:sourceId, 源id {@link appSource}; key: appCode, 应用码
     * @throws NdUcSdkException
     */
    void registerByUserNameBindGuardian(String userName, String password, String guardianId, String code, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 一键登录
     */
    void oneKeyLogin(String resCode, String msgCode, String type, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 绑定/申请绑定，修改申请组织信息
     *
     * @param applicationId 申请ID
     * @param orgId         组织ID
     * @throws NdUcSdkException
     */
    public ApplicationItem modifyApplyingInfo(final long applicationId, final long orgId, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 获取token适配器
     *
     * @return
     */
    ITokenAdapter getTokenAdapter();

    /**
     * 判断appId下是否存在用户的token
     * @return
     */
    boolean existTokens();
    /**
     * 验证组织用户的旧密码，成功的话发送验证码验证
     *
     * @param orgId
     * @param orgUserCode
     * @param smsLoginName
     */
    public void modifyPswOnTime(String orgId, String orgUserCode, String smsLoginName,String oldPwd, String newPwd, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 验证组织用户的旧密码，成功的话发送验证码验证
     *
     * @param orgId
     * @param orgUserCode
     * @param smsLoginName
     */
    public void modifyPswOnTimeSecure(String orgId, String orgUserCode, String smsLoginName,String oldPwd, String newPwd, Map<String, Object> extInfo) throws NdUcSdkException;



    /**
     * 设置统一密码
     * key:old_password 旧密码
     * key:new_password 新密码
     * @param orgId
     * @param extInfo
     */
    public void setUnifyPsw(String orgId, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 加入组织/人
     */
    public void joinOrg(long accountId, long id, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 交换账号的token
     * @param type 源用户和目标用户的组合类型
     * @param fromUserId 源用户
     * @param fromOrgId 源组织
     * @param toUserId 目标用户
     * @param toOrgId 目标组织
     * @throws NdUcSdkException
     */
    public void exchangeToken(int type,long fromUserId,String fromOrgId,long toUserId,String toOrgId) throws NdUcSdkException;

    /**
     * 注册InvalidTokenListener
     * @param listener
     */
    void registerInvalidTokenListener(OnInvalidTokenListener listener);

    /**
     * 反注册InvalidTokenListener
     */
    void unregisterInvalidTokenListener();
}
