/*
 * Fixes XSTClassBaseList's element type to XSTClassFullClass for JSON mapping.
 */
package com.nd.xst.classsdk.bean

class XSTClassFullClassList : XSTClassBaseList<XSTClassFullClass>()
