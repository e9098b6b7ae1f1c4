/*
 * Decodes the splash bitmap off the main thread, then shows it on the ImageView with a fade and
 * slight zoom whose duration sets how long the splash lasts. A blocking entry from
 * StartupComponent wins over the stored entry that is live now for the given screen, and if no
 * file decodes, a bundled drawable is used instead. When a stored entry is chosen, its string
 * form, the screen info and its time digest are written to shared preferences. The bitmap and the
 * blocking entry pass from the background step to the UI step through fields.
 */
package com.nd.pbl.startup.splash.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.nd.android.skin.log.Logger;
import com.nd.pbl.startup.R;
import com.nd.pbl.startup.base.StartupComponent;
import com.nd.pbl.startup.splash.db.SplashPicDb;
import com.nd.pbl.startup.splash.domain.SplashPicInfo;
import com.nd.pbl.startup.utils.SharedPreferenceHelper;

import java.lang.ref.WeakReference;

/**
 * 可以设置指定广告页显示动画的动画监听
 */

public class SplashPicLoadTask extends AsyncTask<Void, Void, SplashPicInfo> {
    private SplashPicInfo mBlockInfo;
    private Bitmap bitmap;
    private String mScreenInfo;
    /**
     * Weak references let the view and listener be collected if the screen goes away before the
     * task finishes; onPostExecute then returns early.
     */
    private final WeakReference<ImageView> mImageView;
    private final WeakReference<Animation.AnimationListener> mListener;
    private final Context context;
    private final String TAG = SplashPicLoadTask.class.getSimpleName();

    public SplashPicLoadTask(ImageView imageView, String screenInfo, Animation.AnimationListener listener) {
        mImageView = new WeakReference<>(imageView);
        mListener = new WeakReference<>(listener);
        mScreenInfo = screenInfo;
        // Only the application context is kept, so the background work does not hold the Activity.
        context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected SplashPicInfo doInBackground(Void... voids) {
        SplashPicDb dbHelper = new SplashPicDb(context);
        SplashPicInfo blockInfo = StartupComponent.getCurrentBlockInfo();
        mBlockInfo = blockInfo;
        //阻塞广告信息 - 优先显示
        if (blockInfo != null) {
            try {
                // Decode errors and out-of-memory are both caught so a bad or huge file falls back
                // to the bundled blocking image.
                bitmap = BitmapFactory.decodeFile(blockInfo.file_path);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = null;
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.startup_bg_default_block);
            }
            return mBlockInfo;
        }

        //系统广告
        SplashPicInfo livingInfo = dbHelper.getLivingInfo(System.currentTimeMillis(), mScreenInfo);
        // An entry without a file path is skipped, leaving bitmap null so the default image below
        // is used.
        if (livingInfo != null && livingInfo.file_path != null) {
            try {
                bitmap = BitmapFactory.decodeFile(livingInfo.file_path);
            } catch (Exception | OutOfMemoryError ex) {
                bitmap = null;
            }
        }

        //默认开机页信息
        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.startup_splash_default);

        // The entry is recorded even when its file failed to decode and the default image was
        // shown.
        if (livingInfo != null) {
            SharedPreferenceHelper.getInstance(context).saveLastShowSplash(mScreenInfo, livingInfo.toString());
            SharedPreferenceHelper.getInstance(context).saveLastShowScreenInfo(mScreenInfo);
            //保存最近一次显示的广告页的时间特征 - 只保存时间信息，图片内容不保存
            SharedPreferenceHelper.getInstance(context).saveLastShowSplashTimeDigest(livingInfo.getTimeDigest());

            Logger.i(TAG, "success show Splash, screen info : " + mScreenInfo);
        }

        return livingInfo;
    }

    @Override
    protected void onPostExecute(SplashPicInfo info) {
        super.onPostExecute(info);
        ImageView imageView = mImageView.get();
        if (imageView == null) {
            return;
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // The field is cleared so the task stops referencing the bitmap once the view holds
            // it.
            bitmap = null;
        }

        // Blocking entries always animate for one second; otherwise the entry's time in seconds is
        // used when positive, e.g. 3.5 gives 3500 ms, with one second as the fallback.
        long time = 1000;
        if (mBlockInfo == null) {
            if (info != null && info.time > 0) {
                time = (long)(info.time * 1000);
            }
        }

        AnimationSet aniSet = new AnimationSet(true);
        aniSet.setDuration(time);
        aniSet.setFillAfter(true);
        Animation alpha = new AlphaAnimation(0.7f, 1.0f);
        aniSet.addAnimation(alpha);
        // Scales from 100% to 105% around the view's centre while the alpha rises from 0.7 to 1.
        Animation animation = new ScaleAnimation(1.00f, 1.05f, 1.00f, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        aniSet.addAnimation(animation);
        // If the listener has been collected, null is set and no animation callbacks fire.
        aniSet.setAnimationListener(mListener.get());
        imageView.startAnimation(aniSet);
    }
}
