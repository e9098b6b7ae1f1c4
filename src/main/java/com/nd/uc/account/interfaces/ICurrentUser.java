package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.CheckAllPswEmptyResult;
import com.nd.uc.account.bean.CheckUnifyPswResult;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Guardian;
import com.nd.uc.account.bean.Invitation;
import com.nd.uc.account.bean.MacToken;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.bean.Parent;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.bean.RealNameAuthenResult;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * One signed-in account, obtained through the IAuthenticationManager getters (current, guest,
 * person, org, or by account type). getServiceTime and getClientLoginTime are in milliseconds.
 * getCurrentUserInfo(Map) reads the reLoadData and degrade keys from extInfo. With reLoadData true
 * it refreshes the cached data from the server before returning, and concurrent calls need to be
 * synchronised by the caller. getCurrentUserId, getMacToken, getAccountType, generateUCKey,
 * getServiceTime, getClientLoginTime and getAvatarUrl declare no NdUcSdkException; every other
 * method here does.
 */
public interface ICurrentUser {
    /**
     * 账号类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AccountType {
    }

    /**
     * Account-type strings. IAuthenticationManager.logout(List, Map) links to AccountType for its
     * list. Because that marker has SOURCE retention, misspelled strings are not rejected at
     * compile time.
     */
    String ACCOUNT_THIRD_LOGIN = "third_login";

    /**
     * A single type covering both org and person, distinct from ORG and PERSON below.
     */
    String ACCOUNT_TYPE_BOTH = "org_and_person";

    String ACCOUNT_TYPE_CURRENT_USER = "current_user";

    String ACCOUNT_TYPE_GUEST = "guest";

    String ACCOUNT_TYPE_NONE = "none";

    String ACCOUNT_TYPE_ORG = "org";

    String ACCOUNT_TYPE_PERSON = "person";

    /**
     * 获取当前账号id
     *
     * @return
     */
    long getCurrentUserId();

    /**
     * 获取登录用户Token信息
     *
     * @return
     */
    MacToken getMacToken();

    /**
     * 获取账号类型
     *
     * @return
     */
    String getAccountType();

    /**
     * 生成密钥
     *
     * @return
     */
    String generateUCKey();

    /**
     * 获取服务器当前时间戳，以毫秒为单位
     *
     * @return
     */
    long getServiceTime();

    /**
     * 读取个人账号资料 <br>
     *
     * @return
     */
    PersonAccount getPersonAccountWithOrgUser() throws NdUcSdkException;

    /**
     * 更新头像
     *
     * @param avatarData   头像数据
     * @param avatarSource {@link AvatarSource}
     * @throws NdUcSdkException
     */
    void updateAvatarInfo(String avatarData, int avatarSource, String tempNum) throws NdUcSdkException;

    /**
     * One of two no-argument getters returning Guardian; getGuardian is the other.
     * getAssociateUsersGuardian pages across every org or domain of the user instead.
     */
    Guardian getAccountGuardian() throws NdUcSdkException;

