package com.nd.social.auction.module.payment.entity;

/** Added: the auction part's missing class, with the members that the part calls. */
public class PayResult {
    private String componentID;
    private String code;
    private String name;
    private boolean success;

    public String getComponentID() {
        return componentID;
    }

    public void setComponentID(String componentID) {
        this.componentID = componentID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
