package com.nd.uc.account.bean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An account as seen inside an organisation. The create-type constants at the end are declared out
 * of numeric order: 1 admin add, 2 personal account, 3 admin-approved, 4 invitation. Match on the
 * constant names, never on declaration position. These positive values are separate from
 * CurrentUserInfo.CreateType, whose client registration values are all negative. Only an
 * isCanceled value of 0 means the account is usable. getDisplayName can hold either the org user
 * code or the account id, so callers must not assume it parses as a number.
 */
public interface User extends Serializable {
    /**
     * 账号id
     * 
     * @return
     */
    long getAccountId();

    /**
     * 存在两种视图： <br>
     * 1. org_user_code <br>
     * 2. account_id
     * 
     * @return
     */
    String getDisplayName();

    long getUid();

    /**
     *
     * 创建类型
     * 
     * @see CreateType
     */
    int getCreateType();
    /**
     * 是否启用
     * @return 1 启用 0 禁用
     */
    int getIsEnable();

    /**
     * 0 女性，1 男性
     *
     * @return
     */
    int getGender();

    /**
     * 生日
     * 
     * @return
     */
    Date getBirthday();

    /**
     * 邮箱
     * 
     * @return
     */
    String getEmail();

    int getEmailStatus();

    /**
     * 手机
     * 
     * @return
     */
    String getMobile();

    /**
     * 手机号绑定状态
     *
     * @return
     */
    int getMobileStatus();

    /**
     * UC已经所有手机号相关的属性合并成一个属性
     */
    String getTelephone();

    /**
     * 护照
     * 
     * @return
     */
    String getPassport();

    /**
     * 身份证
     * 
     * @return
     */
    String getIdCard();

    /**
     * 返回用户实名认证状态
     *
     * @return
     */
    int getIsRealNameAuthen();

    /**
     * 用户昵称
     * 
     * @return
     */
    String getNickName();

    /**
     * 用户真实姓名
     * 
     * @return
     */
    String getRealName();

    /**
     * 国家码
     * 
     * @return
     */
    String getCountryCode();

    /**
     * 昵称拼音首字母
     * 
     * @return
     */
    String getNicknamePy();

    /**
     * 返回管理该用户的节点路径
     * 
     * @return
     */
    String getNodePath();

    /**
     * 返回管理该用户的org节点名称
     * 
     * @return
     */
    String getNodeName();

    /**
     * 返回管理该用户的节点ID
     * 
     * @return
     */
    long getNodeId();

    /**
     * 返回所有可以管理该用户的节点
     * 
     * @return
     */
    List<? extends NodeItem> getNodeItems();

    /**
     * 获取头像原始数据
     * 
     * @return
     */
    String getAvatarData();

    /**
     * @see AvatarSource
     * @return
     */
    int getAvatarSource();

    /**
     * 签名
     * 
     * @return
     */
    String getSignature();

    /**
     * 返回用户所有的扩展属性
     * 
     * @return
     */
    Map<String, Object> getRealmExtInfo();

    /**
     * 添加用户时的自定义属性
     * 
     * @return
     */

    Map<String, Object> getExtInfo();

    /**
     * 获取基于标准的扩展属性 数据在realName or avatarData 展示
     * 
     * @return
     */
    Map<String, Object> getExtByStandard();

    /**
     * 获取所属组织的定义信息
     * 
     * @return
     */
    Org getOrgInfo();

    /**
     * 获取所属组织ID
     * 
     * @return
     */
    long getOrgId();

    /**
     * 获取账号注销状态
     * 
     * @return 只有取值为0表示账号可用；
     */
    int isCanceled();

    /**
     * 获取所属组织名称
     *
     * @return
     */
    String getOrgName();

    /**
     * 返回用户所在组织的编号
     * @return
     */
    String getOrgCode();

    /**
     * 返回企业用户编号
     * @return
     */
    String getOrgUserCode();

    /**
     * 返回用户昵称拼音
     * @return
     */
    String getNickNamePinyin();

    /**
     * 返回用户实名拼音
     * @return
     */
    String getRealNamePinyin();

    /**
     * 返回用户实名首字母
     * @return
     */
    String getRealNamePy();

    /**
     * 返回登录名称
     * @return
     */
    String getUserLoginNo();

    /**
     * 账号创建类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CreateType {
    }

    /**
     * 管理员添加
     */
    public static final int CREATE_TYPE_ADMIN_ADD = 1;

    /**
     * 个人版，个人账号
     */
    public static final int CREATE_TYPE_PERSON_ACCOUNT = 2;

    /**
     * 邀请加入
     */
    public static final int CREATE_TYPE_INVITATION = 4;

    /**
     * 管理员审核通过加入
     */
    public static final int CREATE_TYPE_ADMIN_PASS = 3;
}
