package com.nd.hy.ele.android.search.view.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.hy.ele.android.search.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * The search component's test page (search_test): a button for each search page; the field gives the library id
 * of the library search.
 */
public class TestActivity extends Activity {
    private static final String BASE = "cmp://com.nd.sdp.component.elsearch.ele-search/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText libraryId = new EditText(this);
        libraryId.setHint(R.string.ele_search_test_library);
        layout.addView(libraryId);
        addPage(layout, R.string.ele_search_test_aggregate, "el_search", null);
        addPage(layout, R.string.ele_search_test_simple, "edu_search_simple", null);
        addPage(layout, R.string.ele_search_test_library, "search_library?library_id=", libraryId);
        setContentView(layout);
    }

    private void addPage(LinearLayout layout, int label, final String page, final EditText id) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> AppFactory.instance().goPage(this,
                new PageUri(BASE + page + (id == null ? "" : id.getText().toString().trim()))));
        layout.addView(button);
    }
}
