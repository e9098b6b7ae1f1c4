package com.nd.hy.ele.android.search.view.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.view.simple.xsearch.XSearchFragment;

/**
 * The simple (resource) search page: a keyword's resources, or with library ids those of the content libraries
 * given (the catalog that the library search was opened on is kept in the extras).
 */
public class SearchActivity extends FragmentActivity {

    public static final String EXTRA_LIBRARY_IDS = "library_ids";
    public static final String EXTRA_CATALOG = "catalog";

    /** The search in one content library. */
    public static void startLibrarySearch(Context context, String libraryId, String catalog) {
        Intent intent = new Intent(context, SearchActivity.class)
                .putExtra(EXTRA_LIBRARY_IDS, new String[]{libraryId})
                .putExtra(EXTRA_CATALOG, catalog);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_search_activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ele_search_fl_container, XSearchFragment.newInstance(new XSearchFragment(), null,
                            getIntent().getStringArrayExtra(EXTRA_LIBRARY_IDS)))
                    .commitNow();
        }
    }
}
