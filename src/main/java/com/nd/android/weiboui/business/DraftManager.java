/*
 * Keeps two kinds of drafts. The single weibo compose draft is persisted in preferences under one
 * key, while comment drafts live only in an in-memory map that is lost with the process. Comment
 * draft ids join the current user id, the weibo id and, optionally, a further string.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.weibo.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class DraftManager {

    /**
     * Created on the first non-empty save and set back to null by clearCommentDrafts; every reader
     * checks for null.
     */
    private static Map<String, String> sCommentDrafts;

    public static String getWeiboDraft(Context context) {
        return WeiboSpHelper.getStringPreference(context, "blog_compose_draft_id", true);
    }

    public static void saveWeiboDraft(Context context, String draft) {
        WeiboSpHelper.saveStringPreference(context, "blog_compose_draft_id", true, draft);
    }

    public static void clearWeiboDraft(Context context) {
        WeiboSpHelper.removePreference(context, "blog_compose_draft_id", true);
    }

    public static String getCommentDraftId(String weiboId) {
        // Plain concatenation: uid 100 and weibo id "abc" give "100abc".
        return GlobalSetting.getUid() + weiboId;
    }


    public static String getCommentResDraftId(String weiboId, String context) {
        return GlobalSetting.getUid() + weiboId + context;
    }


    public static String getCommentDraftById(String id) {
        String commentDraft = null;
        if (sCommentDrafts != null) {
            if (!TextUtils.isEmpty(id)) {
                commentDraft = sCommentDrafts.get(id);
            }
        }
        return commentDraft;
    }

    public static void setCommentDraft(String id, String content) {
        // An empty id or empty content is ignored rather than stored, so saving empty text leaves
        // an older draft in place. Use removeCommentDraft to drop it.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(content)) {
            if (sCommentDrafts == null) {
                sCommentDrafts = new HashMap<>();
            }
            sCommentDrafts.put(id, content);
        }

    }


    public static void removeCommentDraft(String id) {
        if (sCommentDrafts != null) {
            if (!TextUtils.isEmpty(id)) {
                sCommentDrafts.remove(id);
            }
        }

    }

    public static void clearCommentDrafts() {
        if (sCommentDrafts != null) {
            sCommentDrafts.clear();
            sCommentDrafts = null;
        }

    }
}
