/*
 * Opens the note list for one notebook of the current user and hosts NoteListFragment for it.
 * Either launch overload packs the notebook id, name, event-name prefix and business URL into
 * extras. The @Restore fields pick up the id, name and URL under the same keys. onCreateFragment
 * hands them to the fragment together with the fixed prefix, and a list-view analytics event is
 * sent once the activity is created.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.util.CloudAltasUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的笔记本下的笔记列表
 */
public class NoteListActivity extends BaseEleSingleFragmentActivity<NoteListFragment> {


    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    /**
     * Fixed event-name prefix that onCreateFragment passes to the fragment.
     */
    private final String mTriggerEventNamePrefix = "my_note_book_biz_view_";
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * 启动
     *
     * @param context  上下文
     * @param noteBook 笔记本
     */
    public static void launch(Context context,
                              NoteBookVo noteBook,
                              String triggerEventNamePrefix,
                              String bizUrl) {
        // A null context ends the call without starting anything. A null noteBook still starts the
        // screen, with null id and name extras.
        if (context == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("note_book_id", noteBook != null ? noteBook.getId() : null);
        bundle.putString("note_book_name", noteBook != null ? noteBook.getName() : null);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);

        Intent starter = new Intent(context, NoteListActivity.class);
        starter.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a non-activity context such as
        // an application context.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * 跳转到笔记本的笔记列表
     */
    public static void launch(Context context, String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        // Writes the same extras as the NoteBookVo overload, taken from plain strings; a null
        // context again starts nothing.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("note_book_id", noteBookId);
        bundle.putString("note_book_name", noteBookName);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);

        Intent starter = new Intent(context, NoteListActivity.class);
        starter.putExtras(bundle);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected NoteListFragment onCreateFragment() {
        return NoteListFragment.newInstance(mNoteBookId, mNoteBookName, mTriggerEventNamePrefix, mBizUrl);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        Map<String, String> params = new HashMap<>();
        // Sends the e101_note_list event with the current date-time string as op_time.
        params.put("op_time", CommonUtil.getCurrentDateTimeStr());
        CloudAltasUtils.onEvent("e101_note_list", params);
    }
}
