/*
 * Verifies the user's current phone by SMS code before moving on, either to replace the phone
 * number or to reset the payment password, chosen by an intent extra read in initViews.
 * requestAuthCode asks for the SMS. On failure it may switch on an image captcha shown by
 * refreshImageCode, or refresh the session and retry. On success it starts a once-per-second
 * countdown on a single-thread scheduler that startCountdown and stopCountdown rebuild and shut
 * down. The next button sends the code either to verifyMobile or to the find-payment-password API.
 * The current number is reloaded on each onResume.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.UserAccountHelper;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletFindPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.uc.account.NdUcSdkException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 验证已有手机号界面，验证成功后跳转到注册界面或重设支付密码界面。
 */

public class WalletCheckCurrentMobileActivity extends BaseActivity{
	/**手机号提示TextView*/
	private TextView telTipView = null;
	/**下一步Button*/
	private Button nextStepButton = null;
	/**获取验证码Button*/
	private Button authCodeButton = null;
	/**验证码输入框*/
	private ClearEditText authCodeEdit = null;
	/**账户密码输入框*/
	private ClearEditText passwordEdit = null;
	/** 线程池调度器 */
	private ScheduledExecutorService scheduler = null;
	/** 验证码倒计时60秒 */
	private int recLen = 60;
	
	private ClearEditText imgCodeEdit;
	private LinearLayout mImgCodeContainer, mImgCodeDividerLine;
	private ImageView mImgCode;
	/** 服务端要求图片验证码时为true */
	private boolean mImgCodeNeeded = false;
	
	private TimerTask tt = null;
	
	/**
	 * True only when the extra "reg_page_type_key" equals "setting_update_telno". It picks both
	 * the toolbar title and what the next button does.
	 */
	private boolean updatingTelno = false;
	
