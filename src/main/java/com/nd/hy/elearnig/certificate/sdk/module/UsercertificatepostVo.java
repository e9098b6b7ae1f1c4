package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The application for a certificate that is posted to the certificate service.
 */
public class UsercertificatepostVo implements Serializable {

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("certificate_id")
    private String certificateId;

    @JsonProperty("certificate_name")
    private String certificateName;

    @JsonProperty("real_name")
    private String realName;

    @JsonProperty("id_card")
    private String idCard;

    @JsonProperty("id_card_area")
    private String idCardArea;

    @JsonProperty("photo_id")
    private String photoId;

    @JsonProperty("receiver_name")
    private String receiverName;

    @JsonProperty("receiver_phone")
    private String receiverPhone;

    @JsonProperty("receive_phone_area")
    private String receivePhoneArea;

    @JsonProperty("receiver_address")
    private String receiverAddress;

    @JsonProperty("receiver_address_detail")
    private ReceiverAddressDetailVo receiverAddressDetailVo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long aUserId) {
        userId = aUserId;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String aCertificateId) {
        certificateId = aCertificateId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String aCertificateName) {
        certificateName = aCertificateName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String aRealName) {
        realName = aRealName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String aIdCard) {
        idCard = aIdCard;
    }

    public String getIdCardArea() {
        return idCardArea;
    }

    public void setIdCardArea(String aIdCardArea) {
        idCardArea = aIdCardArea;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String aPhotoId) {
        photoId = aPhotoId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String aReceiverName) {
        receiverName = aReceiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String aReceiverPhone) {
        receiverPhone = aReceiverPhone;
    }

    public String getReceivePhoneArea() {
        return receivePhoneArea;
    }

    public void setReceivePhoneArea(String aReceivePhoneArea) {
        receivePhoneArea = aReceivePhoneArea;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String aReceiverAddress) {
        receiverAddress = aReceiverAddress;
    }

    public ReceiverAddressDetailVo getReceiverAddressDetailVo() {
        return receiverAddressDetailVo;
    }

    public void setReceiverAddressDetailVo(ReceiverAddressDetailVo aReceiverAddressDetailVo) {
        receiverAddressDetailVo = aReceiverAddressDetailVo;
    }
}
