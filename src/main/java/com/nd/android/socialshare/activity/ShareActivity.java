/*
 * Hosts the share panel as a transparent, full-width activity. Callers launch it through start,
 * which picks the Sina-aware subclass when the Weibo SDK class can be loaded. onCreate reads the
 * share settings from the intent and lets saved state override three of them. init hands those
 * settings and a weakly held MyShareListener to the ShareBox singleton, and subscribes to two
 * event-bus events: one finishes the activity and one hides the panel. The listener swaps the
 * fragment inside panel_layout, menu clicks start a direct share, and activity results are
 * forwarded to the QQ and QZone handlers.
 */
package com.nd.android.socialshare.activity;

import static com.nd.android.socialshare.config.Const.EVENTBUS_DISMISS_PANEL;
import static com.nd.android.socialshare.config.Const.EVENTBUS_EXIST;
import static com.nd.android.socialshare.config.Const.SOCIAL_SHARE_IN_APP;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareBox;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.bean.SocialShareCustomMenu;
import com.nd.android.socialshare.bean.SocialShareMenu;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.socialshare.direct.DirectShareFactory;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.utils.ShareUtil;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.dlna.extenral.inter.IFloatViewStateListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板Activity
 */
public class ShareActivity extends SocialBaseCompatActivity implements ShareFragment.SocialShareClick, IFloatViewStateListener{
	/**
	 * Intent extra and saved-state keys; the first three are written both by start and by
	 * onSaveInstanceState.
	 */
	private static final String KEY_SHARE_OBJECT = "KEY_SHARE_OBJECT";// 分享参数对象（配置分享内容）
	private static final String KEY_SHOW_SOCIAL_SHARE = "KEY_SHOW_SOCIAL_SHARE";// 是否社会化分享
	private static final String KEY_SHOW_CMP_SHARE = "KEY_SHOW_CMP_SHARE";// 是否组件间分享
	private static final String KEY_CUSTOM_MENUS = "KEY_CUSTOM_MENUS";// 自定义菜单(组件间分享)
	private static final String KEY_PANEL_POSITION = "KEY_PANEL_POSITION"; // 面板位置

	/**
	 * 面板位置：底部
	 */
	public static int PANEL_POSITION_BOTTOM = 0; 
	/**
	 * 面板位置：右侧
	 */
	public static int PANEL_POSITION_RIGHT = 1; 

	/**
	 * Panel settings read in onCreate; the listener's methods and getMorePanelList read them later
	 * through the activity reference.
	 */
	private ShareObject mShareObject;
	private boolean mbShowSocialShare;
	private boolean mbShowCmpShare;
	private SocialShareCustomMenu mSocialShareCustomMenu;
	private int mPanelPosition;
	/**
	 * Created in onCreate before init, since init passes it to ShareBox; the event receiver also
	 * calls its dismiss.
	 */
	private MyShareListener myShareListener;

	private static final String KEY_ITEM_CLICKED = "KEY_ITEM_CLICKED";
	/**
	 * Carries the isFullScreen flag from start into onCreate; it is read from the intent only,
	 * never from saved state.
	 */
	private static final String KEY_IS_FULLSCREEN = "KEY_IS_FULLSCREEN";
	private static final String KEY_NEED_TOAST = "KEY_NEED_TOAST";

