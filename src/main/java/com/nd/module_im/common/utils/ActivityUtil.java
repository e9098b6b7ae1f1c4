package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.CommonChatFragment;

import java.lang.reflect.Field;
import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The IM module's page helpers: opening a chat, the progress dialog, the soft keyboard.
 */
public final class ActivityUtil {
    /** The chat page's extras (ChatActivity reads contactId; the chat fragment reads them all). */
    public static final String CONTACT_ID = "contactId";
    public static final String CONVERSATION_ID = "conversationId";
    public static final String CONTACT_NAME = "contactName";
    public static final String IS_GROUP = "isGroup";
    public static final String LOCATE_TIME = "locateTime";

    private ActivityUtil() {
    }

    /** Opens the chat with a person or a group (its uri; the conversation's id, the name shown, where known). */
    public static void goChatActivity(Context context, String contactId, String conversationId, String contactName,
                                      boolean isGroup) {
        goChatActivity(context, contactId, conversationId, contactName, isGroup, 0);
    }

    /** As above, at the message of that time (0: the newest). */
    public static void goChatActivity(Context context, String contactId, String conversationId, String contactName,
                                      boolean isGroup, long time) {
        if (context == null || TextUtils.isEmpty(contactId)) {
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.PARAM_TYPE, CommonChatFragment.class);
        intent.putExtra(CONTACT_ID, contactId);
        intent.putExtra(CONVERSATION_ID, conversationId);
        intent.putExtra(CONTACT_NAME, contactName);
        intent.putExtra(IS_GROUP, isGroup);
        intent.putExtra(LOCATE_TIME, time);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The page cmp://com.nd.social.im/chat: id is the person's uri or the group's id, type "group" (or isGroup
     * "true") opens a group's chat, name the title while the contact's is not known.
     */
    public static void gotoChatActivityFromOtherModule(Context context, Map<String, String> params) {
        if (params == null) {
            return;
        }
        String type = params.get("type");
        boolean isGroup = "group".equalsIgnoreCase(type) || String.valueOf(EntityGroupType.GROUP.getValue()).equals(type)
                || Boolean.parseBoolean(params.get(IS_GROUP));
        goChatActivity(context, params.get("id"), params.get(CONVERSATION_ID), params.get("name"), isGroup);
    }

    /** The progress dialog with that message: the one given, else a new one; the caller shows it. */
    public static ProgressDialog showProgressDialog(Activity activity, ProgressDialog dialog, String title,
                                                    String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        return dialog;
    }

    /** Hides the soft keyboard of the page that the context is. */
    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Lets go of the views of a closed page that the input method manager still holds. */
    public static void fixInputMethodManagerLeak(Context destContext) {
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof View && ((View) view).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // this platform's manager has no such field
            }
        }
    }
}
