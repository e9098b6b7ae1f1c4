package com.nd.hy.ele.android.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.view.simple.xsearch.XSearchFragment;

/**
 * The keyword search page of the e-learning search (search_support vr-language or elearning): the resources of a
 * keyword, for the channel that it was opened for.
 */
public class EleKeywordSearchActivity extends FragmentActivity {

    public static final String EXTRA_CHANNEL = "channel";

    public static void start(Context context, String channel) {
        Intent intent = new Intent(context, EleKeywordSearchActivity.class).putExtra(EXTRA_CHANNEL, channel);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EleSearchAppHelper.getInstance().setEvChannelName(getIntent().getStringExtra(EXTRA_CHANNEL));
        setContentView(R.layout.ele_search_activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ele_search_fl_container, XSearchFragment.newInstance(new XSearchFragment(), null, null))
                    .commitNow();
        }
    }
}
