package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.adapter.EmotionPagerAdapter;
import com.nd.module_emotionmall.contract.CategoryPresenter;
import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.fragment.EmotionManagementFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * My stickers (page emotionmall_setting_page): the installed packages of each category, one tab a category, where
 * they are sorted by dragging and removed; Sort switches the tab's list to editing and Done saves the order.
 */
public class EmotionManagementActivity extends EmotionBaseActivity implements CategoryPresenter.CategoryView {

    public ViewPager viewPager;
    private final List<Fragment> fragments = new ArrayList<>();
    private com.nd.module_emotionmall.presenter.CategoryPresenter presenter;
    private TabLayout tabLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EmotionManagementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_mall_list);
        initViews();
        setTitle(R.string.emotionmall_my_emotions);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSortMenuState();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        presenter = new com.nd.module_emotionmall.presenter.CategoryPresenter(this);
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
        fragments.clear();
        for (Category category : items) {
            fragments.add(EmotionManagementFragment.newInstance(category.getCategoryId(), category.getName()));
        }
        viewPager.setAdapter(new EmotionPagerAdapter(getSupportFragmentManager(), fragments, items));
        tabLayout.setupWithViewPager(viewPager);
        updateSortMenuState();
    }

    @Override
    public void showError(String errorMsg) {
        showError2(errorMsg);
    }

    private EmotionManagementFragment current() {
        if (viewPager == null || fragments.isEmpty()) {
            return null;
        }
        return (EmotionManagementFragment) fragments.get(viewPager.getCurrentItem());
    }

    /** Shows Sort while the tab's list has packages, and Done while it is being sorted. */
    public void updateSortMenuState() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        EmotionManagementFragment fragment = current();
        if (fragment != null && fragment.getAdapter() != null && fragment.getAdapter().getItemCount() > 0) {
            menu.add(0, R.id.action_sort, 0, fragment.getAdapter().isEditing() ? R.string.emotionmall_done : R.string.emotionmall_sort)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        EmotionManagementFragment fragment = current();
        if (item.getItemId() == R.id.action_sort && fragment != null && fragment.getAdapter() != null) {
            boolean editing = fragment.getAdapter().isEditing();
            if (editing) {
                fragment.getAdapter().saveOrder(true, com.nd.module_emotionmall.util.UserIdUtils.getCurrentUid());
            }
            fragment.getAdapter().setEditing(!editing);
            updateSortMenuState();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
