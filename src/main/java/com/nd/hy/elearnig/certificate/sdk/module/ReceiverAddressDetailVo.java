package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A receiving address split into its province, city, district and detail.
 */
public class ReceiverAddressDetailVo implements Serializable {

    @JsonProperty("province")
    private String province;

    @JsonProperty("city")
    private String city;

    @JsonProperty("district")
    private String district;

    @JsonProperty("detail")
    private String detail;

    public String getProvince() {
        return province;
    }

    public void setProvince(String aProvince) {
        province = aProvince;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String aCity) {
        city = aCity;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String aDistrict) {
        district = aDistrict;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String aDetail) {
        detail = aDetail;
    }
}
