/*
 * A SimpleCursorAdapter that maps the given cursor columns to view ids and always passes
 * FLAG_REGISTER_CONTENT_OBSERVER, so it registers a content observer on the cursor.
 */
package com.nd.hy.android.commons.view.adapter;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

public class BaseCursorAdapter extends SimpleCursorAdapter {

    public BaseCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    }
}
