/*
 * Shows a user's avatar, nickname and dynamic QR code, and lets the viewer forward or save that
 * code or, on their own profile, reset it. The target uid comes from the intent, may be replaced
 * by the user lookup, and is kept in userId, which the QR requests, reset and tracking all read.
 * QR images come back from app events run through BaseCmd and are stored in mQrBitmap, which the
 * menu actions later JPEG-encode, turn into a file through Glide, then save or forward. One lazily
 * built loading dialog is shown before each QR request and dismissed on every outcome.
 */
package com.nd.pbl.pblcomponent.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.base.util.EventPoster;
import com.nd.pbl.pblcomponent.base.util.PictureSaveUtil;
import com.nd.pbl.pblcomponent.sdk.dao.base.URLParam;
import com.nd.pbl.pblcomponent.setting.widget.SelectDialog;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** 显示二维码界面 */
public class PblQrcodeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Stays 0 when the uid extra is missing or not all digits; setData later replaces it with a
	 * positive uid from the lookup.
	 */
	public long userId ;
	private ImageView image_view;
	private TextView nick_view;
	private ImageView qr_code_view;
	private Button mBtnQrCodeReset;
	/**
	 * True for the viewer's own profile; only then is the reset button visible.
	 */
	private boolean isCurrentUser;
	private SelectDialog mMenuDialog;
	/**
	 * Last QR image received; the forward and save actions read it, and do nothing when it is
	 * still null.
	 */
	private Bitmap mQrBitmap;
	private MaterialDialog mLoadingDialog;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
	}

	@Override
	protected void onBasicCreate(Bundle savedInstanceState) {
		setContentView(R.layout.starapp_life_setting_qr_code_activity);
		
		Bundle bundle = this.getIntent().getExtras();
		// The extra may be of any type, so it is turned into a string and parsed only when it is
		// all digits: "42" gives 42, while "abc" or "-5" leave userId at 0.
		if(bundle != null && bundle.get("uid") != null) {
			String number = String.valueOf(bundle.get("uid"));
			Pattern pattern = Pattern.compile("\\d+");
			if (pattern.matcher(number).matches()) {
				userId = Long.parseLong(number);
			}
		}

		// A missing or unparsed uid (0) counts as the viewer's own profile.
		isCurrentUser = (0 == userId || userId == URLParam.getUserId());
		image_view = (ImageView) findView(R.id.image_view);
		nick_view = (TextView) findView(R.id.nick_view);
		qr_code_view = (ImageView) findView(R.id.qr_code_view);
		mBtnQrCodeReset = (Button)findView(R.id.btn_qr_code_reset);
		mBtnQrCodeReset.setOnClickListener(this);
		mBtnQrCodeReset.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
	}
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		loadData();
	}
	
	@Override
	public void loadData() {
		// The user lookup and the QR request start together; with userId 0 the QR call returns at
		// once, so the code is fetched only after setData learns a real uid, e.g. lookup returns
		// uid 123, then setDmQrCode(123) runs. With a known uid the QR is requested here and again
		// from setData.
		UcCmd.getUserById(weakWrap(new StarCallBack<UcUserInfo>(){

			@Override
			public void onSuccess(UcUserInfo result) {
				if (result != null) {
					setData(result);
				}
			}
		}), userId);
		
		setDmQrCode(userId);
	}
	
	private void setData(UcUserInfo user) {
		if (user.getNickName() != null) {
			nick_view.setText(user.getNickName());
		}
		long uid;
		// The avatar falls back to the signed-in user's id when the lookup has no positive uid.
		if(user.getUid() > 0) {
			uid = user.getUid();
		} else {
			uid = URLParam.getUserId();
		}
		NDAvatarLoader.with(this)
				.uid(uid)
				.invalidateCache()
				.into(image_view);
		//重新请求二维码
		if(user.getUid() > 0) {
			// Only a positive uid replaces userId, so later reset and tracking use the resolved
			// id.
			userId = user.getUid();
			setDmQrCode(user.getUid());
		}
	}
	
	private void setQrCode(long uid) {
		if(uid <= 0){
			return;
		}
		MapScriptable scriptable = new MapScriptable();
		scriptable.put("content", "http://im.social.example/s/friend/"+uid);
		MapScriptable[] maps =AppFactory.instance().triggerEventSync(this, "qrcode_encode", scriptable);
		if (maps != null && maps.length > 0) {
			for (MapScriptable map : maps) {
				if (map != null && map.get("image") instanceof Bitmap) {
					qr_code_view.setImageBitmap((Bitmap)map.get("image"));
					mQrBitmap = (Bitmap)map.get("image");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Reset asks for confirmation first; only the positive button calls resetDmQrCode.
		if (v.getId() == R.id.btn_qr_code_reset) {
			new MaterialDialog.Builder(this)
					.title(R.string.starapp_life_setting_qr_code_title)
					.content(R.string.starapp_life_qr_code_reset_dialog_content)
					.positiveText(R.string.starapp_life_qr_code_reset_button2)
					.negativeText(R.string.starapp_life_cancel)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							resetDmQrCode();
						}
					})
					.build().show();
		}
	}
	
	private void setDmQrCode(final long userId) {
		// Non-positive uids return before the loading dialog is shown, keeping show and dismiss
		// paired.
		if(userId <= 0){
			return;
		}
		getLoadingDialog().show();
		BaseCmd.doCommand(new StarRequest<MapScriptable[]>() {

			@Override
			public MapScriptable[] execute() throws Exception {
				MapScriptable scriptable = new MapScriptable();
				scriptable.put("url", "http://im.social.example/s/friend/"+userId);
				return AppFactory.instance().getIApfEvent().triggerEventSync(PblQrcodeActivity.this, "qrcode_dynamics_code", scriptable);
			}
		}, new StarCallBack<MapScriptable[]>() {

			@Override
			public void onSuccess(MapScriptable[] result) {
				if (result != null && result.length > 0) {
					// There is no break, so if several maps hold a Bitmap the last one is shown
					// and kept.
					for (MapScriptable map : result) {
						if (map != null && map.get("image") instanceof Bitmap) {
							qr_code_view.setImageBitmap((Bitmap)map.get("image"));
							mQrBitmap = (Bitmap)map.get("image");
						}
					}
				}
				// Dismissed whether or not an image was found; with none, the previous code stays
				// on screen.
				getLoadingDialog().dismiss();
			}

			@Override
			public void onFail(Exception ex) {
				getLoadingDialog().dismiss();
			}
		});
	}
	
	private void resetDmQrCode() {
		getLoadingDialog().show();
		// Unlike setDmQrCode there is no uid check; the request reads the userId field when it
		// runs.
		BaseCmd.doCommand(new StarRequest<MapScriptable[]>() {

			@Override
			public MapScriptable[] execute() throws Exception {
				MapScriptable scriptable = new MapScriptable();
				scriptable.put("url", "http://im.social.example/s/friend/" + userId);
				return AppFactory.instance().getIApfEvent().triggerEventSync(PblQrcodeActivity.this, "qrcode_dynamics_reset", scriptable);
			}
		}, new StarCallBack<MapScriptable[]>() {

			@Override
			public void onSuccess(MapScriptable[] result) {
				// Stops at the first map with an image or an error_message, the image check
				// winning when a map has both; a non-empty array with neither shows no toast,
				// while a null or empty array does.
				if (result != null && result.length > 0) {
					for (MapScriptable map : result) {
						if (map != null && map.get("image") instanceof Bitmap) {
							qr_code_view.setImageBitmap((Bitmap) map.get("image"));
							mQrBitmap = (Bitmap) map.get("image");
							break;
						}
						if (map != null && map.containsKey("error_message")) {
							Logger.w("qrcode_dynamics_reset", "error_message:" + map.get("error_message"));
							ToastUtil.show(R.string.starapp_life_qr_code_reset__error_tip);
							break;
						}
					}
				} else {
					Logger.w("qrcode_dynamics_reset", "no result");
					ToastUtil.show(R.string.starapp_life_qr_code_reset__error_tip);
				}
				getLoadingDialog().dismiss();
			}

			@Override
			public void onFail(Exception ex) {
				// Every failed reset shows the same error tip and dismisses the loading dialog.
				Logger.w("qrcode_dynamics_reset", "fail:" + ex);
				ToastUtil.show(R.string.starapp_life_qr_code_reset__error_tip);
				getLoadingDialog().dismiss();
			}
		});
	}

	private MaterialDialog getLoadingDialog() {
		// Built once as an indeterminate progress dialog and shared by the load and reset
		// requests.
		if (null == mLoadingDialog) {
			mLoadingDialog = new MaterialDialog.Builder(this)
					.content(R.string.starapp_life_qr_code_loading_dialog_in_progress)
					.progress(true, 0)
					.build();
		}
		return mLoadingDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.starapp_life_personal_setting_photo_menu, menu);
		MenuItem item = menu.findItem(R.id.more_action);
		// The more icon is loaded through CommonSkinUtils so it follows the current skin.
		Drawable more = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_more);
		item.setIcon(more);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, whatever its id, opens the same action dialog.
		openMenuDialog();
		return true;
	}

	private void openMenuDialog() {
		// The dialog and its listeners are built once and reused on later opens.
		if (mMenuDialog == null) {
			mMenuDialog = new SelectDialog(this, R.style.starapp_life_dialog_style);
			mMenuDialog.setCanceledOnTouchOutside(true);
			mMenuDialog.setItemText(getString(R.string.starapp_life_qr_code_forward), getString(R.string.starapp_life_qr_code_download));
			mMenuDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
				@Override
				public void onClickItem(int position, String name) {
					// Items are matched by their shown text, so these must be the same strings
					// given to setItemText.
					if (name.equals(getString(R.string.starapp_life_qr_code_forward))) {
						// The forward tracking event below is posted right away, whether or not
						// forwarding later succeeds.
						forwardImage(mQrBitmap);
						//上报转发二维码监控点
						postForwardImageTrackingEvent(PblQrcodeActivity.this, "forward_qrcode_click");
					} else if (name.equals(getString(R.string.starapp_life_qr_code_download))) {
						// Saving needs storage write permission; downloadImage runs only after it
						// is granted.
						PermissionExternalUseUtils.requestPermission(PblQrcodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnPermissionSuccessCallBack() {
							@Override
							public void onSuccess() {
								downloadImage(mQrBitmap);
							}
						});
					}
					mMenuDialog.dismiss();
				}
			});
			mMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@SuppressLint("NewApi")
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Tells screen readers that the dialog closed.
					String content = getResources().getString(R.string.starapp_life_accessibility_dialog_close);
					getWindow().getDecorView().announceForAccessibility(content);
				}
			});
		}
		mMenuDialog.show();
	}
	protected boolean lockScreenOrientation(Bundle savedInstanceState) {
		return false;
	}

	/**
     * 发送动作上报
     *
     * @param context 上下文
     * @param action  上报的动作
     */
    private void postForwardImageTrackingEvent(Context context, String action) {
        try {
        	JSONObject jo = new JSONObject();
            // biz-data holds the action and the current userId; no source action is passed.
            jo.put("action", action);
            jo.put("user_id",userId);
            EventPoster.INSTANCE.postTrackingEvent(context, null, jo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
	
	private void triggerforward(String filePath) {
		MapScriptable scriptable = new MapScriptable();

		{
			String temp = null;
			HashMap map1 = new HashMap();
			// Builds a one-item message list: an IMAGE entry whose content names the local file,
			// JPEG mime and a 200 by 200 size given as strings, serialized to JSON.
			map1.put("content_type", "IMAGE");
			Map map2 = new HashMap();
			Map map3 = new HashMap();
			map3.put("local_path", filePath);
			map2.put("image", map3);
			map2.put("mime", "jpeg");
			map2.put("width", "200");
			map2.put("height", "200");
			map1.put("content", map2);
			try {
				ArrayList l = new ArrayList();
				l.add(map1);
				temp = JsonUtils.list2jsonStr(l);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If serialization threw, temp is still null and message is put as null.
			scriptable.put("message", temp);
			JSONObject tracking_event_data = new JSONObject();
			JSONObject biz_data = new JSONObject();
			try {
				tracking_event_data.put("biz", "PBL");
				biz_data.put("action", "qrcode_forward");
				tracking_event_data.put("biz-data", biz_data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The forward event carries its own tracking data, passed as a JSON string.
			scriptable.put("tracking_event_data", tracking_event_data.toString());
		}
		
		AppFactory.instance().getIApfEvent().triggerEvent(this, "event_ims_message_forward", scriptable);
	}
	
	private void downloadImage(final Bitmap b) {
		BaseCmd.doCommand(new StarRequest<File>() {

			@Override
			public File execute() throws Exception {
				// A null bitmap returns quietly with no toast.
				if (null == b) {
					return null;
				}
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.JPEG, 100, os);
				// The bitmap is JPEG-encoded at quality 100 and Glide's get blocks until the bytes
				// sit in a cache file sized 200 by 200, which is then saved to the media store.
				File file = Glide.with(PblQrcodeActivity.this)
						.load(os.toByteArray())
						.downloadOnly(200, 200)
						.get();
				new PictureSaveUtil().saveToMediaStore(PblQrcodeActivity.this,"",file);
				//上报保存二维码监控点
				postForwardImageTrackingEvent(PblQrcodeActivity.this, "save_qrcode_click");
				// The save tracking event above fires only when saving did not throw; the result
				// is always null, so onSuccess has nothing to do, and thrown errors reach onFail's
				// toast.
				return null;
			}
		}, new StarCallBack<File>() {

			@Override
			public void onSuccess(File result) {

			}

			@Override
			public void onFail(Exception ex) {
				ToastUtil.show(R.string.starapp_life_setting_photo_failed);
			}
		});
	}
	private void forwardImage(final Bitmap b) {
		BaseCmd.doCommand(new StarRequest<File>() {

			@Override
			public File execute() throws Exception {
				if (null == b) {
					return null;
				}
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.JPEG, 100, os);
				// Interrupted or failed Glide loads are caught and return null, so forwarding then
				// stops with no toast.
				try {
					File file = Glide.with(PblQrcodeActivity.this)
							.load(os.toByteArray())
							.downloadOnly(200, 200)
							.get();

					// The cached file is copied to a new random .jpg name in the same directory,
					// giving the forwarded message its own file.
					final File dest_file = new File(file.getParentFile(), UUID.randomUUID().toString() + ".jpg");
					FileUtils.fileChannelCopy(file, dest_file);
					return dest_file;
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				return null;
			}
		}, new StarCallBack<File>() {

			@Override
			public void onSuccess(File result) {
				// A null file means nothing to forward; otherwise its absolute path goes into the
				// forward event.
				if (result != null) {
					triggerforward(result.getAbsolutePath());
				}
			}
		});
	}
}
