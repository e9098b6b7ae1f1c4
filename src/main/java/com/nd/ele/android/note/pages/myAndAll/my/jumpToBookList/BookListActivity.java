/*
 * Opens a single-fragment screen that lists a note book's child note books. The launch overloads
 * pack the unit id, note book id and name, event-name prefix and business URL into one extras
 * bundle. onCreateFragment passes the same five values to BookListFragment.newInstance. Both
 * public overloads go through the private launch, which starts the activity.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 书籍列表 Activity
 */

@Deprecated
public class BookListActivity extends BaseEleSingleFragmentActivity<BookListFragment> {

    /**
     * These Restore keys match the extras keys written by launch, so renaming one means changing
     * both.
     */
    @Restore("unit_id")
    private String mUnitId;

    @Restore("note_book_id")
    private String mNoteBookId;

    @Restore("note_book_name")
    private String mNoteBookName;

    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;

    @Restore("biz_url")
    private String mBizUrl;

    /**
     * 启动书籍列表Activity
     */
    public static void launch(Context context, NoteBookVo noteBook, String triggerEventNamePrefix, String bizUrl) {
        Bundle args = new Bundle();
        // A null noteBook still launches, with a null unit id, id and name.
        args.putString("unit_id", noteBook != null ? noteBook.getUnitId() : null);
        args.putString("note_book_id", noteBook != null ? noteBook.getId() : null);
        args.putString("note_book_name", noteBook != null ? noteBook.getName() : null);
        args.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        args.putString("biz_url", bizUrl);

        launch(context, args);
    }

    public static void launch(Context context, String unitId, String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        Bundle args = new Bundle();
        args.putString("unit_id", unitId);
        args.putString("note_book_id", noteBookId);
        args.putString("note_book_name", noteBookName);
        args.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        args.putString("biz_url", bizUrl);

        launch(context, args);
    }

    private static void launch(Context context, Bundle args) {
        // A null context is ignored without starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtras(args);
        // NEW_TASK allows starting from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected BookListFragment onCreateFragment() {
        return BookListFragment.newInstance(mUnitId, mNoteBookId, mNoteBookName, mTriggerEventNamePrefix, mBizUrl);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
