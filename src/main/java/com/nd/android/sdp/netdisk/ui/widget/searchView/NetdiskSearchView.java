package com.nd.android.sdp.netdisk.ui.widget.searchView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

/**
 * The search box of the netdisk search page: its text field, its clear button and the keyword typed.
 */
public class NetdiskSearchView extends SearchView {
    public NetdiskSearchView(Context context) {
        super(context);
    }

    public NetdiskSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getSearchEditText() {
        return (EditText) findViewById(androidx.appcompat.R.id.search_src_text);
    }

    public ImageView getCloseButton() {
        return (ImageView) findViewById(androidx.appcompat.R.id.search_close_btn);
    }

    public String getKeyWord() {
        return getQuery() == null ? "" : getQuery().toString().trim();
    }
}
