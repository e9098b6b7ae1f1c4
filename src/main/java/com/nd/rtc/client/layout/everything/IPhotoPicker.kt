/*
 * Starts a photo pick tied to a request code and an upload flag, and hands the outcome to the
 * given IOnActivityResult; the companion holds string key constants, including ones for width,
 * height and a pick error.
 */
package com.nd.rtc.client.layout.everything

interface IPhotoPicker {
    companion object {
        const val PHOTO_LOCAL_FILE = "local_file"
        const val PHOTO_REMOTE_URL = "remote_url"
        const val PHOTO_MINE_TYPE = "mine_type"
        const val PHOTO_WIDTH = "width"
        const val PHOTO_HEIGHT = "height"
        const val PHOTO_PICK_ERROR = "pick_error"
    }

    fun startPhotoPickerForResult(context: IContext, iRequestCode: Int, upload: Boolean, activityResult: IOnActivityResult)
}
