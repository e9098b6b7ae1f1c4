/*
 * Supplies invite dialog items for a context; the result may be null.
 */
package com.nd.rtc.biz.activity

import android.content.Context
import com.nd.rtc.client.ui.views.dialogs.InviteDialog

interface IInvitedItemProvider {
    fun getInvitedItems(context: Context): List<InviteDialog.InviteItem>?
}
