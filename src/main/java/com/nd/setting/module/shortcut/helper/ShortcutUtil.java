/*
 * Creates home-screen shortcuts that reopen a given activity with a name and a URL as extras. The
 * async entry points first get an icon, downloaded with Universal Image Loader or the app's own
 * icon when no URL is given, then run createShortcutOnHomeScreen on a new thread. That method asks
 * ShortcutSuperHelper whether a matching shortcut exists and otherwise installs one. On Android O
 * and later it sends a ShortcutManager pin request; on older versions it sends the launcher
 * install broadcast. The outcome comes back as a ShortcutResult.
 */
package com.nd.setting.module.shortcut.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShortcutUtil {

    private static final String TAG = "ShortcutUtil";

    private static final String SHORTCUT_BIND_CATEGORY = "com.android.launcher.action.INSTALL_SHORTCUT";

    private static final String SHORTCUT_BIND_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";

    private static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * Extra keys are prefixed with the fully qualified class name, giving
     * "com.nd.setting.module.shortcut.helper.ShortcutUtil.INTENT_SHORTCUT_NAME", and the launched
     * activity reads the title and URL under these keys.
     */
    public static final String INTENT_SHORTCUT_NAME = ShortcutUtil.class.getName() + ".INTENT_SHORTCUT_NAME";

    public static final String INTENT_SHORTCUT_URL = ShortcutUtil.class.getName() + ".INTENT_SHORTCUT_URL";

    /**
     * Only createShortcutOnHomeScreen writes these fields, and its if/else chain sets exactly one
     * of the three flags per result.
     */
    public static class ShortcutResult {
        private boolean isExistsWithTitle;

        private boolean isExistsWithIntent;

        private boolean isCreated;

        public boolean isExistsWithTitle() {
            return isExistsWithTitle;
        }

        public boolean isExistsWithIntent() {
            return isExistsWithIntent;
        }

        public boolean isCreated() {
            return isCreated;
        }
    }


    public static Observable<ShortcutResult> createShortcutOnHomeScreenAsync(final Context context,
                                                                             final String shortcutName,
                                                                             final String shortcutUrl,
                                                                             final String iconUrl,
                                                                             final Class<? extends Activity> activityClazz) {
        // A cancelled icon load completes with no bitmap, so this stream completes without any
        // ShortcutResult; a failed load arrives as onError and no shortcut is attempted.
        return loadIconAsync(context, iconUrl).flatMap(new Func1<Bitmap, Observable<ShortcutResult>>() {
            @Override
            public Observable<ShortcutResult> call(Bitmap icon) {
                return createShortcutOnHomeScreenAsync(context, shortcutName, shortcutUrl, icon, activityClazz);
            }
        });
    }

    /**
     * Emits at most one bitmap. An empty or null URL returns the app icon synchronously, which can
     * be null. DROP discards a value emitted before the downstream has requested one.
     */
    private static Observable<Bitmap> loadIconAsync(final Context context, final String iconUrl) {
        return Observable.fromEmitter(new Action1<Emitter<Bitmap>>() {
                    @Override
                    public void call(final Emitter<Bitmap> emitter) {
                        if (TextUtils.isEmpty(iconUrl)) {
                            emitter.onNext(fetchAppIcon(context));
                            emitter.onCompleted();
                            return;
                        }
                        ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                Log.e("ShortcutUtil", "load shortcut icon failed: " + failReason.getType(), failReason.getCause());
                                // The failure cause becomes the stream's error, so the flatMap in
                                // the URL-based entry point never runs.
                                emitter.onError(failReason.getCause());
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                emitter.onNext(loadedImage);
                                emitter.onCompleted();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                // Completing with no value means the downstream flatMap produces
                                // nothing.
                                emitter.onCompleted();
                            }

                            @Override
                            public void onLoadingProgress(long current, long total) {
                            }
                        });
                    }
                }, Emitter.BackpressureMode.DROP
        );
    }


    public static Observable<ShortcutResult> createShortcutOnHomeScreenAsync(final Context context,
                                                                             final String shortcutName,
                                                                             final String shortcutUrl,
                                                                             final Bitmap icon,
                                                                             final Class<? extends Activity> activityClazz) {
        // The provider queries, icon rendering and install run on a fresh thread for each
        // subscription, and the single result is emitted before completion.
        return Observable.create(new Observable.OnSubscribe<ShortcutResult>() {
            @Override
            public void call(Subscriber<? super ShortcutResult> subscriber) {
                ShortcutResult result = createShortcutOnHomeScreen(context, shortcutName, shortcutUrl, icon, activityClazz);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * 创建快捷方式
     */
    public static ShortcutResult createShortcutOnHomeScreen(Context context,
                                                            String appTitle,
                                                            String intentUrl,
                                                            Bitmap icon,
                                                            Class<? extends Activity> activityClazz) {
        ShortcutResult result = new ShortcutResult();

        Intent shortcutIntent = createShortcutIntent(context, appTitle, intentUrl, activityClazz);

        // An exact match on title plus intent is checked first, then the title alone. A title
        // match with a different intent is reported rather than replaced, and a shortcut is
        // installed only when neither check matches.
        if (ShortcutSuperHelper.isShortCutExist(context, appTitle, shortcutIntent)) {
            result.isExistsWithIntent = true;
        } else if (ShortcutSuperHelper.isShortCutExist(context, appTitle)) {
            result.isExistsWithTitle = true;
        } else {
            // A null icon, from a caller or from a failed app-icon lookup on the async path, falls
            // back to the app icon, which may itself still be null.
            if (icon == null)
                icon = fetchAppIcon(context);
            // Title and URL are joined to form the pinned-shortcut id on O and later, e.g. "Mail"
            // + "mail/inbox" gives "Mailmail/inbox", so the same title with another URL gets a
            // distinct id.
            String intentUri = appTitle + intentUrl;
            installShortCut(context,intentUri,appTitle,icon,shortcutIntent);
            // This only records that the install request was sent; on O and later the user can
            // still decline the pin, and no confirmation is awaited.
            result.isCreated = true;
        }

        return result;
    }

    private static Intent createShortcutIntent(Context context, String appTitle, String intentUrl, Class<? extends Activity> activityClazz) {
        // The explicit component makes the shortcut open activityClazz whatever action it later
        // carries. installShortCut mutates this same object after the existence check has already
        // serialized it.
        Intent shortcutIntent = new Intent(context, activityClazz);

        shortcutIntent.setAction(Intent.ACTION_MAIN);

        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.putExtra(INTENT_SHORTCUT_NAME, appTitle);
        shortcutIntent.putExtra(INTENT_SHORTCUT_URL, intentUrl);
        return shortcutIntent;
    }

    private static Bitmap fetchAppIcon(Context context) {
        String curPackageName = context.getPackageName();

        Drawable bitmap = null;

        PackageManager pm = context.getPackageManager();

        try {
            // A NameNotFoundException is logged and leaves the drawable null, so this method
            // returns null.
            bitmap = pm.getApplicationIcon(curPackageName);
        } catch (PackageManager.NameNotFoundException exp) {
            Log.e("ShortcutUtil",
                    "fetchAppIconDrawable, Unable to find icon for package '" + curPackageName
                            + "': " + exp.getMessage(), exp);
        }

        if (bitmap != null) {
            return drawableToBitmap(bitmap);
        }

        return null;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned directly; any other drawable is rendered into
        // a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables without an intrinsic size land here; a ColorDrawable, for instance, reports -1
        // for both.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Without setBounds a drawable draws into its current bounds, which default to empty, and
        // the bitmap would stay blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 固定appinfo到桌面launcher
     */
    private static void installShortCut(Context context, String appUrl,
                                 String name, Bitmap bitmap, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addShortCutAndroidO(context, appUrl, name, bitmap, intent);
        } else {
            Intent innerIntent = new Intent(ACTION_ADD_SHORTCUT);
            innerIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            // "duplicate" set to false asks launchers that honour it not to add a second copy with
            // the same name.
            innerIntent.putExtra("duplicate", false);
            innerIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

            // The caller's shortcut intent is changed here: ACTION_MAIN is replaced and a category
            // and flags are added before it is embedded in the broadcast.
            intent.setAction(SHORTCUT_BIND_ACTION);
            intent.addCategory(SHORTCUT_BIND_CATEGORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            innerIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            context.sendBroadcast(innerIntent);
        }
    }

    /**
     * Target of the pin-result callback; it ignores the broadcast, so the pin outcome is never
     * observed.
     */
    class DefaultReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // DO NOTHING
        }
    }

    /**
     * Returns without requesting anything when the service is unavailable or the launcher cannot
     * pin, with no fallback to the broadcast. The id identifies the pinned shortcut, so repeating
     * an id refers to the same shortcut.
     */
    public static void addShortCutAndroidO(Context context, String id, String text, Bitmap bitmap, Intent intent) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager == null) {
            return;
        }
        if (shortcutManager.isRequestPinShortcutSupported()) {
            android.graphics.drawable.Icon icon = android.graphics.drawable.Icon.createWithBitmap(bitmap);
            // 这里设置的是intent是可以详位到类
            intent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, id).setIcon(icon).setShortLabel(text).setIntent(intent).build();

            int flag;
            // Android 12 requires each PendingIntent to declare its mutability, hence
            // FLAG_IMMUTABLE there. Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse
            // one PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            Intent receive = new Intent(context,DefaultReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receive, flag);
            // This only asks the system to show its pin confirmation and returns without waiting
            // for the user.
            shortcutManager.requestPinShortcut(pinShortcutInfo, pendingIntent.getIntentSender());
        }
    }
}
