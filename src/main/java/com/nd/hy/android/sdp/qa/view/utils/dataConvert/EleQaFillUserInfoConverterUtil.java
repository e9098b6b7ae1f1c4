/*
 * Fills in the display-user data (id, name, avatar) on question, reply and answer model objects in
 * place, and returns the same object it was given. Each fill method walks its items and handles
 * each user slot in one of two ways: if the slot is null it builds a new DisplayUser from the
 * item's own user id, and otherwise it only patches fields that are missing (id ≤ 0, empty name,
 * empty icon). Names come from getUserNameWithRemarkFromCache. That method reads the shared
 * EleQaUserInfoCache singleton first, and on a miss it calls
 * UCManagerUtil.getUserNameWithRemarkSync and stores the result with a 30-minute expiry. Each fill
 * call takes one timestamp at its start and uses it for every cache check and expiry in that call.
 */
package com.nd.hy.android.sdp.qa.view.utils.dataConvert;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.sdp.qa.cache.user.EleQaUserInfoCache;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.DisplayUser;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;

/**
 * 填充用户的信息相关的类
 *
 */
public class EleQaFillUserInfoConverterUtil {

    /**
     * Tag shared by every log line in this class, including the main-thread checks each public
     * method prints on entry.
     */
    private static final String LOG_TAG = "FillUserInfoConverter";

    /**
     * Only static methods are exposed, so the private constructor blocks instantiation.
     */
    private EleQaFillUserInfoConverterUtil() {

    }


    /**
     * Mutates each QuestionItem's DisplayUser in place and returns the same list reference, so
     * callers may ignore the return value or chain it.
     */
    public static QuestionList fillUserInfoForQuestionList(QuestionList questionList) {
        Log.i(LOG_TAG, "fillUserInfoForQuestionList :: isMainThread-->" + CommonUtil.isMainThread());
        // A null list, a null item list or an empty item list is returned as is, which may be
        // null, without any cache access.
        if (questionList == null || questionList.getQuestionItemList() == null || questionList.getQuestionItemList().isEmpty()) {
            return questionList;
        }
        // Taken once so that every item in this batch is checked against, and expires from, the
        // same moment.
        long now = System.currentTimeMillis();
        for (QuestionList.QuestionItem questionItem : questionList.getQuestionItemList()) {
            // Null entries are skipped rather than removed, so the list size and positions stay
            // the same.
            if (questionItem == null) {
                continue;
            }
            long userId = questionItem.getUid();
            // With no DisplayUser present, all three fields are derived from the item's uid; the
            // avatar comes from UCManagerUtil.getAvatarWithUid with the same 80 argument used
            // everywhere in this class.
            if (questionItem.getDisplayUser() == null) {
                DisplayUser displayUser = new DisplayUser();
                displayUser.setUserId(userId);
                displayUser.setUserName(getUserNameWithRemarkFromCache(userId, now));
                displayUser.setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
                questionItem.setDisplayUser(displayUser);
            } else {
                // An id of zero or below counts as missing and is replaced by the uid; a positive
                // id is kept even if it differs from the uid.
                if (questionItem.getDisplayUser().getUserId() <= 0) {
                    questionItem.getDisplayUser().setUserId(userId);
                }
                // The name is looked up only when empty, so an existing name is never refreshed
                // here, and the lookup always uses the item's uid rather than the DisplayUser's
                // id. For example, with id 7, uid 5 and an empty name, the name for user 5 is
                // fetched.
                if (TextUtils.isEmpty(questionItem.getDisplayUser().getUserName())) {
                    String userName = getUserNameWithRemarkFromCache(userId, now);
                    questionItem.getDisplayUser().setUserName(userName);
                }
                if (TextUtils.isEmpty(questionItem.getDisplayUser().getIcon())) {
                    questionItem.getDisplayUser().setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
                }

            }
        }

        return questionList;
    }

    /**
     * Same fill pattern as the question list, applied to each ReplyItem's DisplayUser and keyed by
     * the reply's uid.
     */
    public static QuestionReplyList fillUserInfoForQuestionReplyList(QuestionReplyList questionReplyList) {
        Log.i(LOG_TAG, "fillUserInfoForQuestionReplyList :: isMainThread-->" + CommonUtil.isMainThread());
        // Null or empty input returns unchanged, with no cache work.
        if (questionReplyList == null || questionReplyList.getReplyList() == null || questionReplyList.getReplyList().isEmpty()) {
            return questionReplyList;
        }
        long now = System.currentTimeMillis();
        for (QuestionReplyList.ReplyItem replyItem : questionReplyList.getReplyList()) {
            if (replyItem == null) {
                continue;
            }
            long userId = replyItem.getUid();
            if (replyItem.getDisplayUser() == null) {
                DisplayUser displayUser = new DisplayUser();
                displayUser.setUserId(userId);
                displayUser.setUserName(getUserNameWithRemarkFromCache(userId, now));
                displayUser.setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
                replyItem.setDisplayUser(displayUser);
            } else {
                if (replyItem.getDisplayUser().getUserId() <= 0) {
                    replyItem.getDisplayUser().setUserId(userId);
                }
                if (TextUtils.isEmpty(replyItem.getDisplayUser().getUserName())) {
                    String userName = getUserNameWithRemarkFromCache(userId, now);
                    replyItem.getDisplayUser().setUserName(userName);
                }
                if (TextUtils.isEmpty(replyItem.getDisplayUser().getIcon())) {
                    replyItem.getDisplayUser().setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
                }

            }
        }

        return questionReplyList;
    }

