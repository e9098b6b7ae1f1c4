/*
 * Shows a temporary reward banner at the top of the content view of the activity last registered
 * through setOperatingActivity, and can also launch a level-up screen. The public showFloatWindow
 * stores the texts and level data. If the registered activity is alive, not finishing and not
 * marked stopped by cancelWindowShow, it starts the level-up screen, adds the banner on the UI
 * thread and schedules its removal after four seconds on the main-looper handler. Tapping the
 * banner opens the award page or fires an award event. A detach listener then clears the view
 * state so the next banner can be built.
 */
package com.nd.android.flower.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.flower.R;
import com.nd.android.flower.activity.LevelUpdateActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 奖励通知浮层管理类
 */
public class FlowerFloatingWinManager {
	
	/**
	 * A single eagerly created instance; all the state below is shared by every caller of
	 * getInstance.
	 */
	private static FlowerFloatingWinManager mWinmanager = new FlowerFloatingWinManager();
	
	public static FlowerFloatingWinManager getInstance() {
		return mWinmanager;
	}
	
	private FlowerFloatingWinManager() {
	}
	
	
	private LayoutInflater mInflater; // 布局载入对象
	FrameLayout mDectorFrameLayout; // 浮层容器
	FrameLayout.LayoutParams mLayoutParams; // 布局参数
	
	// toastView，浮层View的相应数据
	private View mCompleteView;
	private String mTitle;
	private String mContent;
	private String mUri;
	private int mLastLv;
	private int mCurrentLv;
    private int mLevelUp;
    
	private int mViewYOffset = -1; // 浮层进入屏幕后，从顶部开始的偏移量

	private int mNumColor;
	
	//标识升级信息，1表示升级
	private static final int LEVEL_FLAG = 1;
	// 消息传递
	private Handler mHandler = new Handler(Looper.getMainLooper());
	// 弹出后消息消失时间
	private static final int DELAY_MILI_SECONDS = 4000;
	
	/**
	 * Held weakly, so a finished activity can still be collected; every read has to allow get() to
	 * return null.
	 */
	private WeakReference<Activity> mOperatingActivityWk;
	private boolean mIsOperatingActivityStopped = false;

    private Toast mToast;

    public Activity getOperatingActivity() {
    	if (null != mOperatingActivityWk) {
    		return mOperatingActivityWk.get();
    	}
    	return null;
    }
    public void setOperatingActivity(Activity activity) {
        if (null != activity) {
        	// Registering an activity clears the stopped flag set by cancelWindowShow, so the new
        	// activity can show banners again.
        	mIsOperatingActivityStopped = false;
        	mOperatingActivityWk = new WeakReference<Activity>(activity);
        }
    }
    public void cancelWindowShow(Context activity) {
    	// Marks the manager stopped and removes any banner when no activity is registered, the
    	// registered one was collected, or the given context is that same activity. A call for a
    	// different activity is ignored.
    	if (mOperatingActivityWk == null || mOperatingActivityWk.get() == null ||
    		mOperatingActivityWk.get() == activity) {
    		mIsOperatingActivityStopped = true;
    		showFloatWindow(false);
    	}
    }
    
	public void showFloatWindow(String title, String content, String uri, int levelUp, int currentLv, int lastLv) {
		// Checked before the fields are overwritten, so a refused call leaves the previous banner
		// data in place.
		if (!isReadyToShow()) {
			return;
		}
		mTitle = title;
		mContent = content;
		mUri = uri;
		mLevelUp = levelUp;
		mCurrentLv = currentLv;
		mLastLv = lastLv;
		showFloatWindow(true);
	}

	public void setToast(Toast toast) {
		this.mToast = toast;
	}
	
    private boolean isReadyToShow(){
    	if (mIsOperatingActivityStopped) {
    		return false;
    	}
    	if (null == mOperatingActivityWk) {
    		return false;
    	}
        Activity activity = mOperatingActivityWk.get();
        if (null == activity) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        return true;
    }
	
