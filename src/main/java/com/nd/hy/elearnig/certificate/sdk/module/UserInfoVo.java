package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The applying user's details that a certificate keeps: names, id card, photo and receiving address.
 */
public class UserInfoVo implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("org_user_code")
    private String org_user_code;

    @JsonProperty("id_card")
    private String idCard;

    @JsonProperty("id_card_area")
    private String idCardArea;

    @JsonProperty("photo_id")
    private String photoId;

    @JsonProperty("photo_url")
    private String photoUrl;

    @JsonProperty("receiver_name")
    private String receiverName;

    @JsonProperty("receiver_phone")
    private String receiverPhone;

    @JsonProperty("receiver_phone_area")
    private String receiverPhoneArea;

    @JsonProperty("receiver_address_detail")
    private ReceiverAddressDetailVo receiverAddressDetailVo;

    public String getName() {
        return name;
    }

    public void setName(String aName) {
        name = aName;
    }

    public String getOrg_user_code() {
        return org_user_code;
    }

    public void setOrg_user_code(String aOrg_user_code) {
        org_user_code = aOrg_user_code;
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String aPhotoUrl) {
        photoUrl = aPhotoUrl;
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

    public String getReceiverPhoneArea() {
        return receiverPhoneArea;
    }

    public void setReceiverPhoneArea(String aReceiverPhoneArea) {
        receiverPhoneArea = aReceiverPhoneArea;
    }

    public ReceiverAddressDetailVo getReceiverAddressDetailVo() {
        return receiverAddressDetailVo;
    }

    public void setReceiverAddressDetailVo(ReceiverAddressDetailVo aReceiverAddressDetailVo) {
        receiverAddressDetailVo = aReceiverAddressDetailVo;
    }
}
