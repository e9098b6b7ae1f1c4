/*
 * Starts a single-fragment screen for one note and hands it the caller's options. Callers use
 * launch for a plain start, or launchForResult when they need a result back. Both pack the note
 * and its flags into an extras bundle under fixed string keys, and the fields below carry the same
 * keys through @Restore. onCreateFragment then passes those fields to
 * NoteDetailFragment.newInstance, and back presses are routed to that fragment.
 */
package com.nd.ele.android.note.pages.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class NoteDetailActivity extends BaseEleSingleFragmentActivity<NoteDetailFragment> {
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
    @Restore("is_user_note_limit")
    private boolean isUserNoteLimit;
    @Restore("is_from_outside")
    private boolean isFromOutside;
    /**
     * Only launchForResult writes this key, and always as true; launch never sets it.
     */
    @Restore("is_for_result")
    private boolean isForResult;
    @Restore("is_inner_show_target_name")
    private boolean isInnerShowTargetName;

    public static void launch(Context context,
                              NoteVo noteVoEntity,
                              String customType,
                              String bizUrl,
                              String contextId,
                              String otherData,
                              String triggerEventName,
                              boolean onlyNoteId,
                              boolean isUserNoteLimit,
                              boolean isFromOutside,
                              boolean isInnerShowTargetName) {

        // A null context starts nothing and gives the caller no sign of it.
        if (context == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putSerializable("notevo", noteVoEntity);
        b.putString("custom_type", customType);
        b.putString("biz_url", bizUrl);
        b.putString("context_id", contextId);
        b.putString("other_data", otherData);
        b.putString("trigger_event_name", triggerEventName);
        b.putBoolean("only_contains_note_id", onlyNoteId);
        b.putBoolean("is_user_note_limit", isUserNoteLimit);
        b.putBoolean("is_from_outside", isFromOutside);
        b.putBoolean("is_inner_show_target_name", isInnerShowTargetName);
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtras(b);
        // Android requires this flag when startActivity is called from a context that is not an
        // Activity, and this method accepts any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity,
                                       NoteVo noteVoEntity,
                                       String customType,
                                       String bizUrl,
                                       String contextId,
                                       int requestCode,
                                       boolean onlyNoteId,
                                       boolean isUserNoteLimit,
                                       boolean isFromOutside,
                                       boolean isInnerShowTargetName) {

        if (activity == null) {
            return;
        }
        // Unlike launch, this bundle carries no other_data or trigger_event_name entries and adds
        // no new-task flag.
        Bundle b = new Bundle();
        b.putSerializable("notevo", noteVoEntity);
        b.putString("custom_type", customType);
        b.putString("biz_url", bizUrl);
        b.putString("context_id", contextId);
        b.putBoolean("is_for_result",true);
        b.putBoolean("only_contains_note_id", onlyNoteId);
        b.putBoolean("is_user_note_limit", isUserNoteLimit);
        b.putBoolean("is_from_outside", isFromOutside);
        b.putBoolean("is_inner_show_target_name", isInnerShowTargetName);
        Intent intent = new Intent(activity, NoteDetailActivity.class);
        intent.putExtras(b);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected NoteDetailFragment onCreateFragment() {
        // Arguments follow newInstance's parameter order. Several neighbours share a type (String
        // or boolean), so a swap would still compile but would deliver the wrong value.
        return NoteDetailFragment.newInstance(mNoteVo,
                mCustomType,
                mBizUrl,
                mContextId,
                mOtherData,
                mTriggerEventName,
                mOnlyNoteId,
                isUserNoteLimit,
                isFromOutside,
                isForResult,
                isInnerShowTargetName);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed(){
        // While a fragment is present, back goes only to its onBackKey and super is skipped, so
        // the fragment decides whether the screen closes.
        if (mFragment != null) {
            mFragment.onBackKey();
        }else{
            super.onBackPressed();
        }
    }
}
