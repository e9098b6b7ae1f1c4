/*
 * Wraps one list entry. It tags the entry with a dataType string and carries a single certificate,
 * a page of certificates, or both. The setters and the public fields write the same state.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import java.io.Serializable;

/**
 * 条目entry
 */

public class MyCertificateItemEntry implements Serializable {

    /**
     * Candidate values for dataType. Nothing here checks that dataType holds one of them, so any
     * string, or null, is accepted.
     */
    public static final String MAY_APPALY = "may_appaly";
    public static final String MY_CERTIFICATE = "My_Certificate";
    public String dataType;
    public CertificateVo mCertificateVo;
    public PageResultCertificateVo mPageResultCertificateVo;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public CertificateVo getCertificateVo() {
        return mCertificateVo;
    }

    public void setCertificateVo(CertificateVo certificateVo) {
        this.mCertificateVo = certificateVo;
    }

    public PageResultCertificateVo getPageResultCertificateVo() {
        return mPageResultCertificateVo;
    }

    public void setPageResultCertificateVo(PageResultCertificateVo pageResultCertificateVo) {
        this.mPageResultCertificateVo = pageResultCertificateVo;
    }

}
