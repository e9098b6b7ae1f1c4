/*
 * Builds display-ready spannable text on microblog and comment objects in place, plus one helper
 * that wraps a plain comment into a MicroblogCommentExt. convertTopic resolves a microblog's
 * content through WeiboUtil.resolveAll with a ClickWeiboContentListener that carries the view
 * config and scope. When asked, it also builds the root microblog's text according to its root
 * status. convertReply does the same for a comment and can add the "commented on someone's weibo"
 * text, the second-level "reply @name" prefix and the commented object's text. It then walks any
 * sub-comments through convertReplyTopicList, which calls convertReply again. The list methods
 * only loop over the items, and every method reads the application context from AppFactory.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.comment.CmtIrtAtInfo;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.widget.weibo.ClickWeiboContentListener;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.ContentUtils;
import utils.LanguageUtils;
import utils.wbAtUtils.WbRegexUtils;

/**
 * 转换MicroblogInfo(Reply) 为 MicroblogInfoExt（MicroblogReplyExt）的帮助类
 */
public class ConvertTweetListUtils {
    /***
     * 转换成MicroblogInfoExt列表
     * @param microblogInfos Original Microblog List
     * @param isDispSource is Display Source info
     * @param width TextView width in pixels
     * @param config is function config for ui
     */
    public static void convertTopicList(List<MicroblogInfoExt> microblogInfos, boolean isDispSource, int width, ViewConfig config) {
        // A null or empty list returns at once, since there is nothing to convert.
        if (microblogInfos == null || microblogInfos.isEmpty()) {
            return;
        }
        // The size is read once, and each element is converted in place; nothing is returned or
        // replaced in the list.
        for (int i = 0, size = microblogInfos.size(); i < size; i++) {
            convertTopic(microblogInfos.get(i), isDispSource, width, config);
        }
    }

    /***
     * 转换成MicroblogInfoExt列表
     * @param microblogInfos Original Microblog List
     * @param isDispSource is Display Source info
     * @param width TextView width in pixels
     */
    public static void convertTopicList(List<MicroblogInfoExt> microblogInfos, boolean isDispSource, int width) {
        // A null config is passed on, so listeners are built with no view config.
        convertTopicList(microblogInfos, isDispSource, width, null);
    }

    /***
     * 转换成MicroblogReplyExt列表
     * @param microblogInfos Original Comment List
     * @param isDispSource is Display Source info
     * @param width TextView width in pixels
     * @param config is function config for ui
     */
    public static void convertReplyTopicList(List<MicroblogCommentExt> microblogInfos, boolean isDispSource, int width, ObjectExtOption extOption,
                                             ViewConfig config) {
        // Passes only the list, display flag, width and config on to the four-argument overload
        // below.
        convertReplyTopicList(microblogInfos, isDispSource, width, config);
    }

    /***
     * 转换成MicroblogReplyExt对象
     * @param reply Original Comment
     * @return 返回转换后的MicroblogReplyExt对象
     */
    public static MicroblogCommentExt extendObjectInfo(CmtIrtComment reply, ObjectExtOption extOption) {
        // The option is checked before the null test on reply, so the check runs even when reply
        // is null.
        ObjectExtProxy.checkOptionIsValid(extOption);
        MicroblogCommentExt replyExt = null;
        if (reply != null) {
            replyExt = new MicroblogCommentExt();
            replyExt.copyFromSuper(reply);

            // The timestamp is opTime in milliseconds, or the current time when opTime is null.
            Date opTime = replyExt.getOpTime();
            replyExt.setLTimestamp((opTime == null ? new Date() : opTime).getTime());
            // The user is resolved from the comment's uid, with the same uid as a string as the
            // third argument.
            replyExt.setUser(UserExt.getMicroblogUserByUid(replyExt.getUid(), false, String.valueOf(replyExt.getUid())));
            //初始化评论转发赞的相关数据，确保ui可以显示
            replyExt.setObjectCount(new CmtIrtObjectCounter());
        }
        // Returns null when reply was null; otherwise a new object, with the input left unchanged.
        return replyExt;
    }

    /***
     * 转换成MicroblogInfoExt列表
     *
     * @param replys    Original MicroblogInfo Reply List
     * @param isDispSec is Display SourceTo info
     * @param width     TextView width in pixels
     * @param config    is function config for ui
     */
    public static void convertReplyTopicList(List<MicroblogCommentExt> replys, boolean isDispSec, int width, ViewConfig config) {
        // A null or empty list is skipped; this guard also ends the recursion that convertReply
        // starts for sub-comments.
        if (replys == null || replys.isEmpty()) {
            return;
        }
        // Each comment goes through convertReply, so a comment with its own sub-comments recurses
        // further down.
        for (int i = 0, size = replys.size(); i < size; i++) {
            convertReply(replys.get(i), isDispSec, width, config);
        }
    }

