/*
 * DBFlow row holding interaction totals for one target and interaction type over a time gap, with
 * zeroed defaults for the totals.
 */
package com.nd.xst.interact.sdk.db.model

import com.raizlabs.android.dbflow.structure.BaseModel

class XstTargetInteractModel(
        var targetId: String,
        var interactType: String,
        var positiveCount: Long,
        var timeGap: String,
        var totalPV: Long = 0,
        var totalUV: Long = 0,
        var appId: String? = null,
) : BaseModel() {

    constructor() : this("", "", 0, "")
}
