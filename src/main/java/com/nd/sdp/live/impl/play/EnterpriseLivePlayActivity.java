/*
 * Hosts one live broadcast or one replay: a player fragment, a chat or chat-history fragment, a
 * danmaku overlay and a tab strip of extra pages, all driven by the launch Intent extras.
 * initComponent binds the views and loads the fragments, then the player fragment reports back
 * through liveLoadComplete or replayLoadComplete, which build the tabs and the download button.
 * Chat-room traffic reaches onMessageReceived, which sends each custom message by its "cmd" field
 * to playback, mic-link, roll-call, pinned-message and answer-tab handlers. Link state is shared
 * through applayConnectstatus and the chat fragment's own status, and local broadcasts drive
 * joining and leaving the video call. Orientation changes move the chat fragment between its
 * portrait and landscape containers and resize the player area.
 */
package com.nd.sdp.live.impl.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.core.im.presenter.IReplayChatHistroy;
import com.torsavio.chatroom.impl.danmaku.SmartLiveBiDanmakuFragment;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.chatroom.impl.im.fragment.ChatUIInterface;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveMainCallback;
import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.torsavio.rtc.RtcManage;
import com.torsavio.smartbaseutils.utils.DeviceDensity;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.torsavio.smartbaseutils.utils.MapUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.android.im.chatroom_sdk.impl.imsdk.IMConversationImpl_ChatRoom;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.ChatRoomEntity;
import com.nd.sdp.live.core.list.bean.LiveTopNews;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.dao.GetChatRoomsDao;
import com.nd.sdp.live.core.play.dao.LiveRollCallDao;
import com.nd.sdp.live.core.play.dao.ReplayChatHistroyDao;
import com.nd.sdp.live.core.play.dao.resp.LiveRollCallResp;
import com.nd.sdp.live.core.play.entity.LiveParam;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageItems;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ILiveMemberContract;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerMainContract;
import com.nd.sdp.live.core.play.presenter.imp.SmartLivePlayerMainPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.fragment.SmartAnswerFragment;
import com.nd.sdp.live.impl.play.adapter.ModelFragmentAdapter;
import com.nd.sdp.live.impl.play.anim.BaseAnimation;
import com.nd.sdp.live.impl.play.anim.BottomPushAnimation;
import com.nd.sdp.live.impl.play.anim.TopPullAnimation;
import com.nd.sdp.live.impl.play.fragment.BaseSmartPlayerFragment;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLiveChatFragment;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLivePlayerFragment;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLiveReplayFragment;
import com.nd.sdp.live.impl.play.fragment.LiveRePlayChatHistroyFragment;
import com.nd.sdp.live.impl.play.fragment.SmartLivePlayerFragment;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;
import com.nd.sdp.live.impl.play.widget.CustomViewPager;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.speed.LiveReplaySpeedSheetDialogFragment;
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeSheetDialogFragment;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.im.messageImpl.UnknownMessageImpl;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.UrlUtils;

