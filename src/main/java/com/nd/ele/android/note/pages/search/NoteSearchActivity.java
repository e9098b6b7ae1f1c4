/*
 * Opens the note search screen: launch packs four strings into the intent extras, and
 * onCreateFragment hands the fields carrying the same keys to NoteSearchFragment.newInstance,
 * which repeats them in the fragment's arguments. The bundle keys in launch, the @Restore keys
 * here and the keys in newInstance must stay identical, or the fragment gets null values.
 */
package com.nd.ele.android.note.pages.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class NoteSearchActivity extends BaseEleSingleFragmentActivity<NoteSearchFragment> {
    @Restore("custom_id")
    private String mCustomId;
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("APIVersion")
    private String mApiVersion;

    public static void launch(Context context,
                              String customId,
                              String targetId,
                              String bizUrl,
                              String apiVersion) {
        // A null context ends the call silently, and no screen is started.
        if(context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url",bizUrl);
        bundle.putString("APIVersion",apiVersion);
        Intent intent = new Intent(context, NoteSearchActivity.class);
        intent.putExtras(bundle);
        // Needed so the screen can also be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected NoteSearchFragment onCreateFragment() {
        return NoteSearchFragment.newInstance(mCustomId,mTargetId,mBizUrl,mApiVersion);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
