package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MoodMicroblogListFragment;

/**
 * The moods of a day (the posts of that day that the given ids may see).
 */
public class MicroblogMoodActivity extends WeiboBaseActivity {
    private static final String EXTRA_DAY = "weibo_key_target_day_in_mill";
    private static final String EXTRA_VISIBLE_IDS = "visible_ids";

    public static void start(Context context, long targetDayInMill, String visibleIds) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra(EXTRA_DAY, targetDayInMill);
        intent.putExtra(EXTRA_VISIBLE_IDS, visibleIds);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_fragment_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, createFragment()).commit();
        }
    }

    private Fragment createFragment() {
        return MoodMicroblogListFragment.getInstance(getIntent().getLongExtra(EXTRA_DAY, 0), getIntent().getStringExtra(EXTRA_VISIBLE_IDS));
    }
}
