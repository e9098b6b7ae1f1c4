/*
 * Hosts one VodHDNoteDetailFragment for showing or adding a note in the "vod_hd" theme. The two
 * static launchers pack the note and its options into intent extras under fixed keys. The @Restore
 * fields carry those same keys, and onCreateFragment forwards their values to the fragment's
 * factory. launch starts the screen in a new task, while launchForResult also sets is_for_result
 * so the fragment is built with that flag. Window animations are replaced on create, and the back
 * key goes to the fragment whenever one exists.
 */
package com.nd.ele.android.note.customize.vod.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class VodHDNoteDetailActivity extends BaseEleSingleFragmentActivity<VodHDNoteDetailFragment> {

    /**
     * Each key must match the string the launchers put into the bundle; a mismatched key would
     * leave its field unfilled.
     */
    @Restore("notevo")
    private NoteVo mNoteVo;

    @Restore("custom_type")
    private String mCustomType;

    @Restore("biz_url")
    private String mBizUrl;

    @Restore("context_id")
    private String mContextId;

    @Restore("other_data")
    private String mOtherData;

    @Restore("trigger_event_name")
    private String mTriggerEventName;

    @Restore("only_contains_note_id")
    private boolean mOnlyNoteId;

    /**
     * Only launchForResult puts this key, so on the launch path it stays false.
     */
    @Restore("is_for_result")
    private boolean isForResult;
    @Restore("is_user_note_limit")
    private boolean isUserNoteLimit;
    @Restore("is_from_outside")
    private boolean isFromOutside;
    @Restore("is_inner_show_target_name")
    private boolean isInnerShowTargetName;

    private String mDisplayTheme = "vod_hd";

    /**
     * Does nothing when context is null. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such
     * as the application context, start this screen.
     */
    public static void launch(Context context, NoteVo data,
                              String customType, String bizUrl, String contextId, String otherData, String triggerEventName,
                              boolean onlyContainsNoteId, boolean isUserNoteLimit, boolean isFromOutside, boolean isInnerShowTargetName) {
        if (null != context) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("notevo", data);
            bundle.putString("custom_type", customType);
            bundle.putString("biz_url", bizUrl);
            bundle.putString("context_id", contextId);
            bundle.putString("other_data", otherData);
            bundle.putString("trigger_event_name", triggerEventName);
            bundle.putBoolean("only_contains_note_id", onlyContainsNoteId);

            bundle.putBoolean("is_user_note_limit", isUserNoteLimit);

            bundle.putBoolean("is_from_outside", isFromOutside);
            bundle.putBoolean("is_inner_show_target_name", isInnerShowTargetName);

            Intent intent = new Intent(context, VodHDNoteDetailActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /**
     * Needs an Activity because startActivityForResult is an Activity method; the result returns
     * to that Activity with requestCode. Unlike launch, it puts no other_data or
     * trigger_event_name and adds no new-task flag, so those two fields stay unset.
     */
    public static void launchForResult(Activity context, NoteVo data,
                                       String customType, String bizUrl, String contextId, int requestCode,
                                       boolean onlyContainsNoteId, boolean isUserNoteLimit, boolean isFromOutside, boolean isInnerShowTargetName) {
        if (null != context) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("notevo", data);
            bundle.putString("custom_type", customType);
            bundle.putString("biz_url", bizUrl);
            bundle.putString("context_id", contextId);
            bundle.putBoolean("is_for_result", true);
            bundle.putBoolean("only_contains_note_id", onlyContainsNoteId);

            bundle.putBoolean("is_user_note_limit", isUserNoteLimit);

            bundle.putBoolean("is_from_outside", isFromOutside);
            bundle.putBoolean("is_inner_show_target_name", isInnerShowTargetName);

            Intent intent = new Intent(context, VodHDNoteDetailActivity.class);
            intent.putExtras(bundle);
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Called by the base class to build the hosted fragment; isForResult sits after isFromOutside
     * here, matching the order of newInstance's parameters.
     */
    @Override
    protected VodHDNoteDetailFragment onCreateFragment() {
        return VodHDNoteDetailFragment.newInstance(mNoteVo, mCustomType, mBizUrl, mContextId, mOtherData,
                mTriggerEventName, mOnlyNoteId, isUserNoteLimit, isFromOutside, isForResult, isInnerShowTargetName);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists, replacing its animations with those of
        // R.style.EleNoteAnimNone.
        setupTransition();
    }

    private void setupTransition() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.EleNoteAnimNone);
    }


    /**
     * Left empty: setup happens in onCreate and in onCreateFragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {


    }

    @Override
    public void onBackPressed() {
        // mFragment comes from the base class; the default back behaviour runs only when no
        // fragment has been created.
        if (null != mFragment) {
            mFragment.onBackKey();

        } else {
            super.onBackPressed();
        }
    }
}