	/**
	 * Memory and disk caching are both off, so every display of the captcha fetches a fresh image.
	 */
	private DisplayImageOptions mImgOption = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(false).build();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     setContentView(R.layout.module_wallet_find_payment_password_tip);
		initViews();
		bindListeners();
		scheduler = Executors.newSingleThreadScheduledExecutor();
	}

	/**
	 * 初始化views，根据传入的页面类型判断是更换手机号还是找回密码
	 */
	private void initViews() {
		if (null != getIntent() && null != getIntent().getExtras()) {
			Bundle bundle = getIntent().getExtras();
			updatingTelno = "setting_update_telno".equals(bundle.getString("reg_page_type_key"));
		}
		nextStepButton = (Button) findView(R.id.module_wallet_updatemobile_next_step);
		telTipView = (TextView) findView(R.id.module_wallet_find_password_tel_tip_telnum);
		nextStepButton.setEnabled(false);
		authCodeButton = (Button) findView(R.id.module_wallet_get_auth_code_btn);
		authCodeEdit = (ClearEditText) findView(R.id.module_wallet_register_yanzhengma_et);
		if (updatingTelno) {
			setToolbarTitle(R.string.module_wallet_mobile_check_current_title);
		} else {
			setToolbarTitle(R.string.module_wallet_find_password);
		}
		setSupportActionBar(toolbar);

		authCodeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This watcher enables the button on any auth code text alone. The password
				// watcher below additionally requires the auth code to be non-empty.
				if(s.toString().length() > 0) {
					nextStepButton.setEnabled(true);
				} else {
					nextStepButton.setEnabled(false);
				}
			}
		});
		
		passwordEdit = (ClearEditText) findView(R.id.module_wallet_99upassword);
		passwordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length() > 0 && !isAuthCodeEmpty()) {
					nextStepButton.setEnabled(true);
				} else {
					nextStepButton.setEnabled(false);
				}
			}
		});
		
		imgCodeEdit = (ClearEditText) findView(R.id.module_wallet_register_img_code_et);
		mImgCodeContainer = (LinearLayout) findView(R.id.imageCodeContainer);
		mImgCodeDividerLine = (LinearLayout) findView(R.id.imageCodeDividerLine);
		this.mImgCode = (ImageView) findView(R.id.module_wallet_get_img_code_view);
		this.mImgCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshImageCode();
			}
		});
	}
	
	/**
	 * When a captcha is required, it clears the old captcha input, shows the captcha row, and
	 * fetches the image URI. Otherwise it hides the row.
	 */
	private void refreshImageCode() {
		if (this.mImgCodeNeeded) {
		    imgCodeEdit.setText("");
			mImgCodeDividerLine.setVisibility(View.VISIBLE);
			mImgCodeContainer.setVisibility(View.VISIBLE);
			UserAccountHelper.getIdentifyCodeUri2(new StarCallBack<String>() {
				@Override
				public void onSuccess(String result) {
					showImageCode(result); 
				}
				
				public void showImageCode(String result) {
					// The captcha URI can stay the same between requests, so any cached copy is
					// evicted to force the new image to load.
					MemoryCacheUtils.removeFromCache(result, ImageLoader.getInstance().getMemoryCache());
					DiskCacheUtils.removeFromCache(result, ImageLoader.getInstance().getDiskCache());
					ImageLoaderUtils.getInstance(mImgCode.getContext()).displayImage(result, mImgCode, mImgOption);
				}
				
				@Override
				public void onFail(Exception e) {
					super.onFail(e);
				}
			});
		} else {
			mImgCodeDividerLine.setVisibility(View.GONE);
			mImgCodeContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 判断验证码输入框是否为空
	 * @return
	 */
	private boolean isAuthCodeEmpty() {
		String authCode = authCodeEdit.getText().toString();
		if(TextUtils.isEmpty(authCode)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 注册监听器
	 */
	private void bindListeners() {
		authCodeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestAuthCode();
			}
		});
		
		nextStepButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (updatingTelno) {
					// 跳转到注册页面
					navigateToRegister();
				} else {
					// 验证当前的手机号和验证码
					verifyCurrentMobile();
				}
			}
		});
		// 注册返回事件监听
		setNavigationListener();
	}
	
	private void requestAuthCode() {
    	// 验证码倒计时开启
    	recLen = 60;
	  // 禁用获取验证码按钮
       authCodeButton.setEnabled(false);
    	// The image code is sent only when the server has asked for one and the user has typed it.
    	// In every other case null is passed.
    	UserAccountHelper.sendSmsToMobile(mImgCodeNeeded && !TextUtils.isEmpty(imgCodeEdit.getText().toString()) ? imgCodeEdit.getText().toString() : null, new StarCallBack<Void>() {

			@Override
			public void onSuccess(Void result) {
				onCodeSent(result);
			}
			
			// Enabling here is followed on the first tick, which runs with zero delay, by the tick
			// disabling the button again while the countdown runs.
			public void onCodeSent(Void result) {
				startCountdown();
				authCodeButton.setEnabled(true);
			}

			@Override
			public void onFail(final Exception e) {
				if (e instanceof NdUcSdkException) {
					NdUcSdkException excp = (NdUcSdkException)e;
					if ("UC/IDENTIFY_CODE_REQUIRED".equals(excp.getErrorCode())) {
						// After this flag is set, the code falls through to the shared handling
						// below, so refreshImageCode now shows and loads the captcha.
						mImgCodeNeeded = true;
					} else if ("UC/INVALID_SESSION_ID".equals(excp.getErrorCode())) {
						// 会话失效时刷新会话后重新获取验证码
						UserAccountHelper.refreshSession2(new StarCallBack<Void>() {
						    
							@Override
							public void onSuccess(Void result) {
								retryRequest(result);
							}

							public void retryRequest(Void result) {
								// Calls the whole request again, which resets recLen and disables
								// the button again.
								requestAuthCode();
							}
							
							@Override
							public void onFail(Exception e) {
								authCodeButton.setEnabled(true);
								WalletUtils.showExceptionMessage(e);
							}
						});
						// Skips the shared failure handling, so the button stays disabled while
						// the session is being refreshed.
						return;
					}
				}
				authCodeButton.setEnabled(true);
				WalletUtils.showExceptionMessage(e);
				refreshImageCode();
			}
    	});
	}
	
	/**
	 * 跳转到注册界面，进行下一步更换手机号流程
	 */
	private void navigateToRegister() {
		UserAccountHelper.verifyMobile(authCodeEdit.getText().toString(), new StarCallBack<Void>() {
			
			@Override
			public void onSuccess(Void result) {
				goToRegister(result);
			}

			public void goToRegister(Void aVoid) {
			// 跳转到注册页面
				Intent intent = new Intent(WalletCheckCurrentMobileActivity.this, WalletRegisterActivity.class);
				intent.putExtra("reg_page_type_key", "setting_update_telno");
				startActivity(intent);
				// Finishing means that pressing back on the register screen does not return to
				// this verification step.
				finish();
			}
			
			@Override
			public void onFail(Exception e) {
				super.onFail(e);
				e.printStackTrace();
			}
		});
	}
	
	/**
	 * 验证之前手机号、验证码
	 */
	private void verifyCurrentMobile() {
		try {
			// Passed as null, so the check uses only the user id and the SMS code.
			final String migrationToken = null;
			final String code = authCodeEdit.getText().toString();
			final long userId = UserAccountHelper.getCurrentUserId();
			ModuleWalletFindPaymentPasswordCheckParam param = new ModuleWalletFindPaymentPasswordCheckParam(String.valueOf(userId), code, migrationToken);
			WalletApi.findPaymentPassword(param, new WalletPaymentHttpCallback<Void>() {
				@Override
				public void onHttpSuccess(Void result) {
					onVerifySuccess(result);
				}
				
				public void onVerifySuccess(Void result) {
					Intent intent = new Intent(WalletCheckCurrentMobileActivity.this, WalletSetPasswordConfirmActivity.class);
					intent.putExtra("page_type_key", "find_password");
					// This activity is not finished, so back from the password screen returns
					// here.
					startActivity(intent);
				}
				
				@Override
				public void onHttpFail(Exception e) {
					e.printStackTrace();
					WalletUtils.showExceptionMessage(e);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前手机号，不为空时显示
	 */
	private void loadTelNumber() {
		UserAccountHelper.getMobile2(new StarCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				showTelNumber(result);
			}
			
			public void showTelNumber(String result) {
				// An empty result leaves whatever the tip view already shows.
				if (!TextUtils.isEmpty(result)) {
					telTipView.setText(result);
				}
			}
			
			@Override
			public void onFail(Exception e) {
				super.onFail(e);
			}
		});
	}
	
	/**
	 * 获取验证码－倒计时控制
	 */
	private void startCountdown() {
		// A running countdown is replaced. Shutting down the executor is what ends the periodic
		// run, because a TimerTask's cancel only affects a java.util.Timer.
		if(tt != null) {
			tt.cancel();
			tt = null;
			scheduler.shutdown();
		}
		// A shut-down executor cannot accept new tasks, so one is created after either branch that
		// shut the previous one down.
		if(scheduler.isShutdown()) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		tt = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						authCodeButton.setBackgroundResource(R.drawable.module_wallet_button_selector2);
						// With recLen starting at 60, ticks show "(60)" down to "(1)". The 61st
						// tick, about 60 seconds after the start, finds 0 and restores the button.
						if (recLen == 0) {
							// 验证码倒计时结束，恢复获取验证码按钮功能
							stopCountdown();
							authCodeButton.setEnabled(true);
							authCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
							String text = getResources().getString(R.string.module_wallet_resend);
							authCodeButton.setText(text);
							return;
						} 
						
						/**
						 * 验证码倒计时中，显示剩余秒数
						 */
						authCodeButton.setEnabled(false);
						String text = getResources().getString(R.string.module_wallet_resend);
						// The post-decrement shows the current value and then lowers it for the
						// next tick.
						authCodeButton.setText(text + "(" + recLen-- + ")");
						authCodeButton.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
					}
				});
			}
		};
		scheduler.scheduleAtFixedRate(tt, 0, 1000, TimeUnit.MILLISECONDS);
	}
	/**
	 * determine to stop verification countdown(if returned or stopped before
	 * countdown reaches to zero).
	 */
	private void stopCountdown() {
		// tt is left non-null here, so the next startCountdown also goes through its
		// cancel-and-shutdown branch before creating a new executor.
		if (tt != null) {
			tt.cancel();
			scheduler.shutdown();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the shown number is refreshed after returning from other
		// screens.
		loadTelNumber();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Shuts the scheduler down so that no tick reaches the views after destruction. It does
		// nothing if no countdown was ever started.
		stopCountdown();
	}

}
