/*
 * Settings panel for the two flower messages, the request message (type 0) and the thank-you
 * message (type 1), plus the remaining-flower count. Building the view inflates the layout,
 * attaches a listener to each FlowerMsgSetView, and shows the cached thank message and the stored
 * count. It then refreshes all three from the network. The listeners send edits to UploadSetData,
 * which uploads any voice file first and then blocks until the server callback signals through a
 * lock. Only the thank message is cached in FlowerMsgSetDao, and every toast is posted through a
 * Handler so callbacks can show one.
 */
package com.nd.android.flower.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerMsgSetDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.censorsdk.utils.CensorCheckUtil;
import com.nd.android.flower.R;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.service.FlowerVoiceUpload;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import utils.EventAspect;

/**
 * 求花信与感谢信的设置控件
 */
public class FlowerEtraLayout extends LinearLayout {
	private FlowerMsgSetView askView;
	private FlowerMsgSetView thankView;
	private TextView leftView;
	/**
	 * Request-message settings; only the network callback assigns this, so it is null until the
	 * first reply arrives.
	 */
	private FlowerMsgSet askData;
	/**
	 * Thank-message settings, loaded from the cache first and replaced when the server copy has
	 * different text.
	 */
	private FlowerMsgSet thankData;
	private FlowerVoiceUpload flowerVoiceUpload;// 音频上传Util
	private FlowerMsgSetDao cacheDao;
	private long uid;
	/**
	 * Last known msgType (0 text, 1 voice) for each message; it is read only to choose which
	 * statistics event a delete reports.
	 */
	private int mAskMsgType;
	private int mThankMsgType;
	/**
	 * Created while fields initialise, so it is bound to the looper of the thread that builds the
	 * view; both showToast overloads post through it.
	 */
	private Handler handler = new Handler();
	private Context context;
	
