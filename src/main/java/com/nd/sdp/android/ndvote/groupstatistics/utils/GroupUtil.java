/*
 * Static helpers for the group vote screens. They format text (shortened titles, vote times,
 * remaining time, percentages, color weights) and show confirmation dialogs for publishing,
 * finishing and joining a vote. They also look up items, open an image full screen, and load a
 * member's nickname into a TextView asynchronously. The dialog helpers choose the title and
 * message by the vote's sub scope type (sign-up, PK or vote). They then show a CommonAlertDialog
 * with cancel on the left and confirm on the right, and report taps to the given listener. Many
 * helpers return an empty or neutral value on null input.
 */
package com.nd.sdp.android.ndvote.groupstatistics.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nd.module_im.common.helper.DefaultGroupMemberNickHelper;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.dialog.CommonAlertDialog;
import com.nd.sdp.android.ndvote.util.ImageUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub;
import com.nd.sdp.android.ndvotesdk.util.DateUtils;

import java.io.File;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class GroupUtil {

    /**
     * The title is cut to shortLength characters plus "..." only when it is longer; for example,
     * "Weekly meeting" with 6 gives "Weekly...". A null title or a negative length returns the
     * input unchanged.
     */
    public static String getShortTitle(String title, int shortLength) {
        if (title != null && title.length() > shortLength && shortLength > -1) {
            title = title.substring(0, shortLength) + "...";
        }
        return title;
    }

    /**
     * The year is left out when the date falls in the current calendar year, giving "MM-dd HH:mm";
     * other years use "yyyy-MM-dd HH:mm". A null date gives an empty string.
     */
    public static String getVoteTime(Date date) {
        String voteTime = "";
        if (date == null) {
            return voteTime;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            voteTime = DateUtils.format(date, "MM-dd HH:mm");
        } else {
            voteTime = DateUtils.format(date, "yyyy-MM-dd HH:mm");
        }
        return voteTime;
    }

    public static int getColor(Context context, int resColor) {
        return ContextCompat.getColor(context, resColor);
    }

    public static SpannableString getRemainingTime(Context context, long currentTime, Date finishTime) {
        if (finishTime == null) {
            return new SpannableString("");
        }
        String remainingTime = context.getString(R.string.ndvote_group_remaining_time_1);
        // The absolute gap is used, so a finish time already past still gives a positive count.
        long time = Math.abs(currentTime - finishTime.getTime());
        String timeUnit = "";
        // The unit is chosen on the float value, and the count comes from integer division. Under
        // an hour gives minutes, under a day gives hours, and anything else gives days. For
        // example, 90,000,000 ms is 25 h, so it shows 1 day, and a gap under a minute shows 0
        // minutes.
        if (time / 1000f / 60f / 60f / 24f < 1) {
            if (time / 1000f / 60f / 60f < 1) {
                time = time / 1000 / 60;
                timeUnit = context.getString(R.string.ndvote_group_remaining_time_minute);
            } else {
                time = time / 1000 / 60 / 60;
                timeUnit = context.getString(R.string.ndvote_group_remaining_time_hour);
            }
        } else {
            time = time / 1000 / 60 / 60 / 24;
            timeUnit = context.getString(R.string.ndvote_group_remaining_time_day);
        }

        remainingTime = remainingTime + time + timeUnit;
        SpannableString spannableString = new SpannableString(remainingTime);
        // Only the digits are colored. The span starts at total length minus unit length minus
        // digit count and ends at total length minus unit length. For example, a 3-character
        // prefix, count 25 and a 1-character unit make 6 characters, so indices 3 to 5 are
        // colored.
        spannableString.setSpan(new ForegroundColorSpan(getColor(context, R.color.color14)), remainingTime.length() - timeUnit.length() - ("" + time).length(), remainingTime.length() - timeUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String getScopeTypeSubName(Context context, Integer scopeTypeSub) {
        String typeName = "";
        if (scopeTypeSub != null) {
            if (scopeTypeSub == ScopeTypeSub.GROUP_SIGN_UP.getType()) {
                typeName = context.getString(R.string.ndvote_group_type_sign_up);
            } else if (scopeTypeSub == ScopeTypeSub.GROUP_PK.getType()) {
                typeName = context.getString(R.string.ndvote_group_type_pk);
            } else if (scopeTypeSub == ScopeTypeSub.GROUP_VOTE.getType()) {
                typeName = context.getString(R.string.ndvote_group_type_vote);
            }
        }
        return typeName;
    }

    public static String percentFormat(Context context, Long votes, int totalVotes) {
        String percent = getVotePercent(votes, (long) totalVotes);
        // A null vote count is shown as 0; the total is widened to long for getVotePercent.
        return context.getString(R.string.ndvote_group_item_percent_label, (votes == null ? 0 : votes), percent);
    }

    public static String getVotePercent(Long votes, Long totalVotes) {
        // A zero or null on either side returns "0" before any division happens.
        if (totalVotes == null || totalVotes == 0 || votes == null || votes == 0) {
            return "0";
        }

        // The ratio is computed in float and rounded half-up to a whole number in the default
        // locale's format. For example, 1 of 3 is 33.33, giving "33", and 2 of 3 gives "67".
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(((float) votes / (float) totalVotes) * 100);
    }

    /**
     * 获取票数百分比（保留一位小数）
     *
     * @param votes 当前票数
     * @param totalVotes 总票数
     * @return 百分比
     */
    public static String getVotePercentFraction(Long votes, Long totalVotes) {
        // Uses the same guard as getVotePercent but always keeps exactly one decimal; for example,
        // 1 of 8 gives "12.5" and 1 of 3 gives "33.3".
        if (totalVotes == null || totalVotes == 0 || votes == null || votes == 0) {
            return "0.0";
        }

        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(1);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(((float) votes / (float) totalVotes) * 100);
    }

    /**
     * 获取票数渲染色值的权重
     *
     * @param base 最大票数值
     * @param votes 当前值
     * @return 权重（保留一位小数）
     */
    public static float getVoteColorWeight(float base, float votes) {
        // A zero base returns 0.0 before the division.
        if (base == 0) {
            return 0.0f;
        }

        // Returns (votes - base) / base rounded half-up to one decimal; for example, base 10 with
        // votes 7 gives -0.3, and votes equal to base give 0.0. Locale.US keeps "." as the decimal
        // mark, which Float.valueOf needs to parse the formatted text.
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(1);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return Float.valueOf(format.format((votes - base) / base));
    }

    public static void showPublishDialog(Activity context, final VoteInfo voteInfo, OnDialogListener listener) {
        if (voteInfo == null) {
            return;
        }
        Integer scopeTypeSub = voteInfo.getScopeTypeSub();
        String title = "";
        String messageConfirm = context.getString(R.string.ndvote_group_dialog_publish_confirm);
        String messageMark = context.getString(R.string.ndvote_group_dialog_publish_confirm_mark, voteInfo.getTitle());
        // The message is the confirm text followed by the mark text that contains the vote title.
        // The span below colors only the mark part, from the end of the confirm text to the end.
        String message = messageConfirm + messageMark;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color14)), messageConfirm.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A sub type other than sign-up, PK or vote leaves the title empty.
        title = (scopeTypeSub == ScopeTypeSub.GROUP_SIGN_UP.getType() ? context.getString(R.string.ndvote_group_dialog_publish_signup) :
                (scopeTypeSub == ScopeTypeSub.GROUP_PK.getType() ? context.getString(R.string.ndvote_group_dialog_publish_pk) :
                        (scopeTypeSub == ScopeTypeSub.GROUP_VOTE.getType() ? context.getString(R.string.ndvote_group_dialog_publish_vote) : "")));

        CommonAlertDialog commonAlertDialog = new CommonAlertDialog(context, listener);
        commonAlertDialog.setLeftBtnText(context.getString(R.string.ndvote_cancel));
        commonAlertDialog.setRightBtnText(context.getString(R.string.ndvote_confirm));
        commonAlertDialog.setTitle(title);
        commonAlertDialog.setMsg(spannableStringBuilder);
        commonAlertDialog.show();
    }

    public static void showFinishConfirmDialog(Context context, VoteInfo voteInfo, OnDialogListener listener) {
        if (voteInfo == null) {
            return;
        }
        Integer scopeTypeSub = voteInfo.getScopeTypeSub();
        String title = "";
        String message = "";

        // Each sub type has its own title and message pair; any other value shows the dialog with
        // both left empty.
        if (scopeTypeSub == ScopeTypeSub.GROUP_SIGN_UP.getType()) {
            title = context.getString(R.string.ndvote_group_dialog_finish_message_signup_t);
            message = context.getString(R.string.ndvote_group_dialog_finish_message_signup);
        } else if (scopeTypeSub == ScopeTypeSub.GROUP_PK.getType()) {
            title = context.getString(R.string.ndvote_group_dialog_finish_message_pk_t);
            message = context.getString(R.string.ndvote_group_dialog_finish_message_pk);
        } else if (scopeTypeSub == ScopeTypeSub.GROUP_VOTE.getType()) {
            title = context.getString(R.string.ndvote_group_dialog_finish_message_vote_t);
            message = context.getString(R.string.ndvote_group_dialog_finish_message_vote);
        }

        CommonAlertDialog commonAlertDialog = new CommonAlertDialog(context, listener);
        commonAlertDialog.setLeftBtnText(context.getString(R.string.ndvote_cancel));
        commonAlertDialog.setRightBtnText(context.getString(R.string.ndvote_confirm));
        commonAlertDialog.setTitle(title);
        commonAlertDialog.setMsg(message);
        commonAlertDialog.show();
    }

    public static void showJoinDialog(Context context, VoteInfo voteInfo, List<Long> selectedItemIds, OnDialogListener listener) {
        // No dialog is shown unless the vote has items, a valid sub type and at least one selected
        // id.
        if (voteInfo == null || voteInfo.getItems() == null || voteInfo.getItems().size() == 0 || !ScopeTypeSub.isValidValue(voteInfo.getScopeTypeSub()) || selectedItemIds == null || selectedItemIds.size() == 0) {
            return;
        }
        Integer scopeTypeSub = voteInfo.getScopeTypeSub();
        String title = "";
        CharSequence message = "";
        // Sign-up shows the vote title as plain text. PK shows only the first selected item's
        // text, fully colored.
        if (scopeTypeSub == ScopeTypeSub.GROUP_SIGN_UP.getType()) {
            title = context.getString(R.string.ndvote_group_dialog_join_title_signup);
            message = voteInfo.getTitle();
        } else if (scopeTypeSub == ScopeTypeSub.GROUP_PK.getType()) {
            title = context.getString(R.string.ndvote_group_dialog_join_title_pk);
            VoteItem item = getItemById(voteInfo.getItems(), selectedItemIds.get(0));
            SpannableString spannableString = new SpannableString(item.getItemText());
            spannableString.setSpan(new ForegroundColorSpan(getColor(context, R.color.color14)), 0, item.getItemText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message = spannableString;
        } else if (scopeTypeSub == ScopeTypeSub.GROUP_VOTE.getType()) {
            title = context.getString(R.string.ndvote_group_dialog_join_title_vote);
            String messageSeparator = context.getString(R.string.ndvote_group_dialog_join_message_separator);
            String messageString = "";
            // The separator goes only between entries, not after the last one; for example, ids
            // [3, 5] give the text of item 3, the separator, then the text of item 5.
            for (int i = 0; i < selectedItemIds.size(); i++) {
                messageString = messageString + getItemById(voteInfo.getItems(), selectedItemIds.get(i)).getItemText();
                if (i + 1 < selectedItemIds.size()) {
                    messageString = messageString + messageSeparator;
                }
            }
            SpannableString spannableString = new SpannableString(messageString);
            spannableString.setSpan(new ForegroundColorSpan(getColor(context, R.color.color14)), 0, messageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message = spannableString;
        }

        CommonAlertDialog commonAlertDialog = new CommonAlertDialog(context, listener);
        commonAlertDialog.setLeftBtnText(context.getString(R.string.ndvote_cancel));
        commonAlertDialog.setRightBtnText(context.getString(R.string.ndvote_confirm));
        commonAlertDialog.setTitle(title);
        commonAlertDialog.setMsg(message);
        commonAlertDialog.show();
    }

    /**
     * A linear scan that returns the first item whose id equals itemId by Long.equals. A null or
     * empty list, a null id or no match gives null.
     */
    public static VoteItem getItemById(List<VoteItem> itemList, Long itemId) {
        VoteItem item = null;
        if (itemList == null || itemList.size() == 0 || itemId == null) {
            return item;
        }

        for (VoteItem temp : itemList) {
            if (itemId.equals(temp.getItemId())) {
                return temp;
            }
        }
        return item;
    }

    public static void showImage(Context context, String imagePath) {
        // Returns unless the context is an Activity, because the gallery is started from one.
        if (!(context instanceof Activity)) {
            return;
        }

        File file = new File(imagePath);
        Uri uri = null;
        // A path that exists on disk becomes a file URI; anything else is turned into a URL
        // through ImageUtil.getImageUrl. The same URI is passed as both arguments of newImage.
        if (file.exists()) {
            uri = Uri.fromFile(file);
        } else {
            uri = Uri.parse(ImageUtil.getImageUrl(imagePath));
        }
        List<GalleryData> data = new ArrayList<GalleryData>(1);
        data.add(GalleryImage.newImage(uri, uri));
        Gallery.with((Activity) context).data(data).tapExit().start();
    }

    /**
     * Supplies an empty left-button handler, so subclasses need not handle the cancel button that
     * the dialogs here place on the left.
     */
    public abstract static class OnDialogListener implements CommonAlertDialog.OnDialogListener {

        @Override
        public void OnLeftClick() {
        }
    }

    private static Observable<CharSequence> getGroupUserNickNameById(String groupId, String memberId) {
        final Observable<CharSequence> observable = DefaultGroupMemberNickHelper.getGroupMemberNameObs(groupId, memberId);
        return observable;
    }

    /**
     * 设置用户姓名
     */
    public static Subscription displayUserNickNameRX(String groupId, final String uid, final TextView textView) {
        // An empty uid or a null view returns null instead of a Subscription, so callers must
        // check the result before unsubscribing.
        if (TextUtils.isEmpty(uid) || textView == null) {
            return null;
        }
        // The uid is stored as a tag before subscribing. Results are applied only while the tag
        // still equals this uid, so a view reused for another member is not overwritten by a late
        // reply.
        textView.setTag(R.id.ndvote_group_tag_id_group_name, uid);
        return getGroupUserNickNameById(groupId, uid).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure the raw uid is shown instead of a name, under the same tag check.
                if (textView.getTag(R.id.ndvote_group_tag_id_group_name) instanceof String
                        && !TextUtils.isEmpty((String) textView.getTag(R.id.ndvote_group_tag_id_group_name))) {
                    if (uid.equals(textView.getTag(R.id.ndvote_group_tag_id_group_name))) {
                        textView.setText(uid);
                    }
                }
            }

            @Override
            public void onNext(CharSequence name) {
                if (textView.getTag(R.id.ndvote_group_tag_id_group_name) instanceof String
                        && !TextUtils.isEmpty((String) textView.getTag(R.id.ndvote_group_tag_id_group_name))) {
                    if (uid.equals(textView.getTag(R.id.ndvote_group_tag_id_group_name))) {
                        textView.setText(name);
                    }
                }
            }
        });
    }
}
