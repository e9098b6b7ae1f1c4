package com.nd.hy.elearnig.certificate.sdk.module;

import java.io.Serializable;

/**
 * What the apply form collected and hands on to the next apply step.
 */
public class ApplyNeedInfo implements Serializable {

    private CertificateDetailVo certificateDetailVo;

    private String realName;

    private String personId;

    private String idCardArea;

    private String phoneNum;

    private String receiverPhoneArea;

    private String receiverName;

    private String address;

    private ReceiverAddressDetailVo receiverAddressDetailVo;

    private String photoId;

    private String photoUrl;

    private String photoValue;

    public CertificateDetailVo getCertificateDetailVo() {
        return certificateDetailVo;
    }

    public void setCertificateDetailVo(CertificateDetailVo aCertificateDetailVo) {
        certificateDetailVo = aCertificateDetailVo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String aRealName) {
        realName = aRealName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String aPersonId) {
        personId = aPersonId;
    }

    public String getIdCardArea() {
        return idCardArea;
    }

    public void setIdCardArea(String aIdCardArea) {
        idCardArea = aIdCardArea;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String aPhoneNum) {
        phoneNum = aPhoneNum;
    }

    public String getReceiverPhoneArea() {
        return receiverPhoneArea;
    }

    public void setReceiverPhoneArea(String aReceiverPhoneArea) {
        receiverPhoneArea = aReceiverPhoneArea;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String aReceiverName) {
        receiverName = aReceiverName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String aAddress) {
        address = aAddress;
    }

    public ReceiverAddressDetailVo getReceiverAddressDetailVo() {
        return receiverAddressDetailVo;
    }

    public void setReceiverAddressDetailVo(ReceiverAddressDetailVo aReceiverAddressDetailVo) {
        receiverAddressDetailVo = aReceiverAddressDetailVo;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String aPhotoId) {
        photoId = aPhotoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String aPhotoUrl) {
        photoUrl = aPhotoUrl;
    }

    public String getPhotoValue() {
        return photoValue;
    }

    public void setPhotoValue(String aPhotoValue) {
        photoValue = aPhotoValue;
    }
}
