/*
 * Hosts the following or follower list for a user by adding a RelationshipFragment built from
 * intent extras, and sets the toolbar title to match. initDatas must run before the fragment is
 * created, because the fragment takes mUid, mType and mIsSelectMode. For the current user the
 * title comes straight from string resources. For anyone else the nickname is fetched on a
 * background thread and the title is delivered through RefreshTitleHandler. A toast warns when
 * there is no network but does not stop the page from loading.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.fragment.RelationshipFragment;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.weibo.GlobalSetting;

import java.lang.ref.WeakReference;

import utils.EventAspect;

/**
 * <br>Purpose: 关注和粉丝activity
 */
public class RelationshipActivity extends WeiboBaseActivity {

	public long mUid;
	public int mType;
	private boolean mIsSelectMode;
	private RefreshTitleHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_activity_relationship);

		initDatas();
		initViews();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.ll_relationship_container, RelationshipFragment.newInstance(mUid, mType,mIsSelectMode));
		fragmentTransaction.commit();
		refreshTitle();
		if (!NetWorkUtils.judgeNetWorkStatus(RelationshipActivity.this)) {
			ToastUtils.display(RelationshipActivity.this, R.string.weibo_net_warn_no_network);
		}
		EventAspect.statisticsEvent(this, "social_weibo_page_relationship",null);
	}

	private void refreshTitle(){
		// An mType of 1 selects the follower title; any other value selects the following title.
		if(mUid == GlobalSetting.getUid()){
			if(mType == 1){
				getSupportActionBar().setTitle(R.string.weibo_my_follower);
			} else {
				getSupportActionBar().setTitle(R.string.weibo_my_follow);
			}
		} else {
			// The handler is created here on the main thread, so handleMessage runs there and may
			// update the action bar.
			mHandler = new RefreshTitleHandler(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					StringBuilder sb = new StringBuilder();
					sb.append(UserExt.getNickName(mUid, false));
					if (mType == 1) {
						sb.append(getString(R.string.weibo_someones_follower));
					} else {
						sb.append(getString(R.string.weibo_someones_following));
					}
					Message msg = Message.obtain();
					// The StringBuilder itself is sent as the message object and later set as the
					// title.
					msg.obj = sb;
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	private void initDatas(){
		Intent intent = getIntent();
		if(intent.hasExtra("uid")) {
			mUid = intent.getLongExtra("uid", 0);

			// A zero can mean the uid was passed as a string instead of a long, so the string form
			// is parsed; an unparsable string leaves 0.
			if (mUid == 0) {
				// uid 也可能以字符串形式传入
				String currentWeiboOwnerID = intent.getStringExtra("uid");
				if (!TextUtils.isEmpty(currentWeiboOwnerID)) {
					try {
						mUid = Long.parseLong(currentWeiboOwnerID);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// A uid that is still 0, including when there is no extra at all, falls back to the
		// current user, which refreshTitle then treats as the user's own list.
		if(mUid == 0) {
			mUid = GlobalSetting.getUid();
		}
		mType = intent.getIntExtra("pos",
				0);
		mIsSelectMode = intent.getBooleanExtra("IS_SELECT_MODE",false);
	}

	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The Up arrow is shown unless mIsFirstGradePage is set.
		getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	private static class RefreshTitleHandler extends Handler{
         /**
          * A weak reference lets the activity be collected if it is destroyed before the nickname
          * thread finishes.
          */
         private WeakReference<Activity> activity;

		public RefreshTitleHandler(Activity activity){
			this.activity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Skips the update when the activity is gone or finishing.
			if (activity.get() != null && !activity.get().isFinishing()) {
				((RelationshipActivity) activity.get()).getSupportActionBar().setTitle((StringBuilder) msg.obj);
			}
		}
	}
}
