/*
 * Image-upload screen for a group's shared files, extending the generic upload activity. The group
 * id travels in the GROUP_ID intent extra and drives the title, the presenter and the folder
 * picker. The picked folder comes back through onActivityResult and is loaded by the presenter.
 * Each upload click also posts a tracking event.
 */
package com.nd.anroid.im.groupshare.ui.upload.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.android.im.filecollection.ui.upload.activity.BaseUploadImageActivity;
import com.nd.android.im.filecollection.ui.upload.presenter.IBaseUploadCommonPresenter;
import com.nd.anroid.im.groupshare.sdk.utils.EventPoster;
import com.nd.anroid.im.groupshare.ui.collection.activity.GroupShareTitleSupplier;
import com.nd.anroid.im.groupshare.ui.select.activity.GSSelectActivity;
import com.nd.anroid.im.groupshare.ui.upload.presenter.GSUploadCommonPresenter;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import org.json.JSONObject;

public class GSUploadImageActivity extends BaseUploadImageActivity {

    /**
     * Request code that matches the folder-picker result in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_DIR = 0x1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBtnUploadClick(Intent data) {
        // The base class handles the upload first; the tracking event is posted afterwards.
        super.onBtnUploadClick(data);

        // Tracking is best effort: a missing extras bundle, an unknown group or a JSON error is
        // swallowed so the upload flow is unaffected.
        try {
            Bundle b = data.getExtras();
            long gid = b.getLong(JumpUtils.GROUP_ID);
            Group group = MyGroups.INSTANCE.getLocalGroupByGid(gid);

            JSONObject json = new JSONObject();
            json.put("action", "upload_image");
            json.put("group_id", String.valueOf(gid));
            json.put("group_tag", group.getTag());
            EventPoster.INSTANCE.postTrackingEvent(this, null, json);
        } catch (Throwable e) {
        }
    }

    @Override
    protected String getRootDirString() {
        return GroupShareTitleSupplier.getTitle(getIntent().getLongExtra(JumpUtils.GROUP_ID, 0), this);
    }

    @Override
    protected IBaseUploadCommonPresenter getPresenter() {
        long gid = getIntent().getLongExtra(JumpUtils.GROUP_ID, 0);
        return new GSUploadCommonPresenter(this, gid);
    }

    @Override
    protected void jumpToSelectActivity() {
        JumpUtils.jumpWithGroupIdForResult(this, GSSelectActivity.class,
                getIntent().getLongExtra(JumpUtils.GROUP_ID, 0), REQUEST_CODE_SELECT_DIR);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_DIR:
                // A cancelled picker leaves the current folder unchanged.
                if (resultCode != RESULT_OK) {
                    return;
                }
                Bundle b = data.getExtras();
                // Only a result that carries SELECT_DIR_ID reloads data, for that folder id.
                if (b.containsKey(JumpUtils.SELECT_DIR_ID)) {
                    long dirId = b.getLong(JumpUtils.SELECT_DIR_ID);
                    mPresenter.getDataById(dirId);
                }
        }
    }
}
