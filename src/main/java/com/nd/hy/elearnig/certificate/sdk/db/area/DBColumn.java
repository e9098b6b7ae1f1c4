/*
 * Column name constants for the area table; the values equal the column names in the DBAreaInfo
 * table's SQL.
 */
package com.nd.hy.elearnig.certificate.sdk.db.area;

public class DBColumn {

    /**
     * 行政区域名.
     **/
    public static final String AREA_NAME = "areaName";
    /**
     * 行政区域ID.
     **/
    public static final String AREA_ID = "areaId";
    /**
     * 行政区域父级ID.
     **/
    public static final String PARENT_ID = "parentId";
}
