/*
 * Fixes XSTClassBaseList's element type to XSTClassMember for JSON mapping.
 */
package com.nd.xst.classsdk.bean

class XSTClassMemberList : XSTClassBaseList<XSTClassMember>()