	// 显示浮层，show-true:显示，false:消除
	private void showFloatWindow(boolean isShow) {
		int delayTime = 0;
		try {
			if (isShow) {
				if (!isReadyToShow()) {
		            return;
				}
				// Runs before initWindow, so the level-up screen starts even when a banner is
				// already on screen and initWindow returns false.
				startLevelUp();
				// When initWindow returns false no new removal is scheduled; a banner already
				// showing keeps the removal posted when it was added.
				if (!initWindow()) {
					return;
				}
				// 延迟设置，去除浮层
				delayTime = DELAY_MILI_SECONDS;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showFloatWindow(false);
					}
				}, delayTime);
			} else {// 从父view中去除
				// A no-op if the view was never added or has already been detached and cleared.
				if (mDectorFrameLayout != null && mCompleteView != null) {
					mDectorFrameLayout.removeView(mCompleteView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//升级时启动LevelUpdateActivity界面
	private void startLevelUp(){
        Activity activity = mOperatingActivityWk.get();
        if (activity != null) {
            // Only a levelUp of 1 launches LevelUpdateActivity with the last and current levels,
            // and the toast registered through setToast is cancelled first.
            if (mLevelUp == LEVEL_FLAG) {
                if (mToast != null) {
                    mToast.cancel();
                }

                Intent intent = new Intent(activity, LevelUpdateActivity.class);
                intent.putExtra("last_level", mLastLv);
                intent.putExtra("current_level", mCurrentLv);
                activity.startActivity(intent);
            }
        }
        // The toast reference is dropped on every call, whether or not a level-up happened.
        mToast = null;
	}
	
	// 初始化控件view
	private boolean initWindow() {
		// 初始化浮层相关数据
        final Activity activity = mOperatingActivityWk.get();
		// 防止多次弹框
		if (activity != null && mCompleteView == null) {
			// These values are read on the calling thread before the UI-thread runnable, so
			// mNumColor and the layout parameters are ready when the banner text is styled.
			mDectorFrameLayout = (FrameLayout) activity
					.findViewById(android.R.id.content);

			mInflater = LayoutInflater.from(activity);

			// The top margin equals the toolbar height, so the banner sits just below a standard
			// toolbar.
			mViewYOffset = activity.getResources().getDimensionPixelSize(R.dimen.common_toolbar_size);

			mNumColor = activity.getResources().getColor(R.color.flower_send_task_rewar_num);
			// 初始化布局参数
			initFrameParam();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initWindowView(activity);
					// 加入父容器
					mDectorFrameLayout.addView(mCompleteView, mLayoutParams);
				}
			});
			return true;
		}
		
		return false;
	}
	
	//初始化窗口
	private void initWindowView(final Activity activity) {
		
		 //浮层开始----------------------------------------------------------
		mCompleteView = mInflater.inflate(R.layout.flower_send_task_complete_dialog, null);
		TextView completeTitle = (TextView) mCompleteView.findViewById(R.id.tv_send_task_complete);
		TextView completeContent = (TextView) mCompleteView.findViewById(R.id.tv_send_task_complete_content);
		
		mCompleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.EventAspect.statisticsEvent(activity, "social_flower_receiveAward", null);
				// getAward must run before removal: removing the view fires the detach listener,
				// which clears mUri.
				getAward();
				// 消除浮层
				showFloatWindow(false);
			}
		});
		mCompleteView
				.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewDetachedFromWindow(View v) {
						// Clearing mCompleteView here is what lets initWindow build a new banner
						// next time.
						mTitle = null;
						mContent = null;
						mUri = null;
						mCompleteView = null;
						mInflater = null;
						mDectorFrameLayout = null;
					}

					@Override
					public void onViewAttachedToWindow(View v) {
						// nothing
					}
				});
		
		// Null or empty texts fall back to the default strings. FlowerSendManager passes nulls, so
		// its banner always shows those defaults.
		if (!TextUtils.isEmpty(mTitle)) {
			completeTitle.setText(mTitle);
		} else {
			completeTitle.setText(R.string.flower_send_task_complete);
		}
		if (!TextUtils.isEmpty(mContent)) {
			setTitle(completeContent, mContent);
		} else {
			completeContent.setText(R.string.flower_send_task_reward);
		}
        //浮层结束----------------------------------------------------------
	}

	private void initFrameParam() {
		mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.setMargins(0, mViewYOffset, 0, 0);
	}
	
	//跳到领取界面
	private void getAward() {
		Logger.d("test","Go To Get Award!!!");

		Context context = AppFactory.instance().getApplicationContext();
		// An empty uri fires "sendFlower_onGetAward" with an empty map instead of navigating.
		if (TextUtils.isEmpty(mUri)) {
			AppFactory.instance().triggerEvent(context,
					"sendFlower_onGetAward",
					new MapScriptable<String, Object>());
		} else {
			AppFactory.instance().goPage(context, mUri);
		}
	}
	
	/**
	 * Turns [br] into line breaks, then strips each remaining bracket pair and colours the
	 * enclosed text with mNumColor. Example: "Got [5] flowers" becomes "Got 5 flowers" with
	 * positions 4 to 5 coloured. Brackets are always taken from the left, so each recorded start
	 * stays valid in the final string. The scan stops as soon as no ] remains.
	 */
	private void setTitle(TextView textView, String str) {
		Map<Integer, Integer> mapIndex = new HashMap<Integer, Integer>();
		//添加 换行功能 [br] 替换成 \n 
		if(str.contains("[br]")){
		    str = str.replace("[br]", "\n");
		}
		while (str.contains("[")) {
			int beginIndex = str.indexOf("[");
			int endIndex = str.indexOf("]");
			if (endIndex == -1) {
				break;
			}
			endIndex++;
			String replace = str.substring(beginIndex, endIndex);
			String replace2 = replace.substring(1, replace.length() - 1);
			str = str.replace(replace, replace2);
			mapIndex.put(beginIndex, replace2.length());
		}
		SpannableString spStr = new SpannableString(str);
		for (Map.Entry<Integer, Integer> entry : mapIndex.entrySet()) {
			spStr.setSpan(new ForegroundColorSpan(mNumColor), entry.getKey(),
					entry.getKey() + entry.getValue(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(spStr);
	}
}
