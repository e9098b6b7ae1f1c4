/*
 * A list adapter for comment entries. Each row shows the commenter's avatar, name and time, the
 * comment text, a parent-comment block for second-level comments, and the source microblog text.
 * For secret microblogs, initSecretView rebuilds that source text so the hidden range appears as
 * an image placeholder, unless the author's uid equals GlobalSetting.getUid(). All rows read one
 * backing list that setData replaces, addData extends and clearData empties. None of these methods
 * calls notifyDataSetChanged, so the caller must do so after changing the list.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.MyImageSpan;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.SecondLevelCommentHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.ProEditText;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.weibo.ClickWeiboContentListener;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

public class MsgCommentListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * getData returns this very list rather than a copy, so any change a caller makes to it
     * changes what the adapter shows.
     */
    private List<MicroblogCommentExt> mReplyInfoList = new ArrayList<MicroblogCommentExt>();
    private Context mContext;
    /**
     * A single listener serves every row; each secret row bound in initSecretView overwrites its
     * scope, so it holds the scope of the row bound most recently.
     */
    private ClickWeiboContentListener mClickContentListener = new ClickWeiboContentListener();

    public MsgCommentListAdapter(Context context) {
        super();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    public List<MicroblogCommentExt> getData(){
        return mReplyInfoList;
    }

    @Override
    public int getCount() {
        return mReplyInfoList.size();
    }

    @Override
    public MicroblogCommentExt getItem(int position) {
        return mReplyInfoList.get(position);
    }

    /**
     * The id is just the position, so ids shift whenever items are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view gets a holder stored in its tag; a recycled view skips this and has its
        // holder read back from the tag below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.weibo_list_item_msg_center_comment, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        }
        if (holder == null) {
            holder = (ViewHolder) convertView.getTag();
        }

        final MicroblogCommentExt microblogCommentExt = getItem(position);

        final long uid = microblogCommentExt.getUid();
        ContentServiceAvatarManager.displayAvatar(uid, holder.imgAvatar);
        // The listener is replaced on every bind and captures this row's uid, so a recycled avatar
        // never opens the previous row's page.
        holder.imgAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, uid);
            }
        });
        // The name falls back from the user's nickname to the display name and then to the raw
        // uid, so uid 12345 with no user and no display name shows "12345".
        if (microblogCommentExt.getUser() != null) {
            holder.txtName.setText(microblogCommentExt.getUser().getNickname());
        } else {
            if (!TextUtils.isEmpty(microblogCommentExt.getDisplayName())) {
                holder.txtName.setText(microblogCommentExt.getDisplayName());
            } else {
                holder.txtName.setText(String.valueOf(microblogCommentExt.getUid()));
            }
        }
        holder.txtTime.setText(WeiboUtil.format2HumanTime(mContext, microblogCommentExt.getLTimestamp()));

        // For a second-level comment, the upper block shows this comment's own content and the
        // main line shows the commented object's content with its user; if that object is null, a
        // "deleted" string is shown instead.
        if (SecondLevelCommentHelper.isSecondComment(microblogCommentExt)) {
            holder.llParentComment.setVisibility(View.VISIBLE);
            holder.txtParentComment.setTextColor(mContext.getResources().getColor(R.color.weibo_list_item_content_color));
            holder.txtComment.setTextColor(mContext.getResources().getColor(R.color.weibo_list_item_content_second_color));
            holder.txtParentComment.setText(microblogCommentExt.getContentSS());
            if (microblogCommentExt.getObjectInfoExt() == null) {
                holder.txtComment.setText(mContext.getResources().getString(R.string.weibo_msg_praise_item_comment_has_deleted));
            } else {
                holder.txtComment.setText(microblogCommentExt.getObjectInfoExt().getContentWithUserSS());
            }
            holder.txtParentComment.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        } else {
            // Only the main line's color is reset here, because the parent block is hidden in this
            // branch.
            holder.llParentComment.setVisibility(View.GONE);
            holder.txtComment.setTextColor(mContext.getResources().getColor(R.color.weibo_list_item_content_color));
            holder.txtComment.setText(microblogCommentExt.getContentSS());
        }
        holder.txtComment.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        holder.txtSourceTweet.setText(microblogCommentExt.getSourceToSS());
        holder.txtSourceTweet.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());

        // This runs after the source text is set, so the plain text stays whenever initSecretView
        // returns early, and is replaced otherwise.
        initSecretView(holder.txtSourceTweet, microblogCommentExt, microblogCommentExt.getSourceToSS());
        return convertView;
    }

    // Rewrites the source text so that the hidden part of a secret microblog shows as a placeholder
    private void initSecretView(ProEditText contentView, MicroblogCommentExt commentExt, SpannableString spannableString) {
        MicroblogInfoExt microblogInfoExt = commentExt.getMicroblogInfoExt();
        if (microblogInfoExt == null) {
            return;
        }

        if (microblogInfoExt.getMicroBlogCipher() == null) {
            return;
        }
        // The cipher is read through AttachInfo, separately from the null check above, and both it
        // and the visibility must be present to continue.
        MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfoExt);
        MicroblogVisibility microblogVisibility = SecretUnlockManager.getMicroblogVisibility(microblogInfoExt);
        if (microblogVisibility == null || microBlogCipher == null) {
            return;
        }

        // Nothing is rebuilt unless the cipher has either content or an article.
        if (StringUtils.isEmpty(microBlogCipher.getContent()) && microBlogCipher.getArticle() == null) {
            return;
        }

        // The text is cleared and rebuilt, starting with the formatted "someone's microblog"
        // prefix built from the author's nickname.
        contentView.setText("");
        String additionStr = String.format(mContext.getResources().getString(
                R.string.weibo_comment_someones_weibo), microblogInfoExt.getUser().getNickname(), "");
        contentView.append(additionStr);
        MyImageSpan imageNoText = new MyImageSpan(mContext, MyImageSpan.generantePlaceHolder(mContext));
        // The single character "1" is fully covered by the image span, so it displays as the
        // placeholder image rather than as text.
        SpannableString spanString2 = new SpannableString("1");
        spanString2.setSpan(imageNoText, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The view's text size is passed as both size arguments to every resolveAll call.
        int textSize = (int) contentView.getTextSize();
        mClickContentListener.setMicroblogScope(ConvertTweetListUtils.getMicroblogScope(microblogInfoExt));

        // A long microblog is split at the visibility location. With content length 10 and
        // location 20 the original source text is appended unchanged; with location 4 the text is
        // split into content[0,4) and content[4,end).
        if (WeiboUtil.isLongWeibo(microblogInfoExt)) {
            if (microblogInfoExt.getContent().length() < microblogVisibility.getLocation()) {
                contentView.append(spannableString);
            } else {
                String source2 = (String) microblogInfoExt.getContent().subSequence(0, microblogVisibility.getLocation());
                String source3 = (String) microblogInfoExt.getContent().subSequence(microblogVisibility.getLocation(),
                        microblogInfoExt.getContent().length());
                contentView.append(WeiboUtil.resolveAll(mContext, source2, textSize, textSize, mClickContentListener));
                // The author sees the hidden range taken from the cipher content, while everyone
                // else sees the placeholder.
                if (microblogInfoExt.getUid() == GlobalSetting.getUid()) {
                    String source4 = microBlogCipher.getContent().substring(
                            microblogVisibility.getLocation(),
                            microblogVisibility.getLocation() + microblogVisibility.getLength());
                    contentView.append(source4);
                } else {
                    contentView.append(spanString2);
                }
                contentView.append(WeiboUtil.resolveAll(mContext, source3, textSize, textSize, mClickContentListener));
            }
        } else {
            // A short microblog takes both halves from the cipher content and skips the hidden
            // range. For "abcdefgh" with location 2 and length 3, the halves are "ab" and "fgh"
            // and the hidden part is "cde". substring throws if location + length is past the end
            // of the content.
            SpannableString source5 = WeiboUtil.resolveAll(mContext, microBlogCipher.getContent().substring(0,
                    microblogVisibility.getLocation()), textSize, textSize, mClickContentListener);
            SpannableString source6 = WeiboUtil.resolveAll(mContext,
                    microBlogCipher.getContent().substring(microblogVisibility.getLocation() + microblogVisibility.getLength(),
                    microBlogCipher.getContent().length()), textSize, textSize, mClickContentListener);
            contentView.append(source5);
            if (microblogInfoExt.getUid() == GlobalSetting.getUid()) {
                String source7 = microBlogCipher.getContent().substring(
                        microblogVisibility.getLocation(),
                        microblogVisibility.getLocation() + microblogVisibility.getLength());
                contentView.append(source7);
            } else {
                contentView.append(spanString2);
            }
            contentView.append(source6);
        }
    }

    /**
     * A null argument leaves the current data untouched. Otherwise the elements are copied into
     * the adapter's own list, so later changes to the argument list have no effect here.
     */
    public void setData(List<MicroblogCommentExt> replyInfoList) {

        if (replyInfoList != null) {
            mReplyInfoList.clear();
            mReplyInfoList.addAll(replyInfoList);
        }
    }

    public void clearData() {
        if (mReplyInfoList != null) {
            mReplyInfoList.clear();
        }
    }

    /**
     * The new items are appended as they are; duplicates of items already in the list are not
     * filtered out.
     */
    public void addData(List<MicroblogCommentExt> replyInfoList) {
        if (replyInfoList == null) {
            return;
        }
        if (mReplyInfoList == null) {
            mReplyInfoList = replyInfoList;
        } else {
            mReplyInfoList.addAll(replyInfoList);
        }
    }

    /**
     * Returns null when the list is empty, and otherwise the item at the highest position.
     */
    public MicroblogCommentExt getLastItem() {
        if (mReplyInfoList == null || mReplyInfoList.size() == 0) {
            return null;
        }

        return mReplyInfoList.get(mReplyInfoList.size() - 1);

    }
    /**
     * Each lookup casts the view to the type its field declares, so the layout's ids must resolve
     * to views of these types or a ClassCastException follows.
     */
    private ViewHolder createViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.imgAvatar = (ImageView) convertView.findViewById(R.id.avatar);
        holder.txtName = (TextView) convertView.findViewById(R.id.name);
        holder.txtTime = (TextView) convertView.findViewById(R.id.time);
        holder.txtComment = (ProTextView) convertView.findViewById(R.id.comment);
        holder.llParentComment = (LinearLayout) convertView.findViewById(R.id.ll_parentComment);
        holder.txtParentComment = (ProTextView) convertView.findViewById(R.id.parentComment);
        holder.txtSourceTweet = (ProEditText) convertView.findViewById(R.id.source_tweet);
        return holder;
    }

    /**
     * The holder caches the row's child views, so getView avoids calling findViewById again on
     * recycled rows.
     */
    private static class ViewHolder {

        ImageView imgAvatar;
        TextView txtName;
        TextView txtTime;
        ProTextView txtComment;
        LinearLayout llParentComment;
        ProTextView txtParentComment;
        ProEditText txtSourceTweet;
    }

}
