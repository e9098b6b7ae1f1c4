/*
 * Produces the text for a group-tag-change system message. A specific sentence is built only when
 * the new tag is the plain group tag and the old tag is one of five listed tags. Every other case
 * gives a generic tip: a different new tag, an unchanged tag, an unlisted old tag or an exception.
 * Each path returns a single-item Observable whose Boolean is true.
 */
package com.nd.module_im.group.sysMsg.viewSupplier.info;

import android.content.Context;

import androidx.core.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysMsg.BaseSysMsgViewSupplier;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import org.json.JSONObject;

import rx.Observable;

/**
 * 群标签变更
 */
public class NtfGroupTagChangeViewSupplier extends BaseSysMsgViewSupplier {
    public NtfGroupTagChangeViewSupplier(Context context, SystemMessageImpl systemMessage, BaseSysMsgItemPresenter.View view) {
        super(context, systemMessage, view);
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        return getContentObservable_GroupTagChanged(mContext, mJSONObject);
    }

    /**
     * 群标签变更系统消息
     *
     * @param msgInfo      消息内容（JSON格式）
     * @param context      上下文
     */
    private Observable<Pair<Boolean, CharSequence>> getContentObservable_GroupTagChanged(Context context, JSONObject msgInfo) {
        // The default pair is built before the try block, so every exit can return it, including
        // the one after the catch.
        final Pair<Boolean, CharSequence> _default = new Pair<>(true, context.getString(R.string.im_group_tag_change_tip));
        try {
            String oldTag = msgInfo.optString("old_tag");
            String newTag = msgInfo.optString("new_tag");
            // optString gives "" for a missing key, so two missing tags also count as equal and
            // give the default.
            if (newTag.equals(oldTag)) {
                return Observable.just(_default);
            }
            final String structure = context.getString(R.string.im_group_tag_change_to_group_tip);
            // This is the word for a normal group. It fills the second slot of structure in every
            // specific sentence.
            String structure2 = context.getString(R.string.im_chat_group_word_normal);
            // Tags arrive as strings and are compared with the decimal string of each GroupTag
            // value. Any new tag other than GROUP's value returns the default at once.
            if (String.valueOf(GroupTag.GROUP.getValue()).equals(newTag)) {
                //普通群
            } else {
                return Observable.just(_default);
            }
            // Each branch fills structure with the old tag's word first and the normal-group word
            // second. An old tag matching none of the five branches falls out of the try and gets
            // the default.
            if (String.valueOf(GroupTag.CLASS_GROUP.getValue()).equals(oldTag)) {
                //班级群
                return Observable.just(new Pair<Boolean, CharSequence>(true,
                        String.format(structure, context.getString(R.string.im_chat_group_word_class), structure2)));
            }
            if (String.valueOf(GroupTag.FAMOUS_TEACHER.getValue()).equals(oldTag)) {
                //名师群
                return Observable.just(new Pair<Boolean, CharSequence>(true,
                        String.format(structure, context.getString(R.string.im_chat_group_word_famous_teacher), structure2)));
            }
            if (String.valueOf(GroupTag.FAMOUS_TEACHER_JY.getValue()).equals(oldTag)) {
                //教研建设群
                return Observable.just(new Pair<Boolean, CharSequence>(true,
                        String.format(structure, context.getString(R.string.im_chat_group_word_famous_teacher_jy), structure2)));
            }
            if (String.valueOf(GroupTag.HOME_SCHOOL.getValue()).equals(oldTag)) {
                //家校群
                return Observable.just(new Pair<Boolean, CharSequence>(true,
                        String.format(structure, context.getString(R.string.im_chat_group_word_home_school), structure2)));
            }
            if (String.valueOf(GroupTag.STUDIO_EXPERT.getValue()).equals(oldTag)) {
                //专家工作室
                return Observable.just(new Pair<Boolean, CharSequence>(true,
                        String.format(structure, context.getString(R.string.im_chat_group_word_studio_expert), structure2)));
            }
        } catch (Throwable e) {
            // An exception is printed and swallowed, so the message still shows the generic tip
            // instead of failing.
            e.printStackTrace();
        }

        return Observable.just(_default);
    }
}