    /**
     * Each answer item gets two fills: its creator name, and the display user of the question it
     * answers.
     */
    public static MyAnswerList fillUserInfoForMyAnswerList(MyAnswerList myAnswerList) {
        Log.i(LOG_TAG, "fillUserInfoForMyAnswerList :: isMainThread-->" + CommonUtil.isMainThread());
        if (myAnswerList == null || myAnswerList.getQuestionItemList() == null || myAnswerList.getQuestionItemList().isEmpty()) {
            return myAnswerList;
        }
        long now = System.currentTimeMillis();
        for (MyAnswerItem myAnswerItem : myAnswerList.getQuestionItemList()) {
            if (myAnswerItem == null) {
                continue;
            }
            //我的回答是我作为创建人
            if (myAnswerItem.getCreateUserId() <= 0) {
                myAnswerItem.setCreateUserId(UCManagerUtil.getCurrentUserId());
            }
            // Unlike the DisplayUser fields, the creator name is always overwritten, whether or
            // not it was already set.
            myAnswerItem.setCreateUserName(getUserNameWithRemarkFromCache(myAnswerItem.getCreateUserId(), now));
            // Items without question detail keep the creator fill done above but skip the
            // question-author fill.
            if (myAnswerItem.getQuestionDetail() == null) {
                continue;
            }
            //我的回答中 每个问题的创建人
            QuestionList.QuestionItem questionItem = myAnswerItem.getQuestionDetail();
            long userId = questionItem.getUid();
            if (questionItem.getDisplayUser() == null) {
                DisplayUser displayUser = new DisplayUser();
                displayUser.setUserId(userId);
                displayUser.setUserName(getUserNameWithRemarkFromCache(userId, now));
                displayUser.setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
                questionItem.setDisplayUser(displayUser);
            } else {
                if (questionItem.getDisplayUser().getUserId() <= 0) {
                    questionItem.getDisplayUser().setUserId(userId);
                }
                if (TextUtils.isEmpty(questionItem.getDisplayUser().getUserName())) {
                    String userName = getUserNameWithRemarkFromCache(userId, now);
                    questionItem.getDisplayUser().setUserName(userName);
                }
                if (TextUtils.isEmpty(questionItem.getDisplayUser().getIcon())) {
                    questionItem.getDisplayUser().setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
                }

            }
        }

        return myAnswerList;
    }

