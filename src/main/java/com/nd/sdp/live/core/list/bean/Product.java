package com.nd.sdp.live.core.list.bean;

/**
 * A watch type (quality) that a broadcast offers: its id (pid), name and description.
 */
public class Product {
    private int pid;
    private String name;
    private String desc;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
