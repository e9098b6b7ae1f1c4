package com.nd.smartcan.appfactory.Config.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A web (local-h5 or online-h5) component as the app's announce.json names it, with the host of its pages. */
@DatabaseTable(tableName = "announce_json_bean")
public class AnnounceJsonBean {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String namespace;
    @DatabaseField
    private String name;
    @DatabaseField
    private String host;

    public AnnounceJsonBean() {
    }

    public AnnounceJsonBean(String namespace, String name, String host) {
        this.id = namespace + "." + name;
        this.namespace = namespace;
        this.name = name;
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
