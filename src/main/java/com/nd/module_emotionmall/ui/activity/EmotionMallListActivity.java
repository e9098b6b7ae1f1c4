package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.adapter.EmotionPagerAdapter;
import com.nd.module_emotionmall.contract.CategoryPresenter;
import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.fragment.EmotionMallMainListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall (page emotionmall_main_page): one tab of packages for each category that the server lists; the downloads'
 * events reach each tab, whose rows show the package's state.
 */
public class EmotionMallListActivity extends EmotionBaseActivity implements CategoryPresenter.CategoryView {

    private static final String KEY_PAGE = "page";

    private com.nd.module_emotionmall.presenter.CategoryPresenter presenter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private final EventReceiver downloadReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object message) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof EmotionMallMainListFragment) {
                    ((EmotionMallMainListFragment) fragment).onEmotionEvent(eventName, message);
                }
            }
        }
    };

    public static void start(Context context) {
        startAtPage(context, 0);
    }

    /** Opens the mall on the tab of that index. */
    public static void startAtPage(Context context, int page) {
        Intent intent = new Intent(context, EmotionMallListActivity.class);
        intent.putExtra(KEY_PAGE, page);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_mall_list);
        initViews();
        setTitle(R.string.emotionmall_title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        presenter = new com.nd.module_emotionmall.presenter.CategoryPresenter(this);
        EventBus.registerReceiver(downloadReceiver, "download.ACTION_START", "download.ACTION_DOWNING",
                "download.ACTION_CANCEL", "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED");
        load();
    }

    private void load() {
        showLoading();
        presenter.loadCategories(null, 0, 0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCategories(ResultGetCategories categories) {
        hideError();
        List<Category> items = categories == null || categories.getItems() == null
                ? new ArrayList<Category>() : categories.getItems();
        List<Fragment> fragments = new ArrayList<>();
        for (Category category : items) {
            fragments.add(EmotionMallMainListFragment.newInstance(category.getCategoryId()));
        }
        viewPager.setAdapter(new EmotionPagerAdapter(getSupportFragmentManager(), fragments, items));
        tabLayout.setupWithViewPager(viewPager);
        int page = getIntent().getIntExtra(KEY_PAGE, 0);
        if (page > 0 && page < items.size()) {
            viewPager.setCurrentItem(page);
        }
    }

    @Override
    public void showError(String errorMsg) {
        showError2(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregisterReceiver(downloadReceiver);
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
