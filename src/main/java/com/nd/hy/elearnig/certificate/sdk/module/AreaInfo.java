package com.nd.hy.elearnig.certificate.sdk.module;

import java.io.Serializable;

/**
 * An area (province, city or district) read from the local area table.
 */
public class AreaInfo implements Serializable {

    private String id;

    private String areaName;

    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String aId) {
        id = aId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String aAreaName) {
        areaName = aAreaName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String aParentId) {
        parentId = aParentId;
    }
}