    /**
     * A scope is only built when the scope type is non-empty, and the microblog builds it itself;
     * otherwise the listener gets null.
     */
    public static MicroblogScope getMicroblogScope(MicroblogInfoExt microInfo) {
        if (microInfo != null && !TextUtils.isEmpty(microInfo.getScopeType())) {
            return microInfo.createMicroblogScope();
        } else {
            return null;
        }
    }

    /**
     * For comments, a new scope is filled by copying the comment's scope type and id.
     */
    public static MicroblogScope getMicroblogScope(MicroblogCommentExt reply) {
        if (reply != null && !TextUtils.isEmpty(reply.getScopeType())) {
            MicroblogScope scope = new MicroblogScope();
            scope.scopeType = reply.getScopeType();
            scope.scopeId = reply.getScopeId();
            return scope;
        } else {
            return null;
        }
    }

    /**
     * 转换成MicroblogInfoExt
     *
     * @param microblogInfo Original Microblog
     * @param isDispRoot    is Display Source info
     * @param width         TextView width in pixels
     */
    public static void convertTopic(MicroblogInfoExt microblogInfo, boolean isDispRoot, int width) {
        convertTopic(microblogInfo, isDispRoot, width, null);
    }

    /**
     * 转换成MicroblogInfoExt
     *
     * @param microblogInfo Original Microblog
     * @param isDispRoot    is Display Source info
     * @param width         TextView width in pixels
     * @param config        is function config for ui
     */
    public static void convertTopic(MicroblogInfoExt microblogInfo, boolean isDispRoot, int width, ViewConfig config) {
        if (microblogInfo == null) {
            return;
        }
        final Context context = AppFactory.instance().getIApfApplication()
                .getApplicationContext();

        // The listener is handed to resolveAll with the config, scope and microblog already set,
        // so the spans it creates are made with that data.
        ClickWeiboContentListener listener = new ClickWeiboContentListener();
        listener.setViewConfig(config);
        listener.setMicroblogScope(getMicroblogScope(microblogInfo));
        listener.setMicroblogInfo(microblogInfo);

        // A non-positive width falls back to 30, so resolveAll always receives a positive width;
        // for example, width 0 becomes 30.
        if (width <= 0) {
            width = 30;
        }
        String content = UiBusinessHelper.getMicroblogContent(context, microblogInfo, false, false);
        //regex uid to nickname, resolve linkable
        microblogInfo.setContentSS(WeiboUtil.resolveAll(context, content, width, width, listener));

        // Without isDispRoot, the root extension object is left as it was and never reassigned.
        if (!isDispRoot) {
            return;
        }

        // The root body is read once before the switch, so every status case shows the same text.
        String rootBody = UiBusinessHelper.getRootMicroblogContent(context, microblogInfo, false);
        MicroblogInfoExt root = null;
        switch (microblogInfo.getRootStatus()) {
            case 1://normal
                root = microblogInfo.getMicroblogRootExt();
                if (root == null) {
                    root = new MicroblogInfoExt();
                    root.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                }
                //默认的配置
                listener = new ClickWeiboContentListener();
                listener.setViewConfig(config);
                listener.setMicroblogScope(getMicroblogScope(root));
                root.setContentSS(WeiboUtil.resolveAll(context, rootBody, width, width, listener));
                break;
            case 3://System_shield
                root = microblogInfo.getMicroblogRootExt();
                if (root == null) {
                    root = new MicroblogInfoExt();
                    root.setStatus(MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState());
                }
                root.setContentSS(new SpannableString(rootBody));
                break;
            case 2://user_delete
                // User-deleted roots always get a new object, so an existing root object is
                // dropped.
                root = new MicroblogInfoExt();
                root.setStatus(MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState());
                root.setContentSS(new SpannableString(rootBody));
                break;
        }
        microblogInfo.setMicroblogRootExt(root);
    }

    /**
     * 转换成MicroblogReplyExt
     *
     * @param reply      Original Reply
     * @param isDispSecT is Display for SourceTo info
     * @param width      TextView width in pixels
     */
    public static void convertReply(MicroblogCommentExt reply, boolean isDispSecT, int width) {
        convertReply(reply, isDispSecT, width, null);
    }

