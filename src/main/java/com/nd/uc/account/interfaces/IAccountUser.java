package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.MacToken;

import java.util.Map;

/**
 * Operations on the signed-in account. getAccountId returns -1 when nobody is logged in, so check
 * for it before passing the id on. getAccountType returns null for sessions whose token lacks
 * sourceTokenAccountType. It is also the only method here that does not declare NdUcSdkException.
 */
public interface IAccountUser {

    /**
     * 获取当前账号id
     *
     * @return -1-未登录
     */
    long getAccountId() throws NdUcSdkException;

    /**
     * 获取登录用户Token信息
     *
     * @return macToken
     */
    MacToken getMacToken() throws NdUcSdkException;

    /**
     * 获取账号基本信息
     *
     * @return CurrentUserInfo
     * @throws NdUcSdkException
     */
    public CurrentUserInfo getAccountInfo(Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 更新账号基本信息
     *
     * @throws NdUcSdkException
     */
    public void updateAccountInfo(Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 更新 用户名
     *
     * @param userName 用户名
     * @throws NdUcSdkException
     */
    public void updateUserName(String userName) throws NdUcSdkException;

    /**
     * 更新 昵称
     *
     * @param nickName 昵称
     * @throws NdUcSdkException
     */
    public void updateNickName(String nickName) throws NdUcSdkException;

    /**
     * 更新密码
     *
     * @param password    原密码
     * @param newPassword 新密码
     * @param extInfo     密码强度类型 key pwdStrengthType
     * @throws NdUcSdkException
     */
    public void updatePassword(String password, String newPassword, Map<String, Object> extInfo) throws NdUcSdkException;

    /**
     * 获取账号类型.
     * 若SessionManager.getInstance().addMacToken(macToken)无sourceTokenAccountType字段（即历史多Token登录情况），则此接口目前返回null
     * @return
     */
    String getAccountType();

    /**
     * 根据指定的登录名及类型，返回密钥
     *
     * @param userName 登录名
     * @param type     类型 ldap，mobile， email，user_name，sso
     * @return
     */
    public String getAuth(String userName, String password, String type, String extAuth, Map<String, Object> extInfo)
            throws NdUcSdkException;

    public String generateUCKey() throws NdUcSdkException;
}
