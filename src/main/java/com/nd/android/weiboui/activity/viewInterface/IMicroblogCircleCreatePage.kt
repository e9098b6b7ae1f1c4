/*
 * Callbacks a circle-creation page provides for a blocking progress dialog and closing itself.
 */
package com.nd.android.weiboui.activity.viewInterface

interface IMicroblogCircleCreatePage {

    fun showLockLoadDataProgressDialog(message: String)

    fun dimissLockLoadDataProgressDialog()

    fun finishActivity()

}
