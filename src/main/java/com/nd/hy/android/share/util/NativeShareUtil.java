/*
 * Opens Android's system share chooser for text or an image file. shareMsg offers every app that
 * accepts ACTION_SEND, while shareMsgWithSinaweiboAndWechat queries installed handlers, keeps only
 * Sina Weibo and WeChat activities, and builds one explicit Intent per activity for the chooser.
 * Both add FLAG_ACTIVITY_NEW_TASK when ContextUtil.getActivity finds no activity behind the
 * context, and the second shows a toast through showErrorMsg whenever no target remains.
 */
package com.nd.hy.android.share.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.nd.hy.android.commons.util.Ln;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 调用android社交软件分享
 */
public class NativeShareUtil {
    /**
     * 分享图片消息
     * @param context
     * @param title 对话框标题
     * @param subject 标题
     * @param content 内容
     * @param filePath 图片路径
     */
    public static void shareMsg(Context context, String title, String subject, String content, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type decides which apps appear: image/jpg with a file Uri only when the path
        // names an existing regular file, and text/plain for an empty, missing or directory path.
        if (filePath != null && !filePath.equals("")) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            } else {
                intent.setType("text/plain");
            }
        } else {
            intent.setType("text/plain");
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The content is written twice, under the custom Kdescription key and the standard
        // EXTRA_TEXT.
        intent.putExtra("Kdescription", content);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // Starting an activity from a non-activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(intent, title));
    }

    private static final String ID_SINA_WEIBO = "com.sina.weibo";
    private static final String ID_WECHAT = "com.tencent.mm";
    private static final String ADD_FAVORITE_NAME = "com.tencent.mm.ui.tools.AddFavoriteUI";
    private static final String SHARE_IMAGE_NAME = "com.tencent.mm.ui.tools.ShareImgUI";
    /**
     * 分享图片消息(目前只支持微信和新浪微博)
     * @param context
     * @param title
     * @param subject
     * @param content
     * @param filePath
     */
    public static void shareMsgWithSinaweiboAndWechat(Context context, String title, String subject, String content, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This type serves only the package query and checks just that the path is non-empty; each
        // target intent below chooses its own type.
        if (filePath != null && !"".equals(filePath)) {
            intent.setType("image/jpg");
        } else {
            intent.setType("text/plain");
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveList = pm.queryIntentActivities(intent, 0);
        // No app handles the intent: toast and return without starting anything.
        if (resolveList.isEmpty()) {
            showErrorMsg(context);
            return;
        }
        List<Intent> screenedIntentATargetList = new ArrayList<Intent>();

        for (ResolveInfo resolveInfo : resolveList) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // WeChat's add-to-favorites activity is left out of the targets.
            if (activityInfo.name.equals(ADD_FAVORITE_NAME)) {
                continue;
            }
            // Weibo matches by package prefix, so any package beginning with com.sina.weibo
            // counts, while WeChat must match exactly.
            if (activityInfo.packageName.startsWith(ID_SINA_WEIBO) || activityInfo.packageName.equals(ID_WECHAT)) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                // The WeChat ShareImgUI target always gets text/plain with no stream; other
                // targets get the image only when the file exists.
                if (filePath != null && !"".equals(filePath) && !activityInfo.name.equals(SHARE_IMAGE_NAME)) {
                    File file = new File(filePath);
                    if (file.exists() && file.isFile()) {
                        targeted.setType("image/jpg");
                        Uri u = Uri.fromFile(file);
                        targeted.putExtra(Intent.EXTRA_STREAM, u);
                    } else {
                        targeted.setType("text/plain");
                    }
                } else {
                    targeted.setType("text/plain");
                }
                targeted.putExtra(Intent.EXTRA_SUBJECT, subject);
                targeted.putExtra("Kdescription", content);
                targeted.putExtra(Intent.EXTRA_TEXT, content);

                // An explicit component opens this exact activity instead of resolving the intent
                // again.
                targeted.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                screenedIntentATargetList.add(targeted);
            }
        }

        if (screenedIntentATargetList.isEmpty()) {
            showErrorMsg(context);
            return;
        }
        // createChooser needs one primary intent, so the first target is removed and used, and the
        // rest go into EXTRA_INITIAL_INTENTS; with three targets, one is primary and two sit in
        // the array, each shown once.
        Intent intentChooser = Intent.createChooser(screenedIntentATargetList.remove(0), title);
        if (intentChooser == null) {
            showErrorMsg(context);
            return;
        }

        Parcelable[] targets = screenedIntentATargetList.toArray(new Parcelable[screenedIntentATargetList.size()]);
        intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets);
        try {
            if (ContextUtil.getActivity(context) == null) {
                intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intentChooser);
        } catch (ActivityNotFoundException ex) {
            showErrorMsg(context);
            Ln.d(ex.getMessage());
        }
    }

    private static void showErrorMsg(Context context) {
        Toast.makeText(context, "Can't find share component to share", Toast.LENGTH_SHORT).show();
    }

    private NativeShareUtil() {

    }
}
