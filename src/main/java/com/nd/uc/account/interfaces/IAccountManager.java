package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.AccountPublicInfo;
import com.nd.uc.account.bean.AccountRelation;
import com.nd.uc.account.bean.AccountSuspendedTime;
import com.nd.uc.account.bean.AppInfo;
import com.nd.uc.account.bean.CheckAllPswEmptyResult;
import com.nd.uc.account.bean.CheckUnifyPswResult;
import com.nd.uc.account.bean.GuardianStatusInfo;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.bean.SubAccount;
import com.nd.uc.account.bean.User;

import java.util.List;
import java.util.Map;

public interface IAccountManager {

    /**
     * 邮箱方式
     **/
    int ORG_USER_CODE_CHECK_TYPE_EMAIL = 2;
    /**
     * 手机号方式
     **/
    int ORG_USER_CODE_CHECK_TYPE_MOBILE = 1;

    /**
     * 通过邮箱验证码重置个人账号密码
     * 
     * @param email
     * @param code
     * @param newPassword
     * @throws NdUcSdkException
     */
    void resetPasswordByEmail(String email, String code, String newPassword) throws NdUcSdkException;

    /**
     * 通过邮箱验证码重置个人账号密码
     * 
     * @param email
     * @param code
     * @param newPassword
     * @throws NdUcSdkException
     */
    void resetPasswordByEmailSecure(String email, String code, String newPassword) throws NdUcSdkException;

    /**
     * 通过邮箱验证码重置组织账号密码
     * 
     * @param orgId
     * @param orgUserCode
     * @param email
     * @param code
     * @param newPassword
     * @param extInfo
     * @throws NdUcSdkException
     */
    void resetOrgAccountPasswordByEmail(String orgId, String orgUserCode, String email, String code, String newPassword,
                                        Map<String, Object> extInfo)
            throws NdUcSdkException;

    /**
     * 通过邮箱验证码重置组织账号密码
     * 
     * @param orgId
     * @param orgUserCode
     * @param email
     * @param code
     * @param newPassword
     * @param extInfo
     * @throws NdUcSdkException
     */
    void resetOrgAccountPasswordByEmailSecure(String orgId, String orgUserCode, String email, String code,
                                              String newPassword,
                                              Map<String, Object> extInfo)
            throws NdUcSdkException;

