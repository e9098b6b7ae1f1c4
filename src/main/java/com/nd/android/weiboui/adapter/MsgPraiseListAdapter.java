/*
 * Binds a list of praise notifications, each one about a microblog or a comment that users liked,
 * to the rows of an AdapterView list. getView inflates or reuses a row through a ViewHolder. It
 * then fills the title, time and liker name, or a horizontal strip of liker avatars, followed by
 * the liked comment text, the microblog text and a thumbnail or type icon for the microblog. The
 * backing list is shared state: setPraiseData and addPraiseData store or extend it, and
 * clearPraiseData and deletePraisesByTweetId shrink it. Only deletePraisesByTweetId calls
 * notifyDataSetChanged, so callers of the other mutators must notify the list themselves.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.MyImageSpan;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.PraiseUserListActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.SecondLevelCommentHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ContentUtils;

/**
 * Keeps the Activity both as a Context for inflating rows and reading resources and as the
 * starting point for every screen opened from a row.
 */
public class MsgPraiseListAdapter extends BaseAdapter {
    private static final String TAG = MsgPraiseListAdapter.class.getSimpleName();
    /**
     * Starts as an empty list but is replaced by whatever reference setPraiseData or addPraiseData
     * receives, so it can become null; the null checks in the accessors cover that case.
     */
    private List<CmtIrtInterCurUserObjectExt> mPraiseList = new ArrayList<>();
    private Activity mActivity;

