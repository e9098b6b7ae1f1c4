package com.nd.erp.projectpool.ui.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVO;
import com.nd.erp.projectpool.ui.presenter.EmptyPresenter;
import com.nd.erp.projectpool.ui.view.fragment.TodoProjectFragment;
import com.nd.erp.projectpool.ui.view.inter.IEmptyView;

public class TodoProjectPoolSelectProject extends BaseMvpActivity<EmptyPresenter,IEmptyView> implements IEmptyView {
    private TextView mTitle;
    private ViewPager vpTask;
    private TabLayout mTabLayout;

    /**
     * Handles app bus events. Only the name "showAllTab" does anything: it moves the pager to
     * index 1, the department tab. Other event names are ignored.
     */
    private EventReceiver<Object> mReceiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String eventName, Object o) {
            if (eventName.equals("showAllTab")) {
                vpTask.setCurrentItem(1);
            }
        }
    };

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_pool_activity_select_new);
    }

    @Override
    protected void bindViews() {
        mTitle = findViewById(R.id.title);
        mTitle.setText(mContext.getResources().getString(R.string.erp_pool_title_project_page));
        vpTask = findViewById(R.id.vp);
        mTabLayout = findViewById(R.id.tabLayout);
        // This registration must have a matching unregisterReceiver in onDestroy, so that events
        // stop reaching this activity after it closes.
        EventBus.registerReceiver(mReceiver);
        // FragmentStatePagerAdapter can drop and rebuild page fragments, so each page must be
        // rebuildable from its position alone through newInstance.
        vpTask.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return TodoProjectFragment.newInstance(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 gets the department title.
                return position == 0 ? getString(R.string.erp_pool_belong_to_project) : getString(R.string.erp_pool_belong_to_department);
            }

            @Override
            public int getCount() {
                // Fixed at two pages. A third page would also need its own branch in getPageTitle,
                // or it would reuse the department title.
                return 2;
            }
        });
        mTabLayout.setupWithViewPager(vpTask);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle bundle) {

    }

    public void onBack(View v) {
        finish();
    }

    /**
     * Sends the chosen project back to the calling activity under the key "project" and closes.
     * NDProjectVO must be Serializable or Parcelable for putExtra to accept it.
     */
    public void onCallback(NDProjectVO bean) {
        Intent intent = new Intent();
        intent.putExtra("project", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no "showAllTab" event reaches the pager while the
        // activity is shutting down.
        EventBus.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs entering the page; onPause logs the matching leave.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_project_page","事务池-进入选择项目归属页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_project_page","事务池-离开选择项目归属页面");
    }

}
