/*
 * Static helpers that read the running app's package and application metadata and platform bar
 * sizes through the shared context from AppContext.getContext(), and that change a window's system
 * UI flags for full-screen, transparent or painted status bars and light status bar icons. Each
 * context-based getter walks a chain of lookups and returns "" or 0 (or false) as soon as a link
 * is null or the package lookup fails. The colour and image setters first call setStatusBarAlpha
 * so content can draw under the bar, then paint a tagged View of status bar height from
 * mntStatusBarGuise. setStatusBarLight sets the standard light-bar flag and, on ROMs detected by
 * DeviceUtils.getRom(), also applies ROM-specific flags by reflection.
 */
package com.nd.sdp.spanner.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.nd.sdp.spanner.AppContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * アプリ及び画面関連の汎用API
 */
public final class AppUtils
{
    /**
     * Resource type and package passed to getIdentifier, so the lookups by name resolve the
     * platform's own dimension resources rather than the app's.
     */
    private static final String   APP_BAR_TYPE      = "dimen";                        // Anroid資源タイプ
    private static final String   APP_BAR_PACK      = "android";                      // Androidパック名
    /**
     * isFullScreen(Window) counts this mask only when both bits are set on the decor view; hiding
     * just the status bar or just the navigation bar does not match.
     */
    private static final int      APP_MAX_FLAG      = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    private static final int      APP_FIT_FLAG      = 1792;                           // スタイル適合用のフラグ
    private static final String   STA_BAR_NAME      = "status_bar_height";            // ステータスバーの高さの名前
    private static final String   NAV_BAR_NAME      = "navigation_bar_height";        // ナビゲーションバーの高さの名前
    /**
     * Tag that marks the painted status bar View added by mntStatusBarGuise, so later colour or
     * image calls find and reuse that View instead of stacking a new one each time.
     */
    private static final String   STA_BAR_FLAG      = "status_bar_$view$";            // Viewタグ、虚擬のステータスバーを保存するために
    /**
     * Resource entry name that isNavbarExist compares against the ids of the decor view's direct
     * children.
     */
    private static final String   NAV_BAR_FLAG      = "navigationBarBackground";      // ナビゲーションバーのViewの資源名

    /**
     * アプリ名取得
     *
     * @return  アプリ名
     */
    public static String getName()
    {
        // Looks up the app's own package with flags 0. A NameNotFoundException is swallowed, which
        // leaves packageInfo null and yields "". The label from loadLabel is turned into a String
        // by ObjectUtils.toString.
        Context   context   = AppContext.getContext();
        if (null != context)
        {
            PackageManager  packageManager  = context.getPackageManager();
            if (null != packageManager)
            {
                PackageInfo packageInfo = null;
                try
                {
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                }
                catch (PackageManager.NameNotFoundException e) {}
                if (null != packageInfo)
                {   return ObjectUtils.toString(packageInfo.applicationInfo.loadLabel(packageManager));   }
            }
        }
        return "";
    }

    /**
     * APKファイル保留のディレクトリ取得
     *
     * @return  APKファイルのファイルパス
     */
    public static String getApkDir()
    {
        // Returns ApplicationInfo.sourceDir, the path of the installed APK, or "" when no context
        // is available.
        Context         context = AppContext.getContext();
        if (null != context)
        {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (null != applicationInfo)
            {   return applicationInfo.sourceDir;   }
        }
        return "";
    }

    /**
     * そ[動的リンク]ライブラリーが保留なディレクトリ取得
     *
     * @return  動的リンクライブラリファイルのファイルパス
     */
    public static String getJniDir()
    {
        // Same chain as getApkDir, but it reads nativeLibraryDir, the directory that holds the
        // app's extracted .so libraries.
        Context         context = AppContext.getContext();
        if (null != context)
        {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (null != applicationInfo)
            {   return applicationInfo.nativeLibraryDir;    }
        }
        return "";
    }

