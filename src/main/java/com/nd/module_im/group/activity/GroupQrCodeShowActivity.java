/*
 * Shows a QR code for a target described by a serializable QrShowAction passed in the intent, and
 * lets the user share a snapshot of the card. initComponent reads the action, fills the toolbar,
 * name and code, styles the card, and then renders the code through AppFactory's synchronous
 * "qrcode_encode" event; if rendering fails, the screen closes with a toast. Tapping share
 * captures the root view as a JPEG in the image cache, with the toolbar, share button and divider
 * hidden during the capture. It then opens the contact picker to send that image and leaves. The
 * rendered bitmap is recycled in onDestroy.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.group.util.ResUtils;
import com.nd.module_im.group.util.ShapeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

/**
 * 群二维码显示
 */
public class GroupQrCodeShowActivity extends BaseIMCompatActivity {
	/**
	 * Intent extra key under which gotoShowQR stores the QrShowAction and initComponent reads it
	 * back.
	 */
	public static final String ACTION = "action";
	public static final String NAME = "name";
	public static final String ID = "id";
	private Toolbar mToolbar;
	private long mId;
	private String mName;
	private QrShowAction mAction;
	private TextView mTVGroupCode;
	private TextView mTVGroupName;
	private TextView mTVShare;
	private ImageView mQRCodeImageView;
	/**
	 * Kept so onDestroy can recycle the rendered QR bitmap.
	 */
	private Bitmap mQrCodeBitmap;

	/**
	 * Supplies the id, texts, encoded content and optional code for the screen; it is Serializable
	 * so it can travel as an intent extra.
	 */
	public interface QrShowAction extends Serializable {
		long getId();
		String getTitle(Context context);
		String getName(Context context);
		String getUriContent();
		String getGroupCode();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.im_chat_group_qrcode_show);
		initComponent();
	}

	private void initComponent() {
		mAction = (QrShowAction) getIntent().getSerializableExtra(ACTION);
		// Without an action there is nothing to show, so the screen closes before any view is
		// touched.
		if (mAction == null) {
			Logger.e("QrCodeShowActivity", "action is null");
			finish();
			return;
		}
		mId = mAction.getId();
		mName = mAction.getName(this);
		// An id of 0 throws instead of finishing, which ends the activity with an exception.
		if (mId == 0) {
			throw new IllegalArgumentException("id is Empty!");
		}
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setTitle(mAction.getTitle(this));
		}
		mTVGroupName = (TextView) findViewById(R.id.group_name);
		mTVGroupName.setText(mName);

		mQRCodeImageView = (ImageView) findViewById(R.id.iv_qr_show);

		String content = mAction.getUriContent();
		mTVGroupCode = (TextView) findViewById(R.id.group_code);
		// A null or empty code is shown as blank text.
		mTVGroupCode.setText(TextUtils.isEmpty(mAction.getGroupCode()) ? "" : mAction.getGroupCode());
		mTVShare = (TextView) findViewById(R.id.tv_share);
		// Pill-shaped share button with a 22dp corner radius; the card below gets 8dp on all four
		// corners.
		mTVShare.setBackground(new ShapeUtils().setColor(ResUtils.getColor(R.color.color10))
						.setCornerRadius(ResUtils.dpToPx(22.0F))
						.create());
		findViewById(R.id.rl_top).setBackground(new ShapeUtils().setColor(ResUtils.getColor(R.color.color10))
				.setCornerRadius(ResUtils.dpToPx(8.0F), ResUtils.dpToPx(8.0F), ResUtils.dpToPx(8.0F), ResUtils.dpToPx(8.0F))
				.create());
		findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// A random UUID name means each share writes a new file instead of overwriting an
				// earlier one.
				String name = UUID.randomUUID() + ".jpg";
				File file = FilePathManager.getImageCacheFile(GroupQrCodeShowActivity.this, name, true);
				if (file != null) {
					try {
						String path = file.getAbsolutePath();
						boolean isSaveSuccess = saveBitmap(path);
						// Only a successful save opens the contact picker and closes this screen;
						// a failed save or an IOException leaves the user here without a message.
						if (isSaveSuccess) {
							SelectContactManager.startSelectContactActivityBySendImage(GroupQrCodeShowActivity.this, path);
							onBackPressed();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Runs after the views are bound because initBitmap writes into the image view. On failure
		// the screen finishes and shows the generation-error toast.
		if (!initBitmap(content)) {
			this.finish();
			Toast.makeText(this, R.string.im_chat_generate_qrcode_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the hidden controls' space, so the card sits in the
	 * captured image exactly where it is on screen.
	 */
	private void optScreenShot(boolean isHid) {
		if (isHid) {
			findViewById(R.id.toolbar).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_share).setVisibility(View.INVISIBLE);
			findViewById(R.id.toolbar_divider).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_share).setVisibility(View.VISIBLE);
			findViewById(R.id.toolbar_divider).setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Sends the content and the pixel size from the dimen resource, then reads a Boolean "result"
	 * and a Bitmap "image" from the first response. No response, or a false result, returns false.
	 */
	private boolean initBitmap(String content) {
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("content", content);
		mapScriptable.put("size", getResources().getDimensionPixelSize(R.dimen.chat_group_qrcode_widthandheight));
		MapScriptable[] results = AppFactory.instance().triggerEventSync(this, "qrcode_encode", mapScriptable);
		if (results != null && results.length > 0) {
			MapScriptable result = results[0];
			boolean isSuc = (Boolean) result.get("result");
			if (isSuc) {
				Bitmap bitmap = (Bitmap) result.get("image");
				mQrCodeBitmap = bitmap;
				mQRCodeImageView.setImageBitmap(bitmap);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mQrCodeBitmap != null) {
			mQrCodeBitmap.recycle();
			mQrCodeBitmap = null;
		}
	}

	public static void gotoShowQR(Context context, QrShowAction qrShowAction) {
		Intent intent = new Intent(context, GroupQrCodeShowActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(ACTION, qrShowAction);
		context.startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// Returning true marks every menu item as handled; only home acts, doing the same as back.
		return true;
	}

	/**
	 * Measures the view at exactly the screen's pixel size, lays it out at the origin, and draws
	 * it into an ARGB_8888 bitmap. Example: a 1080×1920 screen gives a 1080×1920 bitmap of
	 * 1080×1920×4 = 8,294,400 bytes.
	 */
	public Bitmap loadBitmapFromView(Context context, View view) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		view.draw(canvas);
		return returnedBitmap;
	}

	private boolean saveBitmap(String path) throws IOException {
		// Controls are hidden only during the capture and restored before any file work.
		optScreenShot(true);
		Bitmap bm = loadBitmapFromView(getApplicationContext(), findViewById(R.id.ll_root));
		optScreenShot(false);
		File f = new File(path);
		// An existing file at the path is deleted and recreated; failing to delete or create it
		// returns false.
		if (f.exists() && !f.delete()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			if (!f.createNewFile()) {
				return false;
			}
			out = new FileOutputStream(f);
			// JPEG at quality 100. The stream is closed in finally, so an IOException from close
			// reaches the share handler.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				out.close();
			}
		}
		return true;
	}
}
