/*
 * Shows a QR code for a group or a person, built from the extras that gotoShowQR puts in the
 * launching intent, and lets the user save or forward it. initComponent checks the extras, sets up
 * the toolbar and avatar, then asks QrCodePresenter to load the display name and render the code
 * image. The presenter reports back through the IView callbacks. The menu handler and the save
 * callbacks share three fields: mBmpGenerateSucs, mForwardAfterSaveBmp and mSaveBitmapPath.
 * Together they decide whether a tap saves a new image, reuses the file already saved, or hands
 * the image to the contact picker.
 */
package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.nd.module_im.R;
import com.nd.module_im.common.presenter.IQrCodePresenter;
import com.nd.module_im.common.presenter.impl.QrCodePresenter;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ThemeUtils;

import java.io.File;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 显示二维码页面
 */
public class QrCodeActivity extends BaseIMCompatActivity implements IQrCodePresenter.IView {

    /**
     * Intent extra keys, written by gotoShowQR and read back in initComponent,
     * onGenerateBitmapSucs and onLoadNameFail.
     */
    public static final String TITLE = "title";//页面title
    public static final String IS_GROUP = "isGroup";//是群或者个人
    public static final String URI = "uri";//群或者个人的uri
    public static final String URL = "url";//二维码资源url
    public static final String EXPIRE_TIME = "expireTime";//二维码有效期的时间戳
    public static final String DESCRIPTION = "description";//二维码描述

    /**
     * Becomes true only in onGenerateBitmapSucs. Until then the save and forward menu items do
     * nothing.
     */
    private boolean mBmpGenerateSucs = false;
    /**
     * Set just before a save that was started by forward. onSaveBitmapSucs reads it to open the
     * contact picker instead of announcing the file. Both save callbacks clear it.
     */
    private boolean mForwardAfterSaveBmp = false;

    /**
     * Set by onSaveBitmapSucs. Once set, save only repeats the path in a toast, and forward sends
     * this same file instead of rendering a new one.
     */
    private String mSaveBitmapPath;//二维码保存路径

