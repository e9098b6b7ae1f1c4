package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.MineViewModel;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.io.Serializable;

import utils.EventAspect;

/**
 * 我的活动
 */
public class MineActivity extends BasicActivity implements View.OnClickListener {

    /**
     * onActivityResult does not check this code. Any result carrying an ActMsgCount under
     * "msg_count" updates the badge.
     */
    private static final int REQUEST_CODE_MSG_COUNT = 1;

    private MineViewModel mMineVm;

    private CenterConfigViewModel mCenterConfigVm;

    public static void startForResult(Activity activity, String bizContextId, ActMsgCount msgCount, String scopes, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("msg_count", msgCount);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra("scopes", scopes);
        intent.setClass(activity, MineActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_mine);

        mMineVm = getViewModel(MineViewModel.class);
        // scopes must be set before the visibility decisions below and before the screens launched
        // with mMineVm.scopes.
        mMineVm.scopes = getIntent().getStringExtra("scopes");
        mMineVm.msgCountLD.observe(this, this::bindMsgCount);

        Toolbar toolbar = new ActToolBar(this)
                .setTitle(R.string.act_mine_toolbar_title)
                .setNavigationOnClickListener(v -> finishThisActivity())
                .getToolbar();

        // Only one menu item is added, so any menu click opens the remind settings.
        toolbar.setOnMenuItemClickListener(item -> {
            gotoRemindSettingActivity();
            return false;
        });
        // The item is added in code, not from a menu resource, so its id must match what this
        // toolbar expects.
        MenuItem item = toolbar.getMenu()
                .add(Menu.NONE, R.id.act_publish_menu_remind_setting, Menu.NONE, R.string.act_remind_setting_title);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_set);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // 有范围时隐藏消息、数据统计和收藏入口
        boolean hasMessage = !StringUtil.isEmpty(mMineVm.scopes);
        showMessageView(hasMessage);
        showMyPublish();
        showMyApplyView();
        showStatisticsView(hasMessage);
        showMyCollectionView(hasMessage);
        showMyDraftView();

        // This seeds the badge from the launch intent. bindMsgCount runs once the activity starts.
        // A missing or different value leaves the badge as laid out.
        Serializable serializable = getIntent().getSerializableExtra("msg_count");
        if (serializable instanceof ActMsgCount) {
            ActMsgCount msgCount = (ActMsgCount) serializable;
            mMineVm.msgCountLD.setValue(msgCount);
        }

        // Ranking visibility waits for the asynchronously fetched config. Until it arrives, the
        // ranking entry keeps its layout visibility.
        mCenterConfigVm = getViewModel(CenterConfigViewModel.class);
        mCenterConfigVm.centerConfigLD.observe(this, centerConfigObserver);