    /**
     * アプリデータ保留のディレクトリ取得
     *
     * @return  アプリ内部データのパス
     */
    public static String getDataDir()
    {
        // Reads ApplicationInfo.dataDir, the app's private data directory, with "" as the
        // fallback.
        Context        context    = AppContext.getContext();
        if (null != context)
        {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (null != applicationInfo)
            {   return applicationInfo.dataDir; }
        }
        return "";
    }

    /**
     * 内蔵のファイルストレージ及び外付けストレージのアプリ内部データのファイル全部をクリア
     */
    public static void clearAppData()
    {   DiskFileUtils.clearTargetFiles(DiskStoreUtils.getInternalFilesDir(), DiskStoreUtils.getExternalFilesDir());  }

    /**
     * 内蔵のキャッシュファイルストレージ及び外付けストレージのアプリ内部のキャッシュデータファイル全部をクリア
     */
    public static void clearAppCache()
    {
        // Same pairing as clearAppData, but on the internal and external cache directories. The
        // files directories are not touched.
        DiskFileUtils.clearTargetFiles(DiskStoreUtils.getInternalCacheDir(), DiskStoreUtils.getExternalCacheDir());
    }

    /**
     * アプリで使用するApplicationを取得
     * @return  定義のアプリApplication
     */
    public static String getClassName()
    {
        // Reads ApplicationInfo.className, the Application class named in the manifest. Returns ""
        // when no context or info is available.
        Context         context = AppContext.getContext();
        if (null != context)
        {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (null != applicationInfo)
            {   return applicationInfo.className;  }
        }
        return "";
    }

    /**
     * アプリ内部のバージョンコード取得
     *
     * @return  バージョンコード
     */
    public static int getVersionCode()
    {
        // Returns 0 when the context, package manager or package info is unavailable, so callers
        // cannot tell that case apart from a real version code of 0.
        Context         context = AppContext.getContext();
        if (null != context)
        {
            PackageManager  packageManager  = context.getPackageManager();
            if (null != packageManager)
            {
                PackageInfo packageInfo = null;
                try
                {
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                }
                catch (PackageManager.NameNotFoundException e) {}
                if (null != packageInfo)
                {   return packageInfo.versionCode; }
            }
        }
        return 0;
    }

    /**
     * アプリ内部のバージョン名取得
     *
     * @return  バージョン名
     */
    public static String getVersionName()
    {
        // Same lookup as getVersionCode, but it returns the versionName string, with "" as the
        // fallback.
        Context         context = AppContext.getContext();
        if (null != context)
        {
            PackageManager  packageManager  = context.getPackageManager();
            if (null != packageManager)
            {
                PackageInfo packageInfo = null;
                try
                {
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                }
                catch (PackageManager.NameNotFoundException e) {}
                if (null != packageInfo)
                {   return packageInfo.versionName; }
            }
        }
        return "";
    }

    /**
     * アプリのパッケージ名取得
     *
     * @return  パッケージ名
     */
    public static String getPackageName()
    {
        // Needs only the context, with no package manager lookup.
        Context         context = AppContext.getContext();
        if (null != context)
        {   return context.getPackageName();    }
        return "";
    }

    /**
     * 程序のプロセス名取得
     *
     * @return  プロセス名
     */
    public static String getProcessName()
    {
        // Returns ApplicationInfo.processName, which equals the package name unless the manifest
        // sets a process name.
        Context         context = AppContext.getContext();
        if (null != context)
        {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (null != applicationInfo)
            {   return applicationInfo.processName;    }
        }
        return "";
    }

    /**
     * ナビゲーションバーの高さを取得
     *
     * @return  ナビゲーションバーの高さ
     */
    public static int getNavBarHeight()
    {
        // getIdentifier returns 0 when no resource has that name, hence the > 0 check. The result
        // is the configured dimension in pixels and does not tell whether a navigation bar is
        // shown; isNavbarExist checks that.
        Context   context   = AppContext.getContext();
        if (null != context)
        {
            Resources   res     = context.getResources();
            if (null != res)
            {
                int resource    = res.getIdentifier(NAV_BAR_NAME, APP_BAR_TYPE, APP_BAR_PACK);
                if (resource > 0)
                {   return res.getDimensionPixelSize(resource); }
            }
        }
        return 0;
    }

