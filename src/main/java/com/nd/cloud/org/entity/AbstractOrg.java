package com.nd.cloud.org.entity;

/**
 * An item of the organisation lists: a department, a person or a letter header; its type picks its row.
 */
public interface AbstractOrg extends java.io.Serializable {

    int getType();
}