	/**
	 * @param context
	 * @param shareObject 分享内容
	 * @param isShowSocialShare 是否显示社会化分享
	 * @param isShowCmpShare 是否显示组件间分享
	 */
	public static void start(Context context, ShareObject shareObject, boolean isShowSocialShare, boolean isShowCmpShare){
		// Shorthand overload: no custom menus, bottom panel (0) and not full screen.
		start(context, shareObject, isShowSocialShare, isShowCmpShare, null, 0, false);
	}
	public static void start(Context context, ShareObject shareObject, boolean isShowSocialShare, boolean isShowCmpShare,
							 SocialShareCustomMenu socialShareCustomMenu, int panelPosition, boolean isFullScreen) {
		// With both kinds of share off there would be nothing to show, so the call logs an error
		// and launches nothing.
		if (!isShowSocialShare && !isShowCmpShare){
			Logger.e("ShareActivity", "社会化分享和组件间分享都关闭了，请检查配置");
			return;
		}

		Intent intent;
		// Probing the Weibo SDK callback class decides the target: if it loads,
		// ShareIncludeSinaActivity is started so Weibo results reach its handlers; otherwise this
		// plain class is used.
		try {
			Class.forName("com.sina.weibo.sdk.share.WbShareCallback");
			intent = new Intent(context, ShareIncludeSinaActivity.class);
		} catch (ClassNotFoundException e) {
			intent = new Intent(context, ShareActivity.class);
		}

		intent.putExtra(KEY_SHARE_OBJECT, shareObject);
		intent.putExtra(KEY_SHOW_SOCIAL_SHARE, isShowSocialShare);
		intent.putExtra(KEY_SHOW_CMP_SHARE, isShowCmpShare);
		intent.putExtra(KEY_CUSTOM_MENUS, socialShareCustomMenu);
		intent.putExtra(KEY_PANEL_POSITION, panelPosition);
		intent.putExtra(KEY_IS_FULLSCREEN, isFullScreen);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stretches the window to the full screen width, whatever width the theme would give it.
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(windowParams);

		if(getIntent().getBooleanExtra(KEY_IS_FULLSCREEN, false)){
			// 设置全屏模式
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.share_activity);
		
		mShareObject = (ShareObject) getIntent().getSerializableExtra(KEY_SHARE_OBJECT);
		// Both flags default to true only if the extra is absent; start always writes them.
		mbShowSocialShare = getIntent().getBooleanExtra(KEY_SHOW_SOCIAL_SHARE, true);
		mbShowCmpShare = getIntent().getBooleanExtra(KEY_SHOW_CMP_SHARE, true);
		mSocialShareCustomMenu = (SocialShareCustomMenu)getIntent().getSerializableExtra(KEY_CUSTOM_MENUS);
		// A missing position falls back to the bottom panel.
		mPanelPosition = getIntent().getIntExtra(KEY_PANEL_POSITION, PANEL_POSITION_BOTTOM);
		// Runs after the intent reads so values saved before a recreation win; only the share
		// object and the two flags are saved, so the custom menu and panel position come from the
		// intent again.
		getBundle(savedInstanceState);

		// Must exist before init, which hands it to ShareBox.
		myShareListener = new MyShareListener(this);
		init();

		this.setTitle(R.string.share_read_share);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_SHARE_OBJECT, mShareObject);
		outState.putBoolean(KEY_SHOW_SOCIAL_SHARE, mbShowSocialShare);
		outState.putBoolean(KEY_SHOW_CMP_SHARE, mbShowCmpShare);
	}
	
	private void getBundle(Bundle savedInstanceState) {
		// On a fresh start the bundle is null and the intent values stay.
		if (savedInstanceState != null) {
			mShareObject = (ShareObject) savedInstanceState.getSerializable(KEY_SHARE_OBJECT);
			mbShowSocialShare = savedInstanceState.getBoolean(KEY_SHOW_SOCIAL_SHARE, true);
			mbShowCmpShare = savedInstanceState.getBoolean(KEY_SHOW_CMP_SHARE, true);
		}
	}

	private void init() {
		// ShareBox receives the context, content, both flags, the listener and the custom menus;
		// this class adds no fragment except through the listener's methods.
		ShareBox.getInstance().init(this, mShareObject, mbShowSocialShare, mbShowCmpShare, myShareListener, mSocialShareCustomMenu);
		// Paired with unregisterReceiver in onDestroy; only these two event ids are subscribed.
		EventBus.registerReceiver(mEventReceiver, EVENTBUS_EXIST, EVENTBUS_DISMISS_PANEL);
	}

	@Override
	public void onClick(SocialShareMenu menu) {
		// A chosen menu item starts an in-app direct share of the current share object with the
		// chosen menu.
		new DirectShareFactory(this, SOCIAL_SHARE_IN_APP, mShareObject, menu, null, null).startShare();
	}

	@Override
	protected void initTheme() {
		setTheme(R.style.share_transparent_activity);
	}

	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);
		// 处理QQ、QQ空间分享回调
		ShareUtil.shareResult(this, SHARE_MEDIA.QQ, requestCode, resultCode, data);
		// Each result goes to both handlers whatever its request code; this class does not filter
		// it first.
		ShareUtil.shareResult(this, SHARE_MEDIA.QZONE, requestCode, resultCode, data);
	}

	private EventReceiver<MapScriptable> mEventReceiver = new EventReceiver<MapScriptable>() {

		@Override
		public void onEvent(String eventid, MapScriptable obj) {
			// EVENTBUS_EXIST closes the whole activity, while EVENTBUS_DISMISS_PANEL only hides
			// the panel and leaves the activity open; any other id is ignored.
			if(eventid.equals(EVENTBUS_EXIST)){
				finish();
			}else if(eventid.equals(EVENTBUS_DISMISS_PANEL)){
				myShareListener.dismiss();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The anonymous receiver holds this activity, so without this the bus would keep
		// delivering events to a destroyed activity.
		EventBus.unregisterReceiver(mEventReceiver);
	}
	
	/**
	 * Static class with a weak reference so the ShareBox singleton holding this listener does not
	 * keep a finished activity alive; each method does nothing once the activity has been
	 * collected.
	 */
	private static class MyShareListener implements ShareBox.SharePanelListener {
		private WeakReference<ShareActivity> reference;

		public MyShareListener(ShareActivity activity) {
			reference = new WeakReference<>(activity);
		}

		@Override
		public void showSocialPanel() {
			ShareActivity activity = reference.get();
			if(activity != null){
				activity.findViewById(R.id.panel_layout).setVisibility(View.VISIBLE);
				FragmentManager fm = activity.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// An empty list is passed, so this fragment gets no extra menus, unlike
				// showBothPanel.
				ShareFragment shareFragment = ShareFragment.getInstance(new ArrayList<SocialShareMenu>(), activity.mPanelPosition);
				// replace drops whatever panel fragment was in panel_layout, so only one panel
				// shows at a time.
				ft.replace(R.id.panel_layout, shareFragment);
				ft.commit();
			}
		}

		public void showBothPanel() {
			ShareActivity activity = reference.get();
			if(activity != null){
				activity.findViewById(R.id.panel_layout).setVisibility(View.VISIBLE);
				FragmentManager fm = activity.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// Same steps as showSocialPanel but with the merged social and custom menu list.
				ShareFragment shareFragment = ShareFragment.getInstance(getMorePanelList(activity), activity.mPanelPosition);
				ft.replace(R.id.panel_layout, shareFragment);
				ft.commit();
			}
		}
		
		public void showMorePanel() {
			ShareActivity activity = reference.get();
			if(activity != null){
				activity.findViewById(R.id.panel_layout).setVisibility(View.VISIBLE);
				FragmentManager fm = activity.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				List<SocialShareMenu> shareMenuList = getMorePanelList(activity);
				// MoreFragment also gets the share object, which ShareFragment is not given here.
				MoreFragment moreFragment = MoreFragment.getInstance(shareMenuList, activity.mShareObject, activity.mPanelPosition);
				ft.replace(R.id.panel_layout, moreFragment);
				ft.commit();
			}
		}
		
		/**
		 * Builds a new list on each call, so the source lists are left unchanged: configured
		 * social menus first, then any custom component menus. With 3 social and 2 custom menus
		 * the result has 5 entries, the social ones at indices 0 to 2.
		 */
		private List<SocialShareMenu> getMorePanelList(ShareActivity activity){
			List<SocialShareMenu> shareMenuList = new ArrayList<>();
			shareMenuList.addAll(ShareComponent.getSocialShareMenuList());
			// Either the custom menu object or its list may be null; both cases leave only the
			// social menus.
			if (activity.mSocialShareCustomMenu != null && activity.mSocialShareCustomMenu.getCustomCmpMenuList() != null) {
				shareMenuList.addAll(activity.mSocialShareCustomMenu.getCustomCmpMenuList());
			}
			return shareMenuList;
		}
		
		@Override
		public void dismiss() {
			ShareActivity activity = reference.get();
			if(activity != null){
				// GONE only hides the container; the fragment inside and the activity both stay.
				activity.findViewById(R.id.panel_layout).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean isHideFloatView() {
		// Returns true on every call, whatever the state.
		return true;
	}
}
