/*
 * Hosts a three-tab to-do screen that switches between a new-to-do form, the list of to-dos the
 * user has placed, and a task list that can show a chosen subordinate's tasks. The tabs are built
 * first, then the form fragment is added. The other two fragments are created lazily the first
 * time their tab is selected, and after that they are hidden and shown. A background Rx job
 * decides whether the subordinate picker icon is visible. The picker's result renames the task tab
 * and passes the chosen user code to the task fragment. A bus event switches back to the first
 * tab.
 */
package com.nd.erp.todo.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.brametra.library.mvp.BaseActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.SelectSubordinate;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.fragment.AddTodoFragment;
import com.nd.erp.todo.view.fragment.MyPlaceOrderFragment;
import com.nd.erp.todo.view.fragment.MyTasksFragment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.Date;

import nd.erp.android.bz.BzUserKeyPairConfig;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodoContainerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used for the subordinate picker; onActivityResult routes other codes (2 and 4)
     * to the add-to-do fragment instead.
     */
    private static final int REQUEST_CODE_SELECT_SUBORDINATE = 0;
    private View mIvBack;
    private TabLayout mTlFragments;
    private AddTodoFragment mAddTodoFragment;
    /**
     * Fragment currently shown in the container; each tab switch hides it before showing the next,
     * so it must always point at an added fragment.
     */
    private Fragment mPreFragment;
    private MyTasksFragment mMyTasksFragment;
    private ImageView mIvSubordinate;
    /**
     * Kept as a field so onDestroy can unsubscribe and stop visibility updates from reaching a
     * destroyed activity.
     */
    private Subscriber<Boolean> mSubordinateSubscriber;
    /**
     * Pending user code chosen before the task fragment exists; it is handed over once when that
     * fragment is created, then cleared.
     */
    private String mTargetUserCode;
    private MyPlaceOrderFragment mMyPlaceOrderFragment;
    private TabLayout.Tab mMyTaskTab;
    /**
     * Custom tab view of the task tab; its text is set together with the tab text because the
     * custom view is what is drawn.
     */
    private TextView mTvMyTaskText;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_container);
    }

    @Override
    protected void bindViews() {
        mIvBack = findViewById(R.id.btn_left);
        mTlFragments = (TabLayout) findViewById(R.id.tl_fragments);
        mIvSubordinate = (ImageView) findViewById(R.id.iv_subordinate);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 注册发布任务后TAB切换
        EventBus.registerReceiver(mPlaceClickReceiver,"com.nd.erp.todo.PLACE_CLICK");
        // 创建Tabs
       this.createTabs();

        // The form fragment is added eagerly and becomes the initial mPreFragment, so the first
        // tab switch has something to hide.
        mAddTodoFragment = new AddTodoFragment();
        mPreFragment = mAddTodoFragment;
        // Passes the launching intent's extras straight to the form fragment.
        mAddTodoFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mAddTodoFragment).commitAllowingStateLoss();


        this.showSubordinateIfNeed();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, so a missing SelectId means the first tab;
            // only 0 to 2 match an existing tab.
            int selectId = extras.getInt("SelectId");
            if (selectId > -1 && selectId < 3) {
                TabLayout.Tab tab = mTlFragments.getTabAt(selectId);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    //创建三个Tab
    private void createTabs() {
        // 已经发布的Title
        int[] indexs = new int[]{R.string.erp_todo_addTodo,R.string.erp_todo_myAddTodo,R.string.erp_todo_myTask};
        TabLayout.Tab tab;
        for (int i=0;i<indexs.length;i++){
            int index = indexs[i];
            tab = mTlFragments.newTab();
            // Inflated with the tab layout as parent but not attached, so layout params are
            // resolved without adding the view twice.
            TextView view = (TextView) this.getLayoutInflater().inflate(R.layout.erp_todo_item_tab, mTlFragments, false);
            view.setText(index);
            view.setTextColor(createTabTextColor());
            tab.setCustomView(view);
            mTlFragments.addTab(tab);
            try {
                int rawPosition =0;
                // Maps the title resource to its position so the first tab gets left-rounded
                // corners, the middle one square corners and the last one right-rounded corners.
                if(index == R.string.erp_todo_addTodo){
                    rawPosition = 0;
                }else if(index == R.string.erp_todo_myAddTodo){
                    rawPosition = 1;
                }else{
                    rawPosition = 2;
                }
                ((View) view.getParent()).setBackgroundDrawable(createTabBackground(rawPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 保存我的任务Tab，选择下属后修改其标题
                if(index == R.string.erp_todo_myTask){
                    // The task tab is remembered so onSubordinateSelect can select and rename it
                    // later.
                    mMyTaskTab = tab;
                    mTvMyTaskText = view;
                }
        }

    }

    /**
     * 是否显示选择下属的入口
     */
    private void showSubordinateIfNeed() {
        mSubordinateSubscriber = new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                mIvSubordinate.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        };
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The cached flag is emitted first so the icon reflects the last known answer
                // before any network call.
                Boolean hasSubordinate = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("getToDoList_HasSubordinates", false);
                subscriber.onNext(hasSubordinate);
                //本地数据客户端7天一存，如果已过期则需刷新本地
                Date saveClientDateTime = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("HasSubordinates_SaveDate", new Date(0));
                Date weekBeforeNowDateTime = new Date();
                // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in an int, so the cutoff
                // is exactly seven days before now.
                weekBeforeNowDateTime.setTime(weekBeforeNowDateTime.getTime() - 7 * 24 * 3600 * 1000);
                if (saveClientDateTime.before(weekBeforeNowDateTime)) {
                    // The server call runs on the io scheduler set below, and its answer is
                    // emitted as a second value that overrides the cached one.
                    boolean serverHasSubordinate = ApiWrapper.getToDoList_HasSubordinates(UserWrapper.getCurrentUserId());
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("getToDoList_HasSubordinates", serverHasSubordinate);//本地保存数据客户端状况
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("HasSubordinates_SaveDate", new Date());       //本地保存数据上次存储日期
                    subscriber.onNext(serverHasSubordinate);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubordinateSubscriber);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mTlFragments.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Hiding first and then showing or adding the target in the same transaction keeps
                // only one fragment visible in fl_container.
                transaction.hide(mPreFragment);
                int position = tab.getPosition();
                if (position == 0) {
                    mPreFragment = mAddTodoFragment;
                    transaction.show(mAddTodoFragment);
                } else if (position == 1) {
                    // Lazy creation: the first selection adds the fragment, and later selections
                    // only show it, so its state survives tab switches.
                    if (mMyPlaceOrderFragment == null) {
                        mMyPlaceOrderFragment = new MyPlaceOrderFragment();
                        transaction.add(R.id.fl_container, mMyPlaceOrderFragment);
                    } else {
                        transaction.show(mMyPlaceOrderFragment);
                    }
                    mPreFragment = mMyPlaceOrderFragment;
                } else if (position == 2) {
                    if (mMyTasksFragment == null) {
                        mMyTasksFragment = new MyTasksFragment();
                        // Delivers a subordinate chosen before this fragment existed, then clears
                        // the code so it is not applied again.
                        mMyTasksFragment.setTargetUserCode(mTargetUserCode);
                        mTargetUserCode = null;
                        transaction.add(R.id.fl_container, mMyTasksFragment);
                    } else {
                        transaction.show(mMyTasksFragment);
                    }
                    mPreFragment = mMyTasksFragment;
                }
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mIvSubordinate.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_SUBORDINATE) {
            onSubordinateSelect(data);
        } else if (requestCode == 2 || requestCode == 4) {
            // 交给新建待办页面处理
            if (mAddTodoFragment != null) {
                // Results for codes 2 and 4 are forwarded because the form fragment expects them
                // but they arrive at the host activity.
                mAddTodoFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 处理选择下属的逻辑
     * @param data 基本信息
     */
    void onSubordinateSelect(Intent data) {
        // Switches to the task tab first, so the renamed tab is the one on screen.
        if (mTlFragments.getSelectedTabPosition() != 2) {
            mMyTaskTab.select();
        }
        String name = data.getStringExtra("name");
        String code = data.getStringExtra("code");


        // Picking the current user restores the plain task title instead of a name-based one.
        if( code.equals(UserWrapper.getCurrentUserId()) ){
            mMyTaskTab.setText(R.string.erp_todo_myTask);
            mTvMyTaskText.setText(R.string.erp_todo_myTask);
        }else {
            String newName = name;
            // Names longer than three characters are cut, for example "Alexander" becomes "Ale.."
            // before being formatted into the title.
            if(name.length() > 3){
                newName = name.substring(0,3) +"..";
            }
            String tabName = String.format(getString(R.string.erp_todo_personname_task), newName);
            mMyTaskTab.setText(tabName);
            mTvMyTaskText.setText(tabName);
        }

        // If the task fragment already exists it is updated directly; otherwise the code waits in
        // mTargetUserCode until the fragment is created.
        if (mMyTasksFragment != null) {
            mMyTasksFragment.setTargetUserCode(code);
        } else {
            mTargetUserCode = code;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mIvSubordinate) {
            // 选择下属
            startActivityForResult(new Intent(this, SelectSubordinate.class), REQUEST_CODE_SELECT_SUBORDINATE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing drops any pending visibility update from the background job.
        mSubordinateSubscriber.unsubscribe();
        // 取消事件注册
        EventBus.unregisterReceiver(mPlaceClickReceiver);
    }

    @Override
    protected void loadIntent() {
    }

    /**
     * 动态创建StateListDrawable, 以便根据主题切换
     *
     * @param position Tab索引
     * @return StateListDrawable
     */
    private StateListDrawable createTabBackground(int position) {
        // Selected and pressed tabs are filled with the theme colour; other tabs show only a
        // one-pixel border of that colour over a transparent fill.
        StateListDrawable selector = new StateListDrawable();
        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setStroke(1, CommonSkinUtils.getColor(this, R.color.navigation_title_first_color));
        selectDrawable.setColor(CommonSkinUtils.getColor(this, R.color.navigation_title_first_color));

        GradientDrawable unSelectDrawable = new GradientDrawable();
        unSelectDrawable.setStroke(1, CommonSkinUtils.getColor(this, R.color.navigation_title_first_color));
        unSelectDrawable.setColor(Color.TRANSPARENT);

        if (position == 0) {
            selectDrawable.setCornerRadii(this.getCornerRadii(5, 0, 0, 5));
            unSelectDrawable.setCornerRadii(this.getCornerRadii(5, 0, 0, 5));
        } else if (position == 1) {
            selectDrawable.setCornerRadii(this.getCornerRadii(0, 0, 0, 0));
            unSelectDrawable.setCornerRadii(this.getCornerRadii(0, 0, 0, 0));
        } else {
            selectDrawable.setCornerRadii(this.getCornerRadii(0, 5, 5, 0));
            unSelectDrawable.setCornerRadii(this.getCornerRadii(0, 5, 5, 0));
        }
        // StateListDrawable uses the first matching entry, so the empty state set is the fallback
        // and must stay last.
        selector.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
        selector.addState(new int[]{android.R.attr.state_pressed}, selectDrawable);
        selector.addState(new int[]{}, unSelectDrawable);
        return selector;
    }

    private float[] getCornerRadii(int leftTopRadius, int rightTopRadius, int rightBottomRadiu, int leftBottomRadiu) {
        // GradientDrawable takes eight values, an x and y radius for each corner clockwise from
        // top-left, so each dp value is converted and repeated.
        return new float[]{
                BaseUtil.dp2px(this.mContext, leftTopRadius), BaseUtil.dp2px(this.mContext, leftTopRadius),
                BaseUtil.dp2px(this.mContext, rightTopRadius), BaseUtil.dp2px(this.mContext, rightTopRadius),
                BaseUtil.dp2px(this.mContext, rightBottomRadiu), BaseUtil.dp2px(this.mContext, rightBottomRadiu),
                BaseUtil.dp2px(this.mContext, leftBottomRadiu), BaseUtil.dp2px(this.mContext, leftBottomRadiu)
        };
    }

    /**
     * 动态创建TAB文字色彩
     *
     * @return ColorStateList
     */
    private ColorStateList createTabTextColor() {
        // The pressed colour is used for both selected and pressed states, and the base colour is
        // used otherwise; as with the background, the empty state comes last.
        int titleHoverColor = CommonSkinUtils.getColor(this, R.color.navigation_title_first_pressed_color);
        int[] colors = new int[]{titleHoverColor, titleHoverColor,
                CommonSkinUtils.getColor(this, R.color.navigation_title_first_color)};
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed}, new int[]{}};
        return new ColorStateList(states, colors);
    }

    /**
     * 发布任务后切换到第一个Tab
     */
    private EventReceiver<Object> mPlaceClickReceiver = new EventReceiver<Object>() {
        // The field is initialised at construction, so it is already set when processLogic
        // registers it.
        @Override
        public void onEvent(String s, Object o) {
            // The event name is checked again so only the place-click event moves the screen back
            // to the first tab.
            if(s.equals("com.nd.erp.todo.PLACE_CLICK")){
                TabLayout.Tab tabAt = mTlFragments.getTabAt(0);
                if(tabAt != null){
                    tabAt.select();
                }
            }
        }
    };
}