    /**
     * questionUserId is the single reply-to target applied to every reply in the list; it fills
     * the reply-to slots no matter what the individual reply carries.
     */
    public static AnswerReplyList fillUserInfoForAnswerReplyList(AnswerReplyList answerReplyList, long questionUserId) {
        Log.i(LOG_TAG, "fillUserInfoForAnswerReplyList :: isMainThread-->" + CommonUtil.isMainThread());
        if (answerReplyList == null || answerReplyList.getReplyList() == null || answerReplyList.getReplyList().isEmpty()) {
            return answerReplyList;
        }
        long now = System.currentTimeMillis();
        // Null entries are skipped; each remaining reply has its sender slot and its reply-to slot
        // filled independently.
        for (ReplyReturnVo replyReturnVo : answerReplyList.getReplyList()) {
            if (replyReturnVo == null) {
                continue;
            }
            //回复人
            long userId = replyReturnVo.getCreateUser();
            if (replyReturnVo.getReplyUserInfo() == null) {
                DisplayUser displayUser = new DisplayUser();
                displayUser.setUserId(userId);
                displayUser.setUserName(getUserNameWithRemarkFromCache(userId, now));
                displayUser.setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
                replyReturnVo.setReplyUserInfo(displayUser);
            } else {
                if (replyReturnVo.getReplyUserInfo().getUserId() <= 0) {
                    replyReturnVo.getReplyUserInfo().setUserId(userId);
                }
                if (TextUtils.isEmpty(replyReturnVo.getReplyUserInfo().getUserName())) {
                    String userName = getUserNameWithRemarkFromCache(userId, now);
                    replyReturnVo.getReplyUserInfo().setUserName(userName);
                }
                if (TextUtils.isEmpty(replyReturnVo.getReplyUserInfo().getIcon())) {
                    replyReturnVo.getReplyUserInfo().setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
                }

            }
            // The reply-to slot is built or patched from questionUserId, and a name is fetched
            // only when the existing one is empty.
            if (replyReturnVo.getReplyToUserInfo() == null) {
                DisplayUser displayUser = new DisplayUser();
                displayUser.setUserId(questionUserId);
                displayUser.setUserName(getUserNameWithRemarkFromCache(questionUserId, now));
                displayUser.setIcon(UCManagerUtil.getAvatarWithUid(questionUserId, 80));
                replyReturnVo.setReplyToUserInfo(displayUser);
            } else {
                if (replyReturnVo.getReplyToUserInfo().getUserId() <= 0) {
                    replyReturnVo.getReplyToUserInfo().setUserId(questionUserId);
                }
                if (TextUtils.isEmpty(replyReturnVo.getReplyToUserInfo().getUserName())) {
                    String userName = getUserNameWithRemarkFromCache(questionUserId, now);
                    replyReturnVo.getReplyToUserInfo().setUserName(userName);
                }
                if (TextUtils.isEmpty(replyReturnVo.getReplyToUserInfo().getIcon())) {
                    replyReturnVo.getReplyToUserInfo().setIcon(UCManagerUtil.getAvatarWithUid(questionUserId, 80));
                }

            }
        }

        return answerReplyList;
    }

    /**
     * Single-item form of the question fill, used for one QuestionItem; it uses the same rules as
     * the list version.
     */
    public static QuestionList.QuestionItem fillUserInfoForQuestionItem(QuestionList.QuestionItem questionItem) {
        Log.i(LOG_TAG, "fillUserInfoForQuestionItem :: isMainThread-->" + CommonUtil.isMainThread());
        // A null item is returned as null.
        if (questionItem == null) {
            return questionItem;
        }
        long now = System.currentTimeMillis();
        long userId = questionItem.getUid();
        if (questionItem.getDisplayUser() == null) {
            DisplayUser displayUser = new DisplayUser();
            displayUser.setUserId(userId);
            displayUser.setUserName(getUserNameWithRemarkFromCache(userId, now));
            displayUser.setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
            questionItem.setDisplayUser(displayUser);
        } else {
            if (questionItem.getDisplayUser().getUserId() <= 0) {
                questionItem.getDisplayUser().setUserId(userId);
            }
            if (TextUtils.isEmpty(questionItem.getDisplayUser().getUserName())) {
                String userName = getUserNameWithRemarkFromCache(userId, now);
                questionItem.getDisplayUser().setUserName(userName);
            }
            if (TextUtils.isEmpty(questionItem.getDisplayUser().getIcon())) {
                questionItem.getDisplayUser().setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
            }

        }
        return questionItem;
    }

    /**
     * Fills a single reply. It differs from the list version in one way: when a DisplayUser
     * already exists, the name is always re-fetched and overwritten.
     */
    public static QuestionReplyList.ReplyItem fillUserInfoForCreateQuestionReply(QuestionReplyList.ReplyItem replyItem) {
        Log.i(LOG_TAG, "fillUserInfoForCreateQuestionReply :: isMainThread-->" + CommonUtil.isMainThread());
        if (replyItem == null) {
            return replyItem;
        }
        long now = System.currentTimeMillis();
        long userId = replyItem.getUid();
        if (replyItem.getDisplayUser() == null) {
            DisplayUser displayUser = new DisplayUser();
            displayUser.setUserId(userId);
            displayUser.setUserName(getUserNameWithRemarkFromCache(userId, now));
            displayUser.setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
            replyItem.setDisplayUser(displayUser);
        } else {
            if (replyItem.getDisplayUser().getUserId() <= 0) {
                replyItem.getDisplayUser().setUserId(userId);
            }
            // This branch runs even when a name is already present, so a locally set name is
            // replaced by the cached or remark name for the uid.
            String userName = getUserNameWithRemarkFromCache(userId, now);
            replyItem.getDisplayUser().setUserName(userName);
            if (TextUtils.isEmpty(replyItem.getDisplayUser().getIcon())) {
                replyItem.getDisplayUser().setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
            }

        }
        return replyItem;
    }

