/*
 * Turns the outcome of a flower send into user feedback and follow-up state. dealFlowerResult
 * picks a message from the status, an exception or the server text, and shows it as a centred
 * custom toast. For a rewarded send it also asks FlowerFloatingWinManager for the reward banner.
 * On any non-error status it caches the send time for the target, fires refresh and success events
 * with the uid, and lowers the cached remaining count. The toast is registered with
 * FlowerFloatingWinManager so that a level-up screen can cancel it.
 */
package com.nd.android.flower.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.flower.R;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerService;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 送花
 */
public class FlowerSendManager {

	/**
	 * Created lazily on the first successful send and reused after that.
	 */
	private FlowerSendStatusDao cacheDao;
	private Activity mActivity;
	private Context mContext;
	// 送花结果
	public static final int FLOWER_SEND_ERR = -1;// 送花失败
	public static final int FLOWER_SEND_SUC = 0;// 送花成功
	public static final int FLOWER_SEND_SUC_AND_AWARD = 1;// 送花成功并获取奖励
	public static final int FLOWER_SEND_SUC_ALREADY = 2;// 今天送过花了

	public FlowerSendManager(Context context) {
		// Unwraps a ContextThemeWrapper to the Activity, if there is one (a quick send may come from
		// another context); the strings, toast and events take the context itself.
		this.mActivity = StyleUtils.contextThemeWrapperToActivity(context);
		this.mContext = context;
	}

	public void dealFlowerResult(FlowerService.SendFlowerResult result, int flowerAmount, DaoException e, long uid, boolean showRedirectToast) {
		String showToastMessage;
		// A null result is handled as a plain failure, so the message falls back to the exception
		// text or the default error string.
		if (null == result) {
			result = new FlowerService.SendFlowerResult();
			result.status = FLOWER_SEND_ERR;
		}
		// 处理送花请求返回结果
		switch (result.status) {
        case FLOWER_SEND_ERR:// 送花失败
            // For failures, the exception text wins over the server message, and the server
            // message wins over the default string.
            if (null != e) {
                showToastMessage = ErrMsgHelper.getDaoExceptionErrMsg(mContext, e);
            } else if (!TextUtils.isEmpty(result.msg)) {
                showToastMessage = result.msg;
            } else {
                showToastMessage = mContext
                        .getString(R.string.flower_send_dialog_send_err);
            }
            break;
		case FLOWER_SEND_SUC_AND_AWARD:// 获取奖励
			if (!TextUtils.isEmpty(result.msg)) {
				showToastMessage = result.msg;
			} else {
				showToastMessage = mContext
						.getString(R.string.flower_send_dialog_send_suc_redirect);
			}
			break;
		case FLOWER_SEND_SUC:// 送花成功
		case FLOWER_SEND_SUC_ALREADY:// 今天送过花了
            // A birthday target with a daily receive limit of 0 gets the birthday message even
            // when the server sent its own text.
            if (result.isBirth && 0 == result.dayReceiveLimit) {
                showToastMessage = mContext
                        .getString(R.string.flower_target_user_is_birth_msg);
            } else if (!TextUtils.isEmpty(result.msg)) {
                showToastMessage = result.msg;
            } else {
                showToastMessage = mContext
                        .getString(R.string.flower_send_dialog_send_suc_def);
            }
			break;
		// An unknown status shows the error string but, not being -1, still goes through the
		// success branch below.
		default:
			showToastMessage = mContext
					.getString(R.string.flower_send_dialog_send_err);
			break;

		}

		showSendSuccessPopupWindow(showToastMessage, result.status, showRedirectToast);

		// 送花成功的处理
		if (result.status != FLOWER_SEND_ERR) {
			saveSendStutas(uid);

			// 通知刷新收花数
			MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
			mapScriptable.put("uid", uid);
			AppFactory.instance().triggerEvent(mContext, "f_refresh_flower_receive_count", mapScriptable);
			
			// 通知送花成功
			MapScriptable<String, Object> sendFlowerEventParam = new MapScriptable<String, Object>();
			sendFlowerEventParam.put("uid", uid);
			AppFactory.instance().triggerEvent(mContext, "event_send_flower_success", sendFlowerEventParam);

			// The cached remaining count is lowered only while it is positive: 10 left with 3 sent
			// gives 7, while 0 stays 0.
			if (FlowerService.getGloballeft(mContext) > 0) {
				FlowerService.setGlobalLeft(mContext,
						FlowerService.getGloballeft(mContext) - flowerAmount);
			}
		}
		// Listeners are notified for every status, errors included, with the same message the user
		// saw.
		FlowerSendStatusManager.getInstance().noticeResult(result.status, uid, showToastMessage);
	}

	/**
	 * 缓存送花状态
	 *
	 * @param mTargetUid
	 */
	private void saveSendStutas(long mTargetUid) {
		if (cacheDao == null) {
			cacheDao = new FlowerSendStatusDao();
		}
		// Stores the current user's uid, the target uid and the current time in milliseconds.
		cacheDao.saveData(GlobalSetting.getCurrentUserUid(), mTargetUid, System.currentTimeMillis());

	}

	// 送花成功展示 PopupWindow
	private void showSendSuccessPopupWindow(String txtContent, int sendFlowerStatus, boolean showRedirectToast) {
		// A finishing activity suppresses both the toast and the reward banner. When the context
		// did not unwrap to an Activity, this check never returns early.
		if (mActivity != null && mActivity.isFinishing()) {
			return;
		}
		if (showRedirectToast) {
			Toast sendSuccessPopupWindow = new Toast(mContext);
			// view 初始化
			View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.flower_send_suc_redirect, null, false);
			TextView tvContent = (TextView) popupWindowView.findViewById(R.id.tv_content);
			tvContent.setText(txtContent);
			// PopupWindow参数设置
			sendSuccessPopupWindow.setGravity(Gravity.CENTER, 0, 0);
			sendSuccessPopupWindow.setView(popupWindowView);
			sendSuccessPopupWindow.setDuration(Toast.LENGTH_LONG);
			sendSuccessPopupWindow.getView()
					.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
						@Override
						public void onViewAttachedToWindow(View v) {
							// nothing
						}

						@Override
						public void onViewDetachedFromWindow(View v) {
							// Clears the registration once the toast leaves the screen, so a later
							// level-up does not cancel a toast that is already gone.
							FlowerFloatingWinManager.getInstance().setToast(null);
						}
					});
			sendSuccessPopupWindow.show();
			FlowerFloatingWinManager.getInstance().setToast(sendSuccessPopupWindow);
		}

		// Null texts make the banner use its default strings, and a levelUp of 0 keeps the
		// level-up screen from opening.
		if (sendFlowerStatus == FLOWER_SEND_SUC_AND_AWARD) {
			// 增加浮层
			FlowerFloatingWinManager.getInstance()
					.showFloatWindow(null, null, null, 0, 0, 0);
		}
	}
}