    /**
     * 通过手机验证码重置个人账号密码
     * 
     * @param mobile
     * @param code
     * @param newPassword
     * @param extInfo
     * @throws NdUcSdkException
     */
    public void resetPasswordByMobile(String mobile, String code,
                                      String newPassword, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 通过手机验证码重置个人账号密码
     * 
     * @param mobile
     * @param code
     * @param newPassword
     * @param extInfo
     * @throws NdUcSdkException
     */
    void resetPasswordByMobileSecure(String mobile, String code,
                                     String newPassword, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 通过手机验证码重置组织账号密码
     * 
     * @param orgId
     * @param orgUserCode
     * @param mobile
     * @param code
     * @param newPassword
     * @param extInfo
     * @throws NdUcSdkException
     */
    public void resetOrgAccountPasswordByMobile(String orgId, String orgUserCode, String mobile,
                                                String code,
                                                String newPassword, Map<String, Object> extInfo)
            throws NdUcSdkException;

    /**
     * 通过手机验证码重置组织账号密码
     * 
     * @param orgId
     * @param orgUserCode
     * @param mobile
     * @param code
     * @param newPassword
     * @param extInfo
     * @throws NdUcSdkException
     */
    public void resetOrgAccountPasswordByMobileSecure(String orgId, String orgUserCode, String mobile,
                                                      String code,
                                                      String newPassword, Map<String, Object> extInfo)
            throws NdUcSdkException;

    /**
     * 通过监护人邮箱验证码重置组织账号密码
     *
     * @throws NdUcSdkException
     */
    void resetOrgPswByGuardianEmailCode(String orgId, String orgUserCode, String code, String newPassword,
                                        Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 通过监护人手机验证码重置组织账号密码
     *
     * @throws NdUcSdkException
     */
    void resetOrgPswByGuardianSmsCode(String orgId, String orgUserCode, String code, String newPassword,
                                      Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 通过监护人手机验证码重置组织账号密码
     *
     * @throws NdUcSdkException
     */
    void resetOrgPswByGuardianSmsCodeSecure(String orgId, String orgUserCode, String code, String newPassword,
                                            Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 通过监护人邮箱验证码重置个人账号密码
     *
     * @throws NdUcSdkException
     */
    void resetPersonPswByGuardianEmailCode(String userName, String email, String code, String newPassword,
                                           Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 通过监护人手机验证码重置个人账号密码
     *
     * @throws NdUcSdkException
     */
    void resetPersonPswByGuardianSmsCode(String userName, String mobile, String code, String newPassword,
                                         Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 发送重置密码链接，如果传入的是不存在的邮箱，则返回成功，这是为了防止有人暴力猜测账号导致邮件重置<br>
     * 1:修改用户密码,2:修改组织账号密码
     * 
     * @param email
     * @param extInfo
     *            额外信息(源+应用码)<br>
     *            {@link CreateType}
     * @throws NdUcSdkException
     */
    public void sendResetEmail(String email, int type, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 校验所有密码是否为空
     * @param accountId
     * @param ndid
     * @param extInfo
     * @return
     * @throws NdUcSdkException
     */
    CheckAllPswEmptyResult checkAllPswEmpty(long accountId, String ndid, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 校验用户的组织账号或者个人账号是否有效
     * @param userId
     * @param appId
     * @param type
     * @param accountStr
     * @param extInfo
     * @return
     * @throws NdUcSdkException
     */
    CheckUnifyPswResult checkUnifyPsw(long userId, String appId, String type, String accountStr, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 校验组织企业编码是否存在于邮箱或者手机号码中
     * @param orgUserCode 企业编码
     * @param orgId 组织id
     * @param type 邮箱或者自己手机号码1：手机 2：邮箱
     * @param emailOrPhone 邮箱或者手机号码
     * @param extInfo 预留的Map参数
     * @return
     * @throws NdUcSdkException
     */
    boolean checkOrgUserCodeMatchMobileOrEmail(String orgUserCode, String orgId, int type, String emailOrPhone, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 通过登录名称获得组织或个人的公开信息
     *
     * @param loginCredential 登录名称
     * @param extInfo 预留参数 key:username是否显示 参考用户资料昵称 、 value：Boolean类型; key:showOrgUserCode是否显示
     *         组织账号 value:Boolean类型; key:avatarSizeType 头像尺寸 value:String类型 {@link com.nd.uc.account.util.AvatarUtils#AVATAR_SIZE_BIG},
     *         {@link com.nd.uc.account.util.AvatarUtils#AVATAR_SIZE_MIDDLE}, {@link com.nd.uc.account.util.AvatarUtils#AVATAR_SIZE_SMALL};
     *         key:orgId用户切换到组织的组织id
     *
     * @return
     */
    AccountPublicInfo getAccountPublicInfoByLoginCredential(String loginCredential, Map<String, Object> extInfo)
        throws NdUcSdkException;

    /**
     * 通过登录名称获得组织或个人的公开信息
     *
     * @param loginCredential 登录名称
     * @param extInfo 预留参数 key:username是否显示 参考用户资料昵称 、 value：Boolean类型; key:showOrgUserCode是否显示
     *         组织账号 value:Boolean类型; key:avatarSizeType 头像尺寸 value:String类型 {@link com.nd.uc.account.util.AvatarUtils#AVATAR_SIZE_BIG},
     *         {@link com.nd.uc.account.util.AvatarUtils#AVATAR_SIZE_MIDDLE}, {@link com.nd.uc.account.util.AvatarUtils#AVATAR_SIZE_SMALL};
     *         key:orgId用户切换到组织的组织id
     *
     * @return
     */
    User getAccountPublicInfo(String loginCredential, Map<String, Object> extInfo)
            throws NdUcSdkException;

    /**
     * 获取组织或个人公开信息集合
     *
     * @param loginCredentials 登录名称结合
     *
     * @return
     */
    @Deprecated
    List<AccountPublicInfo> getAccountPublicInfosByLoginCredentials(List<String> loginCredentials)
        throws NdUcSdkException;

    /**
     * 获取用户在当前应用下所有关联的组织以及切换信息
     *
     * @param userId 用户id（0 域账号,>0 组织账号）
     * @param pageIndex 页码
     * @param pageSize 分页
     * @param orgId 选中组织id（userId>0有效）
     *
     * @return
     * @throws NdUcSdkException
     */

    List<User> getAssociateUsers(long userId, int pageIndex, int pageSize, String appId,
                                 String orgId, Map<String, Object> extInfo)
        throws NdUcSdkException;

    /**
     * 获取账号信息
     * @throws NdUcSdkException
     * */
    public PersonAccount getPersonAccount(long accountId, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 获取账号信息
     *
     * @param orgId 所在组织id
     * @param orgUserCode  所在组织用户编码
     * @param isOrgUser  是否获取所在组织信息 true:若存在用户组织账号信息则获取，否则获取用户个人账号信息  false:获取用户个人信息
     * @throws NdUcSdkException
     * */
    PersonAccount getPersonAccountWithOrgUser(long accountId, String orgId, String orgUserCode, boolean isOrgUser, Map<String, Object> extInfo)
        throws NdUcSdkException;

    /**
     * 获取账号锁定时间
     * @throws NdUcSdkException
     * */
    AccountSuspendedTime getAccountSuspendedTime(String username, boolean isOrg) throws NdUcSdkException;

    /**
     * 获取头像地址
     *
     * @param accountId
     * @param avatarSizeType
     * @return
     */
    String getAvatarUrl(long accountId, int avatarSizeType);

    /**
     * 获取APP信息列表
     *
     * @param accountId
     * @return
     */
    List<AppInfo> getAppInfoListByUserId(long accountId, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 获取账号关系
     *
     * @param accountId    账号id
     * @param relationType 账号关系类型   0=验证关系 1=绑定关系
     * @param pageSize     分页数量
     */
    List<? extends AccountRelation> getAccountRelationList(long accountId, int relationType, int pageSize, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 检测从机绑定主机状态
     *
     * @param correctCode 正确的学生号
     * @param userNo      学生号
     * @param mobile      手机号
     * @param orgInstId   学校实例id
     */
    void checkGuardianOrgBindRelation(String correctCode, int userNo, String orgInstId, String mobile, Map<String, Object> extInfo)
        throws NdUcSdkException;

    /**
     * 检测个人账号绑定主机状态
     *
     * @param correctCode 正确的学生号
     * @param userNo      学生号
     * @param mobile      手机号
     * @param extInfo     SDP请求用户途径 access_channel 非必传
     */
    void checkGuardianPersonBindRelation(String correctCode, int userNo, String mobile, String orgInstId, Map<String, Object> extInfo)
        throws NdUcSdkException;

    /**
     * 获取从机信息
     *
     * @param correctCode 正确的学生号
     * @param userNo      用户学生号
     * @param extInfo     SDP请求用户途径 access_channel 非必传
     */
    GuardianStatusInfo getOrgUserGuardianStatusInfo(String correctCode, String userNo, Map<String, Object> extInfo)
        throws NdUcSdkException;

    /**
     * 获取绑定用户信息
     *
     * @param utb 用户找回功能缓存记录AccountType|OrgUserCode=md5
     */
    List<? extends SubAccount> getPersonAccountsByGuardian(String utb) throws NdUcSdkException;

}
