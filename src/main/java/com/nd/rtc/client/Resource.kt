/*
 * Keeps a local copy of one conference resource, keyed by category and number. It is built from an
 * owt.conference.Resource and later refreshed from one. The mutable fields can be written only
 * inside the class.
 */
package com.nd.rtc.client

class Resource(category: String, no: String) {
    val category: String = category

    val no: String = no

    /**
     * Status code: 0 for AVAILABLE, 1 for ASSIGNED, and -1 for any other owt status. The secondary
     * constructor and onStatusUpdated use the same mapping.
     */
    var status: Int = 0
        private set

    var userId: String? = null
        private set

    var deviceType: String? = null
        private set

    var role: String? = null
        private set

    var assignMode: String? = "manual"
        private set

    constructor(owtResource: owt.conference.Resource) : this(owtResource.category, owtResource.no) {
        status = when (owtResource.status) {
            owt.conference.Resource.ResourceStatus.AVAILABLE -> 0
            owt.conference.Resource.ResourceStatus.ASSIGNED -> 1
            else -> -1
        }
        userId = owtResource.userId
        deviceType = owtResource.deviceType
        role = owtResource.role
        assignMode = owtResource.assignMode
    }

    /**
     * Refreshes only status, userId and deviceType; role and assignMode keep the values copied at
     * construction.
     */
    fun onStatusUpdated(owtResource: owt.conference.Resource) {
        status = when (owtResource.status) {
            owt.conference.Resource.ResourceStatus.AVAILABLE -> 0
            owt.conference.Resource.ResourceStatus.ASSIGNED -> 1
            else -> -1
        }
        userId = owtResource.userId
        deviceType = owtResource.deviceType
    }


}
