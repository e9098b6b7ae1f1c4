package com.nd.uc.account.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Map;

/**
 * 当前用户信息
 */
public interface CurrentUserInfo {
    /**
     * 绑定状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface BingingState {}

    /**
     * 未绑定
     */
    int UNBOUND = 0;

    /**
     * 已绑定
     */
    int BOUND = 1;

    /**
     * 待处理
     */
    int PENDING = 2;

    /**
     * 创建方式
     */
    public interface CreateType {

        /**
         * 客户端邮箱注册
         */
        int EMAIL_REGISTER = -3;

        /**
         * 客户端移动电话注册方式
         */
        int MOBILE_REGISTER = -2;

        /**
         * 客户端用户名注册方式
         */
        int USERNAME_REGISTER = -5;

        /**
         * 手机验证码登录
         */
        int SMS_LOGIN = -6;

        /**
         * 一键登录
         */
        int ONE_KEY = -7;
    }

    /**
     * 账号id
     * 
     * @return
     */
    public long getCurrentUserId();

    /**
     * 昵称
     * 
     * @return
     */
    public String getNickName();

    /**
     * 实名
     * 
     * @return
     */
    public String getRealName();

    /**
     * 邮箱
     * 
     * @return
     */
    public String getEmail();

    /**
     * 性别
     * 
     * @return
     */
    public int getGender();

    /**
     * 电话
     * 
     * @return
     */
    public String getMobile();

    /**
     * 创建方式
     * 
     * @return
     */
    public int getCreateType();

    /**
     * 邮箱状态
     * 
     * @return
     */
    public int getEmailStatus();

    /**
     * 手机号绑定状态
     *
     * @return
     */
    public int getMobileStatus();

    /**
     * 组织名称
     * 
     * @return
     */
    public String getOrgName();

    /**
     * 生日
     * 
     * @return
     */
    public Date getBirthday();

    /**
     * 护照
     * 
     * @return
     */
    public String getPassport();

    /**
     * 身份证
     * 
     * @return
     */
    public String getIdCard();

    /**
     * 登录后获取的基本信息扩展
     * 
     * @return
     */
    Map<String, Object> getExtInfo();

    /**
     * 获取符合标准的登录后基本信息
     * 
     * @return
     */
    Map<String, Object> getExtByStandard();

    /**
     * 返回企业账号接口的id
     * 
     * @return
     */
    public long getAccountIdWithOrgUser();

    /**
     * 返回加入组织的id
     * 
     * @return
     */
    public long getOrgId();

    /**
     * Real-name authentication state, returned as an int rather than a boolean. PersonAccount
     * documents its getter of the same name as 1 for authenticated and 0 for not, so compare
     * against those values rather than treating any non-zero as true.
     */
    public int getIsRealNameAuthen();

    /**
     * 组织用户编号
     * 
     * @return
     */
    String getOrgUserCode();

    /**
     * 昵称拼音
     * 
     * @return
     */
    String getNickNamePinyin();

    /**
     * 真实姓名拼音
     * 
     * @return
     */
    String getRealNamePinyin();

    /**
     * 昵称拼音首字母
     * 
     * @return
     */
    String getNickNamePy();

    /**
     * 实名拼音首字母
     * 
     * @return
     */
    String getRealNamePy();


    /**
     * 国家码
     * @return
     */
    String getCountryCode();
    /**
     * 登录的账号名称
     * @return
     */
    String getUserLoginNo();
}