public class EnterpriseLivePlayActivity extends SmartLivePlayActivity implements View.OnClickListener,
		ISmartLivePlayerMainContract.View, ILiveMemberContract.View,
		ChatUIInterface, SmartLiveMainCallback, WatchTypeSheetDialogFragment.OnWatchTypeClick, LiveReplaySpeedSheetDialogFragment.OnReplaySpeedCheck, ISegmentActivityCallback {
	/**
	 * Fragment tags let the chat, player and history fragments be found again after a state
	 * restore; the chat tag is reused each time resizeChatFragment moves that fragment to another
	 * container.
	 */
	private static final String FRAGMENT_TAG_CHAT = "chat";
	private static final String FRAGMENT_TAG_DISPLAY = "live_display";
	private static final String FRAGMENT_TAG_HISTROY_CHAT = "chat_histroy";
	/**
	 * Last mic-link state this activity decided on; message handlers, setVideoLiveBroadcast and
	 * postLeaveChannel write it and usually push it to the chat fragment right away.
	 */
	SmartLiveChatFragment.APPLAY_CONNECT_STATUS applayConnectstatus;
	/**
	 * Written by chatMemberChange and returned by getChatRoomMemberNum.
	 */
	int chatRoomMemberNum; //intmax 2147483647
	/**
	 * Broadcast bid in live mode or replay id in replay mode, and an empty string when the
	 * Parcelable extra is null; also passed to the invite dialog and to joinChannel.
	 */
	String liveId;
	/**
	 * Subscription to the player fragment's inner-page list; initChildPage cancels it before
	 * subscribing again, and onDestroy cancels it.
	 */
	private Subscription chatSub;
	private FrameLayout flChatLandscapeCos;
	private FrameLayout flChatPortraitCos;
	private FrameLayout flPlayerContainer;
	//rtc Video
	private FrameLayout flVideoCallContainer;
	/**
	 * Pinned-message request started by initLiveTopNews; each new request cancels the one before
	 * it.
	 */
	private Subscription initLiveTopNewSub;
	/**
	 * Created lazily by setLandscapeChatFragmentPushAnimation and reused for every later show or
	 * hide of the landscape chat container.
	 */
	private BaseAnimation landscapeChatInputAnim;
	private LinearLayout llPlayerMidBar;
	private ILiveMemberContract.Presenter mLiveMemberPresenter;
	private ISmartLivePlayerMainContract.Presenter mLivePlayerMainPresenter;
	/**
	 * Used in place of the live chat fragment in replay mode when
	 * OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE is 1; its history callback is set up in
	 * attachChatHistroyFragment.
	 */
	private LiveRePlayChatHistroyFragment mLiveRePlayChatHistroyFragment;
	private LocalBroadcastManager mLocalBroadcastManager;
	private SmartLiveBiDanmakuFragment smartLiveDanmakuFragment;
	private View smartLiveToolsBar;
	private RelativeLayout rlDisplayPart;
	/**
	 * May be replaced by resetChatRoom and is removed and re-added across containers by
	 * resizeChatFragment, so a reference held elsewhere can go stale.
	 */
	private EnterpriseLiveChatFragment mSmartLiveChatFragment;
	private Subscription danmakuVisableSubscription;
	/**
	 * EnterpriseLivePlayerFragment for a broadcast launch or EnterpriseLiveReplayFragment for a
	 * replay launch; getVideoLiveBroadcast and getLivePlayMsg both read from it.
	 */
	private BaseSmartPlayerFragment mSmartPlayerFragment;
	private TabLayout tlModel;
	private CustomViewPager vpModel;
	/**
	 * Root layout that isKeyboardShown measures to tell whether the soft keyboard is open.
	 */
	private RelativeLayout softKeyboardSizeWatchLayout;
	private BaseAnimation toolsBarAnim;
	private TextView tvLiveTitle;
	private TextView tvMembers;
	private TextView tvSystemContent;
	private TextView mTvSwitchWatchType;
	private ImageView mIvToolsBarBack;
	private ImageView mIvShare;
	private ImageView mIvDanmu;
	private ImageView mIvDownload;
	/**
	 * Created on the first history page request and reused for every later page.
	 */
	ReplayChatHistroyDao mReplayChatHistroyDao;
	/**
	 * Null until replayLoadComplete stores it; triggerEventStartDownloadTask and initDownloadBtn
	 * read it.
	 */
	ReplayEntity replayEntity;
	/**
	 * Roll-call dialog; showRollCallDialog builds a new one only when this is null or was
	 * cancelled.
	 */
	MaterialDialog mRollCallDialog;
	/**
	 * Ten-second delay before playback restarts after CMD_BEGIN_LIVE_STREAMING; a repeated command
	 * cancels the pending one.
	 */
	private Subscription startTimerSub;
	/**
	 * Login type from the broadcast extra, sent along with every group id to setChatRoomId.
	 */
	long loginType = 0 ;
	/**
	 * Set only by onCreateChatFragment; both flags choose the chat show mode, and the receive flag
	 * also gates attaching and removing the danmaku fragment.
	 */
	boolean rbacRcvEnable;

	boolean rbacSendEnable;
	private Subscription rollCallSub;
	/**
	 * Seat id from the broadcast, or "0" when the broadcast extra is null.
	 */
	String seat_hid = "";
	/**
	 * Sender and text of the current pinned message, kept so resizeChatFragment can show them
	 * again on return to portrait.
	 */
	long senderUid;
	/**
	 * Set by onLiveDebugStart and cleared once onLiveDebugProcess reports a speed of 1 or less.
	 */
	boolean isDebug = false;
	String topMessage = "";
	/**
	 * Payload of the last "icr_classroom" command; sendCurMessageToH5 forwards it when the answer
	 * page reports "student_loaded".
	 */
	Map curMsgMap = null;
	/**
	 * True between onPause and onResume; the link toasts are suppressed while it is set.
	 */
	private boolean activityOnPause = false;
	/**
	 * Danmaku on or off, flipped by the danmu button and published through DanmakuManager.
	 */
	private boolean mIsDisplayDanmaku = true;
	/**
	 * Read from INTENT_KEY_LAUNCH_MODE and 0 by default; mode 1 changes the danmaku attach rule,
	 * the share event label, red-packet danmaku and chat-history visibility.
	 */
	int xLauncherMode = 0;
	
	@Override
	public void onResume() {
		super.onResume();
		// Cleared so link-status toasts can show again.
		activityOnPause = false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Set so the link-status toasts stay silent while the activity is in the background.
		activityOnPause = true;
	}
	/**
	 * Handles "student_close" and "student_loaded" from the answer page. Both actions first select
	 * the answer tab, then act only if that tab's fragment is a SmartAnswerFragment.
	 */
	private BroadcastReceiver mStudentCloseBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	JumpToAnswerTab();
        	Fragment fragment = getAnswerTabFragment();
        	if(fragment instanceof SmartAnswerFragment){
        		// "student_close" clears the answer info, and "student_loaded" sends the stored
        		// classroom payload to the page.
        		if(intent.getAction().equals("student_close")){
        			((SmartAnswerFragment) fragment).noAnswerInfo();
        		}else if(intent.getAction().equals("student_loaded")){
                	Log.d("uckey", "student_loaded");
                	sendCurMessageToH5();
                }
	        }
         }
    };
    /**
     * Runs postJoinChannel when "ilc_join_channel_callback" arrives.
     */
    private BroadcastReceiver mJoinChannelBroadcastReceiver = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		postJoinChannel();
    	}
    };
    /**
     * Runs postLeaveChannel when "ilc_leave_channel" arrives.
     */
    private BroadcastReceiver mLeaveChannelBroadcastReceiver = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		postLeaveChannel();
    	}
    };
    
    /**
     * Toggles the tools bar and the landscape chat together from the tools bar's current
     * visibility; if the bar is visible, showState is true and both are hidden.
     */
    private BroadcastReceiver mTouchViewBroadcastReceiver = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		boolean showState = getToolsBarVisibility();
    		setToolsBarPushAnimation(!showState);
    		setLandscapeChatFragmentPushAnimation(!showState);
    	}
    };
	/**
	 * The open accept dialog for a host link request; it is dismissed before a new one is shown
	 * and whenever the link status leaves HANDS_UP.
	 */
	private MaterialDialog mNdMeetLinkerDialog;

	@Override
	protected void onDestroy() {
		// Releases everything in the reverse of setup: Rx subscriptions, the chat fragment,
		// presenters, the danmaku subscription, the roll-call timer, the four local receivers and
		// any RTC call, then hands off to super.
		if (this.initLiveTopNewSub != null) {
			this.initLiveTopNewSub.unsubscribe();
		}
		if (this.chatSub != null) {
			this.chatSub.unsubscribe();
		}
		if (this.startTimerSub != null) {
			this.startTimerSub.unsubscribe();
		}
		if (this.rollCallSub != null) {
			this.rollCallSub.unsubscribe();
		}

		if (this.mSmartLiveChatFragment != null) {
			this.mSmartLiveChatFragment.onFinish();
		}

        // detachVideoLiveFragment does nothing while isFinishing() is true, so the player fragment
        // is only detached when the activity is destroyed without finishing.
        detachVideoLiveFragment();
        
		if (this.mLivePlayerMainPresenter != null) {
			this.mLivePlayerMainPresenter.destroy();
		}
		if (this.mLiveMemberPresenter != null) {
			this.mLiveMemberPresenter.destroy();
		}
		if (this.danmakuVisableSubscription != null) {
			this.danmakuVisableSubscription.unsubscribe();
		}
		// The timer is built at field initialisation, and cancelling it keeps onFinish from
		// sending a roll-call request after destruction.
		if (mRollCallDialogTimer != null) {
			mRollCallDialogTimer.cancel();
		}
		// Unregisters each receiver that initBroadCast registered, one per action group.
		if (mLocalBroadcastManager != null) {
            if (mStudentCloseBroadcastReceiver != null) {
                mLocalBroadcastManager.unregisterReceiver(mStudentCloseBroadcastReceiver);
            }
        }
		if (mLocalBroadcastManager != null) {
            if (mJoinChannelBroadcastReceiver != null) {
                mLocalBroadcastManager.unregisterReceiver(mJoinChannelBroadcastReceiver);
            }
        }
		if (mLocalBroadcastManager != null) {
            if (mLeaveChannelBroadcastReceiver != null) {
                mLocalBroadcastManager.unregisterReceiver(mLeaveChannelBroadcastReceiver);
            }
        }
		if (mLocalBroadcastManager != null) {
            if (mTouchViewBroadcastReceiver != null) {
                mLocalBroadcastManager.unregisterReceiver(mTouchViewBroadcastReceiver);
            }
        }
		//Rtc
		if (RtcManage.getRtcViewInterface() != null) {
			RtcManage.getRtcViewInterface().hangUpEvent();
		}
		super.onDestroy();
	}

	public void onClick(View view) {
		// Dispatches clicks by view id: back, watch-type popup, share, danmaku toggle and replay
		// download.
		int id = view.getId();
		if (id == R.id.smart_live_tools_bar_back) {
			onBackPressed();
		} else if (id == R.id.tvSwitchWatchType) {
			if (this.mSmartPlayerFragment != null) {
				this.mSmartPlayerFragment.popupSwitchWatchType();
			}
		} else if (id == R.id.iv_share) {
			if (this.mSmartPlayerFragment != null) {
				// The share event label depends on xLauncherMode: mode 1 logs one label and every
				// other mode logs the other.
				if(xLauncherMode == 1){
					VLCEventDao.onEvent("vlc_live_share", "回放");
				}else{
					VLCEventDao.onEvent("vlc_live_share", "直播");
				}
				this.mSmartPlayerFragment.send2Social();
			}
		} else if (id == R.id.iv_danmu) {
			// Flips the flag, logs the new state, swaps the icon and publishes the state; the
			// subscriber set up in addDanmakuConfig then attaches or removes the danmaku fragment.
			mIsDisplayDanmaku = !mIsDisplayDanmaku;
			VLCEventDao.onEvent("vlc_live_barrage", mIsDisplayDanmaku ? "开弹幕" : "关弹幕");
			mIvDanmu.setImageResource(mIsDisplayDanmaku ? R.drawable.ndl_live_danmu_normal : R.drawable.ndl_live_danmu_pressed);
			DanmakuManager.getInstance(getApplicationContext()).notifyDisplayStatusChange(mIsDisplayDanmaku);
        } else if (id == R.id.iv_download) {

            // Offline shows a toast and stops, Wi-Fi starts the download at once, and any other
            // network first asks for confirmation.
            if (!new NetworkChecker(this).isOnline(this)) {
                Toast.makeText(this, getString(R.string.live_remind_net_is_off_line), Toast.LENGTH_SHORT).show();
                return;
            }
            if (new NetworkChecker(this).isWifi(this)) {
                triggerEventStartDownloadTask();
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this)
                        .setMessage(R.string.live_network_confirm_start_task)
                        .setPositiveButton(R.string.live_network_go_on, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                triggerEventStartDownloadTask();
                            }
                        })
                        .setNegativeButton(R.string.live_network_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        }).create();
                alertDialog1.show();
            }
        }
	}

    private void triggerEventStartDownloadTask() {
        // Packs the replay's id, name, duration, banner URL and path into an "ilc_replay_cache"
        // app event; it does nothing before replayLoadComplete sets replayEntity, and it needs
        // getMask() to be non-null.
        if (replayEntity != null) {
            MapScriptable params = new MapScriptable();
            params.put("ReplayId", replayEntity.getReplay_id());
            params.put("Name", replayEntity.getReplayName());
            params.put("Duration", replayEntity.getDuration());
            params.put("BannerUrl", replayEntity.getMask().getBanner_url());
            params.put("DownloadUrl",replayEntity.getReplayPath());
            AppFactory.instance().getIApfEvent().triggerEvent(getApplicationContext(), "ilc_replay_cache", params);
        }
    }

    @Override
    public boolean initDataUponLoadXML(Bundle saveState) {
    	// Registers this activity in PlayActivityStack before the base class loads its data.
    	PlayActivityStack.add(this);
        return super.initDataUponLoadXML(saveState);
    }

	public int getLayoutResID() {
		return R.layout.live_activity_enterprise_live_play;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Resizes the player area and moves the chat to match the new orientation; any exception
		// is logged so a rotation cannot crash the screen.
		try {
			reSizeDisplayPart(newConfig.orientation);
			resizeChatFragment(newConfig.orientation);
		} catch (Exception e) {
			AppDebugUtils.loges(getClass().getSimpleName(), e);
		}
	}

	public void initComponent(Bundle savedInstanceState) {
		// Binds views, creates the main presenter and loads fragments, in that order:
		// initDataAndLoadFragment calls rbacChatFragment on the presenter, so the presenter must
		// exist first.
		this.softKeyboardSizeWatchLayout = (RelativeLayout) findViewById(R.id.rl_smart_live_main_root);
		this.mTvSwitchWatchType = (TextView) findViewById(R.id.tvSwitchWatchType);
		this.mIvToolsBarBack = (ImageView) findViewById(R.id.smart_live_tools_bar_back);
		this.mIvShare = (ImageView) findViewById(R.id.iv_share);
		this.mIvDanmu = (ImageView)findViewById(R.id.iv_danmu);
		this.mIvDownload = (ImageView) findViewById(R.id.iv_download);
		this.rlDisplayPart = (RelativeLayout) findViewById(R.id.rl_display_part);
        this.smartLiveToolsBar = findViewById(R.id.smart_live_tools_bar);
		this.flPlayerContainer = (FrameLayout) findViewById(R.id.fl_player_container);
		this.flChatLandscapeCos = (FrameLayout) findViewById(R.id.fl_chat_landscape_cos);
		this.flChatPortraitCos = (FrameLayout) findViewById(R.id.fl_chat_portrait_cos);
        this.flVideoCallContainer = (FrameLayout) findViewById(R.id.fl_videocall_container);
		this.llPlayerMidBar = (LinearLayout) findViewById(R.id.ll_player_mid_bar);
		this.tvLiveTitle = (TextView) findViewById(R.id.tv_live_title);
		this.tvMembers = (TextView) findViewById(R.id.tv_members);
		this.tvSystemContent = (TextView) findViewById(R.id.tv_systemContent);
		this.tlModel = (TabLayout) findViewById(R.id.tl_model);
		this.vpModel = (CustomViewPager) findViewById(R.id.vp_model);
		this.vpModel.setScanScroll(false);
		this.mIvToolsBarBack.setOnClickListener(this);
		this.mLivePlayerMainPresenter = new SmartLivePlayerMainPresenter(this);
		initDataAndLoadFragment(savedInstanceState);
		// initDataAndLoadFragment finishes the activity when there are no extras, and the steps
		// below read mSmartPlayerFragment, so they are skipped in that case.
		if (isFinishing()) {
			return;
		}
		initTitleMenu();


		addDanmakuConfig();

		initProducts();
		
		initBroadCast();
	}
	
	private void initBroadCast() {
		// Registers the four receivers with LocalBroadcastManager, so only broadcasts from inside
		// this app process reach them; onDestroy unregisters the same four.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(EnterpriseLivePlayActivity.this);
        IntentFilter inner = new IntentFilter();
        inner.addAction("student_close");
        inner.addAction("student_loaded");
        mLocalBroadcastManager.registerReceiver(mStudentCloseBroadcastReceiver,inner);
        
        IntentFilter inner1 = new IntentFilter();
        inner1.addAction("ilc_join_channel_callback");
        mLocalBroadcastManager.registerReceiver(mJoinChannelBroadcastReceiver,inner1);
        
        IntentFilter inner2 = new IntentFilter();
        inner2.addAction("ilc_leave_channel");
        mLocalBroadcastManager.registerReceiver(mLeaveChannelBroadcastReceiver,inner2);
        
        IntentFilter leaveInner = new IntentFilter();
        leaveInner.addAction("ilc_touch_view");
        mLocalBroadcastManager.registerReceiver(mTouchViewBroadcastReceiver,leaveInner);
	}

	private void addDanmakuConfig() {
		// Reacts to each danmaku on/off change on the main thread. In mode 0 the fragment is
		// attached only when the screen is landscape and danmaku is on. In mode 1 it is attached
		// whenever danmaku is on and history sync is 1, and otherwise it falls back to the mode 0
		// rule. Other modes are ignored.
		this.danmakuVisableSubscription = DanmakuManager.getInstance(getApplicationContext()).getDisplayStatusObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
			public void call(Boolean flag) {
				AppDebugUtils.logd(getClass().getSimpleName(), "danmaku state = " + flag);
				if (xLauncherMode == 0) {
					if (EnterpriseLivePlayActivity.this.isFullScreen() && flag) {
						EnterpriseLivePlayActivity.this.attachDanmakuFragment();
					} else {
						EnterpriseLivePlayActivity.this.detachDanmakuFragment();
					}
				}
				
				if (xLauncherMode == 1) {
					// Example: mode 1, portrait, flag true and SYNC_REPLAY_HISTROY_MESSAGE 1
					// attaches the overlay even though isFullScreen() is false.
					if (flag && GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1) {
						EnterpriseLivePlayActivity.this.attachDanmakuFragment();
					} else {
						if (EnterpriseLivePlayActivity.this.isFullScreen() && flag) {
							EnterpriseLivePlayActivity.this.attachDanmakuFragment();
						} else {
							EnterpriseLivePlayActivity.this.detachDanmakuFragment();
						}
					}
				}
			}
		}, new Action1<Throwable>() {
			public void call(Throwable throwable) {
				// Errors are only logged, and the subscription ends after onError.
				AppDebugUtils.loges(SmartLivePlayActivity.class.getSimpleName(), "danmakuVisableSubscription-->" + (throwable != null ? throwable.getMessage() : ""));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are not forwarded.
		if (data == null) {
			return;
		}
		AppDebugUtils.logd(this.getClass().getSimpleName(), "requestCode=" + requestCode);
		AppDebugUtils.logd(this.getClass().getSimpleName(), "resultCode=" + resultCode);
		AppDebugUtils.logd(this.getClass().getSimpleName(), "data action=" + data.getAction());
		// Passes the share or authorisation result on as an "event_authorize_callback" app event
		// with the raw request code, result code and Intent.
		MapScriptable params = new MapScriptable();
        params.put("share_request_code", requestCode);
        params.put("share_result_code", resultCode);
        params.put("share_data", data);
		AppFactory.instance().getIApfEvent().triggerEvent(this, "event_authorize_callback", params);
	}

	private void initDataAndLoadFragment(Bundle saveState) {
		// Reads the launch extras: a broadcast extra builds a live player and a chat fragment, and
		// a replay extra builds a replay player and either the history or the chat fragment. With
		// no extras at all the activity finishes.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			super.finish();
			return;
		}
		boolean isVideoLiveBroadcast = false;
		if (bundle.containsKey("INTENT_KEY_LAUNCH_MODE")) {
			this.xLauncherMode = bundle.getInt("INTENT_KEY_LAUNCH_MODE");
		}
		if (bundle.containsKey("INTENT_KEY_BROADCAST")) {
			VideoLiveBroadcast broadcast = (VideoLiveBroadcast) bundle.getParcelable("INTENT_KEY_BROADCAST");
			// The player type is 1 when a broadcast was parcelled and 0 when the extra held null;
			// every broadcast field falls back to a default in the null case.
			isVideoLiveBroadcast = broadcast != null;
			this.liveId = (broadcast == null ? "" : broadcast.getBid());
			String playbackUrl = broadcast == null ? "" : broadcast.getBannerPath();
			this.seat_hid = broadcast == null ? "0" : broadcast.getSeat_hid();
			this.loginType = broadcast == null ? 0 : broadcast.getLogin_type();
			attachChatFragment(saveState, this.xLauncherMode == 0);
			// On recreation the field can already be set, and then it is kept instead of building
			// a new instance.
			if (this.mSmartPlayerFragment == null) {
				this.mSmartPlayerFragment = EnterpriseLivePlayerFragment.newInstance(isVideoLiveBroadcast ? 1 : 0, this.liveId, playbackUrl, this.seat_hid , broadcast);
			}
		} else if (bundle.containsKey("INTENT_KEY_REPLAY")) {
			ReplayEntity replayEntity = (ReplayEntity) getIntent().getExtras().getParcelable("INTENT_KEY_REPLAY");
			this.liveId = (replayEntity == null ? "" : replayEntity.getReplay_id());

			// History sync picks the fragment that pages stored replay messages; otherwise the
			// live chat fragment is used.
			if (GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1) {
				attachChatHistroyFragment(saveState,"" + this.liveId);
			} else {
				attachChatFragment(saveState,  this.xLauncherMode == 0 );
			}
			
			if (this.mSmartPlayerFragment == null) {
			    this.mSmartPlayerFragment = EnterpriseLiveReplayFragment.newInstance(this.liveId, "" , "" + this.liveId);
			}
		}
		// Asks the presenter to resolve chat permissions once the chat fragment exists.
		this.mLivePlayerMainPresenter.rbacChatFragment(saveState);
		// commitAllowingStateLoss lets the player be placed even if state was already saved, at
		// the cost of this change being lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_player_container, (Fragment) this.mSmartPlayerFragment, FRAGMENT_TAG_DISPLAY).commitAllowingStateLoss();
	}

	private TabLayout.Tab constructTab(TabLayout tabLayout, String title, int tag) {
		// Stores the ViewPager index as the tab's tag, which tabListener reads back as an Integer.
		TabLayout.Tab tab = tabLayout.newTab();
		tab.setText(title).setTag(tag);
		return tab;
	}

	/**
	 * Tag used for the chat tab; a negative tag tells tabListener to hide the pager.
	 */
	private int TAB_CHAT_INDEX = -1;

	private void initChildPage() {
		// Rebuilds the tabs from the player fragment's inner-page list. Called from
		// liveLoadComplete, replayLoadComplete and notifyDataIsEmpty, and any earlier subscription
		// is cancelled first.
		if(mSmartPlayerFragment == null){
			return;
		}
		
		if (this.chatSub != null) {
			this.chatSub.unsubscribe();
		}
		this.chatSub = this.mSmartPlayerFragment.getChildPagerObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<BaseSmartPlayerFragment.InnerPage>>() {
			public void call(List<BaseSmartPlayerFragment.InnerPage> list) {
				// A non-empty list shows the tab strip with the chat tab first; a null or empty
				// list, or an error, hides the strip and the pager.
				if ((list != null) && (list.size() > 0)) {
					tlModel.setVisibility(View.VISIBLE);
					vpModel.setVisibility(View.GONE);
					tlModel.addTab(constructTab(tlModel, getString(R.string.live_chat), TAB_CHAT_INDEX));
					//默认显示聊天室Tab 其余
					flChatPortraitCos.setVisibility(View.VISIBLE);
					ArrayList<BaseFragment> fragments = new ArrayList<>();
					for (BaseSmartPlayerFragment.InnerPage v : list) {
						// Only pages with a non-negative index get an adapter item, but every page
						// gets a tab whose tag is its index.
						if (v.getIndex() >= 0) {
							fragments.add(v.getFragment());
						}
						TabLayout.Tab tab = constructTab(tlModel, getString(v.getNameRes()), v.getIndex());
						tlModel.addTab(tab);

					}
					tlModel.addOnTabSelectedListener(tabListener);
					final ModelFragmentAdapter adapter = new ModelFragmentAdapter(getSupportFragmentManager(), fragments);
					vpModel.setAdapter(adapter);
					// Keeping as many offscreen pages as the adapter holds keeps every page
					// fragment alive while the user switches tabs.
					vpModel.setOffscreenPageLimit(adapter.getCount());
					for (BaseSmartPlayerFragment.InnerPage v : list) {
						if(v.getId() == R.id.sl_play_tab_segment){
							// The chat tab sits at position 0, so a page's tab is at its index
							// plus one; a segment page at index 0 selects tab 1 and pager item 0.
							TabLayout.Tab tab = tlModel.getTabAt(v.getIndex() + 1);
							if(tab != null){
								tab.select();
							}
							vpModel.setVisibility(View.VISIBLE);
							vpModel.setCurrentItem(v.getIndex());
						}
					}
				} else {
					tlModel.setVisibility(View.GONE);
					vpModel.setVisibility(View.GONE);
				}
			}
		}, new Action1<Throwable>() {
			public void call(Throwable throwable) {
				tlModel.setVisibility(View.GONE);
				vpModel.setVisibility(View.GONE);
			}
		});
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void finish() {
		super.finish();
	}

	private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
		// Logs an analytics event when the tab text matches a known page title, then shows the
		// pager at the tab's index, or hides it for the chat tab.
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			if(tab != null){
				if(getString(R.string.live_anchor).equals(tab.getText())){
					VLCEventDao.onEvent("vlc_live_watch", "主播信息");
				}
				if(getString(R.string.live_recommend).equals(tab.getText())){
					VLCEventDao.onEvent("vlc_live_watch", "为你推荐");
				}
				if(getString(R.string.live_answer).equals(tab.getText())){
					VLCEventDao.onEvent("vlc_live_watch", "作答");
				}
				if(getString(R.string.live_tool).equals(tab.getText())){
					VLCEventDao.onEvent("vlc_live_watch", "工具");
				}
				// Every tab comes from constructTab, so the tag is always an Integer here; a tag
				// of -1 means the chat tab.
				int tag = (Integer) tab.getTag();
				if (tag >= 0) {
					vpModel.setVisibility(View.VISIBLE);
					vpModel.setCurrentItem(tag);
				} else {
					vpModel.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {
			
		}
	};

	public boolean canOperateView() {
		// Views may be changed only while the activity is not finishing.
		return !isFinishing();
	}

	private void initTitleMenu() {
		// Each title button is shown and wired only when the player fragment reports that ability;
		// danmaku also needs history sync set to 1 and publishes the initial on/off state.
		if (SmartLiveComConfig.issShareEnable() && this.mSmartPlayerFragment.hasShareAbility()) {
			this.mIvShare.setOnClickListener(this);
			this.mIvShare.setVisibility(View.VISIBLE);
		} else {
			this.mIvShare.setVisibility(View.GONE);
		}
		if (this.mSmartPlayerFragment.hasWatchTypeAbility()) {
			this.mTvSwitchWatchType.setOnClickListener(this);
			this.mTvSwitchWatchType.setVisibility(View.VISIBLE);
		} else {
			this.mTvSwitchWatchType.setVisibility(View.GONE);
		}
		if (this.mSmartPlayerFragment.hasDanmuAbility() && GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1) {
			this.mIvDanmu.setOnClickListener(this);
			this.mIvDanmu.setVisibility(View.VISIBLE);
			this.mIvDanmu.setImageResource(mIsDisplayDanmaku ? R.drawable.ndl_live_danmu_normal : R.drawable.ndl_live_danmu_pressed);
			DanmakuManager.getInstance(getApplicationContext()).notifyDisplayStatusChange(mIsDisplayDanmaku);
		} else {
			this.mIvDanmu.setVisibility(View.GONE);
		}
	}

    private void initDownloadBtn() {
        // Sets the download button from a cached-task record stored in SharedPreferences under the
        // replay id. Button states: 1 means downloadable, 2 means queued or failed, 3 means
        // hidden. A missing download ability or a path that does not end in ".mp4" hides the
        // button. replayEntity and its path must be non-null here.
        if (this.mSmartPlayerFragment.hasDownloadAbility()&&replayEntity.getReplayPath().toLowerCase().endsWith(".mp4")) {
            String msg = new SharedPreferencesUtil(this).getString("" + replayEntity.getReplay_id());
            // No record yet means the replay was never queued, so the button offers a download.
            if (TextUtils.isEmpty(msg)) {
                setDownloadBtnStatus(1);
            } else {
                String LocalPath = "";
                String TaskId = "";
                String ilc_replay_cache_result = "";
                String DownloadUrl = "";
                // Parse failures are only printed, so the fields stay empty and the URL check
                // below treats the record as stale.
                try {
                    Map<String, Object> map = JsonUtils.json2map(msg);
                    if (map.containsKey("LocalPath")) {
                        LocalPath = map.get("LocalPath").toString();
                    }
                    if (map.containsKey("TaskId")) {
                        TaskId = map.get("TaskId").toString();
                    }
                    if (map.containsKey("ilc_replay_cache_result")) {
                        ilc_replay_cache_result = map.get("ilc_replay_cache_result").toString();
                    }
                    if (map.containsKey("DownloadUrl")) {
                        DownloadUrl = map.get("DownloadUrl").toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url = replayEntity.getReplayPath();
                if (url.startsWith("http://")) {
                    url = url.replaceAll("http://", "https://");
                }
                // A record for a different URL is stale: its task is deleted when a TaskId exists,
                // the record is cleared and the button offers a fresh download.
                if (!DownloadUrl.equals(url)) {
                    if (!TextUtils.isEmpty(TaskId)) {
                        MapScriptable params = new MapScriptable();
                        // TaskId must parse as a long; this call sits outside the try block above.
                        params.put("TaskId", Long.parseLong(TaskId));
                        AppFactory.instance().getIApfEvent().triggerEvent(getApplicationContext(), "ilc_replay_delete_cache", params);
                    }

                    new SharedPreferencesUtil(this).putString("" + replayEntity.getReplay_id(), "");
                    setDownloadBtnStatus(1);
                    return;
                }
                // isDeleted offers a new download, while isError and isAdd show the queued state;
                // any other result string leaves the button unchanged.
                if ("isDeleted".equals(ilc_replay_cache_result)) {
                    setDownloadBtnStatus(1);
                    return;
                } else if ("isError".equals(ilc_replay_cache_result)) {
                    setDownloadBtnStatus(2);
                } else if ("isAdd".equals(ilc_replay_cache_result)) {
                    setDownloadBtnStatus(2);
                } else if ("isCompleted".equals(ilc_replay_cache_result)) {
                    // A completed record with no LocalPath returns without touching the button.
                    if (TextUtils.isEmpty(LocalPath)) {
                        return;
                    } else {
                        // If the file still exists, the button is hidden and a cached notice is
                        // shown; if it is gone, the task and record are cleared and the download
                        // is offered again.
                        if (new File(LocalPath).exists()) {
                            setDownloadBtnStatus(3);
                            RemindUtils.instance.showMessage(EnterpriseLivePlayActivity.this, getString(R.string.live_replay_cache_iscache), 1);
                        } else {

                            if (!TextUtils.isEmpty(TaskId)) {
                                MapScriptable params = new MapScriptable();
                                params.put("TaskId", Long.parseLong(TaskId));
                                AppFactory.instance().getIApfEvent().triggerEvent(getApplicationContext(), "ilc_replay_delete_cache", params);
                            }

                            new SharedPreferencesUtil(this).putString("" + replayEntity.getReplay_id(), "");
                            setDownloadBtnStatus(1);
                        }
                    }
                }
            }
        } else {
			setDownloadBtnStatus(3);
        }
    }

    private void setDownloadBtnStatus(int status) {
		// Status 1 routes taps back to onClick's download branch, status 2 replaces the listener
		// with a toast so a queued task cannot be started twice, and status 3 hides the button;
		// other values change nothing.
		if (status == 1) {
			mIvDownload.setBackgroundResource(R.drawable.live_icon_download_normal);
			mIvDownload.setOnClickListener(this);
			mIvDownload.setVisibility(View.VISIBLE);
		}
		if (status == 2) {
			mIvDownload.setBackgroundResource(R.drawable.live_icon_download_pressed);
			mIvDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(EnterpriseLivePlayActivity.this, R.string.live_replay_cache_isadd, Toast.LENGTH_SHORT).show();
				}
			});
			mIvDownload.setVisibility(View.VISIBLE);
		}
		if (status == 3) {
			mIvDownload.setVisibility(View.GONE);
		}
    }

    private void detachVideoLiveFragment() {
		// Detaches the player only when the activity is not finishing and the fragment is not
		// already detached.
		if (!isFinishing()) {
			if ((this.mSmartPlayerFragment != null) && (!this.mSmartPlayerFragment.isDetached())) {
				getSupportFragmentManager().beginTransaction().detach((Fragment) this.mSmartPlayerFragment).commitAllowingStateLoss();
			}
		}
	}
	
	public void onCreateChatFragment(Bundle saveState, boolean rbacSendEnable, boolean rbacRcvEnable) {
		// The permission flags must be stored before attachDanmakuFragment runs, because it
		// returns early when rbacRcvEnable is false.
		this.rbacSendEnable = rbacSendEnable;
		this.rbacRcvEnable = rbacRcvEnable;
		//是否开启回放
		if (xLauncherMode == 1  && GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1) {
			attachDanmakuFragment();
		}
		if (this.mSmartLiveChatFragment != null) {
			// No receive right gives EMPTY_MODE and receive-only gives READ_MODE; with both rights
			// the fragment keeps its current mode.
			if (!this.rbacRcvEnable) {
				this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
			} else if (!this.rbacSendEnable) {
				this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.READ_MODE);
			}
			// The history button follows OrgConfig.VIEW_HISTROY_MESSAGE only in mode 0; in every
			// other mode it is invisible.
			if (xLauncherMode == 0) {
				if(GetOrgConfigDao.OrgConfig.VIEW_HISTROY_MESSAGE == 0){
					this.mSmartLiveChatFragment.setChatHistroyVisibility(View.INVISIBLE);
				}else{
					this.mSmartLiveChatFragment.setChatHistroyVisibility(View.VISIBLE);
				}
			} else {
				this.mSmartLiveChatFragment.setChatHistroyVisibility(View.INVISIBLE);
			}
		}
	}

	private void attachChatFragment(Bundle saveState, boolean needAdd) {
		// On restore the existing tagged fragment is reused; otherwise a new one is made by
		// reflection and placed in the portrait container.
		if (saveState != null) {
			this.mSmartLiveChatFragment = (EnterpriseLiveChatFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_CHAT);
		}
		if (this.mSmartLiveChatFragment == null) {
			//rbac
			try {
				this.mSmartLiveChatFragment = EnterpriseLiveChatFragment.class.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// A failed reflective creation or a finishing activity ends in
			// IllegalArgumentException, so callers such as resetChatRoom must catch it.
			if ((isFinishing()) || (this.mSmartLiveChatFragment == null)) {
				throw new IllegalArgumentException("Chat Type Error");
			}
			// The fragment's arguments are the current Intent extras, so resetChatRoom updates
			// those extras before it calls this method.
			this.mSmartLiveChatFragment.setArguments(getIntent().getExtras());
			// Plain commit() throws if state has already been saved, unlike the
			// commitAllowingStateLoss calls elsewhere in this class.
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mSmartLiveChatFragment, FRAGMENT_TAG_CHAT).commit();
		}
	}

    private void attachChatHistroyFragment(Bundle saveState, final String replayId) {
        // Same reuse-or-create pattern as attachChatFragment, plus a callback that turns pages of
        // stored replay messages into SDK messages.
        if (saveState != null) {
            this.mLiveRePlayChatHistroyFragment = (LiveRePlayChatHistroyFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_HISTROY_CHAT);
        }
        if (this.mLiveRePlayChatHistroyFragment == null) {
            //rbac
            try {
				this.mLiveRePlayChatHistroyFragment = LiveRePlayChatHistroyFragment.class.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
            if ((isFinishing()) || (this.mLiveRePlayChatHistroyFragment == null)) {
                throw new IllegalArgumentException("Chat Type Error");
            }
            this.mLiveRePlayChatHistroyFragment.setArguments(getIntent().getExtras());

            this.mLiveRePlayChatHistroyFragment.setReplayChatHistroy(new IReplayChatHistroy() {

                @Override
                public Observable<List<ISDPMessage>> getHistoryMessages(int index, int size) {
                	
                	if(mReplayChatHistroyDao == null){
                		mReplayChatHistroyDao = new ReplayChatHistroyDao();
                	}
                    // Each page of index and size becomes one list. A null entity or null items
                    // give an empty list, and items whose translation returns null are dropped, so
                    // 5 items with one untranslatable give 4 messages.
                    return mReplayChatHistroyDao.getObservable(replayId, index, size).flatMap(new Func1<ReplayMessageEntity, Observable<List<ISDPMessage>>>() {
                        @Override
                        public Observable<List<ISDPMessage>> call(ReplayMessageEntity replayMessageEntity) {
                            List<ISDPMessage> messageListList = new ArrayList<ISDPMessage>();

                            if (replayMessageEntity != null) {
                                List<ReplayMessageItems> items = replayMessageEntity.getItems();
                                if (items == null) {
                                    return Observable.just(messageListList);
                                }

                                List<IMMessage> msgs = new ArrayList<>();

                                for (int i = 0; i < items.size(); i++) {
                                    // Rebuilds each item as a HistoryMsg so the SDK translator can
                                    // turn it into an IMMessage tied to the replay id.
                                    HistoryMsg tmpMsg = new HistoryMsg();
                                    tmpMsg.setSender(replayMessageEntity.getItems().get(i).getUser_id());
                                    tmpMsg.setMsgId(replayMessageEntity.getItems().get(i).getConvmsgid());
                                    tmpMsg.setTime("" + replayMessageEntity.getItems().get(i).getMsg_time());
                                    tmpMsg.setContent(replayMessageEntity.getItems().get(i).getContent());

                                    IMMessage message = IMSDKMessageUtils.translateHistoryMsg(tmpMsg, replayId , 3);
                                    if (message != null) {
                                        msgs.add(message);
                                    }
                                }

                                messageListList.addAll(MessageTransfer.translate(msgs));
                            }

                            return Observable.just(messageListList);
                        }
                    });
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mLiveRePlayChatHistroyFragment, FRAGMENT_TAG_HISTROY_CHAT).commit();
        }
    }

	private void attachDanmakuFragment() {
		// Needs the chat room to be enabled and the receive right, and creates the overlay once;
		// tapping a danmaku item acts as Back.
		if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
			AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
			return;
		}
		if (!this.rbacRcvEnable) {
			AppDebugUtils.logw(getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
			return;
		}
		AppDebugUtils.logd(getClass().getSimpleName(), "attachDanmakuFragment:start");
		if (this.smartLiveDanmakuFragment == null) {
			this.smartLiveDanmakuFragment = SmartLiveBiDanmakuFragment.newInstance("", "");
			this.smartLiveDanmakuFragment.setOnInnerDanmakuClick(new SmartLiveBiDanmakuFragment.OnInnerDanmakuClick() {
				@Override
				public void onDanmakuItemViewClick() {
					EnterpriseLivePlayActivity.this.onBackPressed();
				}

				@Override
				public void onDanmakuViewClick() {
				}
			});
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (!isFinishing()) {
			// First use adds the fragment under its tag; once it is added, or a tagged fragment
			// already exists, the instance is only shown.
			if ((!this.smartLiveDanmakuFragment.isAdded()) && (fragmentManager.findFragmentByTag("SmartLiveDanmakuFragment") == null)) {
				fragmentManager.beginTransaction().add(R.id.fl_danmaku_container, this.smartLiveDanmakuFragment, "SmartLiveDanmakuFragment").commitAllowingStateLoss();
			} else {
				fragmentManager.beginTransaction().show(this.smartLiveDanmakuFragment).commit();
			}
		} else {
			AppDebugUtils.logd(getClass().getSimpleName(), "attachDanmakuFragment fail");
		}
		// Mode 1 turns off red-packet danmaku on each attach.
		if (xLauncherMode == 1) {
			this.smartLiveDanmakuFragment.setEnableRedpackage(false);
		}
	}

	private void detachDanmakuFragment() {
		// Uses the same guards as attach, then removes the overlay. The instance is kept, so a
		// later attach adds it again because isAdded() is false after removal.
		if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
			AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
			return;
		}
		if (!this.rbacRcvEnable) {
			AppDebugUtils.logw(getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
			return;
		}
		AppDebugUtils.logd(getClass().getSimpleName(), "detachDanmakuFragment:start");
		try {
			if ((!isFinishing()) && (this.smartLiveDanmakuFragment != null) && (!this.smartLiveDanmakuFragment.isDetached())) {
				AppDebugUtils.logd(getClass().getSimpleName(), "detachDanmakuFragment:remove");
				getSupportFragmentManager().beginTransaction().remove(this.smartLiveDanmakuFragment).commitAllowingStateLoss();
			}
		} catch (Exception e) {
			AppDebugUtils.loges(getClass().getSimpleName(), e);
		}
	}

	public void notifyChatRoomMsg(String title, String groupId, BaseException exception) {
		// An error shows its message when it is non-empty. Otherwise the title is set as a
		// one-pass marquee, and the room id is handed to the chat fragment, which also starts the
		// pinned-message fetch.
		if (exception != null) {
			String errorMsg = exception.getMessage();
			if ((errorMsg != null) && (errorMsg.length() > 0)) {
				RemindUtils.instance.showMessage(getApplication(), errorMsg);
			}
		} else {
			if (!TextUtils.isEmpty(title)) {
				this.tvLiveTitle.setText(title);
				this.tvLiveTitle.setFocusable(true);
				this.tvLiveTitle.setFocusableInTouchMode(true);
				this.tvLiveTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				this.tvLiveTitle.setMarqueeRepeatLimit(1);
				this.tvLiveTitle.setSingleLine(true);
				this.tvLiveTitle.setSelected(true);
				// Tapping the title applies the marquee settings again so it scrolls once more.
				this.tvLiveTitle.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						EnterpriseLivePlayActivity.this.tvLiveTitle.setFocusable(true);
						EnterpriseLivePlayActivity.this.tvLiveTitle.setFocusableInTouchMode(true);
						EnterpriseLivePlayActivity.this.tvLiveTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						EnterpriseLivePlayActivity.this.tvLiveTitle.setMarqueeRepeatLimit(1);
						EnterpriseLivePlayActivity.this.tvLiveTitle.setSingleLine(true);
						EnterpriseLivePlayActivity.this.tvLiveTitle.setSelected(true);
					}
				});
			} else {
				this.tvLiveTitle.setText("");
			}
			if (this.mSmartLiveChatFragment != null) {
				this.mSmartLiveChatFragment.setChatRoomId(groupId, loginType);
				initLiveTopNews(groupId);
			}
		}
	}

	public void refreshChatRoomAccount(String groupId, BaseException exception) {
	}

	public void setChatRoomMemberNum(int size) {
		this.chatRoomMemberNum = size;
	}

	public void chatMemberChange(IMConversationImpl_ChatRoom.IMemberNotify notify) {
		// Stores the new member count and updates the viewer label.
		int memberCount = notify.getRoomMemberCount();
		setChatRoomMemberNum(memberCount);
		refreshMemberAccount(memberCount);
	}

	public void refreshChatRoomAccount(String groupId, boolean isOnline, BaseException e) {
	}

	public void notifyChatRoomMember(String groupId, boolean isOnLine) {
	}

	public void notifyWatchTypeText(String watchRateText) {
		// A null view or empty text keeps the current label.
		if ((this.mTvSwitchWatchType == null) || (TextUtils.isEmpty(watchRateText))) {
			return;
		}
		this.mTvSwitchWatchType.setText(TextUtils.isEmpty(watchRateText) ? "---" : watchRateText);
	}

	public void onChatError() {
		// Any chat failure closes the screen.
		finish();
	}

	public void onMessageSend(ISDPMessage message) {
		// The user's own message appears as danmaku only in landscape; the true flag marks a
		// message as the user's own, as addDanmaku below shows.
		if (isFullScreen() && this.smartLiveDanmakuFragment != null && !this.smartLiveDanmakuFragment.isDetached()) {
			this.smartLiveDanmakuFragment.addDanmaku(message, true, 0);
		}
	}

	/**
	 * 启用连麦
	 */
	private void enableNdMeetingLink() {
		// Moves only from DISABLE_VISIBLE to ENABLE and marks the broadcast's connect status 1.
		// The toast is shown only when the activity is visible and over 1000 ms have passed since
		// the last one, so two commands 400 ms apart give a single toast.
		if (this.mSmartLiveChatFragment.getConnectStatus() == SmartLiveChatFragment.APPLAY_CONNECT_STATUS.DISABLE_VISIBLE) {
			VideoLiveBroadcast vlb = getVideoLiveBroadcast();
			vlb.setConnectStatus(1);
			this.applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE;
			this.mSmartLiveChatFragment.setConnectStatus(this.applayConnectstatus);
			if (!activityOnPause && SystemClock.elapsedRealtime() - lastEnableLink > 1000) {
				lastEnableLink = SystemClock.elapsedRealtime();
				Toast.makeText(this.getApplicationContext(), R.string.live_link_enable, Toast.LENGTH_SHORT).show();
			}
		} else {
			Logger.i("EnterpriseLivePlayActivity", "skip enableNdMeetingLink connectStatus:" + mSmartLiveChatFragment.getConnectStatus());
		}

	}

	/**
	 * 禁止连麦
	 */
	private void disableNdMeetingLink() {
		// Any state other than DISABLE_VISIBLE, including CONNECTED, becomes DISABLE_VISIBLE with
		// connect status 0, and the toast is throttled in the same way.
		if (this.mSmartLiveChatFragment.getConnectStatus() != SmartLiveChatFragment.APPLAY_CONNECT_STATUS.DISABLE_VISIBLE) {
			VideoLiveBroadcast vlb = getVideoLiveBroadcast();
			vlb.setConnectStatus(0);
			this.applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.DISABLE_VISIBLE;
			this.mSmartLiveChatFragment.setConnectStatus(this.applayConnectstatus);
			if (!activityOnPause && SystemClock.elapsedRealtime() - lastDisableLink > 1000) {
				lastDisableLink = SystemClock.elapsedRealtime();
				Toast.makeText(this.getApplicationContext(), R.string.live_link_disable, Toast.LENGTH_SHORT).show();
			}
		} else {
			Logger.i("EnterpriseLivePlayActivity", "skip disableNdMeetingLink connectStatus:" + mSmartLiveChatFragment.getConnectStatus());
		}
	}

	/**
	 * elapsedRealtime stamps of the last toast of each kind, in milliseconds; starting at 0 lets
	 * the first toast through once uptime is past one second.
	 */
	private long lastEnableLink = 0;
	private long lastDisableLink = 0;
	private long lastRefuseLinkByHost = 0;
	
	/**
	 * 主播拒绝连麦
	 */
	private void refuseNdMeetingLinkByHost(String rawMessage) {
		// Acts only when "message.user" equals the current user id as a decimal string: it shows
		// the throttled refusal toast and resets the link to ENABLE. Malformed JSON, including a
		// missing message object, is caught and logged.
		try {
			JSONObject msgJson = new JSONObject(rawMessage);
			JSONObject message = msgJson.optJSONObject("message");
			String receiveUid =  message.optString("user");
			final long currentUid = UCManager.getInstance().getCurrentUserId();
			if (Long.toString(currentUid).equals(receiveUid)) {
				if (!activityOnPause && SystemClock.elapsedRealtime() - lastRefuseLinkByHost > 1000) {
					lastRefuseLinkByHost = SystemClock.elapsedRealtime();
					Toast.makeText(this.getApplicationContext(), R.string.live_link_disagree, Toast.LENGTH_SHORT).show();
				}
				this.applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE;
				this.mSmartLiveChatFragment.setConnectStatus(this.applayConnectstatus);
			} else {
				final long curUid = UCManager.getInstance().getCurrentUserId();
				Logger.i(EnterpriseLivePlayActivity.class, "onMessageReceived currentUid:" + curUid + ",receiveUid:" + receiveUid);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.w(EnterpriseLivePlayActivity.class, "onMessageReceived rawMessage:" + rawMessage + ",error:" + e.getMessage());
		}
	}
	
	public void onMessageReceived(ISDPMessage message) {
		// Routes each chat message by type. Text goes to danmaku in landscape. Custom and unknown
		// messages are parsed as JSON and handled by "cmd". Box messages go to danmaku in
		// landscape. Every message then reaches the player fragment's reminder hook.
		if (isFinishing()) {
			return;
		}
		// Stays false here and is passed to showInviteDialog unchanged.
		boolean isRemind = false;
		if ((message instanceof ITextMessage)) {
			if ((isFullScreen()) && (this.smartLiveDanmakuFragment != null) && !smartLiveDanmakuFragment.isDetached()) {
				this.smartLiveDanmakuFragment.addDanmaku(message, false, 0);
			}
		} else if ((message instanceof ICustomMessage) || (message instanceof UnknownMessageImpl)) {
			try {
				// Only the IOException from parsing is caught at the bottom; the branches that
				// read nested JSON have their own try blocks.
				Map<String, Object> map = JsonUtils.json2map(message.getRawMessage());
				if ((map != null) && (map.containsKey("cmd"))) {
					Logger.i("EnterpriseLivePlayActivity", "onMessageReceived rawMessage:" + message.getRawMessage());
					String cmd = map.get("cmd").toString();
					if ("REWARD".equals(cmd)) {
						if ((isFullScreen()) && (this.smartLiveDanmakuFragment != null) && (!this.smartLiveDanmakuFragment.isDetached())) {
							this.smartLiveDanmakuFragment.addDanmaku(message, false, 0);
						}
					} else if ("LIVE_TOP_MESSAGES".equals(cmd)) {
						// An empty payload or item list clears and hides the pinned message.
						// Otherwise the first item's sender and content are stored, and shown at
						// once only in portrait.
						Map<String, Object> messageMap = (Map) map.get("message");
						if (MapUtils.isEmpty(messageMap)) {
							topMessage = "";
							mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
						} else {
							List<Map<String, Object>> list = (List<Map<String, Object>>) messageMap.get("items");
							if ((list == null) || (list.size() == 0)) {
								topMessage = "";
								mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
							} else {
								Map<String, Object> itemsMap = (Map) list.get(0);
								senderUid = Long.valueOf(itemsMap.get("sender_uid").toString()).longValue();
								topMessage = (String) itemsMap.get("content");
								// Configuration.ORIENTATION_PORTRAIT and
								// ActivityInfo.SCREEN_ORIENTATION_PORTRAIT are both 1, so this
								// matches a requested portrait lock; in landscape,
								// resizeChatFragment shows the stored text on return.
								if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {

									mSmartLiveChatFragment.setTvChatTopNewsText(senderUid, topMessage, getResources().getColor(R.color.smart_chat_room_chat_text_message),true);
								}
							}
						}
					}  else if ("icr_classroom".equals(cmd) ) {
						// Keeps the payload for the answer page, selects its tab and asks it to
						// load; the page later sends "student_loaded", which forwards curMsgMap.
						curMsgMap = (Map)map.get("message");

						JumpToAnswerTab();

						loadH5();
					} else if ("LIVE_FORBID_WORD_MESSAGES".equals(cmd))  {
						Map<String, Object> messageMap = (Map) map.get("message");
						// The ban flag is always forwarded; only 1 and 0 show a notice, for a full
						// ban and its release.
						int forbid_word =  Integer.parseInt(messageMap.get("forbid_word").toString());
						this.mSmartLiveChatFragment.setForbid_word(forbid_word);
						if (forbid_word == 1) {
							RemindUtils.instance.showMessage(EnterpriseLivePlayActivity.this, R.string.live_chat_remind_total_ban);
						} if(forbid_word == 0){
							RemindUtils.instance.showMessage(EnterpriseLivePlayActivity.this, R.string.live_chat_remind_total_relieve);
						}
					} else if ("LIVE_BEGIN_SIGNING".equals(cmd) ) {
                        Map<String, Object> messageMap = (Map)map.get("message");
                        // Stores the three roll-call ids that sendRollCallRequest sends back, then
                        // opens the countdown dialog.
                        pollcall_bid = messageMap.get("bid").toString();
                        pollcall_sid = messageMap.get("sid").toString();
                        pollcall_signid = messageMap.get("signid").toString();
                        showRollCallDialog();
                    } else if ("CMD_BEGIN_LIVE_STREAMING".equals(cmd))  {
						if (startTimerSub != null) {
							startTimerSub.unsubscribe();
						}
						// Waits 10 seconds and then restarts playback from the URLs in the
						// message; a repeated command within that time cancels the earlier wait.
						startTimerSub =  Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Long>() {
							@Override
							public void onCompleted() {
								
							}
							
							@Override
							public void onError(Throwable e) {
								
							}

							@Override
							public void onNext(Long tick) {
								// The single timer tick ends the subscription at once, so the
								// restart runs only once.
								startTimerSub.unsubscribe();
								if (isFinishing()) {
									return;
								}
								VideoLiveBroadcast playBroadcast = getVideoLiveBroadcast();
							    try {
								    LiveParam liveParam = new LiveParam();
								    ArrayList<String> playurllist = new ArrayList<String>();
								    ArrayList<Integer> pidlist = new ArrayList<Integer>();
								    Map<String, Object> messageMap = (Map)map.get("message");
								    ArrayList<Map> playurls = (ArrayList<Map>) messageMap.get("playurl");
								    for (Map<String, Object> playurlitem : playurls) {
								    	playurllist.add((String)playurlitem.get("url"));
								    	pidlist.add((Integer)playurlitem.get("pid"));
								    }
								    liveParam.setPlayurl(playurllist);
								    playBroadcast.setParam(liveParam);
								    PlayParams playParams = new PlayParams();
								    // With three or more URLs the second entry and its pid are
								    // used, otherwise the first: a list of 3 uses index 1 and a
								    // list of 2 uses index 0.
								    if (playurllist.size() >= 3) {
								    	playParams.setPlayurl(playurllist.get(1));
										playParams.setCurrentWatchType(pidlist.get(1));
								    } else {
								    	playParams.setPlayurl(playurllist.get(0));
										playParams.setCurrentWatchType(pidlist.get(0));
								    }
								    playBroadcast.setPlayParams(playParams);
								    playBroadcast.setWatch_type(pidlist);
								    playBroadcast.setBroadcast_status(1L);
								    // SmartLivePlayerFragment starts again from the new broadcast;
								    // other players resume if the stored play path is a valid URL
								    // and reload if not.
								    if (mSmartPlayerFragment  != null) {
									    if (mSmartPlayerFragment instanceof SmartLivePlayerFragment) {
										    Logger.i("EnterpriseLivePlayActivity", "startPlay");
										    ((SmartLivePlayerFragment)mSmartPlayerFragment).startPlay(playBroadcast);
									    } else {
										    Logger.i("EnterpriseLivePlayActivity", "reload");
										    final String playUrl = playBroadcast.getPlayPath();
										    boolean isValidUrl = !TextUtils.isEmpty(playUrl) && UrlUtils.isUrl(playUrl);
										    if(isValidUrl){
											    mSmartPlayerFragment.resumePlay();
										    }else{
											    mSmartPlayerFragment.reload();
										    }
									    }
								    }
								} catch (Throwable e) {
									e.printStackTrace();
									Logger.w("EnterpriseLivePlayActivity", "get playUrl from message fail:" + e.getMessage());
									playBroadcast.setBroadcast_status(1L);
									if (mSmartPlayerFragment  != null) {
										Logger.i("EnterpriseLivePlayActivity", "resumePlay");
										final String playUrl = playBroadcast.getPlayPath();
										boolean isValidUrl = !TextUtils.isEmpty(playUrl) && UrlUtils.isUrl(playUrl);
										if(isValidUrl){
											mSmartPlayerFragment.resumePlay();
										}else{
											mSmartPlayerFragment.reload();
										}
									}
								}
							}
						});
                    } else if ("CMD_END_LIVE_STREAMING".equals(cmd)) {
                        // Stops the player, marks the broadcast not live and lets
                        // setVideoLiveBroadcast work out the link state, then shows the pre-live
                        // banner and hangs up any call.
                        mSmartPlayerFragment.stopPlay();
						//重置直播状态
						VideoLiveBroadcast playBroadcast = getVideoLiveBroadcast();
						playBroadcast.setBroadcast_status(0L);
						onSetVideoLiveBroadcast(playBroadcast);
						if (this.mSmartPlayerFragment instanceof EnterpriseLivePlayerFragment) {
								((EnterpriseLivePlayerFragment)this.mSmartPlayerFragment).remindUser(Style.LIVE_PRE, playBroadcast,null);
								((EnterpriseLivePlayerFragment)this.mSmartPlayerFragment).setBannerVisibility(View.VISIBLE);
						}
						applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.DISABLE;
						if (RtcManage.getRtcViewInterface() != null) {
							RtcManage.getRtcViewInterface().hangUpEvent();
						}
						Toast.makeText(this.getApplicationContext(), R.string.live_streaming_end, Toast.LENGTH_LONG).show();
					} else if ("LIVE_APPLY_CONNECT".equals(cmd))  {
						// Shows the link invitation for this live id.
						this.mSmartLiveChatFragment.showInviteDialog(isRemind, liveId);
					} else if ("LIVE_FORBID_CONNECT_MESSAGES".equals(cmd))  {
						Map<String, Object> messageMap = (Map) map.get("message");
						// Status 1 enables linking and 0 disables it and hangs up any call; each
						// of the two shows its toast, and other values only reach enableConnect.
						int connect_status =  Integer.parseInt(messageMap.get("connect_status").toString());
						this.mSmartLiveChatFragment.enableConnect(connect_status == 1);
						if (connect_status == 0) {
							
							this.applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.DISABLE;
							this.mSmartLiveChatFragment.setConnectStatus(this.applayConnectstatus);
							Toast.makeText(this.getApplicationContext(), R.string.live_forbid_connect_n, Toast.LENGTH_LONG).show();
							if (RtcManage.getRtcViewInterface() != null) {
								RtcManage.getRtcViewInterface().hangUpEvent();
							}
						}
						if (connect_status == 1) {
							this.applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE;
							this.mSmartLiveChatFragment.setConnectStatus(this.applayConnectstatus);
							Toast.makeText(this.getApplicationContext(), R.string.live_forbid_connect_y, Toast.LENGTH_LONG).show();
						}
					} else if ("LIVE_CONNECT_DISAGREE".equals(cmd))  {
						// The host declined, so the viewer may apply again (ENABLE).
						Toast.makeText(this.getApplicationContext(), R.string.live_forbid_connect_disagree, Toast.LENGTH_LONG).show();
						this.applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE;
						this.mSmartLiveChatFragment.setConnectStatus(this.applayConnectstatus);
					} else if ("LIVE_CONNECT_AGREE".equals(cmd))  {
						// The host agreed: the fragment is marked CONNECTED and joins the channel
						// with the conversation and host ids from the play message.
						this.applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.CONNECTED;
						this.mSmartLiveChatFragment.setConnectStatus(this.applayConnectstatus);
						this.mSmartLiveChatFragment.joinChannel(liveId, mSmartPlayerFragment.getLivePlayMsg().getConvid(),mSmartPlayerFragment.getLivePlayMsg().getZhuboId());
					} else if ("LIVE_CONNECT_END".equals(cmd))  {
						// The link ended: the viewer may apply again, any call is hung up and the
						// end dialog is shown.
						this.applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE;
						this.mSmartLiveChatFragment.setConnectStatus(this.applayConnectstatus);
						if (RtcManage.getRtcViewInterface() != null) {
							RtcManage.getRtcViewInterface().hangUpEvent();
						}
						mSmartLiveChatFragment.showConnectEndDialog();
					} else if ("LIVE_TIME_LIMIT".equals(cmd)) {
						try {
							JSONObject msgJson = new JSONObject(message.getRawMessage());
							JSONObject json = msgJson.optJSONObject("message");
							// "message.time" is read as epoch seconds and shown as HH:mm:ss in the
							// device zone; a missing field gives 0, the epoch instant.
							long time = json.optLong("time") * 1000;
							SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
							String timeStr = sdf.format(new Date(time));
							
							showPlayHintDialog(getString(R.string.live_hint_dialog_title),getString(R.string.live_error_time_limit, timeStr));
						} catch (Exception e) {
							e.printStackTrace();
							Logger.w(EnterpriseLivePlayActivity.class, "onMessageReceived rawMessage:" + message.getRawMessage() + ",error:" + e.getMessage());
						}
					} else if ("LIVE_TIME_CLOSE".equals(cmd)) {
						// Stops playback, then SmartLivePlayerFragment runs its own forced exit,
						// while other players toast and finish the activity.
						this.mSmartPlayerFragment.stopPlay();
						if(this.mSmartPlayerFragment instanceof SmartLivePlayerFragment){
	            			//直播间销毁
							((SmartLivePlayerFragment) this.mSmartPlayerFragment).callMainForceExit(getString(R.string.live_error_tip_time_close));
						}else{
							Toast.makeText(this, R.string.live_error_tip_time_close, Toast.LENGTH_SHORT).show();
							this.finish();
						}
					} else if ("LIVE_ND_MEET_LINKER".equals(cmd)) {
						try {
							// Only the user named in the message gets the accept dialog, with the
							// conference id and attendee key.
							JSONObject msgJson = new JSONObject(message.getRawMessage());
							JSONObject messageJson = msgJson.optJSONObject("message");
							String user =  messageJson.optString("user");
							final long currentUid = UCManager.getInstance().getCurrentUserId();
							if (Long.toString(currentUid).equals(user)) {
								showNdMeetLinkerAccept(messageJson.optString("conference_id"), messageJson.optString("attendee_key"));
							} else {
								final long curUid = UCManager.getInstance().getCurrentUserId();
								Logger.i(EnterpriseLivePlayActivity.class, "onMessageReceived currentUid:" + curUid + ",receiveUid:" + user);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Logger.w(EnterpriseLivePlayActivity.class, "onMessageReceived rawMessage:" + message.getRawMessage() + ",error:" + e.getMessage());
						}
					} else if ("LIVE_CANCEL_ND_MEET_LINKER".equals(cmd)) {
						refuseNdMeetingLinkByHost(message.getRawMessage());
					} else if ("LIVE_OPEN_ND_MEET_LINKER".equals(cmd)) {
						enableNdMeetingLink();
					} else if ("LIVE_CLOSE_ND_MEET_LINKER".equals(cmd)) {
						disableNdMeetingLink();
					} else if ("RESET_CHATROOM".equals(cmd)) {
						try {
							// Moves the chat to the new group and conversation ids from the
							// message.
							JSONObject msgJson = new JSONObject(message.getRawMessage());
							JSONObject messageJson = msgJson.optJSONObject("message");
							String gid = messageJson.optString("gid");
							String convid = messageJson.optString("convid");
							resetChatRoom(gid, convid);
						} catch (Exception e) {
							e.printStackTrace();
							Logger.w(EnterpriseLivePlayActivity.class, "onMessageReceived rawMessage:" + message.getRawMessage() + ",error:" + e.getMessage());
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if ((message instanceof IBoxMessage)) {
			if (isFullScreen() && this.smartLiveDanmakuFragment != null) {
				this.smartLiveDanmakuFragment.addDanmaku(message, false, 0);
			}
		}
		//交给播放Fragment处理消息提示
		if ((this.mSmartPlayerFragment != null) && (!this.mSmartPlayerFragment.isDetached())) {
			this.mSmartPlayerFragment.remindCustomMessage(message);
		}
	}

	private void resetChatRoom(String gid, String convid) {
		// Swaps in a fresh chat fragment for new ids. The old one is finished and removed, the ids
		// are written into the Intent extras that become the new fragment's arguments, and rights
		// and pinned news are loaded again. Exceptions, including attachChatFragment's, are
		// logged.
		try {
			if (this.mSmartLiveChatFragment != null) {
				this.mSmartLiveChatFragment.onFinish();
			}
			
			getSupportFragmentManager().beginTransaction().remove(this.mSmartLiveChatFragment).commitAllowingStateLoss();

		    getIntent().putExtra("contactId", gid);
		    getIntent().putExtra("conversationId", convid);
		    // Clearing the field, and passing a null saveState, makes attachChatFragment build a
		    // new instance instead of looking up the tag.
		    this.mSmartLiveChatFragment = null;

		    attachChatFragment(null,  false);
			this.mLivePlayerMainPresenter.rbacChatFragment(null);
			
			if (this.mSmartLiveChatFragment != null) {
				this.mSmartLiveChatFragment.setChatRoomId(gid, loginType);
				initLiveTopNews(gid);
			}
	    } catch (Exception e) {
	      	e.printStackTrace();
	      	Logger.w(EnterpriseLivePlayActivity.class, "resetChatRoom error:" + e.getMessage());
	    }	
	}
	
	private void showPlayHintDialog(String title, String content) {
		// A simple dismissible notice; failures while showing it, for example when the window is
		// gone, are printed and ignored.
		MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this)
				.title(title)
				.content(content)
				.positiveText(R.string.live_hint_close)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
					}
				});
		try {
			dialogBuilder.build().show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void dismisssNdMeetLinkerDialog() {
		// Dismisses only a dialog that is showing, and a failing dismiss is only printed.
		if (mNdMeetLinkerDialog != null && mNdMeetLinkerDialog.isShowing()) {
			try {
				mNdMeetLinkerDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showNdMeetLinkerAccept(final String conference_id, final String attendee_key) {
		// Tells the chat fragment the host accepted, replaces any open accept dialog and asks the
		// user to confirm. Confirming stops the stream, marks CONNECTED, opens the conference join
		// page with an optional attendeeKey and finishes. Cancelling dismisses and withdraws the
		// application.
		mSmartLiveChatFragment.onHostAcceptLink();
		dismisssNdMeetLinkerDialog();
		MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this)
				.cancelable(false)
				.title(R.string.live_hint_dialog_title)
				.content(R.string.live_join_channel_accept_tips)
				.positiveText(R.string.live_confirm)
				.negativeText(R.string.live_join_channel_btn_cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						mSmartPlayerFragment.stopPlay();
						applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.CONNECTED;
						mSmartLiveChatFragment.setConnectStatus(applayConnectstatus);
						String url = "cmp://com.nd.rtc.ndrtcconference/join?id=" + conference_id + "&type=2";
						if (!TextUtils.isEmpty(attendee_key)) {
							// 参会人key
							url += "&attendeeKey=" + attendee_key;
						}
						AppFactory.instance().getIApfPage().goPage(EnterpriseLivePlayActivity.this, url);
						finish();
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
						if (mSmartLiveChatFragment != null) {
							mSmartLiveChatFragment.onApplayConnectClick(false);
						}
					}
				});
		try {
			mNdMeetLinkerDialog = dialogBuilder.build();
			mNdMeetLinkerDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void closeAnimate(View view) {
		// Shrinks the view's height to 0 over 250 ms and then hides it; the height stays 0, so
		// onLoginSuccess sets it again before showing.
		ValueAnimator valueAnimator = this.createDropAnimator(view, view.getHeight(), 0);
		valueAnimator.setDuration(250L);
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			};
		});
		valueAnimator.start();
	}

	/**
	 * 50-second countdown with 1-second ticks. The seconds shown are floor(ms / 1000) + 1, so
	 * 49,400 ms left shows 50. On finish it dismisses the dialog and reports status "0".
	 */
	private CountDownTimer mRollCallDialogTimer = new CountDownTimer(50000, 1000) {
		public void onTick(long millisUntilFinished) {
			int secondsLeft = (int) (millisUntilFinished / 1000) + 1;
			if (mRollCallDialog != null && !mRollCallDialog.isCancelled()) {
				mRollCallDialog.getContentView().setText(String.format(getString(R.string.live_rollcall_sign_message), secondsLeft + ""));
			}
		}

		public void onFinish() {
			if(mRollCallDialog != null) {
				mRollCallDialog.dismiss();
				pollcall_sign_status = "0";
				sendRollCallRequest();
			}
		}
	};

	private void showRollCallDialog () {
		// A dialog is built only when none exists or the last one was cancelled, so a repeated
		// signing command while it is open does not restart the timer.
		if (mRollCallDialog == null || mRollCallDialog.isCancelled()) {

			mRollCallDialog = new MaterialDialog.Builder(this)
					.content(String.format(getString(R.string.live_rollcall_sign_message), "10"))
					.positiveText(R.string.live_rollcall_sign)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							dialog.dismiss();
							// Cancelling first stops onFinish from also sending a "0" report after
							// the user signed.
							mRollCallDialogTimer.cancel();
							pollcall_sign_status = "1";
							sendRollCallRequest();
						}
					}).show();

			// Touching outside cannot close the dialog, so it ends only by signing or by the
			// timer.
			mRollCallDialog.setCanceledOnTouchOutside(false);

			mRollCallDialogTimer.start();
		}
	}

	/**
	 * Roll-call ids from LIVE_BEGIN_SIGNING; the status is "1" after signing and "0" after a
	 * timeout.
	 */
	private String pollcall_bid = "";
	private String pollcall_sid = "";
	private String pollcall_signid = "";
	private String pollcall_sign_status = "";

	private void sendRollCallRequest() {
		// Sends the roll-call result; only a manual sign ("1") shows a success or failure toast,
		// and a timeout report stays silent.
		try {
			LiveRollCallDao liveRollCallDao =  new LiveRollCallDao();
			rollCallSub = liveRollCallDao.getObservable(pollcall_bid, pollcall_sid, pollcall_signid, pollcall_sign_status).subscribe(new Action1<LiveRollCallResp>() {
				@Override
				public void call(LiveRollCallResp rollCallResp) {
					if (pollcall_sign_status.equals("1")) {
						Toast.makeText(EnterpriseLivePlayActivity.this, R.string.live_rollcall_sign_succ, Toast.LENGTH_SHORT).show();
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					if (pollcall_sign_status.equals("1")) {
						Toast.makeText(EnterpriseLivePlayActivity.this, R.string.live_rollcall_sign_fail, Toast.LENGTH_LONG).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private SmartLiveChatFragment.APPLAY_CONNECT_STATUS getLinkConnectStatus(VideoLiveBroadcast mVideoLiveBroadcast) {
		// Only a cloud product value of 5 supports linking. It is ENABLE when the chat login
		// succeeded, connect_status is 1 and the stream is live, and DISABLE_VISIBLE otherwise.
		// Every other product gives DISABLE.
		if (mVideoLiveBroadcast.getCloudProduct( ) == 5) {
			
			//设置视频的连麦状态
			if (mSmartLiveChatFragment.isLoginSuccess() && mVideoLiveBroadcast.getConnect_status() == 1 && mVideoLiveBroadcast.isLiving()) {
				return SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE;
			} else {
				return SmartLiveChatFragment.APPLAY_CONNECT_STATUS.DISABLE_VISIBLE;
			}
		} else {
			return SmartLiveChatFragment.APPLAY_CONNECT_STATUS.DISABLE;
		}

	}
	
	public void onSetVideoLiveBroadcast(VideoLiveBroadcast mVideoLiveBroadcast) {
		// A normal update that does not override a raised hand.
		setVideoLiveBroadcast(mVideoLiveBroadcast, false);
	}

	private void setVideoLiveBroadcast(VideoLiveBroadcast mVideoLiveBroadcast, boolean force) {
		// A computed ENABLE does not replace HANDS_UP unless forced: HANDS_UP with ENABLE and no
		// force is skipped, but HANDS_UP with DISABLE_VISIBLE is applied.
		SmartLiveChatFragment.APPLAY_CONNECT_STATUS mConnect_status = getLinkConnectStatus(mVideoLiveBroadcast);
		//举手状态下不覆盖为可连麦，除非强制刷新
		if (force || this.mSmartLiveChatFragment.getConnectStatus() != SmartLiveChatFragment.APPLAY_CONNECT_STATUS.HANDS_UP || mConnect_status != SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE) {
			this.applayConnectstatus = mConnect_status;
			this.mSmartLiveChatFragment.setConnectStatus(this.applayConnectstatus);
		}
		// Stream state is read from the player fragment's broadcast, not from the argument.
		boolean mStreamChange = getVideoLiveBroadcast().isLiving();
		this.mSmartLiveChatFragment.streamChange(mStreamChange);
	}
	
	public SmartLiveChatFragment.APPLAY_CONNECT_STATUS getApplayConnectstatus() {
		return applayConnectstatus;
	}

	public void setApplayConnectstatus(SmartLiveChatFragment.APPLAY_CONNECT_STATUS applayConnectstatus) {
		// Stores the state, and any state other than HANDS_UP closes the pending accept dialog.
		this.applayConnectstatus = applayConnectstatus;
		if (applayConnectstatus != SmartLiveChatFragment.APPLAY_CONNECT_STATUS.HANDS_UP) {
			dismisssNdMeetLinkerDialog();
		}
	}

	public void onRemoveAnswerSheetWebPage() {
		// Clears the answer page when the answer tab holds a SmartAnswerFragment.
		Fragment fragment = getAnswerTabFragment();
		if(fragment instanceof SmartAnswerFragment){
			((SmartAnswerFragment) fragment).removeWebPage(0);
		}else{
			return;
		}
	}

	private void openAnimate(View view) {
		// Grows the view by 30 dp from its current height over 250 ms, showing it at the start; a
		// view collapsed to 0 grows from 0 to 30 dp.
		final int childHeight = view.getHeight();
		ValueAnimator valueAnimator = this.createDropAnimator(view, childHeight, childHeight + DeviceDensity.dip2px(view.getContext(), 30.0F));
		valueAnimator.setDuration(250L);
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			public void onAnimationStart(Animator animation) {
				view.setVisibility(View.VISIBLE);
			}
		});
		valueAnimator.start();
	}

	private ValueAnimator createDropAnimator(View view, int start, int end) {
		// Each frame writes the animated value into the view's layout height.
		ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = value;
				view.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	public void onLoginSuccess() {
		// Shows a 30 dp success banner that collapses after 2 seconds if it is still visible, then
		// refreshes the broadcast so the link state can be forced.
		if(this.mLivePlayerMainPresenter != null){
			if (this.tvSystemContent.getVisibility() == View.GONE) {
				this.tvSystemContent.setVisibility(View.VISIBLE);
				tvSystemContent.setHeight(DeviceDensity.dip2px(tvSystemContent.getContext(), 30.0F));
			}
			this.tvSystemContent.setText(getString(R.string.live_smart_chat_room_server_login_success));
			this.tvSystemContent.postDelayed(new Runnable() {
				public void run() {
					if (EnterpriseLivePlayActivity.this.tvSystemContent.getVisibility() == View.VISIBLE) {
						closeAnimate(EnterpriseLivePlayActivity.this.tvSystemContent);
					}
				}
			}, 2000L);
		}
		
		resetBroadcastInfo();
	}
	
	private void resetBroadcastInfo(){
		// After the refresh, the link state is applied with force, so a stale HANDS_UP can be
		// replaced.
		if(mSmartPlayerFragment != null && mSmartPlayerFragment instanceof SmartLivePlayerFragment){
			((SmartLivePlayerFragment)mSmartPlayerFragment).refreshBroadcastInfo(new Runnable() {
				
				@Override
				public void run() {
					setVideoLiveBroadcast(mSmartPlayerFragment.getVideoLiveBroadcast(), true);
				}
			});
		}
	}

	public void onKickedByAnotherLogin() {
		// The banner is animated open only from GONE; when already visible just its text changes.
		if (this.tvSystemContent.getVisibility() == View.GONE) {
			this.openAnimate(this.tvSystemContent);
		}
		this.tvSystemContent.setText(getString(R.string.live_smart_chat_room_kicked_by_another_login));
	}

	public void onRoomNoServer() {
		// Same banner pattern, with the no-server text.
		if (this.tvSystemContent.getVisibility() == View.GONE) {
			this.openAnimate(this.tvSystemContent);
		}
		this.tvSystemContent.setText(getString(R.string.live_smart_chat_room_no_server));
	}

	public void onShowLoginingChatServer() {
		// Same banner pattern, with the logging-in text.
		if (this.tvSystemContent.getVisibility() == View.GONE) {
			this.openAnimate(this.tvSystemContent);
		}
		this.tvSystemContent.setText(getString(R.string.live_smart_chat_room_server_logining));
	}

	public long getLastEntTime() {
		// Reads the last end time from the player fragment's broadcast extended info.
		return getVideoLiveBroadcast().getExtendInfo().getLastEndTime();
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			// The chat fragment sees each touch first, and when it consumes one, super is not
			// called, so the views below never receive it; any exception logs and returns false.
			return ((this.mSmartLiveChatFragment != null) && (this.mSmartLiveChatFragment.dispatchTouchEvent(event))) || (super.dispatchTouchEvent(event));
		} catch (Exception e) {
			AppDebugUtils.loges(getClass().getSimpleName(), "dispatchTouchEvent", e);
			e.printStackTrace();
		}
		return false;
	}

	public void orientation() {
		// Toggles between the two fixed orientations, based on the requested orientation.
		if (isFullScreen()) {
			AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_PORTRAIT");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_LANDSCAPE");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public void changeOrientation(boolean horizontal) {
		// Locks the requested orientation to landscape or portrait.
		if (horizontal) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public boolean isFullScreen() {
		// Uses the requested orientation, not the actual one, so an unspecified or sensor request
		// counts as not full screen.
		return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	private void reSizeDisplayPart(int orientation) {
		// Landscape fills the screen with the player area, and portrait gives it full width and
		// the fixed player height dimension.
		if (this.rlDisplayPart == null) {
			AppDebugUtils.loges(getClass().getSimpleName(), "rlDisplayPart == null");
			return;
		}
		ViewGroup.LayoutParams displayPartParms = this.rlDisplayPart.getLayoutParams();
		if (displayPartParms == null) {
			AppDebugUtils.loges(getClass().getSimpleName(), "displayPartParms == null");
			return;
		}
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart = Configuration.ORIENTATION_LANDSCAPE");
			displayPartParms.height = ViewGroup.LayoutParams.MATCH_PARENT;
			displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT;
			this.rlDisplayPart.setLayoutParams(displayPartParms);
		} else {
			AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart = Configuration.ORIENTATION_PORTRAIT");
			displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT;
			displayPartParms.height = (int) getResources().getDimension(R.dimen.smart_live_player_height);
			this.rlDisplayPart.setLayoutParams(displayPartParms);
		}
	}

	private void resizeChatFragment(int orientation) {
		// Does nothing when the chat room is disabled or VLC_Config.CHATROOM_STATUS is 0.
		if ((!SmartLiveComConfig.isSmartLiveChatRoomEnable()) || (VLC_Config.CHATROOM_STATUS == 0)) {
			AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，聊天室横竖屏无效");
			return;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Landscape hides the mid bar, shows the tools bar and swaps to the landscape chat
		// container.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.llPlayerMidBar.setVisibility(View.GONE);
			this.smartLiveToolsBar.setVisibility(View.VISIBLE);
			this.flChatPortraitCos.setVisibility(View.GONE);
			this.flChatLandscapeCos.setVisibility(View.VISIBLE);
			if (this.mSmartLiveChatFragment != null) {
				this.mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
				// The fragment is removed and the transaction run at once, so it can be placed
				// again in the other container under the same tag.
				fragmentManager.beginTransaction().remove(this.mSmartLiveChatFragment).commit();
				fragmentManager.executePendingTransactions();
				// With neither right the chat is not added back in landscape; receive-only gives
				// EMPTY_MODE and any send right gives INPUT_MODE.
				if (this.rbacRcvEnable || this.rbacSendEnable) {
					if ((this.rbacRcvEnable) && (!this.rbacSendEnable)) {
						this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
						fragmentManager.beginTransaction().replace(R.id.fl_chat_landscape_cos, this.mSmartLiveChatFragment, FRAGMENT_TAG_CHAT).commit();
					} else {
						this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.INPUT_MODE);
						fragmentManager.beginTransaction().replace(R.id.fl_chat_landscape_cos, this.mSmartLiveChatFragment, FRAGMENT_TAG_CHAT).commit();
					}
				}
			}

		} else {
			// Portrait restores the mid bar and the stored pinned message, then adds the chat back
			// with EMPTY, READ or FULL mode from the rights.
			this.llPlayerMidBar.setVisibility(View.VISIBLE);
			this.flChatLandscapeCos.setVisibility(View.GONE);
			this.flChatPortraitCos.setVisibility(View.VISIBLE);
			if (this.mSmartLiveChatFragment != null) {
				this.mSmartLiveChatFragment.setChatTopNewsVisibility(View.VISIBLE);
				this.mSmartLiveChatFragment.setTvChatTopNewsText(senderUid, topMessage, getResources().getColor(R.color.smart_chat_room_chat_text_message),true);
				fragmentManager.beginTransaction().remove(this.mSmartLiveChatFragment).commit();
				fragmentManager.executePendingTransactions();
				if (!this.rbacRcvEnable) {
					this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
					fragmentManager.beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mSmartLiveChatFragment, FRAGMENT_TAG_CHAT).commit();
				} else if (!this.rbacSendEnable) {
					this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.READ_MODE);
					fragmentManager.beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mSmartLiveChatFragment, FRAGMENT_TAG_CHAT).commit();
				} else {
					this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.FULL_MODE);
					fragmentManager.beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mSmartLiveChatFragment, FRAGMENT_TAG_CHAT).commit();
				}
			}
		}
		// In landscape the chat input slides in once the move is done.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLandscapeChatFragmentPushAnimation(true);
		}
	}
	
	public boolean getToolsBarVisibility() {
        // Visibility is read straight from the view, without looking at the animation.
        return smartLiveToolsBar.getVisibility() == View.VISIBLE;
    }
    
    public void setToolsBarPushAnimation(boolean show){
        // Ignored while the keyboard is open. The pull animation is created once, and its
        // breakWhenHide asks whether the keyboard is open.
        if(smartLiveToolsBar == null){
            return;
        }
        if(isKeyboardShown()){
            return;
        }
        if(toolsBarAnim == null){
            toolsBarAnim = new TopPullAnimation(smartLiveToolsBar, new BaseAnimation.IAnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                
                @Override
                public void onAutoHideFinish() {

                }
                
                @Override
                public boolean breakWhenHide() {
                    return isKeyboardShown();
                }
            });
        }
        if(show){
            toolsBarAnim.show();
        }else{
            toolsBarAnim.hide();
        }
    }
    
    public void setLandscapeChatFragmentPushAnimation(boolean show){
        // Only in full screen. An open keyboard is closed instead of animating, so one touch hides
        // the keyboard and the next hides the chat.
        if(flChatLandscapeCos == null){
            return;
        }
        if(!isFullScreen()){
            return;
        }
        if(isKeyboardShown()){
            KeyboardUtils.hideSoftInput(getApplicationContext());
            return;
        }
        if(landscapeChatInputAnim == null){
            landscapeChatInputAnim = new BottomPushAnimation(flChatLandscapeCos, new BaseAnimation.IAnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Closes the keyboard after each show or hide of the landscape chat.
                    KeyboardUtils.hideSoftInput(EnterpriseLivePlayActivity.this);
                }

                @Override
                public void onAutoHideFinish() {

                }
                @Override
                public boolean breakWhenHide() {
                    return isKeyboardShown();
                }
            });
        }
        if(show){
            landscapeChatInputAnim.show();
        }else{
            landscapeChatInputAnim.hide();
        }
    }

    /**
     * 判断键盘是否显示
     * @return 显示：true 不显示：false
     */
    public boolean isKeyboardShown(){
        return KeyboardUtils.isKeyboardShown(softKeyboardSizeWatchLayout);
    }

    /**
     * 子Fragment消费返回键
     * @return 是否消费返回键
     */
    public boolean onChildInterruptBackPressed() {
		// Back goes to the chat fragment first, and is left unconsumed when there is no chat
		// fragment.
		return this.mSmartLiveChatFragment != null && mSmartLiveChatFragment.onBackPressed();
	}

	public String getThisActivityName(){
		return "直播播放界面";
	}
	
	public boolean hasInnerFragment(){
		// Always true for this screen.
		return true;
	}


	@Override
	public void replayLoadComplete(ReplayEntity replayEntity) {
	    // The entity must be stored before initDownloadBtn, which reads it; a gid of "0" or an
	    // empty gid means no chat room, so the chat is downgraded.
	    this.replayEntity = replayEntity;
		initChildPage();
		initDownloadBtn();
        String gid = replayEntity.getGid();
        if ("0".equals(gid) || TextUtils.isEmpty(gid)) {
            degrade();
        }
		
	}

	
	@Override
	public void notifyReplayDownloadViewStatus(String action) {
		//任务已添加或下载出错
		if ("isAdd".equals(action) || "isError".equals(action)) {
			setDownloadBtnStatus(2);
		}
		// 下载完成
		if ("isCompleted".equals(action)) {
			setDownloadBtnStatus(3);
		}
	}

	@Override
	public void onSwitchWatchType(CharSequence name, int index, boolean isLiveReplay) {
		// Only the index and replay flag are passed on, with a fixed first argument of 0; the name
		// is not used.
		mSmartPlayerFragment.switchVideoRate(0, index, isLiveReplay);
	}
	
	@Override
	public boolean onSwitchReplaySpeed(float speed){
		// Only the replay player can change speed; any other player reports false.
		if(mSmartPlayerFragment != null && mSmartPlayerFragment instanceof EnterpriseLiveReplayFragment){
			EnterpriseLiveReplayFragment replayFragment = (EnterpriseLiveReplayFragment) mSmartPlayerFragment;
			return replayFragment.switchSpeed(speed);
		}
		return false;
	}

	@Override
	public void onDisplayInnerItemClick(ReplaySegment displayData) {
		// Switches the player to the chosen segment and shows its title when the title is
		// non-empty.
		mSmartPlayerFragment.changeDisplayData(displayData);
		if(!TextUtils.isEmpty(displayData.getTitle())){
			tvLiveTitle.setText(displayData.getTitle());
		}

	}

	@Override
	public void notifyDataIsEmpty(boolean isEmpty) {
		// Tabs are rebuilt only when the data is not empty.
		if (isEmpty){
			return;
		}else{
			initChildPage();
		}
	}

	@Override
	public LivePlayMsg getLivePlayMsg() {
		// Delegates to the player fragment, which must exist.
		return mSmartPlayerFragment.getLivePlayMsg();
	}

	@Override
	public int getChatRoomMemberNum() {
		// Last value stored by setChatRoomMemberNum.
		return chatRoomMemberNum;
	}

	public VideoLiveBroadcast getVideoLiveBroadcast() {
		// Delegates to the player fragment, which must exist.
		return mSmartPlayerFragment.getVideoLiveBroadcast();
	}

	@Override
	public void liveLoadComplete(LivePlayMsg livePlayMsg) {
		// Builds the tabs, then sets chat extras from the player's abilities; reward is enabled
		// only when the play message names a reward type.
		initChildPage();

		if (!TextUtils.isEmpty(livePlayMsg.getRewardType())) {
			this.mSmartLiveChatFragment.enableExtra(mSmartPlayerFragment.hasRewardAbility());
		}
		this.mSmartLiveChatFragment.enableRedpacket(mSmartPlayerFragment.hasRedpacketAbility());

		this.mSmartLiveChatFragment.setForbid_word(mSmartPlayerFragment.getVideoLiveBroadcast().getForbid_word());
		//聊天室获取不到时降级
		if (TextUtils.isEmpty(livePlayMsg.getConvid())){
			degrade();
		}
	}


	@Override
	public void onLiveDebugStart() {
		// Marks the member label's tag and turns on debug mode.
		tvMembers.setTag(true);
		isDebug = true;
	}

	@Override
	public void onLiveDebugProcess(long speed) {
		// A reported speed of 1 or less ends debug mode.
		if(speed <= 1){
			isDebug = false;
		}
	}
	
	public void addDanmaku(ISDPMessage message){
		// Only with history sync and an overlay that is not detached; messages from the current
		// user are flagged as their own. getSender() must be non-null.
		if (GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1 && this.smartLiveDanmakuFragment != null && !this.smartLiveDanmakuFragment.isDetached()) {
			if (message.getSender().equals( "" + UCManager.getInstance().getCurrentUserId())) {
				this.smartLiveDanmakuFragment.addDanmaku(message, true, 0);
			} else {
				this.smartLiveDanmakuFragment.addDanmaku(message, false, 0);
			}
		}
	}
	
    private void initProducts() {
		// Subscribes to the product list on the io thread and delivers to the main thread;
		// failures are printed. The subscription is not stored.
		Observable<List<Product>> productObv = new ProductDao().get();
		productObv.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<Product>>() {
			@Override
			public void call(List<Product> products) {

			}
		}, new Action1<Throwable>(){
			@Override
			public void call(Throwable throwable) {
				throwable.printStackTrace();
			}
		});
	}

	private void initLiveTopNews(String groupId){
		// Fetches the room's pinned messages for a non-empty group id and cancels any earlier
		// fetch. The first item becomes the pinned message, and an empty list hides it.
		if(!TextUtils.isEmpty(groupId)){
			final GetChatRoomsDao mGetChatRoomsDao = new GetChatRoomsDao(groupId);
			if(initLiveTopNewSub != null){
				initLiveTopNewSub.unsubscribe();
			}
			initLiveTopNewSub = mGetChatRoomsDao.getObservable(null).flatMap(new Func1<ChatRoomEntity, Observable<Pair<Long,String>>>() {
				@Override
				public Observable<Pair<Long,String>> call(ChatRoomEntity chatRoomEntity) {
					List<LiveTopNews> messageItems = chatRoomEntity.room.msg_content.items;
					Pair<Long,String> pair = null;
					// A null pair is emitted for an empty list, and the subscriber below treats it
					// as "hide".
					if(ListUtils.isEmpty(messageItems)){
						return Observable.just(pair);
					}
					
					LiveTopNews liveTopNews = messageItems.get(0);
					senderUid = liveTopNews.getSender_uid();
					topMessage = liveTopNews.getContent();
					return Observable.just(new Pair<Long, String>(senderUid, topMessage));
				}

			}).subscribe(new Action1<Pair<Long, String>>() {
				
				@Override
				public void call(Pair<Long, String> pair) {
					if (pair == null) {
						mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
					} else {
						topMessage = pair.second;
						senderUid = pair.first;
						mSmartLiveChatFragment.setTvChatTopNewsText(senderUid, topMessage, getResources().getColor(R.color.smart_chat_room_chat_text_message), true);
					}
				}
			}, new Action1<Throwable>() {
				
				@Override
				public void call(Throwable throwable) {
					throwable.printStackTrace();
				}
			});
		}
	}
	
	public void JumpToAnswerTab() {
		TabLayout.Tab tab;
		// Selects the first tab whose text equals the answer title; with no match nothing changes.
		for( int i = 0; i< tlModel.getTabCount();i++){
			tab = tlModel.getTabAt(i);
			if(tab != null){
				if(tab.getText() != null){
					if(tab.getText().equals(getString(R.string.live_answer))){
						tab.select();
						break;
					}
				}
			}
		}
	}

	public void setCurMsgMap(Map listStr) {
		// Replaces the stored classroom payload.
		curMsgMap = listStr;
	}

	public Map getCurMsgMap() {
		// Returns a new empty map when none is stored; the new map is not kept.
		return curMsgMap != null ? curMsgMap : new HashMap();
	}

	public void loadH5() {
		// Asks the answer page to load when that tab holds a SmartAnswerFragment.
		Fragment fragment = getAnswerTabFragment();
		if(fragment instanceof SmartAnswerFragment){
			((SmartAnswerFragment) fragment).loadH5();
		}
	}

	public void removeWebPage(int index) {
		// Clears the answer page when that tab holds a SmartAnswerFragment.
		Fragment fragment = getAnswerTabFragment();
		if(fragment instanceof SmartAnswerFragment){
			((SmartAnswerFragment) fragment).removeWebPage(0);
		}else{
			return;
		}
	}

	public void sendCurMessageToH5() {
		// Forwards the stored payload, which may still be null, to the answer page.
		Fragment fragment = getAnswerTabFragment();
		if(fragment instanceof SmartAnswerFragment){
			((SmartAnswerFragment) fragment).sendMessageToH5(curMsgMap);
		}
	}

	public Fragment getAnswerTabFragment() {
		// Scans the adapter for the answer page. When there is none, a new unattached Fragment is
		// returned instead of null, so callers' instanceof checks simply fail.
		if(vpModel.getAdapter() instanceof ModelFragmentAdapter){
			ModelFragmentAdapter adapter = (ModelFragmentAdapter)vpModel.getAdapter();
			Fragment fragment;
			for(int i = 0; i < adapter.getCount(); i++){
				fragment = adapter.getItem(i);
				if(fragment instanceof SmartAnswerFragment){
					return fragment;
				}
			}
		}
		return new Fragment();
	}
    
    private void postLeaveChannel() {
    	// Restores the controls, empties and hides the call container, drops the RTC view
    	// interface and resumes playback; CONNECTED falls back to ENABLE before the status is
    	// pushed.
    	this.mIvToolsBarBack.setVisibility(View.VISIBLE);
    	this.mTvSwitchWatchType.setVisibility(View.VISIBLE);
    	this.flVideoCallContainer.setVisibility(View.GONE);
    	this.flVideoCallContainer.removeAllViews();

		if (RtcManage.getRtcViewInterface() != null) {
			RtcManage.setRtcViewInterface(null);
			isRTCStatus = false;
    	}
		if (mSmartPlayerFragment != null) {
			mSmartPlayerFragment.resumePlay();
		}
		
		if (mSmartLiveChatFragment != null) {
			if (applayConnectstatus ==  SmartLiveChatFragment.APPLAY_CONNECT_STATUS.CONNECTED) {
				applayConnectstatus = SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE;
			}
			this.mSmartLiveChatFragment.setConnectStatus(applayConnectstatus);
		}
	}

	private void postJoinChannel() {
    	// Locks landscape now, then after 1000 ms on the main thread hides the controls, places
    	// the RTC call view, stops the player and marks CONNECTED; timer errors are ignored.
    	this.changeOrientation(true);
    	Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				mIvToolsBarBack.setVisibility(View.GONE);
				mTvSwitchWatchType.setVisibility(View.GONE);
				flVideoCallContainer.setVisibility(View.VISIBLE);
				flVideoCallContainer.removeAllViews();
				if (RtcManage.getRtcViewInterface() != null) {
					flVideoCallContainer.addView(RtcManage.getRtcViewInterface().getNdVideoCallView());
	            	isRTCStatus = true;
	    		}
				if (mSmartPlayerFragment != null) {
					mSmartPlayerFragment.stopPlay();
	    		}
				if (mSmartLiveChatFragment != null) {
					mSmartLiveChatFragment.setConnectStatus(SmartLiveChatFragment.APPLAY_CONNECT_STATUS.CONNECTED);
	    		}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});
    }
    
	public void refreshMemberAccount(long number){
		// OrgConfig.SHOW_NUM 2 hides the label; otherwise counts of 0 or less show as 1, so a
		// count of 0 is shown as "1".
		if(GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
			this.tvMembers.setVisibility(View.GONE);
		} else {
			this.tvMembers.setVisibility(View.VISIBLE);
		}
		if(this.tvMembers.getVisibility() == View.VISIBLE) {
			if (number <= 0) {
				number = 1;
			}
			this.tvMembers.setText(String.format(this.getResources().getString(R.string.live_watch_members_yl), SmartLiveChatUtils.INSTANCE.translate(this, number)));
		}
	}

    /**
     * 失败降级
     */
    private void degrade() {
        // Downgrades to empty mode with the history button hidden, and does nothing without a chat
        // fragment.
        if (mSmartLiveChatFragment == null) {
            return;
        }
        mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
        mSmartLiveChatFragment.setChatHistroyVisibility(View.INVISIBLE);
    }
	
}
