/*
 * Read-only view of an uploaded entry's identity, location, type and scope.
 */
package com.nd.sdp.android.edu.cs

interface EduCsDentry {
    val dentryId: String?
    val parentId: String?
    val name: String?
    val path: String?
    val type: Int
    val scope: Int
}
