package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * One page of certificate types with the total count.
 */
public class PageResultCertificateTypeVo implements Serializable {

    @JsonProperty("items")
    private List<CertificateTypeVo> items;

    @JsonProperty("total")
    private int count;

    public List<CertificateTypeVo> getItems() {
        return items;
    }

    public void setItems(List<CertificateTypeVo> aItems) {
        items = aItems;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int aCount) {
        count = aCount;
    }
}
