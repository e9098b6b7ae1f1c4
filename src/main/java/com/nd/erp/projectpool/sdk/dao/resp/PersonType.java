/*
 * Four constants, VIEWPEOPLE, CREATER, EXECUTOR and ALL, with ordinals 0 to 3 in declaration
 * order.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

public enum PersonType {
    VIEWPEOPLE,
    CREATER,
    EXECUTOR,
    ALL;
}
