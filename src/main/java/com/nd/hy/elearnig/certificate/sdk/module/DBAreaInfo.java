package com.nd.hy.elearnig.certificate.sdk.module;

import com.nd.hy.elearnig.certificate.sdk.db.EleCertificateDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A row of the local area table: an area's id and name, and the id of the area it lies in (none for a province).
 */
@Table(database = EleCertificateDatabase.class)
public class DBAreaInfo extends BaseModel {

    @PrimaryKey(autoincrement = true)
    @Column
    long did;

    @Column
    String areaName;

    @Column
    String areaId;

    @Column
    String parentId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String aAreaName) {
        areaName = aAreaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String aAreaId) {
        areaId = aAreaId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String aParentId) {
        parentId = aParentId;
    }
}
