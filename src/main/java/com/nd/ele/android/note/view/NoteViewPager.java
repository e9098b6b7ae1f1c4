package com.nd.ele.android.note.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The view pager of the note tabs.
 */
public class NoteViewPager extends NoScrollViewPager {
    public NoteViewPager(Context context) {
        super(context);
    }

    public NoteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
