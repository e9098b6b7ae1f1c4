package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.DefaultHeadFragment;
import com.nd.android.weiboui.fragment.microblogList.HomePageMicroblogListFragment;

/**
 * A user's home page (extra uid; 0 is the signed-in user): the user's header and the user's posts.
 */
public class MicroblogHomePageActivity extends WeiboBaseActivity {
    private static final String TAG_LIST = "home_page_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_home_page);
        if (savedInstanceState == null) {
            long uid = getIntent().getLongExtra("uid", 0);
            DefaultHeadFragment head = new DefaultHeadFragment();
            Bundle args = new Bundle();
            args.putLong("uid", uid);
            head.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.weibo_home_page_head, head)
                    .replace(R.id.weibo_fragment_container, HomePageMicroblogListFragment.getInstance(uid), TAG_LIST)
                    .commitNow();
            // the header loads the user's name and counts
            head.onRefresh(uid);
        }
    }

    /** The user's avatar changed: the posts show it anew. */
    public void onChangeAvatarSuccess() {
        Fragment list = getSupportFragmentManager().findFragmentByTag(TAG_LIST);
        if (list instanceof HomePageMicroblogListFragment) {
            ((HomePageMicroblogListFragment) list).pullToRefresh(false);
        }
    }

    /** The user's posts are hidden from the viewer: only the header shows. */
    public void onHideContent() {
        View list = findViewById(R.id.weibo_fragment_container);
        if (list != null) {
            list.setVisibility(View.GONE);
        }
    }
}
