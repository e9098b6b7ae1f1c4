/*
 * Fixes XSTClassBaseList's element type to XSTClassDetail for JSON mapping.
 */
package com.nd.xst.classsdk.bean

class XSTClassList : XSTClassBaseList<XSTClassDetail>()
