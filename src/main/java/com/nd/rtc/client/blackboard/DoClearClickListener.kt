/*
 * Handles a dialog button by only dismissing the dialog, whichever button was pressed.
 */
package com.nd.rtc.client.blackboard

import android.content.DialogInterface

object DoClearClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
