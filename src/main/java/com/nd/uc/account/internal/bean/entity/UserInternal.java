/*
 * User record that Jackson builds from and writes back to JSON through its annotated fields only,
 * because getter and setter detection is turned off. Most getters return fields as stored. Org
 * name, real name, real-name pinyin, org user code, mobile and email are instead decrypted from
 * the encrypted_fields object when a session key is present. The key comes either from the
 * session_key JSON value or from setSessionKey, and it must be in place before those getters are
 * called. The uid constructor builds a placeholder record marked as mock data.
 */
package com.nd.uc.account.internal.bean.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.UserAccessed;
import com.nd.uc.account.internal.bean.enums.CacheType;
import com.nd.uc.account.internal.bean.serialize.BirthTimeDeserialize;
import com.nd.uc.account.internal.bean.serialize.BirthTimeSerialize;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeSerialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsDeserialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsSerialize;
import com.nd.uc.account.internal.util.AESCryptUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jackson ignores the getters and setters here, so a getter's decrypted or defaulted value never
 * reaches the JSON output; only the raw fields are written.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInternal extends AbstractEntity<Long> implements UserAccessed {

    @JsonProperty("account_id")
    private long mAccountId;

    @JsonProperty("avatar_data")
    private String mAvatarData;

    @JsonProperty("avatar_source")
    private int mAvatarSource;

    /**
     * Dates go through custom serializers, so the JSON form of the birthday is decided by
     * BirthTimeDeserialize and BirthTimeSerialize, not by Jackson's defaults.
     */
    @JsonProperty("birthday")
    @JsonDeserialize(using = BirthTimeDeserialize.class)
    @JsonSerialize(using = BirthTimeSerialize.class)
    private Date mBirthday;

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("email")
    private String mEmail;

    @JsonProperty("email_status")
    private int mEmailStatus;

    /**
     * This map and the two below start empty, so they stay non-null when the JSON omits their
     * keys; getSignature reads mRealmExtInfo without a null check.
     */
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo = new HashMap();

    @JsonProperty("realm_ext_info")
    private Map<String, Object> mRealmExtInfo = new HashMap();

    @JsonProperty("ext_by_standard")
    private Map<String, Object> mExtByStandard = new HashMap();

    @JsonProperty("gender")
    private int mGender;

    @JsonProperty("id_card")
    private String mIdCard;

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("mobile_status")
    private int mMobileStatus;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("nick_name_pinyin")
    private String mNickNamePinyin;

    @JsonProperty("nick_name_py")
    private String mNicknamePy;

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("node_items")
    @JsonDeserialize(contentAs = NodeItemInternal.class)
    private List<NodeItemInternal> mNodeItems;

    @JsonProperty("node_name")
    private String mNodeName;

    @JsonProperty("node_path")
    private String mNodePath;

    @JsonProperty("org_code")
    private String mOrgCode;

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("org_info")
    private OrgInternal mOrgInfo;

    @JsonProperty("org_name")
    private String mOrgName;

    @JsonProperty("org_user_code")
    private String mOrgUserCode;

    @JsonProperty("passport")
    private String mPassport;

    @JsonProperty("real_name")
    private String mRealName;

    @JsonProperty("real_name_py")
    private String mRealNamePy;

    @JsonProperty("real_name_pinyin")
    private String mRealNamePinyin;

    @JsonProperty("telephone")
    private String mTelephone;

    @JsonProperty("is_enable")
    private int mIsEnable;

    @JsonProperty("is_canceled")
    private int isCanceled;

    @JsonProperty("create_type")
    private int mCreateType;

    /**
     * Tag ids are kept as a single String here; the custom serializers convert between that String
     * and the JSON form.
     */
    @JsonProperty("tag_ids")
    @JsonDeserialize(using = TagIdsDeserialize.class)
    @JsonSerialize(using = TagIdsSerialize.class)
    private String mTagIds;

    @JsonProperty("update_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    @JsonSerialize(using = ServiceTimeSerialize.class)
    private long mUpdateTime;

    /**
     * Holds the ciphertext of the sensitive fields; the matching getters decrypt it with
     * sessionKey.
     */
    @JsonProperty("encrypted_fields")
    private EncryptedObject mEncryptedObject;

    /**
     * A value read from JSON under session_key is used as the key exactly as given, while
     * setSessionKey stores an MD5-derived 16-character slice of its argument.
     */
    @JsonProperty("session_key")
    private String sessionKey;

    @JsonProperty("user_id")
    private long mUid;

    @JsonProperty("user_login_no")
    private String mUserLoginNo;

    @JsonIgnoreProperties
    private boolean mIsMockData;//是否为 Mock 数据

    @JsonProperty("is_real_name_authen")
    private int mIsRealNameAuthen;//是否实名认证

    public UserInternal() {
    }

    /**
     * Builds a placeholder for a user whose data is not loaded. Nick and real name both become the
     * uid text, so uid 42 shows as "42". Strings are empty rather than null, and lists and maps
     * are empty. Node name, node path, org info, tag ids and the encrypted object stay null, and
     * numeric fields stay 0.
     */
    public UserInternal(long uid) {
        mUid = uid;
        mNickName = String.valueOf(uid);
        mRealName = String.valueOf(uid);
        mIsMockData = true;
        mAvatarData = "";
        mCountryCode = "";
        mEmail = "";
        mExtByStandard = new HashMap();
        mExtInfo = new HashMap();
        mIdCard = "";

        mMobile = "";
        mNickNamePinyin = "";
        mNicknamePy = "";
        mNodeItems = new ArrayList<>();
        mNodeName = null;
        mNodePath = null;
        mOrgCode = "";
        mOrgInfo = null;
        mOrgUserCode = "";
        mPassport = "";
        mRealNamePinyin = "";
        mRealNamePy = "";
        mRealmExtInfo = new HashMap();
        mTagIds = null;
        mTelephone = "";
        mEncryptedObject = null;
        mUserLoginNo = "";
    }

    @Override
    public int isCanceled() {
        return isCanceled;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getOrgName() {
        // Three cases. With no session key, the plain field is returned. With a key but no
        // encrypted org name, the plain field is also returned. Only when both are present is the
        // ciphertext decrypted.
        if (StringUtils.isEmpty(sessionKey)) {
            return mOrgName;
        } else {
            if (null == mEncryptedObject || StringUtils.isEmpty(mEncryptedObject.getEncryptedOrgname())) {
                return mOrgName;
            }
            String decOrgName = AESCryptUtils.decryptData(mEncryptedObject.getEncryptedOrgname(), sessionKey);
            return decOrgName;
        }

    }

    @Override
    public String getOrgCode() {
        return mOrgCode;
    }

    @Override
    public long getAccountId() {
        return mAccountId;
    }

    @Override
    public int getAvatarSource() {
        return mAvatarSource;
    }

    @Override
    public String getAvatarData() {
        return mAvatarData;
    }

    @Override
    public String getRealName() {
        // Same three-way choice as getOrgName: the plain field unless both a session key and an
        // encrypted real name exist.
        if (StringUtils.isEmpty(sessionKey)) {
            return mRealName;
        } else {
            if (null == mEncryptedObject || StringUtils.isEmpty(mEncryptedObject.getEncryptedRealname())) {
                return mRealName;
            }
            String decRealName = AESCryptUtils.decryptData(mEncryptedObject.getEncryptedRealname(), sessionKey);
            return decRealName;
        }
    }

    @Override
    public String getRealNamePy() {
        return mRealNamePy;
    }

    @Override
    public String getRealNamePinyin() {
        // Decrypts the pinyin only when both a key and its ciphertext exist; getRealNamePy is
        // never decrypted.
        if (StringUtils.isEmpty(sessionKey)) {
            return mRealNamePinyin;
        } else {
            if (null == mEncryptedObject || StringUtils.isEmpty(mEncryptedObject.getEncryptedRealnamePinYin())) {
                return mRealNamePinyin;
            }
            String decRealNamePY = AESCryptUtils.decryptData(mEncryptedObject.getEncryptedRealnamePinYin(), sessionKey);
            return decRealNamePY;
        }
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    @Override
    public String getNicknamePy() {
        return mNicknamePy;
    }

    @Override
    public String getNickNamePinyin() {
        return mNickNamePinyin;
    }

    @Override
    public String getUserLoginNo() {
        return mUserLoginNo;
    }

    @Override
    public String getOrgUserCode() {
        // Unlike the other sensitive getters, the plain branches turn a null code into "", so
        // display-name fallbacks see an empty string rather than null.
        if (StringUtils.isEmpty(sessionKey)) {
            return mOrgUserCode != null ? mOrgUserCode : "";
        } else {
            if (null == mEncryptedObject || StringUtils.isEmpty(mEncryptedObject.getEncryptedOrgUserCode())) {
                return mOrgUserCode != null ? mOrgUserCode : "";
            }
            if (mEncryptedObject.getEncryptedOrgUserCode() == null) {
                return mOrgUserCode != null ? mOrgUserCode : "";
            }
            // The decrypted value is returned without the null-to-empty substitution applied on
            // the plain branches.
            String decOrgUserCode = AESCryptUtils.decryptData(mEncryptedObject.getEncryptedOrgUserCode(), sessionKey);
            return decOrgUserCode;
        }
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public int getMobileStatus() {
        return mMobileStatus;
    }

    @Override
    public String getMobile() {
        // Mobile follows the same rule: the plain value unless a session key and encrypted mobile
        // are both present.
        if (StringUtils.isEmpty(sessionKey)) {
            return mMobile;
        } else {
            if (null == mEncryptedObject || StringUtils.isEmpty(mEncryptedObject.getEncryptedMobile())) {
                return mMobile;
            }
            String decMobile = AESCryptUtils.decryptData(mEncryptedObject.getEncryptedMobile(), sessionKey);
            return decMobile;
        }
    }

    @Override
    public String getEmail() {
        // Email is decrypted under the same condition as mobile; the plain mEmail is returned
        // otherwise.
        if (StringUtils.isEmpty(sessionKey)) {
            return mEmail;
        } else {
            if (null == mEncryptedObject || StringUtils.isEmpty(mEncryptedObject.getEncryptedEmail())) {
                return mEmail;
            }
            String decEmail = AESCryptUtils.decryptData(mEncryptedObject.getEncryptedEmail(), sessionKey);
            return decEmail;
        }
    }

    @Override
    public int getEmailStatus() {
        return mEmailStatus;
    }

    @Override
    public String getTelephone() {
        return mTelephone;
    }

    @Override
    public String getPassport() {
        return mPassport;
    }

    @Override
    public String getIdCard() {
        return mIdCard;
    }

    @Override
    public Date getBirthday() {
        return mBirthday;
    }

    @Override
    public int getGender() {
        return mGender;
    }

    public String getTagIds() {
        return mTagIds;
    }

    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    @Override
    public Map<String, Object> getRealmExtInfo() {
        return mRealmExtInfo;
    }

    @Override
    public List<NodeItemInternal> getNodeItems() {
        return mNodeItems;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public int getIsEnable() {
        return mIsEnable;
    }

    @Override
    public Org getOrgInfo() {
        return mOrgInfo;
    }

    @Override
    public int getCreateType() {
        return mCreateType;
    }

    @Override
    public Map<String, Object> getExtByStandard() {
        return mExtByStandard;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getNodeName() {
        return mNodeName;
    }

    @Override
    public String getNodePath() {
        return mNodePath;
    }

    @Override
    public int getIsRealNameAuthen() {
        return mIsRealNameAuthen;
    }

    @Override
    public String getDisplayName() {
        // The fallback order is nick name, then real name, then org user code, then the uid as
        // text. These steps call the getters, so decrypted values are used. Example: nick "" and
        // real name "Li" gives "Li"; all three empty with uid 7 gives "7".
        if (!TextUtils.isEmpty(getNickName())) {
            return getNickName();
        } else if (!TextUtils.isEmpty(getRealName())) {
            return getRealName();
        } else if (!TextUtils.isEmpty(getOrgUserCode())) {
            return getOrgUserCode();
        } else {
            return String.valueOf(getUid());
        }
    }

    @Override
    public String getSignature() {
        // Reads the signature from realm ext info and returns "" when the key is absent. A present
        // value is cast to String, so it must be stored as one.
        Object signature = mRealmExtInfo.get("uc.sdp.nd.signature");
        return null == signature ? "" : (String) signature;
    }

    @Override
    public boolean isMockData() {
        return mIsMockData;
    }

    /**
     * The cache identity of this entity is the user id, boxed to Long.
     */
    @Override
    public Long getId() {
        return getUid();
    }

    @Override
    public CacheType getCacheType() {
        // Marks this entity for the USER cache type.
        return CacheType.USER;
    }

    @Override
    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    @Override
    public void setRealName(String realName) {
        mRealName = realName;
    }

    @Override
    public void setSessionKey(String key) {
        // A null or empty key leaves any existing session key in place, so this method cannot
        // clear it.
        if (!StringUtils.isEmpty(key)) {
            // Keeps characters 8 through 23 of the MD5 string, so the stored key is 16 characters
            // long; the getters pass this key to AESCryptUtils.decryptData.
            this.sessionKey = MD5.getMD5(key).substring(8, 24);
        }
    }
}