        mCenterConfigVm.getConfig(mBizContextId);
    }

    private void bindCenterConfig() {
        ActCenterConfig centerConfig = mCenterConfigVm.centerConfigLD.getValue();
        if (centerConfig != null) {
            // 有范围时不显示排行榜
            boolean hasMessage = !StringUtil.isEmpty(mMineVm.scopes);
            showRanking(centerConfig.isShowRanking(), hasMessage);
        }
    }

    private void showMessageView(boolean hasMessage) {
        View messageLayout = findViewById(R.id.mine_message_layout);
        messageLayout.setOnClickListener(this);
        if (hasMessage) {
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showMyPublish() {
        View publishLayout = findViewById(R.id.mine_activity_publish_layout);
        // Publishing and drafts share the same permission, "publishAct".
        boolean authTopublish = RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.publishAct");
        if (authTopublish) {
            publishLayout.setVisibility(View.VISIBLE);
            publishLayout.setOnClickListener(this);
        } else {
            publishLayout.setVisibility(View.GONE);
        }
    }

    private void showMyApplyView() {
        View apply = findViewById(R.id.mine_sign_up_layout);
        boolean authToApply = RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.apply");
        if (authToApply) {
            apply.setVisibility(View.VISIBLE);
            apply.setOnClickListener(this);
        } else {
            apply.setVisibility(View.GONE);
        }
    }

    private void showRanking(boolean showRangking, boolean hasMessage) {
        View rankingLayout = findViewById(R.id.ranking_layout);
        // The click listener is attached only when the entry is shown.
        if (hasMessage || !showRangking) {
            rankingLayout.setVisibility(View.GONE);
        } else {
            rankingLayout.setVisibility(View.VISIBLE);
            rankingLayout.setOnClickListener(this);
        }
    }

    private void showStatisticsView(boolean hasMessage) {
        View statisticsLayout = findViewById(R.id.statistics_layout);
        statisticsLayout.setOnClickListener(this);
        if (hasMessage) {
            statisticsLayout.setVisibility(View.GONE);
        } else {
            statisticsLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showMyCollectionView(boolean hasMessage) {
        View collectionLayout = findViewById(R.id.mine_collection_layout);
        // Collection needs both an empty scopes value and the collection permission.
        if (!hasMessage && RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.collection")) {
            collectionLayout.setVisibility(View.VISIBLE);
            collectionLayout.setOnClickListener(this);
        } else {
            collectionLayout.setVisibility(View.GONE);
        }
    }

    private void showMyDraftView() {
        View draft = findViewById(R.id.mine_note_layout);
        boolean authToApply = RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.publishAct");
        if (authToApply) {
            draft.setVisibility(View.VISIBLE);
            draft.setOnClickListener(this);
        } else {
            draft.setVisibility(View.GONE);
        }
    }

    private final Observer<ActCenterConfig> centerConfigObserver = config -> bindCenterConfig();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_activity_publish_layout) {//我的活动
            togoActPublishListActivity();
        } else if (id == R.id.mine_collection_layout) {//收藏列表
            gotoCollectionActivity();
        } else if (id == R.id.mine_note_layout) {//草稿箱
            gotoDraftActivity();
        } else if (id == R.id.mine_sign_up_layout) { //我的报名
            gotoSignUpActivity();
        } else if (id == R.id.mine_message_layout) { // 消息
            gotoMessageActivity();
        } else if (id == R.id.ranking_layout) { // 排行榜
            gotoRanking();
        } else if (id == R.id.statistics_layout) { // 数据统计
            gotoStatistics();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 未读数更新了
        if (data != null) {
            // A value that is not an ActMsgCount, such as an Integer count, is ignored.
            Serializable serializable = data.getSerializableExtra("msg_count");
            if (serializable instanceof ActMsgCount) {
                ActMsgCount msgCount = (ActMsgCount) serializable;
                mMineVm.msgCountLD.setValue(msgCount);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishThisActivity();
    }

    // 每次都更新数据
    private void finishThisActivity() {
        Intent intent = new Intent();
        // The value can be null if no count was passed in and none came back from a result.
        intent.putExtra("msg_count", mMineVm.msgCountLD.getValue());
        setResult(RESULT_OK, intent);
        finish();
    }

    // ###### 更新未读数 ######

    private void bindMsgCount(ActMsgCount msgCount) {
        if (msgCount == null) {
            return;
        }
        TextView tvMsgCount = (TextView) findViewById(R.id.tv_msg_count);
        // The badge shows the sum of three counts, for example 2 + 0 + 3 shows "5". A total of 0
        // or less hides it.
        int totalCount = msgCount.getCommentNum() + msgCount.getRemindNum() + msgCount.getNotifyNum();
        if (totalCount > 0) {
            tvMsgCount.setText(String.valueOf(totalCount));
            tvMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvMsgCount.setVisibility(View.GONE);
        }
    }

    // ###### 跳转到其他页面 ######

    private void gotoRemindSettingActivity() {
        // 确认活动消息设置权限
        boolean authToSetActRemind = RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.setActRemind");

        if (authToSetActRemind) {
            RemindSettingActivity.start(this, mBizContextId);
        } else {
            ToastUtil.show(this, R.string.act_rbac_no_auth);
        }
    }

    private void gotoMessageActivity() {
        MessageActivity.startForResult(this, mBizContextId, mMineVm.msgCountLD.getValue(), REQUEST_CODE_MSG_COUNT);
    }

    private void gotoDraftActivity() {
        MyDraftActivity.start(this, mBizContextId, mMineVm.scopes);
    }

    private void gotoCollectionActivity() {
        CollectionActListActivity.start(this, mBizContextId);
    }

    private void gotoSignUpActivity() {
        MyAppliedListActivity.start(this, mBizContextId, mMineVm.scopes);
    }

    private void togoActPublishListActivity() {
        MyPublishListActivity.start(this, mBizContextId, mMineVm.scopes);
    }

    private void gotoRanking() {
        EventAspect.statisticsEvent(this, "IM_activity2_mine_entering_ranking_click", null);
        String ranking = mMineVm.getRankingURL();
        // With no ranking URL, the click only logs and does not navigate.
        if (StringUtils.isEmpty(ranking)) {
            Log.e("Activity2", "PBL ranking host is null.");
            return;
        }
        // The placeholder is replaced only when an appid is set. Otherwise the URL opens with
        // "${_ctx_appid}" left in it.
        String appId = AppFactory.instance().getEnvironment("appid", "");
        if(!StringUtils.isEmpty(appId)) {
            ranking = ranking.replace("${_ctx_appid}", appId);
        }
        Log.d("Activity2", "Ranking url " + ranking);
        AppFactory.instance().getIApfPage().goPageWithReturn(this, ranking);
    }

    private void gotoStatistics() {
        EventAspect.statisticsEvent(this, "IM_activity2_mine_entering_data_click", null);
        Intent intent = new Intent();
        intent.setClass(this, StatisticsActivity.class);
        startActivity(intent);
    }
}
