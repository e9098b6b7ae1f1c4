/*
 * Fixes XSTClassBaseList's element type to XSTClassFamilyMember for JSON mapping.
 */
package com.nd.xst.classsdk.bean

class XSTClassFamilyMemberList : XSTClassBaseList<XSTClassFamilyMember>()
