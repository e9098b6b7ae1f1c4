/*
 * A network search provider for topics. getSearchObservable records the keyword and may reset
 * paging, then returns an observable that fetches one page of matching square topics.
 * onBindViewHolder shows each topic as "#name#" with smileys resolved and every keyword match
 * colored. The mutable fields mKeyword and mPage link these calls: each successful fetch advances
 * mPage, so repeated subscriptions walk through pages 0, 1, 2 and so on, and a search with offset
 * 0 starts again from page 0. Clicking a row opens the hashtag list for that topic under the
 * public scope.
 */
package com.nd.android.weiboui.provider;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

import utils.ContentUtils;

public class TopicPartitionNetSearchProvider implements ISearchProvider<MicroblogTopic>, ISearchProviderConfig {

    private static final String TAG = "TopicPartitionNetSearch";

    private String mKeyword;
    /**
     * Starts at -1 because the request asks for page mPage+1, so the first fetch asks for page 0.
     */
    private int mPage = -1;
    private static final int SECTION_COUNT = 3;

    @Override
    public Observable<List<MicroblogTopic>> getSearchObservable(ISearchCondition searchCondition) {
        // The keyword is kept on the instance. The fetch reads it when subscribed and highlighting
        // reads it on bind, so a newer search changes both for later calls.
        this.mKeyword = searchCondition.getKeyword();
        //分页重置为-1
        if (searchCondition.getOffset() == 0) {
            mPage = -1;
        }
        //存在本校范围时按公开范围搜索
        return ((MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) ?
                getTopicListObservable("0") :
                getTopicListObservable(null));
    }

    private Observable<List<MicroblogTopic>> getTopicListObservable(final String squareType) {
        return Observable.create(new Observable.OnSubscribe<List<MicroblogTopic>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogTopic>> subscriber) {
                try {
                    // Example: after a reset mPage is -1, so page 0 is requested with 20 per page;
                    // on success mPage becomes 0 and the next load asks for page 1.
                    MicroblogTopicList infoList = MicroblogManager.INSTANCE.getMicroBlogService().getSquareTopicList(mPage+1, 20, true, squareType, null, mKeyword);
                    // The counter advances only after the request returns. On a DaoException it
                    // stays put, so the next subscription asks for the same page again.
                    mPage++;// 每次调用结束后增加page
                    subscriber.onNext(infoList.getItems());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.weibo_topic_search_provider_net_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.weibo_topic_search_provider_net_footer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_topic_item_search_result, parent, false);
        return new WeiboNetItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MicroblogTopic data) {
        // A null topic leaves the holder unchanged.
        if (data == null || data == null) {
            return;
        }

        // The application context supplies the smiley and highlight-color resources.
        Context applicationContext = AppFactory.instance().getApplicationContext();
        String content = data.getName();

        WeiboNetItemViewHolder weiboItemViewHolder = (WeiboNetItemViewHolder) holder;
        // Stores the raw name (without the "#" marks) for the click handler.
        weiboItemViewHolder.setmTopicContent(content);

        // Smileys are resolved first, so highlight offsets are taken from the resolved text,
        // including the leading "#".
        SpannableString spannableString = ContentUtils.resolveSmiley(applicationContext, "#" + content + "#");
        setHighLightText(applicationContext, weiboItemViewHolder.mTvSearchContent, spannableString);
    }

    /**
     * 高亮显示 show spannable string
     */
    private void setHighLightText(Context context, TextView textView, SpannableString spannableString) {
        // The view is hidden first, so empty text leaves it gone and non-empty text makes it
        // visible again.
        textView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(spannableString)) {
            return;
        }
        textView.setVisibility(View.VISIBLE);

        String content = spannableString.toString();
        // Each search resumes at index+1, so overlapping matches are all colored. Example: with
        // keyword "ab" in "#abab#", matches are found at 1 and 3, then indexOf from 4 returns -1
        // and the loop ends.
        for (int index = spannableString.toString().indexOf(mKeyword); index != -1; index = content.indexOf(mKeyword, index + 1)) {
            // weibo_search_result_high_text
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.weibo_search_result_high_text))
                    , index, index + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //显示文本的SpannableString
        textView.setText(spannableString);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Log.e(TAG, "onViewRecycled");

    }

    @Override
    public int getDefaultSectionItemCount() {
        return SECTION_COUNT;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public String getSearchSourceCode() {
        return "social_topic";
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
    }


    @Override
    public int getItemViewType(MicroblogTopic data) {
        // Every topic uses the single view type 0, which matches the one layout inflated in
        // onCreateViewHolder.
        return 0;
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its provider.
     */
    private class WeiboNetItemViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private TextView mTvSearchContent;

        //设置整个item为click事件
        private RelativeLayout mRelativeLayout;

        //保存搜索数据，以便与click事件的处理
        private String mTopicContent;

        //获取和设置搜索内容，以便于点击事件时候，话题话题内容和跳转
        public String getmTopicContent() {
            return mTopicContent;
        }

        public void setmTopicContent(String topicContent) {
            this.mTopicContent = topicContent;
        }


        public WeiboNetItemViewHolder(View itemView) {
            super(itemView);
            this.mContext = itemView.getContext();
            initViews(itemView);
        }


        private void initViews(View itemView) {
            //设置整个item为click事件
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_search_item);

            mTvSearchContent = (TextView) itemView.findViewById(R.id.tv_search_content);


            // The listener is set once per holder and reads mTopicContent at click time, so it
            // opens the topic from the latest bind.
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MicroblogScope scope = MicroblogScopeHelper.getPublicScope();
                    scope.scopeName = MicroblogScopeHelper.getPublicTitle(mContext);
                    WeiboActivityUtils.toHashTagsListActivity(mContext,mTopicContent,scope,"");
                }
            });
        }

    }
}