    /**
     * ステータスバーの高さ取得
     *
     * @return  ステータスバーの高さ
     */
    public static int getStatusBarHeight()
    {
        // Same lookup as getNavBarHeight, for the status bar dimension. setStatusBarImage and
        // setStatusBarColor treat a result of 0 as "no status bar" and do nothing.
        Context   context   = AppContext.getContext();
        if (null != context)
        {
            Resources   res     = context.getResources();
            if (null != res)
            {
                int resource    = res.getIdentifier(STA_BAR_NAME, APP_BAR_TYPE, APP_BAR_PACK);
                if (resource > 0)
                {   return res.getDimensionPixelSize(resource); }
            }
        }
        return 0;
    }

    /**
     * 程序の内部タイトルバーの高さ取得
     *
     * @return 程序のテーマのActionBarの標準の高さ、取得できない場合は0を返す
     */
    public static int getActionBarHeight()
    {
        // Resolves actionBarSize from the theme of the AppContext context, not from a particular
        // activity's theme, then converts the complex dimension to pixels. For example, 56dp at
        // density 3.0 gives 168 px. Returns 0 when the attribute does not resolve.
        Context         context = AppContext.getContext();
        if (null != context)
        {
            Resources   resources   = context.getResources();
            if (null != resources)
            {
                Resources.Theme theme   = context.getTheme();
                if (null != theme)
                {
                    TypedValue typedValue = new TypedValue();
                    if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
                    {   return TypedValue.complexToDimensionPixelSize(typedValue.data, resources.getDisplayMetrics());  }
                }
            }
        }
        return 0;
    }