    /**
     * 已加入的组织&待审申请列表
     *
     * @param type
     * @param pageIndex
     * @param pageSize
     * @return
     */
    List<ApplicationItem> getApplicationItems(int type, final int pageIndex, final int pageSize, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 批量查询申请信息(applicationId集合)
     *
     * @param applicationIds
     * @return
     * @throws NdUcSdkException
     */
    List<ApplicationItem> getApplicationItems(final List<String> applicationIds) throws NdUcSdkException;

    /**
     * 取消申请
     *
     * @param applicationId
     * @return
     * @throws NdUcSdkException
     */
    void cancelApplication(final String applicationId) throws NdUcSdkException;

    /**
     * 标记申请拒绝消息为已读
     *
     * @return
     */
    void haveReadRefusedApplications() throws NdUcSdkException;

    /**
     * 复制监护人关系
     *
     * @param orgId 所属组织部门ID
     * @return
     */
    void copyGuardian(long orgId) throws NdUcSdkException;

    /**
     * 获取邀请列表
     *
     * @param pageSize
     * @return
     * @throws NdUcSdkException
     */
    List<Invitation> getInvitationsList(int pageSize, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 绑定邮箱
     *
     * @param verifyEmailSessionId 邮箱验证Session
     * @param verifyEmailCode      邮箱绑定验证码
     * @throws NdUcSdkException
     */
    void updateEmail(int emailType, String verifyEmailSessionId, String verifyEmailCode, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 解绑邮箱
     *
     * @throws NdUcSdkException
     */
    void unbindEmail() throws NdUcSdkException;

    /**
     * 修改手机号
     *
     * @param vanlidateTokenNo  验证码token
     * @param validateCode      手机验证码
     * @param oldVanlidateToken 旧手机验证码token
     * @param oldValidateCode   旧手机验证码
     * @throws NdUcSdkException
     */
    void updateMobile(String vanlidateTokenNo, String validateCode, String oldVanlidateToken, String oldValidateCode) throws NdUcSdkException;

    /**
     * 检测下手机号是否存在，存在返回userid，否则返回0<p>
     * <font color=red><b>警告:</b>以下应用场景不能再调用此方法</font><br>
     * 1.用户中心手机号作为登录帐号<br>
     * 2.填写手机号自动注册调用此接口<br>
     * 3.填写手机号 判断一键登录或密码登录调用此接口<br>
     * <b>建议:</b>若需要知道某手机号是否已经注册，不可以以此API接口为依据，直接通过手机号调用相关登录接口进行登录，客户端表象完全来自服务器登录结果的处理。
     *
     * @param mobile
     * @throws NdUcSdkException
     */
    @Deprecated
    void checkMobile(String mobile) throws NdUcSdkException;

    /**
     * 发送手机验证码 业务类型.ACCOUNT_RESET_PSW {@link VerifyCodeBiz}
     *
     * @param mobile
     * @throws NdUcSdkException
     */
    @Deprecated
    void sendSmsCodeToMobile(String mobile) throws NdUcSdkException;

    /**
     * 发送手机验证码
     *
     * @param mobile
     * @param type
     * @param extInfo
     * @throws NdUcSdkException
     */
    void sendSmsCodeToMobile(String mobile, int type, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 手机号验证
     *
     * @param mobile
     * @param type
     * @param extInfo
     * @throws NdUcSdkException
     */
    void validMobile(String mobile, int type, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 获取所有节点
     *
     * @return
     */
    @Deprecated
    List<NodePath> getNodePaths() throws NdUcSdkException;

    /**
     * 增加第三方绑定帐号信息
     *
     * @param type        第三方类型
     * @param accessToken 第三方accessToken
     * @param openId
     * @throws NdUcSdkException
     */
    void bindThirdAccount(String type, String accessToken, String openId) throws NdUcSdkException;

    /**
     * 增加第三方绑定帐号信息
     *
     * @param type        第三方类型
     * @param accessToken 第三方accessToken
     * @param openId
     * @param appId
     * @throws NdUcSdkException
     */
    void bindThirdAccount(String type, String accessToken, String openId, String appId) throws NdUcSdkException;

    /**
     * 第三方账号解绑
     *
     * @param type        第三方类型
     * @param accessToken 第三方accessToken
     * @param openId
     * @throws NdUcSdkException
     */
    void unbindThirdAccount(String type, String accessToken, String openId) throws NdUcSdkException;

    /**
     * 获取绑定的第三方账号信息
     *
     * @return
     * @throws NdUcSdkException
     */
    public List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException;

    /**
     * 用户实名认证接口 发送短信验证码时请使用模板类型VerifyCodeBizCreator.RealnameAuthentication 1026 实名认证
     *
     * @param imsi          服务号码
     * @param verifyCode    验证码
     * @param name          真实姓名
     * @throws NdUcSdkException
     */
    void authRealNameByMobile(String imsi, String verifyCode, String name, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 获取 在当前应用下对当前用户关联的组织用户
     *
     * @param pageIndex
     * @param pageSize
     * @throws NdUcSdkException
     */
    List<User> getAssociateUsers(int pageIndex, int pageSize, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 获取 当前用户所有组织或域的监护人信息（不需要指定orgId，跟随用户切换而切换涉及到的orgId以及userType） note:需申请应用权限
     * 081000030.AccessToken过期; 081000031.AccessToken未认证 081000032.无权限去获取alims应用下的数据
     */
    List<Guardian> getAssociateUsersGuardian(int pageIndex, int pageSize) throws NdUcSdkException;

    /**
     * invitationId is an int, while application ids elsewhere in this interface are Strings.
     * action is a free-form String that nothing here checks.
     */
    void acceptOrRejectInvitation(int invitationId, String orgId, String action, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 绑定主机
     *
     * @param guardianType
     * @param relationType
     * @param guardianId
     * @param correct_codeV
     * @param mobile
     * @param extInfo
     * @throws NdUcSdkException
     */
    void bindGuardian(int guardianType, int relationType, String guardianId, String correct_codeV, String mobile, Map<String, Object> extInfo)
        throws NdUcSdkException;

    /**
     * 解绑主机
     *
     * @param guardianType
     * @throws NdUcSdkException
     */
    void unbindGuardian(int guardianType) throws NdUcSdkException;

    /**
     * 更新主机
     *
     * @param guardianType
     * @param relationType
     * @param guardianId
     * @param correct_codeV
     * @param mobile
     * @param extInfo
     * @throws NdUcSdkException
     */
    void updateGuardian(int guardianType, int relationType, String guardianId, String correct_codeV, String mobile, Map<String, Object> extInfo)
        throws NdUcSdkException;

    /**
     * Second no-argument Guardian getter; see getAccountGuardian.
     */
    Guardian getGuardian() throws NdUcSdkException;

    /**
     * Parent.ErrorCode lists the codes for a missing account, a missing binding and a missing
     * parent account.
     */
    Parent getParent() throws NdUcSdkException;

    /**
     * Unlike the neighbouring getters, this one takes extInfo.
     */
    RealNameAuthenResult getRealNameAuthenResult(Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 绑定个人账号信息 绑定接口: 字段:authenTimes>=5 真实姓名=指定姓名 ，如已实名认证，则返回账号(不可修改)，如未认证则开放修改 方式:返回语音验证码和真实姓名(登录用户才能调用)
     */
    void bindPersonAccount() throws NdUcSdkException;

    /**
     * 解绑个人账号信息
     *
     * @throws NdUcSdkException
     */
    void unbindPersonAccount(Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 用户检查统一密码
     * 手动绑定流程： orgId为空；第一步和最后一步没有orgUserCode
     * 扫码流程： orgId必填；无orgUserCode(及登录Loginname)
     * @param extInfo
     * @return
     */
    CheckUnifyPswResult checkUnifyPsw(Map<String, Object> extInfo)throws NdUcSdkException;

    /**
     * 检测用户在个人、组织信息 是否都存在统一密码
     * @return
     */
    CheckAllPswEmptyResult checkAllPswEmpty(Map<String, Object> extInfo)throws NdUcSdkException;

    /**
     * 初始密码判定
     * @return
     */
    boolean isInitialPassword() throws NdUcSdkException;
    /**
     *  原密码 (重置为新密码) 注：参数为空则认为是初始密码; 修改初始密码时，只需要设置新密码
     * @return
     */
    void resetInitialPassword(String newPwd) throws NdUcSdkException;

    /**
     * 重置密码
     * @return
     */
    void resetInitialPasswordSecure(String newPwd) throws NdUcSdkException;
    /**
     * 重置密码
     *  原密码 (重置为新密码) 当OrgId不为空时，可以为空；强制集团企业用户含集团实例用户需要设置安全密码，其他不需要
     * @return
     */
    void updatePassword(String oldPwd,String newPwd) throws NdUcSdkException;

    /**
     * 重置密码
     *
     * @return
     */
    void updatePasswordSecure(String oldPwd, String newPwd, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 更新 用户名
     *
     * @param userName 用户名
     * @throws NdUcSdkException
     */
    void updateUserName(String userName) throws NdUcSdkException;

    /**
     * 更新 昵称
     *
     * @param nickName 昵称
     * @throws NdUcSdkException
     */
    void updateNickName(String nickName) throws NdUcSdkException;

    /**
     * 获取客户端登录时间
     * @return 毫秒
     */
    long getClientLoginTime();

    /**
     * 获取头像地址
     * @param size 头像尺寸
     * @return
     */
    String getAvatarUrl(int size);

    /**
     * 校验密码
     * @param orgId
     * @param extInfo
     */
    void verifyPsw(long orgId,String newPsw,String mobile,Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 更新登录的用户信息
     * @param extInfo 更新的信息
     */
    void updateUserInfo(Map<String,Object> extInfo)throws NdUcSdkException;

    /**
     * 获取登录令牌
     * @return
     * @throws NdUcSdkException
     */
    @Deprecated
    String getLoginToken() throws NdUcSdkException;

    /**
     * 设置默认切换用户
     * @param orgId
     * @param extInfo
     * @throws NdUcSdkException
     */
    void setDefaultSwitchUser(long orgId, Map<String, Object> extInfo)  throws NdUcSdkException;

    /**
     * 获取默认上次切换用户组织
     * @param extInfo
     * @return
     * @throws NdUcSdkException
     */
    long getDefaultSwitchUser(Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 检查是否已经绑定家长
     * @throws NdUcSdkException
     */
    void checkGuardian() throws NdUcSdkException;

    /**
     * 绑定家长
     * @param userCode 孩子的学号
     * @param mobile 家长的手机号
     * @param pin 家长的验证码
     * @param usePin 是否不用pin查询，true是不用pin，false是要用pin
     * @throws NdUcSdkException
     */
    void bindParent(String userCode, String mobile, String pin, boolean usePin) throws NdUcSdkException;

    /**
     * 查询统一用户资料信息
     * @return
     * @throws NdUcSdkException
     */

    CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException;

    /**
     * 查询当前个人信息
     * @param extInfo   1、reLoadData=true,从服务器刷新更新数据到uctoken缓存，在返回从缓存获取的信息（接口存在并发，同时使用服务器实时数据，需要同步处理）；
     *                  2、未设置或reLoadData=false，直接从缓存获取的信息即可；
     *                  3、degrade=true,降级处理{@link #getCurrentUserInfoDegrade(Map)}）
     * @return
     * @throws NdUcSdkException
     */
    CurrentUserInfo getCurrentUserInfo(Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 特殊服务降级，在网络不好或服务器挂的情况下，可以从缓存取最近一次的个人中心数据
     * note:此方法为特殊服务降级策略，不推荐使用
     * @param extInfo
     * @return
     * @throws NdUcSdkException
     */
    CurrentUserInfo getCurrentUserInfoDegrade(Map<String, Object> extInfo) throws NdUcSdkException;
}