    /**
     * 转换成MicroblogReplyExt
     *
     * @param reply      Original Reply
     * @param isDispSecT is Display for SourceTo info
     * @param width      TextView width in pixels
     * @param config     is function config for ui
     */
    public static void convertReply(MicroblogCommentExt reply, boolean isDispSecT, int width, ViewConfig config) {
        // A null reply is ignored.
        if (reply == null)
            return;
        final Context context = AppFactory.instance().getIApfApplication()
                .getApplicationContext();

        ClickWeiboContentListener listener = new ClickWeiboContentListener();
        listener.setViewConfig(config);
        listener.setMicroblogScope(getMicroblogScope(reply));

        if (width <= 0) {
            width = 30;
        }
        reply.setContentSS(WeiboUtil.resolveAll(context, reply.getContent(), width, width, listener));

        if (isDispSecT) {
            String replyBody = "";
            listener = new ClickWeiboContentListener();
            listener.setViewConfig(config);
            if (!TextUtils.isEmpty(reply.getObjectId())) {
                MicroblogInfoExt root = reply.getMicroblogInfoExt();
                if (root != null) {
                    listener.setMicroblogScope(getMicroblogScope(root));
                    String body = UiBusinessHelper.getMicroblogContent(context, root, false, false);

                    // When LanguageUtils.isArabic() is true, the body is wrapped in Unicode
                    // directional formatting characters before it is inserted into the format
                    // string.
                    if (LanguageUtils.isArabic()) {
                        body = '\u200E' + body + '\u202C';
                    }

                    // The format string takes the root author's nickname and the root body, in
                    // that order.
                    replyBody = String.format(context.getResources().getString(R.string.weibo_comment_someones_weibo), root.getUser().getNickname(), body);
                } else {
                    // When objectId is set but no microblog object is attached, the "has lost"
                    // string is shown instead.
                    replyBody = context.getResources().getString(R.string.weibo_has_lost);
                }
            } else {
                WeiboLogTool.e("MsgCommentListAdapter", "异常情况：reply =" + reply.toString());
            }
            reply.setSourceToSS(WeiboUtil.resolveAll(context, replyBody, width, width, listener));
        }
        //二级评论：拼接"回复@被回复者"，并生成带作者昵称的内容
        if (SecondLevelCommentHelper.isSecondComment(reply)) {
            StringBuilder nickNameAndRelay = new StringBuilder();
            StringBuilder origNickNameAndContent = new StringBuilder();
            StringBuilder contentSBld = new StringBuilder();

            // Only the first at-info whose way is "reply" is used. For uid 42 and display name
            // Ann, the prefix is the reply string plus "<M 42>@Ann" and the end tag.
            ArrayList<CmtIrtAtInfo> atInfos = reply.getAtInfos();
            if (atInfos != null && !atInfos.isEmpty()) {
                for (CmtIrtAtInfo item : atInfos) {
                    if ("reply".equals(item.getWay())) {
                        nickNameAndRelay.append(context.getString(R.string.weibo_replydeil));
                        nickNameAndRelay.append(String.format(Locale.US, "<M %s>@", item.getUid()));
                        nickNameAndRelay.append(item.getDisplayName());
                        nickNameAndRelay.append(WbRegexUtils.M_TAG_STRING_END);
                        break;
                    }
                }
            }
            origNickNameAndContent.append(reply.getUser().getNickname()).append(nickNameAndRelay).append(":").append(reply.getContent());
            // The colon is only added when there is a reply prefix; with no "reply" at-info, the
            // text is just the content.
            contentSBld.append(nickNameAndRelay).append(TextUtils.isEmpty(nickNameAndRelay) ? "" : ":").append(reply.getContent());

            SpannableString ss = WeiboUtil.resolveAll(context, origNickNameAndContent.toString(), width, width, listener);
            // The span covers exactly the nickname's characters, from 0 to its length, and is
            // typed AT with the author's uid, so the leading name becomes clickable.
            ContentUtils.URLSpanNoUnderline urlSpan = new ContentUtils.URLSpanNoUnderline(context, reply.getUser().getNickname(), ContentUtils.URLSpanNoUnderline.SpanType.AT, reply.getUser().getUid(), listener);
            ss.setSpan(urlSpan, 0, reply.getUser().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            reply.setContentWithUserSS(ss);

            String content = contentSBld.toString();
            reply.setContentSS(WeiboUtil.resolveAll(context, content, width, width, listener));
        }
        //被评论对象的内容，以及"昵称:内容"形式的内容
        if (reply.getObjectInfoExt() != null) {
            // The commented object gets two texts: its content alone, and "nickname:content" with
            // the nickname spanned as an AT link in the same way as above.
            SpannableString ss = WeiboUtil.resolveAll(context, reply.getObjectInfoExt().getContent(), width, width, listener);
            //name的单独拼写
            StringBuilder sb = new StringBuilder(reply.getObjectInfoExt().getUser().getNickname()).append(":").append(reply.getObjectInfoExt().getContent());
            String subCommentContent = sb.toString();
            SpannableString uidSS = WeiboUtil.resolveAll(context, subCommentContent, width, width, listener);
            ContentUtils.URLSpanNoUnderline urlSpan = new ContentUtils.URLSpanNoUnderline(context, reply.getObjectInfoExt().getUser().getNickname(), ContentUtils.URLSpanNoUnderline.SpanType.AT, reply.getObjectInfoExt().getUser().getUid(), listener);
            uidSS.setSpan(urlSpan, 0, reply.getObjectInfoExt().getUser().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            reply.getObjectInfoExt().setContentSS(ss);
            reply.getObjectInfoExt().setContentWithUserSS(uidSS);
        }


        // With no sub-comments the method ends here.
        if (reply.getSubCommentExt() == null || reply.getSubCommentExt().isEmpty()) {
            return;
        }
        // Sub-comments are converted with the same width and config, and always with the source
        // text enabled.
        convertReplyTopicList(reply.getSubCommentExt(), true, width, config);
    }
}
