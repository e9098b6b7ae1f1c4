package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * One page of certificates as the certificate service returns it: the items and the total count.
 */
public class PageResultCertificateVo implements Serializable {

    @JsonProperty("items")
    private List<CertificateVo> items;

    @JsonProperty("total")
    private int count;

    public List<CertificateVo> getItems() {
        return items;
    }

    public void setItems(List<CertificateVo> aItems) {
        items = aItems;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int aCount) {
        count = aCount;
    }
}
