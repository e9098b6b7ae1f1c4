// Stand-in for the maker's trade address SDK (not served by any registry): the business type that
// an address request is made for.
package com.nd.social.trade.sdk.address.bean;

public class ParamObj {
    private String bizTypeVaule;

    public String getBizTypeVaule() {
        return bizTypeVaule;
    }

    public void setBizTypeVaule(String bizTypeVaule) {
        this.bizTypeVaule = bizTypeVaule;
    }
}
