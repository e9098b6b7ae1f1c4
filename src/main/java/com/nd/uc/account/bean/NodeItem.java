package com.nd.uc.account.bean;

/**
 * A node (department) of an organisation that a user belongs to.
 */
public interface NodeItem {
    long getNodeId();

    String getNodeName();
}
