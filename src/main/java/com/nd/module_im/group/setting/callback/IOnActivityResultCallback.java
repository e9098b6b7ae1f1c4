package com.nd.module_im.group.setting.callback;

import android.content.Intent;

/**
 * A group settings row that takes the result of a page that it opened: the settings page hands each such row every
 * result, and the row checks its own request code.
 */
public interface IOnActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