    /**
     * Fills a single answer reply. The sender name is always re-fetched, as in
     * fillUserInfoForCreateQuestionReply. The reply-to user is keyed by the reply's own
     * getReplyToUserId rather than by an outside question id.
     */
    public static ReplyReturnVo fillUserInfoForCreateAnswerReply(ReplyReturnVo replyReturnVo) {
        Log.i(LOG_TAG, "fillUserInfoForCreateAnswerReply :: isMainThread-->" + CommonUtil.isMainThread());
        if (replyReturnVo == null) {
            return replyReturnVo;
        }
        long now = System.currentTimeMillis();
        //回复人
        long userId = replyReturnVo.getCreateUser();
        if (replyReturnVo.getReplyUserInfo() == null) {
            DisplayUser displayUser = new DisplayUser();
            displayUser.setUserId(userId);
            displayUser.setUserName(getUserNameWithRemarkFromCache(userId, now));
            displayUser.setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
            replyReturnVo.setReplyUserInfo(displayUser);
        } else {
            if (replyReturnVo.getReplyUserInfo().getUserId() <= 0) {
                replyReturnVo.getReplyUserInfo().setUserId(userId);
            }
            // This overwrite happens whether or not the sender name was already set, unlike the
            // reply-to name below.
            String userName = getUserNameWithRemarkFromCache(userId, now);
            replyReturnVo.getReplyUserInfo().setUserName(userName);
            if (TextUtils.isEmpty(replyReturnVo.getReplyUserInfo().getIcon())) {
                replyReturnVo.getReplyUserInfo().setIcon(UCManagerUtil.getAvatarWithUid(userId, 80));
            }

        }
        // If this id is zero or below, the lookup below returns null, so a freshly built reply-to
        // DisplayUser gets a null name.
        long userToId = replyReturnVo.getReplyToUserId();
        if (replyReturnVo.getReplyToUserInfo() == null) {
            DisplayUser displayUser = new DisplayUser();
            displayUser.setUserId(userToId);
            displayUser.setUserName(getUserNameWithRemarkFromCache(userToId, now));
            displayUser.setIcon(UCManagerUtil.getAvatarWithUid(userToId, 80));
            replyReturnVo.setReplyToUserInfo(displayUser);
        } else {
            if (replyReturnVo.getReplyToUserInfo().getUserId() <= 0) {
                replyReturnVo.getReplyToUserInfo().setUserId(userToId);
            }
            // The reply-to name is kept when already present; it is fetched only when empty.
            if (TextUtils.isEmpty(replyReturnVo.getReplyToUserInfo().getUserName())) {
                String userName = getUserNameWithRemarkFromCache(userToId, now);
                replyReturnVo.getReplyToUserInfo().setUserName(userName);
            }
            if (TextUtils.isEmpty(replyReturnVo.getReplyToUserInfo().getIcon())) {
                replyReturnVo.getReplyToUserInfo().setIcon(UCManagerUtil.getAvatarWithUid(userToId, 80));
            }
        }
        return replyReturnVo;
    }


    /**
     * Returns null for userId ≤ 0 without touching the cache. Otherwise it tries the cache at time
     * now, and on a null result fetches the name with a synchronous UCManagerUtil call and caches
     * it.
     */
    public static String getUserNameWithRemarkFromCache(long userId, long now) {
        Log.i(LOG_TAG, "getUserNameWithRemarkFromCache :: 缓存 :: uid-->" + userId + " , isMainThread-->" + CommonUtil.isMainThread());
        EleQaUserInfoCache eleQaUserInfoCache = null;
        String userName = null;
        // Guarding here means callers can pass unset ids (0 or negative) safely and simply get
        // null back.
        if (userId > 0) {
            eleQaUserInfoCache = EleQaUserInfoCache.getInstance();
            userName = eleQaUserInfoCache.getCachedUserName(userId, now);
            Log.i(LOG_TAG, "getUserNameWithRemarkFromCache :: 缓存 :: name-->" + userName);
            // A null from the cache is treated as a miss. Whether expired entries also return null
            // depends on EleQaUserInfoCache.getCachedUserName and its use of now.
            if (userName == null) {
                userName = UCManagerUtil.getUserNameWithRemarkSync(userId);
                Log.i(LOG_TAG, "getUserNameWithRemarkFromCache :: UcTextViewLoader :: name-->" + userName);
                // The fetched value is saved with an expiry computed from the caller's now, so
                // every entry written in one batch expires at the same instant.
                eleQaUserInfoCache.saveUserName(userId, userName, calculateNewExpireFromNow(now));
            }
        }
        return userName;
    }

    /**
     * Adds a fixed 30-minute window: 1 × 30 × 60 × 1000 = 1,800,000 ms. For example, now =
     * 1,000,000 gives an expiry of 2,800,000.
     */
    private static long calculateNewExpireFromNow(long now) {
        // The product is computed in int arithmetic and fits comfortably before it is widened to
        // long.
        long momentDelta = 1 * 30 * 60 * 1000;//30分钟
        return now + momentDelta;
    }
}
