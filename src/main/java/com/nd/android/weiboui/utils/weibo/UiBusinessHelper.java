/*
 * Shared checks and text builders for microblog lists and views. The list helpers edit the
 * caller's list in place. The check helpers classify a microblog as local, normal, or matching a
 * local post by its creation stamp. postAsyncTask fans a request out to an AsyncGetHandler for
 * each enabled ObjectExtOption flag, and the content helpers turn a microblog, or the root it
 * forwards, into display text or a string resource id according to its status codes.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;

import java.util.ArrayList;
import java.util.List;

import utils.LanguageUtils;
import utils.wbAtUtils.WbAtView;

public class UiBusinessHelper {
    /**
     * 删除指定ScopeType的微博
     * @param microblogs
     * @param scopeType
     */
    public static void removeMicroblogByScopeType(List<MicroblogInfoExt> microblogs, String scopeType) {
        if (microblogs == null || TextUtils.isEmpty(scopeType)) {
            return;
        }

        // Walking from the end lets remove(i) shift only elements already visited, so every match
        // is removed.
        for (int i = microblogs.size() - 1; i >= 0; i--) {
            if (microblogs.get(i).getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo().getScopeType().equals(scopeType)) {
                microblogs.remove(i);
            }
        }
    }

    public static void removeMicroblogById(List<MicroblogInfoExt> microblogs, String id) {
        if (microblogs == null || TextUtils.isEmpty(id)) {
            return;
        }

        int len = microblogs.size();
        // Only the first microblog with that id is removed; returning right after the removal also
        // keeps the cached len from outrunning the shrunken list.
        for (int i = 0; i < len; ++i) {
            MicroblogInfoExt microblog = microblogs.get(i);
            if (microblog.getId().equals(id)) {
                microblogs.remove(microblog);
                return;
            }
        }
    }

    public static boolean checkHasMicroblogImage(MicroblogInfoExt info) {
        if (info == null) {
            return false;
        }

        ArrayList<MicroblogImage> images = info.getMicroblogImages();
        if (images == null || images.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * 判断微博是否是本地微博,这里只是粗判断,
     * 应尽量配合 checkIsTargetLocalMicroblog 来进行判断
     * @param microblog
     * @return true:是本地微博, false:不是本地微博
     */
    public static boolean checkIsLocalMicroblog(MicroblogInfoExt microblog) {
        // A null microblog or a mid of zero or less counts as local; this is the coarse check that
        // checkIsTargetLocalMicroblog refines.
        if (microblog == null || microblog.getMid() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查是否是目标微博
     * @param microblog
     * @param localCreateAt
     * @return
     */
    public static boolean checkIsTargetLocalMicroblog(MicroblogInfoExt microblog, long localCreateAt) {
        if (checkIsLocalMicroblog(microblog) == false) {
            return false;
        }

        if (microblog.getPostParam() == null) {
            return false;
        }

        // A local microblog matches only when its post parameters carry exactly the given
        // localCreateAt; without post parameters it never matches.
        if (microblog.getPostParam().getLocalCreateAt() == localCreateAt) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 开启异步任务
     * @param handler
     * @param token
     * @param oleo
     * @return 开启成功的任务个数
     */
    public static int postAsyncTask(AsyncGetHandler handler, AsyncRequestToken token, ObjectExtOption oleo) {
        // The result counts the requests the handler accepted, from 0 to 4, with each flag checked
        // independently; e.g. the user and favourite flags set, with only the user request
        // accepted, gives 1. A null handler or option yields 0 and sends nothing.
        if (handler == null || oleo == null) {
            return 0;
        }

        int backNum = 0;
        boolean isHaveTask = false;

        // 有开启异步的准备
        if (oleo.isAsyncGetUser()) {
            isHaveTask = handler.sendMessageToGetUser(token, oleo);
            if (isHaveTask) {
                backNum++;
            }
            isHaveTask = false;
        }

        if (oleo.isAsyncGetIrtCountInfo()) {
            isHaveTask = handler.sendMessageToGetIrtCounterList(token, oleo);
            if (isHaveTask) {
                backNum++;
            }
            isHaveTask = false;
        }

        if (oleo.isAsyncGetFavInfo()) {
            isHaveTask = handler.sendMessageToGetFavCounterList(token, oleo);
            if (isHaveTask) {
                backNum++;
            }
            isHaveTask = false;
        }

        if (oleo.isNeedGetMicroCountInfo()) {
            isHaveTask = handler.sendMessageToGetMicroCounterList(token, oleo);
            if (isHaveTask) {
                backNum++;
            }
            isHaveTask = false;
        }

        return backNum;
    }

    /**
     * 判断微博状态是否正常
     * @param microblog
     * @return
     */
    public static boolean checkIsNormalState(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return false;
        }

        // Only the NORMAL state counts; every other status, and a null microblog, gives false.
        if (microblog.getStatus() == MicroblogInfoExt.MicroblogState.NORMAL.getState()) {
            return true;
        }

        return false;
    }

    /**
     * 获取原微博的内容
     * @param context
     * @param microblog
     * @param isUseArticle
     * @return
     */
    public static String getRootMicroblogContent(Context context, MicroblogInfoExt microblog, boolean isUseArticle) {
        String content = "";

        // Any root status other than 1, 2 or 3 leaves the content empty.
        switch (microblog.getRootStatus()) {
        case 1: // 原微博正常
            MicroblogInfoExt rootMicroblog = microblog.getMicroblogRootExt();
            if (null == rootMicroblog) {
                // Status 1 without a root object is reported as a data error rather than as empty
                // text.
                content = context.getResources().getString(R.string.weibo_data_err);
                return content;
            }

            // The root's text always carries its author tag, because isNeedAt is passed as true.
            content = getNormalMicroblogContent(rootMicroblog, isUseArticle, true);
            break;
        case 2: // 原微博被作者删除
            content = context.getResources().getString(R.string.weibo_deleted_by_author);
            break;
        case 3: // 原微博被系统屏蔽
            content = context.getResources().getString(R.string.weibo_shielded_by_system);
        default:
            break;
        }

        return content;
    }

    /**
     * 获取正常微博的文字内容
     * @param microblog
     * @param isUseArticle
     * @param isNeedAt 是否需要@消息
     * @return
     */
    private static String getNormalMicroblogContent(MicroblogInfoExt microblog, boolean isUseArticle, boolean isNeedAt) {
        // Builds the optional author tag first, then the body: a shared-link text, the article, or
        // the plain content.
        MicroblogUser user = microblog.getUser();

        StringBuilder text = new StringBuilder();

        // 阿语模式下,作者名在content后面
        boolean isArabic = LanguageUtils.isArabic();
        // The tag is added only when it is asked for and the author has a positive uid.
        if (isNeedAt && user != null && user.getUid() > 0) {
            String nickName = user.getNickname();
            String strName = WbAtView.getMTagString(nickName, user.getUid());
            // In Arabic mode the separator goes before the name and plain content is later
            // inserted at the front, e.g. content "hi" with tag T gives "hi:T" in Arabic and
            // "T:hi" otherwise.
            if (isArabic) {
                text.append(":");             
                text.append(strName);
            } else {
                text.append(strName);                
                text.append(":");
            }           
        }

        boolean isShareLink = SharedLinkInfo.isShareLink(microblog);
        if (isShareLink) {
            // Shared links and articles are always appended, so in Arabic mode they still follow
            // the tag.
            text.append(SharedLinkInfo.getInputContent(microblog));
        } else {
            // A non-empty article replaces the content only when isUseArticle is set; an empty one
            // falls back to the content.
            if (isUseArticle && !TextUtils.isEmpty(microblog.getArticle())) {
                text.append(microblog.getArticle());
            } else {
                if (isArabic) {
                    text.insert(0, microblog.getContent());
                } else {
                    text.append(microblog.getContent());
                }
            }
        }

        return text.toString();
    }

    /**
     * 获取微博的内容
     * @param context
     * @param microblog
     * @param isShowToWeb
     * @param isNeedAt 是否需要@消息
     * @return
     */
    public static String getMicroblogContent(Context context, MicroblogInfoExt microblog, boolean isShowToWeb, boolean isNeedAt) {
        String content = "";

        // The int status is mapped to its MicroblogState; states without a case leave the empty
        // string.
        switch (MicroblogInfoExt.MicroblogState.getState(microblog.getStatus())) {
        case NORMAL:
            // isShowToWeb is passed as isUseArticle, so web display prefers the article body.
            content = getNormalMicroblogContent(microblog, isShowToWeb, isNeedAt);
            break;
        case AUTHOR_DELETE:
            content = context.getResources().getString(R.string.weibo_deleted_by_author);
            break;
        case ADMIN_DELETE:
        case SYSTEM_SHIELD:
            content = context.getResources().getString(R.string.weibo_shielded_by_system);
            break;
        case CHECK_PENDING:
            content = context.getResources().getString(R.string.weibo_check_pending);
            break;
        default:
            break;
        }

        return content;
    }

    /**
     * 过滤禁止转发的微博
     * @param microblog
     * @return 不能转发时的错误信息ID
     */
    public static int filterForbiddenForward(MicroblogInfoExt microblog) {
        // Zero means forwarding is allowed; any other value is the string resource id of the
        // reason.
        int result = 0;

        switch (microblog.getRootStatus()) {
        case 0: // 没有原微博
        // The forward's own status is checked only when it has no root or the root is normal; a
        // deleted or shielded root decides the result by itself.
        case 1: // 原微博正常
            if (microblog.getStatus() == MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState()) {
                result = R.string.weibo_unforward_deleted_by_author;
            } else if (microblog.getStatus() == MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState()
                    || microblog.getStatus() == MicroblogInfoExt.MicroblogState.ADMIN_DELETE.getState()) {
                result = R.string.weibo_unforward_shielded_by_system;
            }
            break;
        case 2: // 原微博被作者删除
            result = R.string.weibo_root_unforward_deleted_by_author;
            break;
        case 3: // 原微博被系统屏蔽
            result = R.string.weibo_root_unforward_shielded_by_system;
            break;
        default:
            break;
        }

        return result;
    }

    /**
     * 获取原微博
     * @param microblog
     * @return
     */
    public static MicroblogInfoExt getRootMicroblog(MicroblogInfoExt microblog) {
        // Status 0 means no root, so null is returned; with a root status and a loaded root
        // object, that object is returned unchanged.
        if (microblog == null || microblog.getRootStatus() == 0) {
            return null;
        }
        MicroblogInfoExt rootMicroblog = microblog.getMicroblogRootExt();
        if (null != rootMicroblog) {
            return rootMicroblog;
        }
        // With no root object loaded, this builds a new placeholder whose status is translated
        // from the root status code; other codes leave its status unset.
        rootMicroblog = new MicroblogInfoExt();
        switch(microblog.getRootStatus()) {
        case 1: // 原微博正常
            rootMicroblog.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
            break;
        case 2: // 原微博被作者删除
            rootMicroblog.setStatus(MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState());
            break;
        case 3: // 原微博被系统屏蔽
            rootMicroblog.setStatus(MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState());
        default:
            break;
        }
        return rootMicroblog;
    }
}