    private ImageView mQRCodeImageView;//二维码图像
    private RelativeLayout mRlContent;
    private TextView mTvDescription;
    //组件
    private TextView mTVGroupName;//群名称
    /**
     * This view, as currently drawn, is what gets converted into the saved or forwarded image.
     */
    private LinearLayout mLlQrLabel;
    private IQrCodePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background, so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_qrcode);
        initComponent();
    }

    private void initComponent() {
        //根据uri获取群信息（名称，头像等）

        final String uri = getIntent().getStringExtra(URI);
        // Both the uri and the url are required. Returning straight after finish() keeps the rest
        // of the setup from running on a closing page, and leaves mPresenter null.
        if (TextUtils.isEmpty(uri)) {
            this.finish();
            return;
        }
        final String url = getIntent().getStringExtra(URL);
        if (TextUtils.isEmpty(url)) {
            this.finish();
            return;
        }
        //标题
        String title = getIntent().getStringExtra(TITLE);
        // A missing or empty title falls back to a fixed string resource.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.im_chat_qrcode_show_desc_2);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        //标题栏
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mTVGroupName = (TextView) findViewById(R.id.group_name);
        mQRCodeImageView = (ImageView) findViewById(R.id.iv_qr_show);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mLlQrLabel = (LinearLayout) findViewById(R.id.ll_qr_label);
        final ImageView avatarImageView = (ImageView) findViewById(R.id.group_item_img_face);
        // If the extras are absent, the page is treated as a group and expireTime is 0.
        boolean isGroup = getIntent().getBooleanExtra(IS_GROUP, true);
        long expireTime = getIntent().getLongExtra(EXPIRE_TIME, 0);
        // Groups always use the GROUP avatar type. For a person, the type is worked out from the
        // uri by MessageEntity.getType.
        if (isGroup) {
            AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, uri, avatarImageView, true);
        } else {
            AvatarManger.instance.displayAvatar(MessageEntity.getType(uri, isGroup), uri, avatarImageView, true);
        }
        // The presenter answers loadName through onLoadNameSucs or onLoadNameFail. It answers
        // generateBitmap through onGenerateBitmapSucs or onGenerateFaild. The image size is a
        // pixel dimension taken from resources.
        mPresenter = new QrCodePresenter(this);
        mPresenter.loadName(isGroup, uri);
        mPresenter.generateBitmap(getApplicationContext(), expireTime, url,
                getResources().getDimensionPixelSize(R.dimen.chat_group_qrcode_widthandheight));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_menu_qrcode_show, menu);
        // Swaps the overflow item's icon for the one from the current skin.
        ThemeUtils.setMenuIconFromSkin(menu.findItem(R.id.action_settings), R.drawable.general_top_icon_more);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initComponent finished early, so quit is only called on a presenter that was
        // created.
        if (mPresenter != null) {
            mPresenter.quit();
        }
    }

    /**
     * 前往显示二维码界面
     *
     * @param context
     * @param title       页面标题
     * @param isGroup     是群或者个人
     * @param uri         群或者个人的uri
     * @param url         二维码资源url
     * @param expireTime  二维码有效期的时间戳
     * @param description 二维码描述
     */
    public static void gotoShowQR(Context context, String title, boolean isGroup, String uri, String url, long expireTime, String description) {
        // The description is not shown at once; onGenerateBitmapSucs shows it once the code image
        // is ready.
        Intent intent = new Intent(context, QrCodeActivity.class);
        // A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(TITLE, title);
        intent.putExtra(IS_GROUP, isGroup);
        intent.putExtra(URI, uri);
        intent.putExtra(URL, url);
        intent.putExtra(EXPIRE_TIME, expireTime);
        intent.putExtra(DESCRIPTION, description);
        context.startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Forward checks the saved path first, because a path can only exist after a successful
        // save, and a save already needed the bitmap. With no path, it needs a generated bitmap,
        // then saves with the forward flag set, so the picker opens in onSaveBitmapSucs.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.chat_menu_qrcode_forward) {
            if (!TextUtils.isEmpty(mSaveBitmapPath)) {
                SelectContactManager.startSelectContactActivityBySendImage(this, mSaveBitmapPath);
                return true;
            }
            if (!mBmpGenerateSucs) {
                return true;
            }
            mForwardAfterSaveBmp = true;
            mPresenter.saveBitmap(getApplicationContext(),
                    DisplayUtil.convertViewToBitmap(mLlQrLabel));
        } else if (id == R.id.chat_menu_qrcode_save) {
            if (!mBmpGenerateSucs) {
                return true;
            }
            if (!TextUtils.isEmpty(mSaveBitmapPath)) {
                Toast.makeText(
                        QrCodeActivity.this,
                        String.format(getString(R.string.im_chat_down_success_path), mSaveBitmapPath),
                        Toast.LENGTH_SHORT)
                        .show();
                return true;
            }
            mPresenter.saveBitmap(getApplicationContext(),
                    DisplayUtil.convertViewToBitmap(mLlQrLabel));
        }
        // Returns true for every item, including unknown ids, so no item is passed on to the
        // superclass.
        return true;
    }

    @Override
    public void onGenerateBitmapSucs(Bitmap bitmap, String url) {
        // The content area and the description become visible only here, so a half-loaded page is
        // not shown.
        mQRCodeImageView.setImageBitmap(bitmap);
        //获取描述，设置
        String description = getIntent().getStringExtra(DESCRIPTION);
        if (!TextUtils.isEmpty(description)) {
            mTvDescription.setVisibility(View.VISIBLE);
            mTvDescription.setText(description);
        }
        mBmpGenerateSucs = true;
        mRlContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGenerateFaild(Throwable e) {
        // Without a code image the page has no purpose, so a failure shows an error and closes it.
        ToastUtils.display(this,
                R.string.im_chat_generate_qrcode_error);
        QrCodeActivity.this.finish();
    }

    @Override
    public void onLoadNameSucs(String name) {
        mTVGroupName.setText(name);
    }

    @Override
    public void onLoadNameFail(Throwable e) {
        // If the name lookup fails, the raw uri from the intent is shown instead.
        String uri = getIntent().getStringExtra(URI);
        mTVGroupName.setText(uri);
    }

    @Override
    public void onSaveBitmapSucs(String path) {
        // Stored before branching, so later save or forward taps reuse this file whichever branch
        // ran.
        mSaveBitmapPath = path;
        if (mForwardAfterSaveBmp) {
            mForwardAfterSaveBmp = false;
            SelectContactManager.startSelectContactActivityBySendImage(this, path);
            return;
        }
        File file = new File(path);
        //刷新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        this.sendBroadcast(intent);

        Toast.makeText(
                QrCodeActivity.this,
                String.format(
                        getString(R.string.im_chat_down_success_path), path),
                Toast.LENGTH_SHORT)
                .show();

    }

    @Override
    public void onSaveBitmapFaild(Throwable e) {
        // The flag is cleared on failure too, so a later plain save is not turned into a forward.
        if (mForwardAfterSaveBmp) {
            mForwardAfterSaveBmp = false;
        }
        ToastUtils.display(this,
                R.string.im_chat_failed);
    }
}
