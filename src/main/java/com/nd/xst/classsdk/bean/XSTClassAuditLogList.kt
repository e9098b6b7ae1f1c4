/*
 * Fixes the generic page to XSTClassAuditLog, so Jackson builds items as log entries.
 */
package com.nd.xst.classsdk.bean

class XSTClassAuditLogList : XSTClassBaseList<XSTClassAuditLog>() {
}
