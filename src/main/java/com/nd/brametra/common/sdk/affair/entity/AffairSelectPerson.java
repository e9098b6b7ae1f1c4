/*
 * Serializable pairing of one person with one of their affairs, carried in the list the
 * multi-select page receives. A person with several affairs appears as several entries that share
 * the same ucId.
 */
package com.nd.brametra.common.sdk.affair.entity;

import java.io.Serializable;

/**
 * 所选人员的实体类
 *
 */

public class AffairSelectPerson implements Serializable {

    //标记是哪个人的职务，因为在选人的时候一个人包含多个职务，因此通过这个id标记是哪个人的职务
    private long ucId;
    // 职务
    private AffairChild affairChild;
    //人名展示
    private String userName;
    //此人的userCode
    private String userCode;

    /**
     * No-arg constructor; the fields stay at their defaults (ucId 0, the others null) until they
     * are set.
     */
    public AffairSelectPerson() {

    }

    /**
     * The parameter order is ucId, userName, userCode, affairChild, which differs from the field
     * order.
     */
    public AffairSelectPerson(long ucId, String userName, String userCode, AffairChild affairChild) {
        this.ucId = ucId;
        this.userName = userName;
        this.userCode = userCode;
        this.affairChild = affairChild;
    }

    public long getUcId() {
        return ucId;
    }

    public void setUcId(long ucId) {
        this.ucId = ucId;
    }

    public AffairChild getAffairChild() {
        return affairChild;
    }

    public void setAffairChild(AffairChild affairChild) {
        this.affairChild = affairChild;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
