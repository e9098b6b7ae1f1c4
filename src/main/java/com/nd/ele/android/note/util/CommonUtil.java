/*
 * Collects stateless helpers used across the note pages: date formatting, hex-colored count
 * markup, list sizing, navigation to book or note lists, whitespace checks, login gating, and
 * event publishing through the app factory bus. Many helpers return a neutral result on null
 * input, such as the original string, zero or no action, instead of throwing. needLogin and the
 * trigger methods have side effects. needLogin may open the login page, and the trigger methods
 * hand data to other components by event name.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    private CommonUtil() {
    }

    /**
     * Lets callers pass a deferred factory for a specific DialogFragment subtype.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static String getCurrentDateTimeStr() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new Date());
    }

    /**
     * Parses timestamps that have milliseconds and a numeric zone offset such as +0800, then
     * prints only the day in the device time zone, so the day can shift near midnight. Any
     * failure, including null input, is logged and the input is returned unchanged.
     */
    public static String parseDate(String date) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date result = inputFormat.parse(date);
            return outputFormat.format(result);
        } catch (Exception e) {
            Ln.e(e.getMessage());
            return date;
        }
    }

    /**
     * Same parsing as parseDate, but the output keeps hours and minutes.
     */
    public static String parseDate2(String date) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date result = inputFormat.parse(date);
            return outputFormat.format(result);
        } catch (Exception e) {
            Ln.e(e.getMessage());
            return date;
        }
    }

    public static String getBlueNumber(Context context, int count) {
        // Without a context there is no color to read, so the plain number is returned.
        if (context == null) {
            return String.valueOf(count);
        }
        int color = context.getResources().getColor(R.color.color14);
        // %X prints the ARGB int in uppercase hex and substring(2) drops the alpha byte. For
        // 0xFF3388CC this gives FF3388CC, then 3388CC, so a count of 5 becomes <font
        // color="#3388CC">5</font>.
        String blue = String.format("%X", color).substring(2);
        return String.format("<font color=\"#%s\">" + count + "</font>", blue);
    }

    public static int getPageResultLength(PageResult pageResult) {
        int length = 0;
        if (pageResult != null && pageResult.getItems() != null) {
            length = pageResult.getItems().size();
        }

        return length;
    }

    public static void jumpToListActivity(Context context, NoteBookVo mModelGroupTree, String bookId, String bookName) {
        if (context == null || mModelGroupTree == null) {
            return;
        }

        // Nodes with children open BookListActivity and leaf nodes open NoteListActivity, both
        // with the same arguments.
        if (mModelGroupTree.getHasChild()) {
            BookListActivity.launch(context, mModelGroupTree, bookId, bookName);
        } else {
            NoteListActivity.launch(context, mModelGroupTree, bookId, bookName);
        }
    }

    /**
     * @param note 笔记内容
     * @result true： 空的， false:不为空
     */
    public static boolean isBlankNote(String note) {
        note = replaceBlank(note);
        return TextUtils.isEmpty(note);
    }

    /**
     * 去除指定字符串中的所有空白字符，包括:空格、换行、水平制表符、垂直制表符
     *
     * @param str
     * @return
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (null != str) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static void toastNetError(Context context) {
        if (context == null) {
            return;
        }
        ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_network_error));
    }

    /**
     * 根据已有笔记拼凑新笔记VO
     *
     * @param note
     * @param bizData
     * @param bizView
     * @return
     */
    public static NoteVo jointNoteVoByNote(Note note, String bizData, String bizView, long excerptFromUserId) {
        NoteVo noteVo = null;
        if (note != null) {
            noteVo = new NoteVo();
            noteVo.setId(note.getId());
            noteVo.setTargetId(note.getTargetId());
            noteVo.setTargetName(note.getTargetName());
            noteVo.setReportCount(note.getReportCount());
            noteVo.setCreateTime(note.getCreateTime());
            noteVo.setOpen(note.getOpen());
            noteVo.setBizData(bizData);
            noteVo.setContent(note.getContent());
            noteVo.setUpdateTime(note.getUpdateTime());
            noteVo.setBizView(bizView);
            noteVo.setUserId(note.getUserId());
            noteVo.setExcerptNoteId(note.getExcerptNoteId());
            noteVo.setPraiseCount(note.getPraiseCount());
            noteVo.setExcerptFromUserId(excerptFromUserId);
        }

        return noteVo;
    }

    public static View getNoMoreView(Context context, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // view itself.
        return LayoutInflater.from(context).inflate(R.layout.include_ele_note_list_tail_no_more_text, parent, false);
    }

    /**
     * 判断是否未登录
     *
     * @return
     */
    public static boolean needLogin(Context context) {
        if (context == null) {
            context = AppContextUtils.getContext();
        }

        boolean isLoginNeeded = true;



        if (!UCManager.getInstance().isGuest() && UCManagerUtil.isUserLogin()) {

            if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null && UCManager.getInstance().getCurrentUser().getUser().getUid() > 0) {
                isLoginNeeded = false;
            }
        }

        // Navigation is skipped only when no context is available at all, and the true result is
        // still returned.
        if (isLoginNeeded && context != null)
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");

        return isLoginNeeded;
    }

    /**
     * 笔记模块触发其它模块的事件
     *
     * @param context  activity
     * @param busNames 事件名
     * @param parent   ViewGroup
     * @param bizIds   bizId
     */
    public static void triggerBizViewEvent(Context context, String busNames, View parent, String bizIds, String other, boolean isShowTheme) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("view_group", parent);
        param.put("biz_data", bizIds);
        param.put("other_data", other);
        param.put("page_param", null);
        param.put("is_course_tab_note_list", isShowTheme);
        AppFactory.instance().triggerEvent(context, busNames, param);
    }

    /**
     * 通知笔记编辑结果
     *
     * @param content  笔记内容
     * @param busNames 事件名
     * @param id       entityId
     * @param other    其他数据
     */
    public static void triggerNoteEditResultEvent(Context context, String busNames, String content, String id, String other) {
        // A null content or an empty event name sends nothing, but empty content is still sent.
        if (content == null || TextUtils.isEmpty(busNames)) {
            return;
        }

        MapScriptable<String, String> param = new MapScriptable<String, String>();
        param.put("content", content);
        param.put("id", id);
        param.put("other_data", other);
        AppFactory.instance().triggerEvent(context, busNames, param);
    }

    public static final boolean isRTLSupport(Context mContext) {
        final int sdk = Build.VERSION.SDK_INT;
        // Below API 17 the platform has no RTL layout support, so the result is false.
        if (sdk < 17) {
            return false;
        }
        boolean isSupportRtlApp = (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL ? true : false;
        boolean isRtlLanguage = false;
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            isRtlLanguage = true;
        }

        // True only when the app manifest opts into RTL and the default locale is written right to
        // left.
        if (isSupportRtlApp && isRtlLanguage) {
            return true;
        }
        return false;
    }

    /**
     * 是否是墨水屏
     * @return
     */
    public static boolean isInkDisplay() {
        try {
            Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
            ApplicationInfo appInfo =context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                return false;
            }
            // Bundle.getBoolean returns false when the key is missing; a missing meta-data bundle
            // or a failed package lookup also gives false.
            boolean isInk = metaData.getBoolean("app_ink_display");
            return isInk;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
