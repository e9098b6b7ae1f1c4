/*
 * Extends MicroblogModifyGroupInfo with an Integer bound to the "order" JSON key.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MicroblogModifyOrderInfo extends MicroblogModifyGroupInfo {

    private static final long serialVersionUID = 5607117804420986093L;
    @JsonProperty("order")
    private Integer order;
    
    /**
     * 不能为空
     */        
    public int getOrder() {
        // Auto-unboxing throws NullPointerException if order has not been set.
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

   
    
}
