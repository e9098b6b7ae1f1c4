/*
 * Chooses which view class displays a microblog and constructs it. getMicroblogViewType ranks the
 * cases: a null item gives the common view, a group-header item its own view, a pull-black item
 * the empty view, and otherwise the root status decides. For root status 0 and 1, getMicroblogType
 * classifies the content as link, multimedia, vote, both, or plain text. Root status 1 maps the
 * root's content type to the matching forward variant. The media and vote checks read the attached
 * PostParam when one is present and otherwise the microblog's own fields.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;

public class MicroblogViewFactory {

    /**
     * Common contract for every microblog item view the factory returns: bind data, update the
     * praise count, and expose the Android view.
     */
    public interface MicroblogViewProxy {

        int JUST_SET_PRAISE_BG = -1;

        void notifyChangePraiseCount(int newCount, int oldCount);

        void setMicroblog(MicroblogInfoExt ext);

        View getView();
    }

    public interface PraiseMicroblogViewProxy {
        public View getView();
    }

    public interface MicroblogMoodViewProxy {
        public View getView();
        public void setDataToGenerateView(String networkStatus);
        public void setChangeStyle(boolean isChanged);
    }

    /**
     * getMicroblogViewType only returns one of the thirteen TYPE_ constants and each has a case
     * here, so the result is never null for those values.
     */
    public static MicroblogViewProxy getMicroblogView(Context context, MicroblogInfoExt ext, ViewConfig config) {
        MicroblogViewProxy view = null;

        int type = getMicroblogViewType(ext);

        switch (type) {
            case TYPE_COMMON_MICROBLOG:
                view = new MicroblogView(context, config);
                break;
            case TYPE_FORWARD_SIMPLE_MICROBLOG:
                view = new ForwardMicroblogView(context, config);
                break;
            case TYPE_MULTIMEDIA_MICROBLOG:
                view = new MultiMediaMicroblogView(context, config);
                break;
            case TYPE_FORWARD_MULTIMEDIA_MICROBLOG:
                view = new ForwardMultiMediaMicroblogView(context, config);
                break;
            case TYPE_LINK_MICROBLOG:
                view = new LinkMicroblogView(context, config);
                break;
            case TYPE_FORWARD_LINK_MICROBLOG:
                view = new ForwardLinkMicroblogView(context, config);
                break;
            case TYPE_VOTE_MICROBLOG:
                view = new VoteMicroblogView(context, config);
                break;
            case TYPE_FORWARD_VOTE_MICROBLOG:
                view = new ForwardVoteMicroblogView(context, config);
                break;
            case TYPE_WHOLE_MICROBLOG:
                view = new WholeMicroblogView(context, config);
                break;
            case TYPE_FORWARD_WHOLE_MICROBLOG:
                view = new ForwardWholeMicroblogView(context, config);
                break;
            case TYPE_FOLD_WEIBO:
                view = new FoldWeiboView(context, config);
                break;

            case TYPE_BEST_SIGN_GROUP_HEADER_WEIBO:
                view = new BestSignGroupHeaderWeiboView(context, config);
                break;
            case TYPE_EMPTY:
                // The empty view is the only one built without the ViewConfig.
                view = new EmptyMicroblogView(context);
                break;
        }

        return view;
    }

    private static final int TYPE_COMMON_MICROBLOG = 0;
    private static final int TYPE_FORWARD_SIMPLE_MICROBLOG = 1;
    private static final int TYPE_MULTIMEDIA_MICROBLOG = 2;
    private static final int TYPE_FORWARD_MULTIMEDIA_MICROBLOG = 3;
    private static final int TYPE_LINK_MICROBLOG = 4;
    private static final int TYPE_FORWARD_LINK_MICROBLOG = 5;
    private static final int TYPE_VOTE_MICROBLOG = 6;
    private static final int TYPE_FORWARD_VOTE_MICROBLOG = 7;
    private static final int TYPE_WHOLE_MICROBLOG = 8;
    private static final int TYPE_FORWARD_WHOLE_MICROBLOG = 9;
    private static final int TYPE_FOLD_WEIBO = 10;
    private static final int TYPE_BEST_SIGN_GROUP_HEADER_WEIBO = 11;
    private static final int TYPE_EMPTY = 12;


    /**
     * The order of checks sets precedence; for example, a group-header item that is also
     * pull-black still gets the header view, because its check comes first.
     */
    public static int getMicroblogViewType(MicroblogInfoExt mb) {
        int type = TYPE_COMMON_MICROBLOG;

        if (mb == null) {
            return TYPE_COMMON_MICROBLOG;
        }

        if (mb instanceof BestSignGroupHeaderInfo)  {
            return TYPE_BEST_SIGN_GROUP_HEADER_WEIBO;
        }

        if (mb.isPullBlack()) {
            return TYPE_EMPTY;
        }

        // Computed once up front; for root status 0 and 1, a non-normal state leaves the plain
        // common type.
        boolean isNormalState = UiBusinessHelper.checkIsNormalState(mb);

        // Status 2 and 3 give a simple forward and 4 a folded view whatever the state; any other
        // value keeps the common type.
        switch (mb.getRootStatus()) {
            case 0:
                if (!isNormalState) {
                    break;
                }
                type = getMicroblogType(mb);
                break;
            case 1:
                if (!isNormalState) {
                    break;
                }
                int rootType = getMicroblogType(mb.getMicroblogRootExt());
                // getMicroblogType only yields common, multimedia, link, vote or whole, so every
                // root type has a forward counterpart here; a root with images and a vote becomes
                // a forwarded whole view.
                switch (rootType) {
                    case TYPE_COMMON_MICROBLOG:
                        type = TYPE_FORWARD_SIMPLE_MICROBLOG;
                        break;
                    case TYPE_MULTIMEDIA_MICROBLOG:
                        type = TYPE_FORWARD_MULTIMEDIA_MICROBLOG;
                        break;
                    case TYPE_LINK_MICROBLOG:
                        type = TYPE_FORWARD_LINK_MICROBLOG;
                        break;
                    case TYPE_VOTE_MICROBLOG:
                        type = TYPE_FORWARD_VOTE_MICROBLOG;
                        break;
                    case TYPE_WHOLE_MICROBLOG:
                        type = TYPE_FORWARD_WHOLE_MICROBLOG;
                        break;
                }
                break;
            case 2:
            case 3:
                // the root microblog is shown as a simple forward
                type = TYPE_FORWARD_SIMPLE_MICROBLOG;
                break;
            case 4:
                type = TYPE_FOLD_WEIBO;
                break;
        }
        return type;
    }

    /**
     * Link wins over everything else; otherwise images, audio or video count as media. For
     * example, audio with a vote gives the whole type, audio alone gives multimedia, and nothing
     * extra gives common.
     */
    public static int getMicroblogType(MicroblogInfoExt microblog) {

        int type = TYPE_COMMON_MICROBLOG;

        boolean isNormalState = UiBusinessHelper.checkIsNormalState(microblog);
        if (!isNormalState) {
            return type;
        }

        // A shared link is checked before media, so a link microblog with images still uses the
        // link view.
        if (SharedLinkInfo.isShareLink(microblog.getSharedLinkInfo())) {
            type = TYPE_LINK_MICROBLOG;
        } else {

            boolean isHasImage = UiBusinessHelper.checkHasMicroblogImage(microblog) ||
                    isHasAudio(microblog) ||
                    isHasVideo(microblog);
            boolean isHasVote = isHasVote(microblog);
            if (isHasImage && isHasVote) {
                type = TYPE_WHOLE_MICROBLOG;
            } else if (isHasImage) {
                type = TYPE_MULTIMEDIA_MICROBLOG;
            } else if (isHasVote) {
                type = TYPE_VOTE_MICROBLOG;
            }
        }

        return type;
    }

    /**
     * With a PostParam only its vote info counts; without one, either a parsed vote object or a
     * raw vote JSON string is enough.
     */
    private static boolean isHasVote(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return false;
        }
        if (microblog.getPostParam() != null) {
            return microblog.getPostParam().getVoteInfo() != null;
        } else {
            return microblog.getVoteInfo() != null || microblog.getVoteJsonStr() != null;
        }
    }

    private static boolean isHasAudio(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return false;
        }

        if (microblog.getPostParam() != null) {
            return microblog.getPostParam().getAudioInfo() != null;
        } else {
            // An empty or null audio id means no audio, just like a missing one.
            return !TextUtils.isEmpty(microblog.getAudioId());
        }
    }

    private static boolean isHasVideo(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return false;
        }

        if (microblog.getPostParam() != null) {
            return microblog.getPostParam().getVideoInfo() != null;
        } else {
            return !TextUtils.isEmpty(microblog.getVideoId());
        }
    }

    /**
     * Always returns a new cards view; the context is its only input.
     */
    public static MicroblogMoodViewProxy getMicroblogMoodView(Context context) {
        return new MicroblogCardsView(context);
    }
}
