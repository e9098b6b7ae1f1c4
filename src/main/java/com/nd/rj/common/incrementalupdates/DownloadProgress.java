/*
 * Turns Downloaded events from an EventBus into notification changes. Once registered,
 * onEventMainThread receives each event on the main thread. Sentinel values held in both size
 * fields pick a text (preparing, failed, merging) or a cancel; any other pair drives a progress
 * bar with a percentage. All changes use one notification id, the same id the service passes to
 * startForeground.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 下载状态显示
 */
public class DownloadProgress {
	/**
	 * Shared with IncrementalUpdatesService.startForeground, so progress updates replace the
	 * foreground notification rather than adding one.
	 */
	static final public int notifyId = 85678;
	
	private NotificationInterface mNI;
	private Context mContext;
	
	public DownloadProgress(Context context, NotificationInterface notification) {
		mContext = context;
		mNI = notification;
	}

	/**
	 * Builds its own NotificationApiCompat. The icon comes from UpgradeManager and falls back to
	 * the drawable named inc_update_icon when that returns 0.
	 */
	public DownloadProgress(Context context, String appName) {
		mContext = context;
		mNI = new NotificationApiCompat();
		int id = UpgradeManager.getNotificationIcon();
		if(id == 0)
		{
			id = ResourceUtil.getDrawableId(context, "inc_update_icon");
		}
		mNI.init(mContext,
				appName + mContext.getString(R.string.inc_upgrade_update_text),
				id);
	}

	public void registerEvent(EventBus eventBus) {
		eventBus.register(this);
	}
	public void unRegisterEvent(EventBus eventBus) {
		eventBus.unregister(this);
	}

	private Class<?> getEventType() {
		return Downloaded.class;
	}

	/**
	 * Sentinels are tested before the progress branch. A real download with both fields at 0 would
	 * therefore show as preparing.
	 */
	public void onEventMainThread(Downloaded downloaded) {
		if (downloaded.isPending()) {
			mNI.simpleUpdate(
					mContext.getString(R.string.inc_upgrade_prepare_text),
					notifyId);
		} else if(downloaded.isFailed()){
			mNI.simpleUpdate(
					mContext.getString(R.string.inc_upgrade_failure_text),
					notifyId);
		}else if(downloaded.isMerging()){
			mNI.simpleUpdate(
					mContext.getString(R.string.inc_upgrade_merging_patch),
					notifyId);
		}else if(downloaded.isClear()) {
            mNI.cancel(notifyId);
        } else {
			// NotificationApiCompat casts both sizes to int when it sets the bar.
			mNI.updateProgress(String.format(Locale.getDefault(),
					mContext.getString(R.string.inc_upgrade_downloading_progress),percent(downloaded.mDownloaded,downloaded.mTotalSize)), notifyId,downloaded.mTotalSize,downloaded.mDownloaded);
		}
	}

	/**
	 * Example: 512 of 2048 gives 0.25, which formats as "25.00%" in the default locale's percent
	 * style, always with at least two decimals.
	 */
	private String percent(long current, long total) {
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(2);
		double dvalue = (current * 1.0) / total; 
		return nf.format(dvalue);    
	}
    public NotificationInterface getNotificationInterface() {
        return mNI;
    }

	/**
	 * 下载状态
	 */
	public static class Downloaded {
        /**
         * Each status is encoded as the same value in both fields. No real download has -1, -2 or
         * -3 bytes, so those values can't collide with progress.
         */
        private static final int PENDING_STATUS = 0,
                                 FAILED_STATUS = -1,
                                 MERGE_STATUS = -2,
                                 CLEAR_STATUS = -3;
		public long mTotalSize;
		public long mDownloaded;

		public Downloaded() {
			init(PENDING_STATUS);
		}

        private void init(int status) {
            mDownloaded = mTotalSize = status;
        }

        private boolean judgeStatus(int status) {
            // Both fields must match. Downloaded 0 of 500, for example, is progress rather than
            // pending.
            return mDownloaded == status && mTotalSize == status;
        }

		public boolean isPending() {
            return judgeStatus(PENDING_STATUS);
		}

		public void setFailedStatus() {
            init(FAILED_STATUS);
		}
		public boolean isFailed() {
            return judgeStatus(FAILED_STATUS);
		}

		public void setMergeStatus() {
            init(MERGE_STATUS);
		}

		public boolean isMerging() {
            return judgeStatus(MERGE_STATUS);
		}

        public void setClearStatus() {
            init(CLEAR_STATUS);
        }

        public boolean isClear() {
            return judgeStatus(CLEAR_STATUS);
        }

	}
}
