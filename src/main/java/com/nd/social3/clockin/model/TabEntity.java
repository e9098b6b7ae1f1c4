/*
 * Holds a tab's title and name as public mutable fields set by the constructor.
 */
package com.nd.social3.clockin.model;

/**
 * @Bref 打卡tab选择实体类
 */
public class TabEntity {

    public String title;
    public String name;

    public TabEntity(String title, String name) {
        this.title = title;
        this.name = name;
    }
}
