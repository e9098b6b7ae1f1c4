package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A certificate type with its certificates.
 */
public class CertificateTypeVo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("certificates")
    private List<CertificateVo> certificates;

    @JsonProperty("certificate_count")
    private int certificateCount;

    public String getId() {
        return id;
    }

    public void setId(String aId) {
        id = aId;
    }

    public String getName() {
        return name;
    }

    public void setName(String aName) {
        name = aName;
    }

    public List<CertificateVo> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<CertificateVo> aCertificates) {
        certificates = aCertificates;
    }

    public int getCertificateCount() {
        return certificateCount;
    }

    public void setCertificateCount(int aCertificateCount) {
        certificateCount = aCertificateCount;
    }
}
