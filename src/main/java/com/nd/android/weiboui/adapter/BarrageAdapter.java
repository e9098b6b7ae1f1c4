/*
 * Feeds a wheel view with one row per comment of a single microblog, each row showing the
 * commenter's name and the comment text. setMicroblogCommentExts must run before rows are built,
 * since getItem reads the stored list directly. Each row hands its comment, the microblog and the
 * translate callback to its content view, then starts translation through one manager shared by
 * all rows. Name colour and text arrive through a listener that holds the name view weakly.
 */
package com.nd.android.weiboui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.translate.WeiboTranslateManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.BarrageTranslateTextView;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelAdapter;
import com.nd.social3.org.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕列表 adapter
 */
public class BarrageAdapter extends AbstractWheelAdapter {

    private MicroblogInfoExt mMicroblogInfo;
    private List<MicroblogCommentExt> mMicroblogCommentExts;
    private WeiboTranslateManager weiboTranslateManager = new WeiboTranslateManager();

    private BarrageTranslateTextView.TranslateCallback mTranslateCallback;

    public void setTranslateCallback(BarrageTranslateTextView.TranslateCallback translateCallback){
        mTranslateCallback = translateCallback;
    }

    @Override
    public int getItemsCount() {
        // Zero until setMicroblogCommentExts has stored a list, so the wheel shows no rows before
        // then.
        return mMicroblogCommentExts == null ? 0 : mMicroblogCommentExts.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {

        final MicroblogCommentExt commentExt = mMicroblogCommentExts.get(index);
        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the layout parameters of the XML root are not applied; a
            // recycled row skips this block and takes its holder from the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_barrage_list_item, null);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_barrage_name);
            viewHolder.mTvContent = (BarrageTranslateTextView) convertView.findViewById(R.id.tv_barrage_content);
            viewHolder.mLlContainer = (LinearLayout) convertView.findViewById(R.id.llContainer);
            // Alpha 128 of 255 makes the container background about half transparent.
            viewHolder.mLlContainer.getBackground().setAlpha(128);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        long uid = commentExt.getUid();
        viewHolder.mTvName.setTag(uid);
        // When the comment has no display name the uid is used as the text, so a uid of 12345 with
        // an empty name passes "12345" as the name to show.
        String display_name = TextUtils.isEmpty(commentExt.getDisplayName()) ? String.valueOf(uid) : commentExt.getDisplayName();
        UserAdapterHelper.displayUser(uid, viewHolder.mTvName, display_name, new getUserInfoListener(viewHolder.mTvName));

        // All three setters run before startTranslate, so the translation started on a recycled
        // view sees this row's comment rather than the one it last held.
        viewHolder.mTvContent.setMicroblogCommentExt(commentExt);
        viewHolder.mTvContent.setMicroblogInfo(mMicroblogInfo);
        viewHolder.mTvContent.setTranslateCallback(mTranslateCallback);
        viewHolder.mTvContent.startTranslate(weiboTranslateManager);

        return convertView;
    }

    public void setMicroblogCommentExts(MicroblogInfoExt microblogInfoExt) {
        mMicroblogInfo = microblogInfoExt;
        // The items list is kept by reference, not copied; a null items list becomes an empty one
        // so getItemsCount and getItem always have a list, while getCommentExtList itself must not
        // return null.
        List<MicroblogCommentExt> commentExtList = microblogInfoExt.getCommentExtList().getItems();
        if (commentExtList == null) {
            mMicroblogCommentExts = new ArrayList<>();
        } else {
            mMicroblogCommentExts = commentExtList;
        }
    }

    private static final class ViewHolder {
        TextView mTvName;
        BarrageTranslateTextView mTvContent;
        LinearLayout mLlContainer;
    }

    /**
     * The styling setters of the wheel adapter contract are left empty; the look of a row comes
     * from the inflated layout instead.
     */
    @Override
    public void setTextSize(int width) {

    }

    @Override
    public void setTextColor(int width) {

    }

    @Override
    public void setSelectedTextColor(int width) {

    }

    @Override
    public void setItemHeight(int itemHeight) {

    }

    @Override
    public void setItemResource(int itemResource) {

    }

    @Override
    public void setCurrentIndex(int itemResource) {

    }

    @Override
    public void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }

    /**
     * The name view is held weakly so a lookup that finishes after the row is gone neither keeps
     * the view alive nor touches it.
     */
    private static class getUserInfoListener implements UserAdapterHelper.DisplayNameListener {
        private WeakReference<TextView> mWrTv;

        private getUserInfoListener(TextView textView) {
            mWrTv = new WeakReference<TextView>(textView);
        }

        @Override
        public CharSequence filter(String s, UserInfo userInfo) {
            TextView tv = mWrTv.get();

            // Gender 1 and 2 pick the man and woman colours; any other value, including the 0
            // passed as the default, picks the other colour.
            int gender = WeiboUtil.getGenderByUser(userInfo, 0);
            String showName = WeiboUtil.getFormatStringByDefine(s, 5);

            if (tv != null) {
                if (gender == 1) {
                    tv.setTextColor(tv.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_man));
                } else if (gender == 2) {
                    tv.setTextColor(tv.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_woman));
                } else {
                    tv.setTextColor(tv.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_other));
                }
            }
            // A colon is appended to the formatted name, so a name formatted to "abc" is shown as
            // "abc:" before the comment text.
            return showName + ":";
        }
    }
}
