/*
 * Carries a transfer request as a mutable bean: an owner object, a message and a child transfer
 * kept as plain text. Every field starts null and is read and written only through its accessor
 * pair, whose underscored names keep the snake_case spelling.
 */
package com.nd.erp.projectpool.sdk.dao.req;

import java.io.Serializable;

public class RequestTransfer implements Serializable{
    private RequestTransferBelong belong_to;
    private String message;

    private String child_transfer;

    public RequestTransferBelong getBelong_to() {
        return belong_to;
    }

    public void setBelong_to(RequestTransferBelong belong_to) {
        this.belong_to = belong_to;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChild_transfer() {
        return child_transfer;
    }

    public void setChild_transfer(String child_transfer) {
        this.child_transfer = child_transfer;
    }
}
