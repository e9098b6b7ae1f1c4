package com.nd.uc.account.bean;

/**
 * Where a node lies: its organisation and the path of node ids down to it.
 */
public interface NodePath {
    long getOrgId();

    String getNodePath();
}
