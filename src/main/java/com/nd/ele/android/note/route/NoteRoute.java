/*
 * Static helpers that open the note detail screen and show dialog fragments. Each jump method
 * returns without acting when the context is null or when CommonUtil.needLogin reports that login
 * is needed. Otherwise it hands its arguments, except `from`, to NoteDetailActivity.
 * safeShowDialogFragment decides by tag whether to skip, reuse or build a dialog before adding it.
 */
package com.nd.ele.android.note.route;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.util.CommonUtil;

/**
 * Note路由管理器
 */
public class NoteRoute {
    /**
     * The private constructor keeps the class usable only through its static methods.
     */
    private NoteRoute() {
    }

    /**
     * A dialog already visible under the tag causes an early return. A hidden one is reused, and
     * otherwise the builder makes a new one. If the chosen fragment is still added, it is
     * dismissed and replaced by a fresh build, so the same instance is never added twice.
     * commitAllowingStateLoss lets this run after state is saved, but the transaction may then be
     * lost if the activity is restored.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, CommonUtil.IDialogBuilder<T> builder, String dialogTag) {
        T fragment;
        Fragment fragmentByTag = fm.findFragmentByTag(dialogTag);
        if (fragmentByTag == null) {
            fragment = builder.build();
        } else if (fragmentByTag.isVisible()) {
            return;
        } else {
            // This is an unchecked cast: it assumes the fragment stored under this tag has the
            // builder's type T.
            fragment = (T) fragmentByTag;
        }
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
            fragment = builder.build();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(fragment, dialogTag);
        ft.commitAllowingStateLoss();
    }

    public static void jumpToNoteDetail(Context context, NoteVo noteBasicInfo, String courseId,
                                        String courseType, String courseInstId, String courseWareId,
                                        String courseVersion, boolean clearTop, boolean isAllowDel,
                                        boolean isEdit, boolean isReview, String from) {
        if (context == null) {
            return;
        }
        // When login is needed the call just returns and reports nothing to the caller.
        if (CommonUtil.needLogin(context)) {
            return;
        }
        NoteDetailActivity.launch(context, noteBasicInfo, courseId,
                courseType, courseInstId, courseWareId, courseVersion, clearTop, isAllowDel, isEdit, isReview);

    }

    /**
     * @see NoteRoute#jumpToNoteDetail(Context, NoteVo, String, String, String, String, String, boolean, boolean, boolean, boolean, String)
     */
    public static void jumpToNoteDetailForResult(Activity context, NoteVo noteBasicInfo, String courseId,
                                                 String courseType, String courseInstId, int requestCode, boolean clearTop, boolean isAllowDel,
                                                 boolean isEdit, boolean isReview, String from) {
        // The same guards as jumpToNoteDetail apply here. The Activity and requestCode let
        // NoteDetailActivity start for a result.
        if (context == null) {
            return;
        }
        if (CommonUtil.needLogin(context)) {
            return;
        }
        NoteDetailActivity.launchForResult(context, noteBasicInfo, courseId,
                courseType, courseInstId, requestCode, clearTop, isAllowDel, isEdit, isReview);
    }
}
