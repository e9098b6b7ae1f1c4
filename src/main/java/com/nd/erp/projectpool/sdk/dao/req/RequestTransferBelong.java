package com.nd.erp.projectpool.sdk.dao.req;

import java.io.Serializable;

/**
 * Whom a transfer hands a task to: the owner's id, name and type.
 */
public class RequestTransferBelong implements Serializable {
    private String id;
    private String name;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