    /**
     * 指定のActivityはナビゲーションバーが表示されているかどうかチェック
     *
     * @param   activity    手配の画面
     * @return true:ナビゲーションバーが表示され、false:表示されていない
     */
    public static boolean isNavbarExist(final Activity activity)
    {
        // Scans only the direct children of the decor view and reports true when one of them has
        // an id whose resource entry name is the navigation bar background view's name. Views with
        // NO_ID are skipped before the name lookup.
        if (null != activity)
        {
            Window window   = activity.getWindow();
            if (null != window)
            {
                ViewGroup    viewGroup   = (ViewGroup)window.getDecorView();
                if (null != viewGroup)
                {
                    int   count   = viewGroup.getChildCount();
                    for (int index = 0; index < count; index++)
                    {
                        View    view    = viewGroup.getChildAt(index);
                        if (null != view)
                        {
                            if(view.getId() != View.NO_ID)
                            {
                                Resources   resources   = activity.getResources();
                                if (null != resources && NAV_BAR_FLAG.equals(resources.getResourceEntryName(view.getId())))
                                {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 指定のActivityはステータスバーが表示されているかどうかチェック
     *
     * @param   activity    手配の画面
     * @return true:ステータスバーが表示され、false:表示されていない
     */
    public static boolean isStatusBarExist(final Activity activity)
    {
        // The rect stays empty when the activity, window or decor view is missing, so rect.top is
        // 0 and the result is false.
        Rect    rect    = new Rect();
        if (null != activity)
        {
            Window window   = activity.getWindow();
            if (null != window)
            {
                ViewGroup   viewGroup   = (ViewGroup)window.getDecorView();
                if (null != viewGroup)
                {   viewGroup.getWindowVisibleDisplayFrame(rect);   }
            }
        }

        // A non-zero top of the visible display frame means something occupies the top of the
        // screen, which is taken as a shown status bar.
        return rect.top != 0;
    }

    /**
     * 画面は全画面表示されているかどうかチェック
     *
     * @param   window  Window対象
     * @return  true    全画面表示
     */
    public static boolean isFullScreen(final Window window)
    {
        // True when either the decor view has both APP_MAX_FLAG bits set or the window attributes
        // carry FLAG_FULLSCREEN. The decor view check runs first and returns early.
        if (null != window)
        {
            WindowManager.LayoutParams  params  = window.getAttributes();
            if (null != params)
            {
                View    view    = window.getDecorView();
                if (null != view)
                {
                    if (APP_MAX_FLAG == (view.getSystemUiVisibility() & APP_MAX_FLAG))
                    {   return true;    }
                }

                if (WindowManager.LayoutParams.FLAG_FULLSCREEN == (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN))
                {   return true;   }
            }
        }

        return false;
    }

    /**
     * 画面は全画面表示されているかどうかチェック
     *
     * @param   activity  チェックの対象活動
     * @return  true    全画面表示
     */
    public static boolean isFullScreen(final Activity activity)
    {
        if (null == activity)
        {   return false;   }

        // For an AppCompatActivity with a support action bar, the bar must also be hidden to count
        // as full screen. Other activities, or one with no support bar, use only the window check.
        if (activity instanceof AppCompatActivity)
        {
            ActionBar actionBar =   ((AppCompatActivity)activity).getSupportActionBar();
            if (null != actionBar)
            {   return !actionBar.isShowing() && isFullScreen(activity.getWindow());    }
        }

        return isFullScreen(activity.getWindow());
    }

    /**
     * 指定のパッケージ名の対象アプリはインストールされているかどうかの判断
     *
     * @param   packname    アプリのパッケージ名
     * @return  true    アプリがインストールされている、false    アプリがインストールされていない
     */
    public static boolean isInstalled(String packname)
    {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // maps to false. Success of the call alone means true.
        Context   context   = AppContext.getContext();
        if (null != context)
        {
            PackageManager  packageManager  = context.getPackageManager();
            if (null != packageManager)
            {
                try
                {
                    packageManager.getPackageInfo(packname, PackageManager.GET_ACTIVITIES);
                    return true;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * 程序は起動され、且つただ今[可視]状態。true表示、false表示しない
     */
    public static boolean isForegrounding()
    {
        // Uses the first running process whose name equals the package name. Processes running
        // under other names are ignored. The result is true only when that process has
        // IMPORTANCE_FOREGROUND and DeviceUtils.isOpenScreen() also holds.
        Context context = AppContext.getContext();
        if(null != context)
        {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            if(null != am)
            {
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                if (null != list &&  list.size() > 0)
                {
                    for (ActivityManager.RunningAppProcessInfo appProcess : list)
                    {
                        // 最初に一致したプロセスで判断する
                        if (null != appProcess && appProcess.processName.equals(context.getPackageName()))
                        {
                            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == appProcess.importance &&
                                    DeviceUtils.isOpenScreen();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 執行しているサービスの存在を判断
     *
     * @param   serviceClass    解析のサービスのクラス
     * @return  true    指定のサービス
     */
    public static boolean isServiceRunning(final Class serviceClass)
    {

        // A null class gives false. Otherwise the check delegates with the fully qualified class
        // name, which is what the String overload compares against.
        if (null != serviceClass)
        {   return isServiceRunning(serviceClass.getName());    }
        return false;
    }

    /**
     * 執行しているサービスの存在を判断
     *
     * @param   serviceName     サービスの名前
     * @return  true    指定名前のサービスが動作している、false 動作していない
     */
    public static boolean isServiceRunning(final String serviceName)
    {
        // An empty or null name gives false without querying the system. Otherwise the name is
        // compared with the component class name of each running service; Integer.MAX_VALUE asks
        // for the whole list rather than a capped count.
        if (!StringUtils.isEmpty(serviceName))
        {
            Context context = AppContext.getContext();
            if (null != context)
            {
                ActivityManager activityManager =   (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningServiceInfo>    runningServiceInfoList  = activityManager.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfoList)
                {
                    if (serviceName.equals(runningServiceInfo.service.getClassName()))
                    {   return true;    }
                }
            }
        }

        return false;
    }

    /**
     * 画面を全画面表示に設定
     *
     * @param   window    手配対象
     * @param   enable  [flag]    true:全画面表示、false:全画面表示解除
     */
    public static void setFullScreen(final Window window, boolean enable)
    {   setFullScreen(window, enable, null);  }

    /**
     * Builds the immersive-sticky mask that hides both bars and lays content out behind them.
     * Enabling ORs the mask into the current visibility; disabling clears exactly those bits, so
     * other flags already set on the decor view survive.
     */
    public static void setFullScreen(final Window window,final boolean enable, final Integer options)
    {
        if (null != window)
        {
            View decorView = window.getDecorView();
            if (null != decorView)
            {
                int uiOptions   =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                // Extra caller flags join the mask, so they are set on enable and also cleared on
                // disable. For example, passing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR with enable false
                // would remove light status bar icons as well.
                if (null != options)
                {   uiOptions   |=  options;    }

                if (enable)
                {   decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()| uiOptions);  }
                else
                {   decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~uiOptions));  }
            }

            // The window-level flags are changed after the decor view flags. setAttributes applies
            // the edited params, and FLAG_LAYOUT_NO_LIMITS is added or cleared to match.
            WindowManager.LayoutParams  params  = window.getAttributes();
            if (enable)
            {
                //全画面表示
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(params);
                //レイアウトの制限を解除
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            else
            {
                //全画面表示解除
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setAttributes(params);
                //レイアウトの制限を戻す
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * 画面を全画面表示に設定
     *
     * @param   activity    手配対象
     * @param   enable      [flag]    true:全画面表示、false:全画面表示解除
     */
    public static void setFullScreen(final Activity activity, boolean enable)
    {   setFullScreen(activity, enable, null);  }

    /**
     * Hides or shows the support action bar before changing the window, so isFullScreen(Activity),
     * which also checks the bar, agrees with the result.
     */
    public static void setFullScreen(final Activity activity, final boolean enable, final Integer options)
    {
        if (null != activity)
        {
            //手配コンパクトActivityのActionBar(互換)
            if (activity instanceof AppCompatActivity)
            {
                ActionBar   actionBar   = ((AppCompatActivity)activity).getSupportActionBar();
                if (null != actionBar)
                {
                    if (enable)
                    {   actionBar.hide();   }
                    else
                    {   actionBar.show();   }
                }
            }
            setFullScreen(activity.getWindow(), enable, options);
        }
    }

    /**
     * ステータスバーを透明に変更します。
     *
     * @param   window  Window対象
     */
    public static void setStatusBarAlpha(final Window window)
    {
        // Clears FLAG_TRANSLUCENT_STATUS so the transparent colour is not drawn over with a
        // translucent scrim. The layout flags let content extend under the status bar, which is
        // why mntStatusBarGuise later pads the content root back down.
        if (null != window)
        {
            // 透明ステータスバー
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View    decorView   = window.getDecorView();
            if (null != decorView)
            {   decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);    }
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * ステータスバーを透明に変更します。
     *
     * @param   activity    手配対象
     */
    public static void setStatusBarAlpha(final Activity activity)
    {
        if (null != activity)
        {
            setStatusBarAlpha(activity.getWindow());
        }
    }

    /**
     * ステータスバーにイメージを設定
     *
     * @param   window       手配対象
     * @param   imageDrawable　ステータスバーの背景イメージ
     */
    public static void setStatusBarImage(final Window window, final Drawable imageDrawable)
    {
        if (null != window)
        {
            // When the status bar height resolves to 0, the window is left untouched, not even
            // made transparent. A null drawable leaves a transparent bar with no painted View.
            int     statusBarHeight     = getStatusBarHeight();
            if (statusBarHeight > 0)
            {
                //ステータスバーを透明にする
                setStatusBarAlpha(window);

                if (null != imageDrawable)
                {
                    View    view    = mntStatusBarGuise(window, statusBarHeight);
                    if (null != view)
                    {
                        ViewCompat.setBackground(view,  imageDrawable);
                    }
                }
            }
        }
    }

    /**
     * ステータスバーにイメージを設定
     *
     * @param   activity      手配対象
     * @param   imageDrawable ステータスバーの背景イメージ
     */
    public static void setStatusBarImage(final Activity activity, final Drawable imageDrawable)
    {
        if (null != activity)
            setStatusBarImage(activity.getWindow(), imageDrawable);
    }

    /**
     * ステータスバーに背景色に変更
     *
     * @param   window       手配対象
     * @param   colorValue ステータスバーの背景色(example:R.color.red)
     */
    public static void setStatusBarColor(final Window window, int colorValue)
    {
        if (null != window)
        {
            int statusBarHeight = getStatusBarHeight();
            if (statusBarHeight > 0)
            {
                //ステータスバーを透明にする
                setStatusBarAlpha(window);

                // colorValue is a colour resource id passed to setBackgroundResource, not an ARGB
                // value. 0 means "no colour", which leaves the bar transparent with nothing
                // painted behind it.
                if (0 != colorValue)
                {
                    View    view    = mntStatusBarGuise(window, statusBarHeight);
                    if (null != view)
                    {
                        view.setBackgroundResource(colorValue);
                    }
                }
            }
        }
    }

    /**
     * ステータスバーに背景色に変更
     *
     * @param   activity    手配対象
     * @param   colorValue ステータスバーの背景色(example:R.color.red)
     */
    public static void setStatusBarColor(final Activity activity, int colorValue)
    {
        if (null != activity)
        {   setStatusBarColor(activity.getWindow(), colorValue);    }
    }

    /**
     * ステータスバーを[Light]に設定(Android6.0以上)
     *
     * @param   window  手配対象
     */
    public static void setStatusBarLight(final Window window) {   setStatusBarLight(window, true);  }

    /**
     * ステータスバーを[Light]に設定(Android6.0以上)
     *
     * @param   activity  手配対象
     */
    public static void setStatusBarLight(final Activity activity)
    {   setStatusBarLight(activity, true);  }

    /**
     * ステータスバーを[Light]に設定(Android6.0以上)
     *
     * @param   window  手配対象
     * @param   light   true    ライトステータスバー(ステータスアイコンの色ダーク)、false    ライトステータスバー解除
     */
    public static void setStatusBarLight(final Window window, final boolean light)
    {
        // Does nothing below API 23. On a detected ROM, the ROM-specific call runs first and the
        // standard SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is then set or cleared as well, so both
        // mechanisms agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != window)
        {
            View view	=	window.getDecorView();
            if (null != view)
            {
                //MIUI対応
                if (DeviceUtils.getRom().isMiui())
                {   fitMiuiStatusBarStyle(window, light);   }
                //Flyme対応
                else if (DeviceUtils.getRom().isFlyme())
                {   fitFlymeStatusBarStyle(window, light);  }

                //標準のライトステータスバーフラグ
                int flags = view.getSystemUiVisibility();
                if (light)
                {   flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; }
                else
                {   flags &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  }
                view.setSystemUiVisibility(flags);
            }
        }
    }

    /**
     * ステータスバーを[Light]に設定(Android6.0以上)
     *
     * @param   activity  手配対象
     * @param   light     true    ライトステータスバー(ステータスアイコンの色ダーク)、false    ライトステータスバー解除
     */
    public static void setStatusBarLight(final Activity activity, final boolean light)
    {
        // Repeats the API 23 check so nothing is touched on older releases even before the window
        // is fetched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != activity)
        {   setStatusBarLight(activity.getWindow(), light);  }
    }

    /**
     * 仮想ステータスバーViewを設定するために使って
     *
     * @param   window          ステータスバーhostに所属しているWindow
     * @param   statusBarHeight 虚擬ステータスバーの高さの身長
     */
    private static View mntStatusBarGuise(final Window window, int statusBarHeight)
    {
        // Works inside the window's content frame. The first child, the layout root, gets
        // fitsSystemWindows and clipToPadding, so its content is padded below the status bar again
        // after setStatusBarAlpha let it extend underneath.
        if (null != window)
        {
            View result = null;
            //コンテンツ領域を取得
            ViewGroup   viewGroup   =(ViewGroup)window.findViewById(android.R.id.content);
            if(null != viewGroup)
            {
                if (viewGroup.getChildCount() > 0)
                {
                    //最初の子はレイアウトのルートView
                    ViewGroup    rootGroup   = (ViewGroup)viewGroup.getChildAt(0);
                    if (null != rootGroup)
                    {   //内容区を===フルスクリーンレイアウトではなく===ステータスバーの下に修正
                        rootGroup.setClipToPadding(true);
                        rootGroup.setFitsSystemWindows(true);
                    }
                }

                // When a tagged View from an earlier call exists, it is made visible and reused;
                // its height is not updated to the statusBarHeight passed in.
                result = viewGroup.findViewWithTag(STA_BAR_FLAG);
                if (null != result)
                {   result.setVisibility(View.VISIBLE);   }
                else
                {
                    // Viewは手配結果を保存する必要があり、Tagタグを添加する。
                    result = new View(window.getContext());
                    result.setTag(STA_BAR_FLAG);
                    viewGroup.addView(result, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
                }
            }

            return result;
        }

        return null;
    }

    /**
     * MIUIステータスバーのアイコンの色をマッチング
     *
     * @param   window  ステータスバーhostに所属しているWindow
     * @param   dark    true    ステータスアイコンの色ダーク、false    ステータスアイコンの色ライトにする
     */
    private static void fitMiuiStatusBarStyle(final Window window, boolean dark)
    {
        // Loads a ROM-specific LayoutParams class by name and looks up setExtraFlags(int, int) on
        // the window's class. A missing class or method is printed and leaves both null, so the
        // method then does nothing.
        Class   miuiParamsClass     = null;
        Method  extraFlagsMethod    = null;

        Class<?> windowClz = window.getClass();
        if (null != windowClz)
        {
            try
            {
                miuiParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                if (null != miuiParamsClass)
                {   extraFlagsMethod = windowClz.getMethod("setExtraFlags", int.class, int.class);   }
            }
            catch (ClassNotFoundException | NoSuchMethodException e)
            {   e.printStackTrace();    }

            if (null != miuiParamsClass && null != extraFlagsMethod)
            {
                Field field   = ReflectUtils.findField(miuiParamsClass, "EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                if (null != field)
                {
                    // Reads the static dark-mode flag value; invoking with (flag, flag) sets it,
                    // and with (0, flag) clears only that bit under the same mask.
                    int darkModeFlag = ReflectUtils.getField(miuiParamsClass, field, Integer.class);
                    //MIUIのステータスバーアイコンの色を設定
                    try
                    {   extraFlagsMethod.invoke(window, dark ? darkModeFlag : 0, darkModeFlag); }
                    catch (IllegalAccessException | InvocationTargetException e)
                    {   e.printStackTrace();    }
                }
            }
        }
    }

    /**
     * Flymeステータスバーのアイコンの色をマッチング
     *
     * @param   window ステータスバーhostに所属しているWindow
     * @param   dark   true    ステータスアイコンの色ダーク、false    ステータスアイコンの色ライトにする
     */
    private static void fitFlymeStatusBarStyle(final Window window, boolean dark)
    {
        // Reads a ROM-specific int flags field on this window's LayoutParams instance and a static
        // dark-icon constant, both through reflection. It does nothing when either field is
        // missing.
        WindowManager.LayoutParams params = window.getAttributes();
        if (null != params)
        {
            Field meizuField	= ReflectUtils.findField(WindowManager.LayoutParams.class, "meizuFlags");
            if (null != meizuField)
            {
                Field darkFlag	= ReflectUtils.findField(WindowManager.LayoutParams.class, "MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                if (null != darkFlag)
                {
                    int darkModeFlag	= ReflectUtils.getField(null, darkFlag, Integer.class);
                    int meizuFlags		= ReflectUtils.getField(params, meizuField, Integer.class);
                    // Sets or clears only the dark-icon bit and keeps the other bits. For example,
                    // flags 0b0001 with a dark bit 0b0100 become 0b0101 for dark and 0b0001 for
                    // light.
                    int newFlag     	= (dark)? (meizuFlags | darkModeFlag) : (meizuFlags & (~darkModeFlag));
                    try
                    {
                        // Writes the new value into the same params object, then setAttributes so
                        // the window applies it.
                        meizuField.setInt(params, newFlag);
                        window.setAttributes(params);
                    }
                    catch (IllegalAccessException e)
                    {   e.printStackTrace();    }
                }
            }
        }
    }
}