	public FlowerEtraLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public FlowerEtraLayout(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * The layout must be inflated and cacheDao created before initData, which uses the child views
	 * and the cache.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.flower_etra_layout, this);
		askView = (FlowerMsgSetView) findViewById(R.id.flower_get_msg_view);
		thankView = (FlowerMsgSetView) findViewById(R.id.flower_thank_msg_view);
		leftView = (TextView) findViewById(R.id.flower_msg_set_left_text);
		cacheDao = new FlowerMsgSetDao();
		initData();
	}
	
	private void initData() {
		askView.setTitle(context.getString(R.string.flower_msg_get_title));
		askView.setExpain(context.getString(R.string.flower_msg_get_hit));
		askView.setFlowerMsgSetListener(askListener);

		thankView.setTitle(context.getString(R.string.flower_msg_thank_title));
		thankView.setExpain(context.getString(R.string.flower_msg_thank_hit));
		thankView.setFlowerMsgSetListener(thankListener);

        // uid must be set before setData, because cache reads and every saved record are keyed by
        // it.
        uid = GlobalSetting.getCurrentUserUid();
        setData();
	}
	
	private void setData() {
		// 读取缓存
	    thankData = cacheDao.getData(uid, 1);

		// The cached copy, possibly null, is shown at once so the panel is filled before the
		// network replies.
		setNetData(thankView, thankData, null);
		if (thankData != null) {
			setThankMsgType(thankData.getMsgType());
		}

		// Shows the last stored count right away; setLeftFlowerView turns a negative value into 0.
		setLeftFlowerView(FlowerService.getGloballeft(context));
		
		// 读取网络
		FlowerService.getAskMsg(context, 0L, false, new FlowerService.OnMsgSetCallBack() {

			@Override
			public void onResult(FlowerMsgSet set, DaoException e) {
				// On error the callback returns quietly and the view keeps whatever it showed
				// before.
				if (e != null) {
					return;
				}
				if (set == null) {
					// if get null from server, set the default type, text
					set = new FlowerMsgSet();
				}
				// The view is updated only when the text differs from what is held. The type is
				// forced to 0 so the record is marked as a request message.
				if (!set.equalText(askData)) {
					set.setType(0);
					askData = set;
					askData.setUid(uid);
					setNetData(askView, askData, e);	
				} 
			}
		});

        FlowerService.getThankMsg(context, new FlowerService.OnMsgSetCallBack() {
			
			@Override
			public void onResult(FlowerMsgSet set, DaoException e) {
				if (e != null) {
					return;
				}
				if (set == null) {
					// if get null from server, set the default type, text
					set = new FlowerMsgSet();
				}
				// Same check as for the request message, but the new thank copy is also saved so
				// the next open shows it from the cache.
				if (!set.equalText(thankData)) {
					set.setType(1);
					thankData = set;
                    thankData.setUid(uid);
					cacheDao.saveData(thankData);
					setNetData(thankView, thankData, e);
				}
			}
		});
        
		FlowerService.getFlowerLeft(context, -1, new FlowerService.OnFlowerResultListener() {
			
			@Override
			public void onResult(int count, DaoException e) {
				if (e == null) {
					setLeftFlowerView(count);
					// Only non-negative counts are stored globally, while a negative one still
					// shows as 0 through setLeftFlowerView.
					if (count >= 0) {
						FlowerService.setGlobalLeft(context, count);
					}
				}
			}
		});
	}
	
	// set left flower text
	private void setLeftFlowerView(int count) {
		// A negative count shows as 0: -1 displays 0 and 7 displays 7.
		int currentCount = 0;
		if (count >= 0) {
			currentCount = count;
		}
		leftView.setText(context.getString(R.string.flower_msg_set_left_text, currentCount));
	}
	
	/**
	 * The type is stored before uploading so a later delete reports the right event. After a voice
	 * download only the type and uid are refreshed, and nothing is cached because the request
	 * message is not kept in the cache.
	 */
	private FlowerMsgSetView.IFlowerMsgSetListener askListener = new FlowerMsgSetView.IFlowerMsgSetListener() {
		
		@Override
		public boolean upload(int msgType, String content) {
			setAskMsgType(msgType);
			return new UploadSetData().upload("ask_set_type", msgType, content);
		}

        @Override
        public boolean delete() {
            return delData("ask_set_type");
        }

        @Override
        public void downloadVoiceSuc(String downloadPath, String voicePath) {
            if (askData != null) {
                setAskMsgType(askData.getMsgType());
                askData.setUid(uid);
            }
        }
	};

	
	private FlowerMsgSetView.IFlowerMsgSetListener thankListener = new FlowerMsgSetView.IFlowerMsgSetListener() {
		
		@Override
		public boolean upload(int msgType, String content) {
			setThankMsgType(msgType);
			return new UploadSetData().upload("thank_set_type", msgType, content);
		}

        @Override
        public boolean delete() {
            return delData("thank_set_type");
        }

        @Override
        public void downloadVoiceSuc(String downloadPath, String voicePath) {
            // The local voice path is stored on the thank record and saved, so the cached copy
            // points at the downloaded file.
            if (thankData != null) {
                setThankMsgType(thankData.getMsgType());
                thankData.setMsgPath(voicePath);
                thankData.setUid(uid);
                cacheDao.saveData(thankData);
            }
        }
	};
	
	private void setAskMsgType(int msgType) {
		mAskMsgType = msgType;
	}
	
	private void setThankMsgType(int msgType) {
		mThankMsgType = msgType;
	}
	
	/**
	 * Clears a message on the server by setting empty text and extra. For the request message it
	 * then re-fetches with the flag set to true and ignores the result; for the thank message it
	 * removes the cached copy. A DaoException shows a toast and returns false; otherwise the
	 * result is true.
	 */
	private boolean delData(String type) {
		try {
			if ("ask_set_type".equals(type)) {
				BackpackManager.getInstance().getFlowerService().setAskMessage(ConstDefine.getFlowerItemType(context), "", "");
				// A type of 0 counts as a text message, and any other value is reported as voice.
				if (mAskMsgType == 0) {
					EventAspect.statisticsEvent(context, "social_flower_deleteRequestTextMsg", null);
				} else {
					EventAspect.statisticsEvent(context, "social_flower_deleteRequestSoundMsg", null);
				}
				FlowerService.getAskMsg(context, 0L, true, new FlowerService.OnMsgSetCallBack() {
					
					@Override
					public void onResult(FlowerMsgSet set, DaoException e) {
					    
					}
				});
			}else {
				BackpackManager.getInstance().getFlowerService().setThanksMessage(ConstDefine.getFlowerItemType(context), "", "");
				if (mThankMsgType == 0) {
					EventAspect.statisticsEvent(context, "social_flower_deleteThankTextMsg", null);
				} else {
					EventAspect.statisticsEvent(context, "social_flower_deleteThankSoundMsg", null);
				}
				cacheDao.delData(uid, 1);
			}
		} catch (DaoException e) {
			showToast(ErrMsgHelper.getDaoExceptionErrMsg(context, e));
			return false;
		}
		return true;
	}
	
	/**
	 * On error it shows a toast and leaves the view unchanged.
	 */
	private void setNetData(FlowerMsgSetView view, FlowerMsgSet data, DaoException e) {
		if (e != null) {
			showToast(ErrMsgHelper.getDaoExceptionErrMsg(context, e));
			return;
		}
		view.setData(data);
	}
	
	/**
	 * The uploader is created on first use and reused by later voice uploads.
	 */
	private FlowerMsgSet uploadVoice(String filePath) throws DaoException {
		if (flowerVoiceUpload == null) {
			flowerVoiceUpload = new FlowerVoiceUpload();
		}
		return flowerVoiceUpload.uploadVoice(context, filePath);
	}

	/**
	 * 上传花信设置数据
	 */
	class UploadSetData {
		/**
		 * The lock and both flags are shared between the uploading thread and the server callback.
		 * Each upload builds a new UploadSetData, so uploads never share this state.
		 */
		private final Object LOCK = new Object();
		private boolean isUploadSuc;
		private boolean isUploadFinish;
		
		/**
		 * 
		 * @param key "ask_set_type" or "thank_set_type"
		 * @param msgType  0 for text, 1 for voice
		 * @param content text, or the voice file path
		 * @return is uploading succ
		 */
		public boolean upload(String key, int msgType, String content) {
			FlowerMsgSet uploadData = new FlowerMsgSet();
			uploadData.setUid(uid);
			// Any key other than the request key is treated as the thank message, type 1.
			int textType = "ask_set_type".equals(key) ? 0 : 1;
			uploadData.setType(textType);
						
			String textContent = "";
			String voiceExtra = "";
			uploadData.setMsgType(msgType);
			// A msgType other than 0 or 1 leaves both text and extra empty, so the emptiness check
			// below returns false.
			if (msgType == 0) {
				textContent = content;
				if ("ask_set_type" == key) {
					EventAspect.statisticsEvent(context, "social_flower_setRequestTextMsg", null);
				} else {
					EventAspect.statisticsEvent(context, "social_flower_setThankTextMsg", null);
				}
				uploadData.setMsgText(content);
			} else if (msgType == 1) {
				String voicePath = content;
				
				if ("ask_set_type" == key) {
					EventAspect.statisticsEvent(context, "social_flower_setRequestSoundMsg", null);
				} else {
					EventAspect.statisticsEvent(context, "social_flower_setThankSoundMsg", null);
				}
				try {
					// The voice file is uploaded first. The returned msgText holds the dentry id,
					// which goes into the extra JSON along with md5, size and duration.
					FlowerMsgSet dentryData = uploadVoice(voicePath);
					if (dentryData == null || TextUtils.isEmpty(dentryData.getMsgText())) {
						showToast(R.string.flower_msg_set_err_hit);
						return false;
					} else {
						uploadData.setMsgText(dentryData.getMsgText());
						uploadData.setMsgPath(dentryData.getMsgPath());
						uploadData.setDuration(dentryData.getDuration());
						uploadData.setMd5(dentryData.getMd5());
						uploadData.setSize(dentryData.getSize());
						JSONObject jsonVoiceExtra = new JSONObject();
						jsonVoiceExtra.put("dentryId", dentryData.getMsgText());
						jsonVoiceExtra.put("md5", dentryData.getMd5());
						jsonVoiceExtra.put("size", dentryData.getSize());
						jsonVoiceExtra.put("duration", dentryData.getDuration());
						voiceExtra = jsonVoiceExtra.toString();
					}
				} catch (DaoException e) {
                    Logger.e("FlowerEtraLayout", e.getMessage());
					showToast(ErrMsgHelper.getDaoExceptionErrMsg(context, e));
					// 如果上传失败，则不进行之后的上传步骤
					return false;
				} catch (JSONException e) {
                    Logger.e("FlowerEtraLayout", e.getMessage());
					// 构造语音信息失败，更新失败
					return false;
				}
			}
			
			// A text message with empty content ends here with false, and the server is never
			// contacted.
			if (TextUtils.isEmpty(textContent) && TextUtils.isEmpty(voiceExtra)) {
				return false;
			}
			
			// The flags are reset before the request starts so that the wait below sees only this
			// call's result.
			isUploadSuc = false;
			isUploadFinish = false;
			FlowerService.setFlowerMsg(context, key, textContent, voiceExtra, new FlowerService.OnMsgSetCallBack() {
				
				@Override
				public void onResult(FlowerMsgSet set, DaoException e) {
					if (e != null) {
						isUploadSuc = false;
						// A censor-specific message is shown when one can be resolved; otherwise
						// the generic DAO error text is used.
						String resolveMsg = CensorCheckUtil.resolveDaoException(e, context);
						if (!TextUtils.isEmpty(resolveMsg)) {
							showToast(resolveMsg);
						} else {
							showToast(ErrMsgHelper.getDaoExceptionErrMsg(context, e));
						}
					} else {
						isUploadSuc = true;
						if (uploadData.getType() == 1) {
							cacheDao.saveData(uploadData);
						} else if (uploadData.getType() == 0) {
							// 重新获取求花信数据
							FlowerService.getAskMsg(context, 0L, true, new FlowerService.OnMsgSetCallBack() {
								
								@Override
								public void onResult(FlowerMsgSet set, DaoException e) {
								}
							});
						}
						showToast(R.string.flower_msg_set_suc);
					}
		            // The finish flag is set under the lock before notify, so a waiter that has
		            // not started waiting yet still sees completion.
		            if (LOCK != null ) { 
		            	synchronized (LOCK) { 
		            		isUploadFinish = true;
		            		LOCK.notify(); 
		            	} 
		            } 
				}
			});

			// 等待上传结果
			synchronized (LOCK) {
				// The flag check covers a callback that finished before this thread reached the
				// lock; without it, wait would block with no notify to come. After an interrupt
				// the method returns whatever isUploadSuc holds, which may still be false.
				if (!isUploadFinish) {
					try {
						LOCK.wait();
					} catch (InterruptedException e) {
						Logger.e("FlowerEtraLayout", e.getMessage());
					}
				}
			}
			return isUploadSuc;
		}
	}
	
	/**
	 * Posting to the handler moves the toast onto the handler's looper, since this is called from
	 * upload and server callbacks as well.
	 */
	private void showToast(final String msg) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                ToastUtils.display(context, msg);
            }
        });
	}
	
	private void showToast(final int msg) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                ToastUtils.display(context, msg);
            }
        });
	}

	/**
	 * Forwards teardown to both message views.
	 */
	public void destroy() {
		askView.destroy();
		thankView.destroy();
	}

}
