/*
 * Holds a person account profile that Jackson fills from the server's field names, through the
 * fields since getter and setter detection are off. Mobile, email, real name and real-name pinyin
 * can each arrive twice: as a plain value and inside encrypted_fields. Their getters decrypt the
 * encrypted copy when a session key is set and the API level allows it, and otherwise return the
 * plain value. The session key comes either from setSessionKey, which must run before those
 * getters, or straight from the "session_key" JSON property. The one-argument constructor instead
 * builds a placeholder account flagged as mock data.
 */
package com.nd.uc.account.internal.bean.response.person;

import android.os.Build;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.internal.bean.entity.AbstractEntity;
import com.nd.uc.account.internal.bean.entity.EncryptedObject;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;
import com.nd.uc.account.internal.util.AESCryptUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonAccountInternal extends AbstractEntity<Long> implements PersonAccount {

    @JsonProperty("is_canceled")
    private int isCanceled;
    @JsonProperty("account_id")
    private long mAccountId;
    @JsonProperty("user_name")
    private String mUserName;
    @JsonProperty("mobile")
    private String mMobile;
    @JsonProperty("email")
    private String mEmail;
    @JsonProperty("email_status")
    private int mEmailStatus;
    /**
     * The raw create_time value goes through ServiceTimeDeserialize to become a long.
     */
    @JsonProperty("create_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mCreateTime;
    //手机号国码
    @JsonProperty("country_code")
    private String mCountryCode;
    //手机号省市
    @JsonProperty("region")
    private String mRegion;
    @JsonProperty("nick_name")
    private String mNickName;
    @JsonProperty("nick_name_py")
    private String mNicknamePy;
    @JsonProperty("nick_name_pinyin")
    private String mNickNamePinyin;
    @JsonProperty("real_name")
    private String mRealName;
    @JsonProperty("real_name_py")
    private String mRealNamePy;
    @JsonProperty("real_name_pinyin")
    private String mRealNamePinyin;
    @JsonProperty("avatar_source")
    private int mAvatarSource;
    @JsonProperty("avatar_data")
    private String mAvatarData;
    @JsonProperty("telephone")
    private String mTelephone;
    @JsonProperty("passport")
    private String mPassport;
    @JsonProperty("id_card")
    private String mIdCard;
    @JsonProperty("birthday")
    private Date mBirthday;
    @JsonProperty("gender")
    private int mGender;
    /**
     * Starts as an empty map, so getExtInfo is non-null when the JSON has no "with_ext" key.
     */
    @JsonProperty("with_ext")
    private Map<String, Object> mExtInfo = new HashMap<>();
    @JsonProperty("is_real_name_authen")
    private int mIsRealNameAuthen;

    // create_type,创建类型
    @JsonProperty("create_type")
    private int mCreateType;

    /**
     * Encrypted copies of the sensitive fields; read only when sessionKey is non-empty.
     */
    @JsonProperty("encrypted_fields")
    private EncryptedObject mEncryptedObject;

    /**
     * When bound from JSON the key is used as is, with no MD5 step. An empty or null key turns off
     * decryption in all four decrypting getters.
     */
    @JsonProperty("session_key")
    private String sessionKey;


    /**
     * is request to get this account info, if not or request for no data, return true:
     */
    private boolean mIsMockData;

    /**
     * No-argument constructor used by Jackson when deserializing.
     */
    public PersonAccountInternal() {
    }

    /**
     * Placeholder for an account with no fetched data: id 1001 gives nick name and real name
     * "1001", and isMockData returns true.
     */
    public PersonAccountInternal(long id) {
        mAccountId = id;
        mNickName = String.valueOf(id);
        mRealName = String.valueOf(id);
        mIsMockData = true;
    }

    @Override
    public int isCanceled() {
        return isCanceled;
    }

    @Override
    public long getAccountId() {
        return mAccountId;
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    /**
     * Checks run in order: no session key, then no encrypted mobile, then an API level below
     * KitKat (19). Each of these returns the plain mobile; only when all pass is AESCryptUtils's
     * decrypted value returned.
     */
    @Override
    public String getMobile() {

        if (StringUtils.isEmpty(sessionKey)) {
            return mMobile;
        }

        if (mEncryptedObject == null || StringUtils.isEmpty(mEncryptedObject.getEncryptedMobile())) {
            return mMobile;
        }

        // Below KitKat the plain field is returned even though an encrypted value and key exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return AESCryptUtils.decryptData(mEncryptedObject.getEncryptedMobile(), sessionKey);
        } else {
            return mMobile;
        }
    }

    /**
     * Same fallback order as getMobile, using the encrypted email and the plain email.
     */
    @Override
    public String getEmail() {

        if (StringUtils.isEmpty(sessionKey)) {
            return mEmail;
        }

        if (mEncryptedObject == null || StringUtils.isEmpty(mEncryptedObject.getEncryptedEmail())) {
            return mEmail;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return AESCryptUtils.decryptData(mEncryptedObject.getEncryptedEmail(), sessionKey);
        } else {
            return mEmail;
        }
    }

    @Override
    public int getEmailStatus() {
        return mEmailStatus;
    }

    @Override
    public long getCreateTime() {
        return mCreateTime;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getRegion() {
        return mRegion;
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

    /**
     * Same fallback order as getMobile; for a placeholder built from an id with no key, this
     * returns the id as text.
     */
    @Override
    public String getRealName() {
        if (StringUtils.isEmpty(sessionKey)) {
            return mRealName;
        }

        if (mEncryptedObject == null || StringUtils.isEmpty(mEncryptedObject.getEncryptedRealname())) {
            return mRealName;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return AESCryptUtils.decryptData(mEncryptedObject.getEncryptedRealname(), sessionKey);
        } else {
            return mRealName;
        }
    }

    @Override
    public String getRealNamePy() {
        return mRealNamePy;
    }

    /**
     * Same fallback order as getMobile; getRealNamePy above is never decrypted, only this pinyin
     * variant is.
     */
    @Override
    public String getRealNamePinyin() {
        if (StringUtils.isEmpty(sessionKey)) {
            return mRealNamePinyin;
        }

        if (mEncryptedObject == null || StringUtils.isEmpty(mEncryptedObject.getEncryptedRealnamePinYin())) {
            return mRealNamePinyin;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return AESCryptUtils.decryptData(mEncryptedObject.getEncryptedRealnamePinYin(), sessionKey);
        } else {
            return mRealNamePinyin;
        }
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

    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    @Override
    public int getIsRealNameAuthen() {
        return mIsRealNameAuthen;
    }

    @Override
    public boolean isMockData() {
        return mIsMockData;
    }


    /**
     * Entity identity is the account id, boxed to Long.
     */
    @Override
    public Long getId() {
        return getAccountId();
    }

    @Override
    public int getCreateType() {
        return mCreateType;
    }

    /**
     * Prints the plain fields, not the decrypted values, and leaves out the session key and
     * encrypted object.
     */
    @Override
    public String toString() {
        return "PersonAccountInternal{" +
                "mIsMockData=" + mIsMockData +
                ", mAccountId=" + mAccountId +
                ", mUserName='" + mUserName + '\'' +
                ", mMobile='" + mMobile + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mEmailStatus=" + mEmailStatus +
                ", mCreateTime=" + mCreateTime +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mRegion='" + mRegion + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mNicknamePy='" + mNicknamePy + '\'' +
                ", mNickNamePinyin='" + mNickNamePinyin + '\'' +
                ", mRealName='" + mRealName + '\'' +
                ", mRealNamePy='" + mRealNamePy + '\'' +
                ", mRealNamePinyin='" + mRealNamePinyin + '\'' +
                ", mAvatarSource=" + mAvatarSource +
                ", mAvatarData='" + mAvatarData + '\'' +
                ", mTelephone='" + mTelephone + '\'' +
                ", mPassport='" + mPassport + '\'' +
                ", mIdCard='" + mIdCard + '\'' +
                ", mBirthday=" + mBirthday +
                ", mGender=" + mGender +
                ", mExtInfo=" + mExtInfo +
                ", mIsRealNameAuthen=" + mIsRealNameAuthen +
                ", isCanceled=" + isCanceled +
                ", mCreateType=" + mCreateType +
                '}';
    }

    /**
     * Stores characters 8 through 23 of MD5.getMD5's result, 16 characters, as the key. An empty
     * or null argument leaves any earlier key in place rather than clearing it.
     */
    public void setSessionKey(String pass) {
        if (!StringUtils.isEmpty(pass)) {
            sessionKey = MD5.getMD5(pass).substring(8, 24);
        }
    }
}