    public MsgPraiseListAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows rather than throwing.
        if (mPraiseList != null) {
            return mPraiseList.size();
        }
        return 0;
    }

    @Override
    public CmtIrtInterCurUserObjectExt getItem(int position) {
        // Returns null for an empty list or an out-of-range position; getView uses the result
        // without a null check, so it relies on being called only with positions below getCount.
        if (mPraiseList == null || mPraiseList.size() == 0) {
            return null;
        }
        if (position < 0 || position >= mPraiseList.size()) {
            return null;
        }
        return mPraiseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CmtIrtInterCurUserObjectExt praise = getItem(position);
        View view = convertView;
        // A fresh row is inflated only when there is no recycled view; the holder is stored in the
        // tag so later binds skip the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = mActivity.getLayoutInflater().inflate(R.layout.weibo_view_msg_praise_item, null);
            if (view != null) {
                view.setTag(holder);
                holder.mIvAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
                holder.mTvTime = (TextView) view.findViewById(R.id.tvTime);
                holder.mTvName = (TextView) view.findViewById(R.id.tvName);
                holder.mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
                holder.mRvUserInfo = (RecyclerView) view.findViewById(R.id.rvUserList);
                holder.mTvCommentContent = (TextView) view.findViewById(R.id.tvCommentContent);
                holder.mLlCommentContentUpper = (LinearLayout) view.findViewById(R.id.ll_parentComment);
                holder.mTvCommentContentUpper = (TextView) view.findViewById(R.id.tvCommentUpperContent);
                holder.mIvFlagImage = (ImageView) view.findViewById(R.id.ivFlagImage);
                holder.mTvWeiboContent = (TextView) view.findViewById(R.id.tvWeiboContent);
                holder.mTvShowTips = (TextView) view.findViewById(R.id.tvShowTips);
                holder.mVDottedLine = view.findViewById(R.id.vDottedLine);
                holder.mFlFlagImage = (FrameLayout) view.findViewById(R.id.flflagImage);
                holder.mIvShowType = (ImageView) view.findViewById(R.id.ivShowType);
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Listeners are set again on every bind because recycled rows would otherwise keep the
        // item captured by an earlier position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboActivityUtils.toMicroblogDetailActivity(mActivity, praise.getmMicroblogInfoExt(), false, true);
            }
        });
        // uid stays 0 when the praise has no liker items, and praiseUserCount stays 0 when the
        // item list is null.
        int praiseUserCount = 0;
        long uid = 0;
        List<CmtIrtUserPraiseInfo> userPraiseInfo = praise.getItems();
        if (userPraiseInfo != null) {
            praiseUserCount = userPraiseInfo.size();
            if (userPraiseInfo.size() >= 1) {
                uid = userPraiseInfo.get(0).getUid();
            }
        }
        // Exactly one liker shows that user's avatar, which opens their home page when tapped; any
        // other count, zero included, hides it and uses the avatar strip further down instead.
        if (praiseUserCount == 1) {
            holder.mIvAvatar.setVisibility(View.VISIBLE);
            holder.mIvAvatar.setTag(uid);
            ContentServiceAvatarManager.displayAvatar(uid, holder.mIvAvatar);
            final long tmpUid = uid;
            holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeiboActivityUtils.toMicroblogHomePageActivity(mActivity, tmpUid);
                }
            });
        } else {
            holder.mIvAvatar.setVisibility(View.GONE);
        }
        String msgTitle;
        // The title text depends on whether a comment or a microblog was liked, and on whether the
        // reported praise count is one or more; the plural forms are format strings that receive
        // the count.
        if ("COMMENT".equals(praise.getObjectType())) {
            if (praise.getCmtIrtUserPraiseInfoCount() == 1) {
                msgTitle = mActivity.getResources().getString(R.string.weibo_msg_praise_item_comment_title);
            } else {
                msgTitle = String.format(mActivity.getResources().getString(R.string.weibo_msg_praise_item_comment_title_have_num),
                                         praise.getCmtIrtUserPraiseInfoCount());
            }
        } else {
            if (praise.getCmtIrtUserPraiseInfoCount() == 1) {
                msgTitle = mActivity.getResources().getString(R.string.weibo_msg_praise_item_weibo_title);
            } else {
                msgTitle = String.format(mActivity.getResources().getString(R.string.weibo_msg_praise_item_weibo_title_have_num),
                                         praise.getCmtIrtUserPraiseInfoCount());
            }
        }
        // The colour span assumes the formatted count starts at character index 2; for a count of
        // 12 it covers indexes 2 to 4, the two digits. This uses getCmtIrtUserPraiseInfoCount, not
        // the size of the liker list.
        if (praise.getCmtIrtUserPraiseInfoCount() > 1) {
            SpannableString spannableString = new SpannableString(msgTitle);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color3));
            spannableString.setSpan(colorSpan, 2,
                    2 + String.valueOf(praise.getCmtIrtUserPraiseInfoCount()).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mTvTitle.setText(spannableString);
        } else {
            // The single-liker title passes through Html.fromHtml, so markup in that string
            // resource is rendered.
            holder.mTvTitle.setText(Html.fromHtml(msgTitle));
        }
        holder.mTvTime.setText(DateUtils.timeStamp2Date(praise.getLastTime(), ""));
        // Shows the first liker's display name, passed through getFormatStringByDefine with 5;
        // with no likers this asks for uid 0.
        UserAdapterHelper.displayUser(uid, holder.mTvName, new UserAdapterHelper.DisplayNameListener() {
            @Override
            public CharSequence filter(String s, UserInfo userInfo) {
                return WeiboUtil.getFormatStringByDefine(s, 5);
            }
        });
        // The tip line appears only for liked comments whose microblog is still present and whose
        // owner interaction count is above zero; it names the microblog's author inside the tip
        // format string.
        if ("COMMENT".equals(praise.getObjectType()) && praise.getmMicroblogInfoExt() != null) {
            if (praise.getOwnerIrtNum() > 0) {
                holder.mTvShowTips.setVisibility(View.VISIBLE);
                UserAdapterHelper.displayUser(praise.getmMicroblogInfoExt().getUid(), holder.mTvShowTips, new UserAdapterHelper.DisplayNameListener() {
                    @Override
                    public CharSequence filter(String s, UserInfo userInfo) {
                        return String.format(mActivity.getResources().getString(R.string.weibo_msg_praise_item_show_tips),
                                             WeiboUtil.getFormatStringByDefine(s, 5));
                    }
                });
            } else {
                holder.mTvShowTips.setVisibility(View.GONE);
            }
        } else {
            holder.mTvShowTips.setVisibility(View.GONE);
        }

        // With more than one liker, or none, a horizontal RecyclerView lists the liker avatars; a
        // new MsgUserListShowAdapter is built on every bind, and its "more" callback opens
        // PraiseUserListActivity for this object id.
        if (praiseUserCount == 1) {
            holder.mRvUserInfo.setVisibility(View.GONE);
        } else {
            holder.mRvUserInfo.setVisibility(View.VISIBLE);
            int avatarWidth = getRvUserInfoShowWidth(mActivity);
            final MsgUserListShowAdapter msgUserListShowAdapter = new MsgUserListShowAdapter(mActivity);
            msgUserListShowAdapter.setmAvatarWidth(avatarWidth);
            msgUserListShowAdapter.setmObjectId(praise.getObjectId());
            msgUserListShowAdapter.setmMoreOnClickListener(new MsgUserListShowAdapter.MoreOnClickListener() {
                @Override
                public void moreOnclickListener(View view, String objectId) {
                    PraiseUserListActivity.start(mActivity, objectId);
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
            holder.mRvUserInfo.setLayoutManager(linearLayoutManager);
            msgUserListShowAdapter.setmItems(userPraiseInfo);
            holder.mRvUserInfo.setAdapter(msgUserListShowAdapter);
        }

        //评论内容显示
        if ("COMMENT".equals(praise.getObjectType())) {
            // For a liked comment the comment text is always visible; a null comment object shows
            // the "comment deleted" string instead.
            holder.mTvCommentContent.setVisibility(View.VISIBLE);
            if (praise.getmMicroblogComment() != null) {
                String content = praise.getmMicroblogComment().getOnlyAtSmileyResolvedContent().toString();
                // For a second-level comment, the liked comment's own text goes in the upper
                // block, and the lower line shows the nickname and text from getObjectInfoExt, or
                // the "deleted" string when that is null; the two lines get swapped colours.
                if (SecondLevelCommentHelper.isSecondComment(praise.getmMicroblogComment())) {
                    holder.mLlCommentContentUpper.setVisibility(View.VISIBLE);
                    holder.mTvCommentContentUpper.setTextColor(mActivity.getResources().getColor(R.color.weibo_list_item_content_color));
                    holder.mTvCommentContent.setTextColor(mActivity.getResources().getColor(R.color.weibo_list_item_content_second_color));
                    holder.mTvCommentContentUpper.setText(content);

                    if (praise.getmMicroblogComment().getObjectInfoExt() != null) {
                        holder.mTvCommentContent.setText(praise.getmMicroblogComment().getUser().getNickname() + ":" + praise.getmMicroblogComment().getObjectInfoExt().getOnlyAtSmileyResolvedContent());
                    } else {
                        holder.mTvCommentContent.setText(mActivity.getResources().getString(R.string.weibo_msg_praise_item_comment_has_deleted));
                    }
                } else {
                    // A first-level comment hides the upper block and resets the main colour,
                    // which a recycled second-level row may have changed.
                    holder.mLlCommentContentUpper.setVisibility(View.GONE);
                    holder.mTvCommentContent.setTextColor(mActivity.getResources().getColor(R.color.weibo_list_item_content_color));
                    holder.mTvCommentContent.setText(content);
                }
            } else {
                holder.mLlCommentContentUpper.setVisibility(View.GONE);
                holder.mTvCommentContent.setTextColor(mActivity.getResources().getColor(R.color.weibo_list_item_content_color));
                holder.mTvCommentContent.setText(mActivity.getResources().getString(R.string.weibo_msg_praise_item_comment_has_deleted));
            }
            // Tapping the comment text opens the microblog detail with the second flag set to
            // true, unlike the row click, which passes false; nothing happens when the microblog
            // is gone.
            holder.mTvCommentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (praise.getmMicroblogInfoExt() != null) {
                        WeiboActivityUtils.toMicroblogDetailActivity(mActivity, praise.getmMicroblogInfoExt(), true, true);
                    }
                }
            });
            //禁止硬件加速
            holder.mVDottedLine.setVisibility(View.VISIBLE);
            // Rows for liked microblogs hide the dotted line, comment text and upper block,
            // because a recycled comment row may have shown them.
            holder.mVDottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            holder.mVDottedLine.setVisibility(View.GONE);
            holder.mTvCommentContent.setVisibility(View.GONE);
            holder.mLlCommentContentUpper.setVisibility(View.GONE);
        }
        // 微博内容
        if (praise.getmMicroblogInfoExt() != null) {
            final MicroblogInfoExt microblogInfoExt = praise.getmMicroblogInfoExt();
            // Without a decrypted cipher the cached contentSS is used; if it is empty, the plain
            // content is resolved for @ mentions and smileys at the text view's font size.
            if (null == microblogInfoExt.getDecriptedCipher()) {
                SpannableString contentSS = praise.getmMicroblogInfoExt().getContentSS();
                if (TextUtils.isEmpty(contentSS)) {
                    contentSS = WeiboUtil.resolveSmiley(ContentUtils.getOnlyAtContent(praise.getmMicroblogInfoExt()
                                                                                             .getContent()), (int) holder.mTvWeiboContent.getTextSize());
                }
                holder.mTvWeiboContent.setText(contentSS);
            } else {
                // The author of an encrypted post sees the full decrypted text with smileys
                // resolved.
                if (GlobalSetting.getUid() == microblogInfoExt.getUid()) {
                    SpannableString spanContent = WeiboUtil.resolveSmiley(ContentUtils.getOnlyAtContent(microblogInfoExt.getDecriptedCipher().getContent()), (int) holder.mTvWeiboContent.getTextSize());
                    holder.mTvWeiboContent.setText(spanContent);
                } else {
                    //如果不是自己的微博，以水印方式显示微博内容
                    MicroblogVisibility microblogVisibility = microblogInfoExt.getMicroblogVisibility();
                    String content = microblogInfoExt.getDecriptedCipher().getContent();

                    // For other users, a visibility location past the end of the decrypted text
                    // means nothing is hidden, so the full text is shown. Otherwise the raw text,
                    // without smiley resolution, gets a placeholder image span over the hidden
                    // range.
                    if (microblogVisibility.getLocation() > content.length()) {
                        SpannableString spanContent = WeiboUtil.resolveSmiley(ContentUtils.getOnlyAtContent(microblogInfoExt.getDecriptedCipher().getContent()), (int) holder.mTvWeiboContent.getTextSize());
                        holder.mTvWeiboContent.setText(spanContent);
                    } else {
                        SpannableString spanContent = new SpannableString(content);
                        MyImageSpan myImageSpan = new MyImageSpan(mActivity,
                                MyImageSpan.generantePlaceHolder(mActivity, R.layout.weibo_view_msg_secret_imageholder));
                        // The end is clamped to the text length; for a 20-character text, location
                        // 5 and length 30, the span covers 5 to 20.
                        int end = microblogVisibility.getLocation() + microblogVisibility.getLength() < content.length()
                                  ? microblogVisibility.getLocation() + microblogVisibility.getLength() : content.length();
                        spanContent.setSpan(myImageSpan, microblogVisibility.getLocation(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.mTvWeiboContent.setText(spanContent);
                    }
                }
            }
            // The thumbnail frame is shown only while the microblog exists; a deleted microblog
            // shows the "deleted" text and hides it.
            holder.mFlFlagImage.setVisibility(View.VISIBLE);
        } else {
            holder.mTvWeiboContent.setText(mActivity.getResources().getString(R.string.weibo_msg_praise_item_weibo_has_deleted));
            holder.mFlFlagImage.setVisibility(View.GONE);
        }

        // weibo src content
        if (null != praise.getmMicroblogInfoExt()) {
            //隐藏视频显示标志
            holder.mIvShowType.setVisibility(View.GONE);
            MicroblogInfoExt microblogInfoExt = praise.getmMicroblogInfoExt();
            // A microblog with no video, audio or images shows a share icon when its addition text
            // contains "share", else a vote icon when it has a vote id, else the author's avatar.
            if (TextUtils.isEmpty(microblogInfoExt.getVideoId()) && TextUtils.isEmpty(microblogInfoExt.getAudioId())
                && (null == microblogInfoExt.getMicroblogImages() || microblogInfoExt.getMicroblogImages().isEmpty())) {
                //无图片，显示微博发布者头像
                if (microblogInfoExt.getAddition() != null && microblogInfoExt.getAddition().contains("share")) {
                    holder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_share);
                } else if (!TextUtils.isEmpty(microblogInfoExt.getVoteId())) {
                    holder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_vote);
                } else {
                    ContentServiceAvatarManager.displayAvatar(microblogInfoExt.getUid(), holder.mIvFlagImage);
                }
            } else {
                //如果有图片或者语音或者视频，显示加密图标
                MicroBlogCipher microBlogCipher = microblogInfoExt.getDecriptedCipher();
                // The lock icon is set first as the default and is replaced below only when the
                // viewer may see the attachment.
                holder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_lock);
                if (null != microblogInfoExt.getMicroblogImages() && !microblogInfoExt.getMicroblogImages().isEmpty()) {
                    MicroblogImage microblogImage = microblogInfoExt.getMicroblogImages().get(0);
                    // A fake image is shown to its author through the first id in the decrypted
                    // cipher's comma-separated image list, at the 320 size; other users keep the
                    // lock.
                    if (AttachInfo.isFakeImage(microblogInfoExt, microblogImage.getId())) {
                        if (GlobalSetting.getUid() == microblogInfoExt.getUid()) {
                            String imageID = microBlogCipher.getImageList().split(",")[0];
                            String imageUrl = WeiboUtil.appendExtInfoAfterImageUrl(WbCsUtils.getDownloadUrl(imageID,
                                                                                                             WbCsUtils.ImageSize.SIZE_320));
                            WeiboUtil.displayImageByUri(imageUrl, holder.mIvFlagImage);
                        } else {
                            holder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_lock);
                        }
                    } else {
                        // A normal first image is loaded from its original URL.
                        WeiboUtil.displayImageByUri(microblogImage.getImageOriginal(), holder.mIvFlagImage);
                    }
                } else if (!TextUtils.isEmpty(microblogInfoExt.getAudioId())) {
                    // Hidden audio shows the lock to anyone but the author; otherwise a voice icon
                    // is shown.
                    if (AttachInfo.isAudioHidden(microblogInfoExt) && GlobalSetting.getUid() != microblogInfoExt.getUid()) {
                        holder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_lock);
                    } else {
                        holder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_voice);
                    }
                } else if (!TextUtils.isEmpty(microblogInfoExt.getVideoId())) {
                    // Hidden video shows the lock to anyone but the author, and in that case no
                    // play badge is shown.
                    if (AttachInfo.isVideoHidden(microblogInfoExt) && GlobalSetting.getUid() != microblogInfoExt.getUid()) {
                        holder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_lock);
                    } else {
                        if (microblogInfoExt.getAddition() != null) {
                            try {
                                // The video thumbnail id is read from the addition JSON at
                                // video.image.imageid; when either object is missing, imageId
                                // stays null and is still passed to getDownloadUrl.
                                JSONObject attachedJobj = new JSONObject(microblogInfoExt.getAddition());
                                JSONObject videoJobj = attachedJobj.optJSONObject("video");
                                String imageId = null;
                                if (videoJobj != null) {
                                    JSONObject imageJobj = videoJobj.optJSONObject("image");
                                    if (imageJobj != null) {
                                        imageId = imageJobj.optString("imageid");
                                    }
                                }
                                String imageUrl = WeiboUtil.appendExtInfoAfterImageUrl(WbCsUtils.getDownloadUrl(imageId,
                                                                                                                 WbCsUtils.ImageSize.SIZE_320));
                                WeiboUtil.displayImageByUri(imageUrl, holder.mIvFlagImage);
                            } catch (JSONException e) {
                                // A malformed addition string is only logged, leaving the lock
                                // icon in place, but the play badge below is still shown.
                                Log.d(TAG, e.getMessage());
                            }
                        }
                        //显示播放标志
                        holder.mIvShowType.setImageResource(R.drawable.social_commentlike_icon_video);
                        holder.mIvShowType.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
        return view;
    }

    /**
     * Stores the caller's list reference without copying it and without notifying, so the caller
     * must call notifyDataSetChanged; a null list makes the adapter empty.
     */
    public void setPraiseData(List<CmtIrtInterCurUserObjectExt> list) {
        mPraiseList = list;
    }

    public List<CmtIrtInterCurUserObjectExt> getPraiseData() {
        return mPraiseList;
    }

    /**
     * Clears the list in place, which also empties the caller's list when it was set by reference;
     * no notification is sent.
     */
    public void clearPraiseData() {
        if (mPraiseList != null) {
            mPraiseList.clear();
        }
    }

    /**
     * A null argument is ignored; with no current list the argument itself is stored, otherwise
     * its entries are appended in order. No notification is sent.
     */
    public void addPraiseData(List<CmtIrtInterCurUserObjectExt> list) {
        if (list == null) {
            return;
        }
        if (mPraiseList == null) {
            mPraiseList = list;
        } else {
            mPraiseList.addAll(list);
        }
    }

    /**
     * Removes every entry whose microblog id equals tweetId, using the iterator so removal is
     * valid during the loop; entries without a microblog are kept. Notifies even when nothing was
     * removed.
     */
    public void deletePraisesByTweetId(String tweetId) {
        if (mPraiseList != null) {
            Iterator<CmtIrtInterCurUserObjectExt> it = mPraiseList.iterator();
            while (it.hasNext()) {
                CmtIrtInterCurUserObjectExt s = it.next();
                MicroblogInfoExt letterInfoExt = s.getmMicroblogInfoExt();
                if (letterInfoExt != null && letterInfoExt.getId().equals(tweetId)) {
                    it.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the final entry, or null when the list is null or empty.
     */
    public CmtIrtInterCurUserObjectExt getLastInterActionItem() {
        CmtIrtInterCurUserObjectExt result = null;
        if (null != mPraiseList && 0 != mPraiseList.size()) {
            result = mPraiseList.get(mPraiseList.size() - 1);
        }
        return result;
    }

    /**
     * Sizes each avatar so ten avatars and nine gaps fit between the side paddings; for example, a
     * 1080 px screen, 30 px paddings and 10 px gaps give (1080 - 60 - 90) / 10 = 93 px.
     */
    private int getRvUserInfoShowWidth(Context mContext) {
        int screenWidth = GetScreenParamUtil.getScreenWidth(mContext);
        int paddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_msg_item_margin_left_right);
        int paddingRight = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_msg_item_margin_left_right);
        int marginRight = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_msg_user_praise_list_avatar_margin_right);
        return (screenWidth - paddingLeft - paddingRight - 9 * marginRight) / 10;
    }

    /**
     * Caches the row's child views; it is created only with a newly inflated row and read back
     * from the view tag on reuse.
     */
    private static final class ViewHolder {
        public ImageView mIvAvatar; //头像
        public TextView mTvName; //名字
        public TextView mTvTime; //时间
        public TextView mTvTitle; //赞,评论...
        public ImageView mIvFlagImage; //方框显示的图片
        public TextView mTvWeiboContent; //微博内容
        public TextView mTvShowTips;//显示评论状态提示
        public TextView mTvCommentContent; //评论内容本身
        public View mVDottedLine; //评论虚线
        /**
         * Frame around the thumbnail, hidden when the microblog is deleted.
         */
        public FrameLayout mFlFlagImage;
        /**
         * Block for the liked second-level comment's own text, shown only in that case.
         */
        public LinearLayout mLlCommentContentUpper;
        public TextView mTvCommentContentUpper;
        public ImageView mIvShowType; //微博的图片是否显示播放标识
        public RecyclerView mRvUserInfo;
    }
}
