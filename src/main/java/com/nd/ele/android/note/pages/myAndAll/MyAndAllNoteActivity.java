/*
 * Opens the combined "my and all notes" page. launch packs custom id, target id, biz URL and API
 * version into intent extras under the same keys that the @Restore fields read, and
 * onCreateFragment forwards those four values to MyAndAllNoteFragment. The new-task flag is always
 * added, so launch also works from a context that is not an Activity.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

@Deprecated
public class MyAndAllNoteActivity extends BaseEleSingleFragmentActivity<MyAndAllNoteFragment> {

    @Restore("custom_id")
    private String mCustomId;
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("APIVersion")
    private String mApiVersion;

    public static void launch(Context context, String custom_id, String target_id, String bizUrl, String apiVersion) {
        // A null context does nothing and starts no page.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", custom_id);
        bundle.putString("target_id", target_id);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("APIVersion",apiVersion);

        Intent intent = new Intent(context, MyAndAllNoteActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected MyAndAllNoteFragment onCreateFragment() {
        // The restored fields are handed on so the fragment gets the same four values that launch
        // stored.
        return MyAndAllNoteFragment.newInstance(mCustomId, mTargetId, mBizUrl, mApiVersion);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
