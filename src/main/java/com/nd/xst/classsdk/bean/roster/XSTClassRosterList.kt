/*
 * Roster page type: the shared base list, typed to roster response entries.
 */
package com.nd.xst.classsdk.bean.roster

import com.nd.xst.classsdk.bean.XSTClassBaseList

class XSTClassRosterList: XSTClassBaseList<XSTClassRosterResp>()
