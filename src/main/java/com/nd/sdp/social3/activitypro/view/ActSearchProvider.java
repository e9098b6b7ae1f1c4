/*
 * Supplies activity search results and their list rows to a shared search widget.
 * getSearchObservable stores the keyword and returns a lazy observable that, when subscribed,
 * queries the server with the condition's keyword, count and offset, filtered by an optional
 * bizContextId from the extra params. The widget then creates rows through onCreateViewHolder and
 * fills them in onBindViewHolder, which highlights each match of the stored keyword in the
 * activity name and tags the row with the activity id. A row click reads that tag back and opens
 * the activity detail screen through onItemClick.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.listener.ISearchItemClickListener;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.http.dao.ActSearchDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.CSHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ActSearchProvider implements ISearchProvider<ActivityEntity>, ISearchItemClickListener {

    private static final String TAG = "ActSearchProvider";
    /**
     * Key returned by getSearchSourceCode, which identifies this provider's results to the widget.
     */
    private static final String SEARCH_PROVIDER_KEY = "social_activity";
    /**
     * Keyword of the latest search, shared with onBindViewHolder for highlighting, so rows bound
     * after a newer search highlight the newer keyword.
     */
    private String mKeyWord;
    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public Observable<List<ActivityEntity>> getSearchObservable(ISearchCondition searchCondition) {

        mKeyWord = searchCondition.getKeyword();
        // Copied into a final local so the anonymous OnSubscribe below can capture it.
        final String keyWord = mKeyWord;

        // 从 bizContextId 过滤活动
        Bundle extraBundle = searchCondition.getExtraParams();
        // When there are no extras, an empty id is passed to the DAO as the filter.
        String constraintId = extraBundle != null ? extraBundle.getString("bizContextId") : "";

        // Observable.create defers the network call until subscription, so the subscriber's
        // scheduler decides which thread runs it.
        return Observable.create(new Observable.OnSubscribe<List<ActivityEntity>>() {

            @Override
            public void call(Subscriber<? super List<ActivityEntity>> subscriber) {
                try {

                    ActSearchParam actSearchParam = new ActSearchParam();
                    actSearchParam.setKeyWord(Uri.encode(keyWord, "UTF-8"));
                    actSearchParam.setLimit(searchCondition.getCount());
                    actSearchParam.setOffset(searchCondition.getOffset());
                    actSearchParam.setScope_id("");
                    actSearchParam.setScope_type("");

                    // Blocking request. A null result emits no onNext, so the subscriber only sees
                    // completion.
                    List<ActivityEntity> result = new ActSearchDao(actSearchParam).get(constraintId);
                    if (result != null) {
                        subscriber.onNext(result);
                    }
                } catch (DaoException e) {
                    // DAO failures are logged and passed on to the subscriber.
                    Log.e(TAG, "getSearchObservable error, " + e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public SearchMode getSearchMode() {
        // NET mode: results come from the server request above rather than from local data.
        return SearchMode.NET;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.act_search_title;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.act_search_bottom_title;
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyWord) {
        // Returning null supplies no custom view for an empty result.
        return null;
    }

    @Override
    public int getItemViewType(ActivityEntity data) {
        // Every item reports type 0, so one row layout serves all results.
        return 0;
    }

    @Override
    public String getSearchSourceCode() {
        return SEARCH_PROVIDER_KEY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.act_item_provider_search, parent, false);

        return new SearchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ActivityEntity data) {

        SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) holder;

        ImageUtil.displayImageByDentryId(data.getPoster(), searchItemViewHolder.mIvPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);
        searchItemViewHolder.mTvStatus.setStatus(data.getActStatus());
        // Highlights using mKeyWord from the most recent getSearchObservable call.
        setSearchActivityName(searchItemViewHolder.mTvTitle, data.getName(), mKeyWord);

        String appliedCountFormat = searchItemViewHolder.itemView.getResources()
                .getString(R.string.act_search_applied_count, Integer.valueOf(2));
        searchItemViewHolder.mTvAppliedCount.setText(appliedCountFormat);

        // SearchItemViewHolder.onClick reads this tag back and casts it to String.
        searchItemViewHolder.itemView.setTag(data.getId());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Row holder that caches the row's views and handles the row click itself.
     */
    private class SearchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mIvPoster;
        private TextView mTvTitle;
        private TextView mTvAppliedCount;
        private StatusView mTvStatus;

        private SearchItemViewHolder(View itemView) {
            super(itemView);

            mIvPoster = (ImageView) itemView.findViewById(R.id.iv_search_act_poster);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_search_name);
            mTvAppliedCount = (TextView) itemView.findViewById(R.id.tv_search_apply_count);
            mTvStatus = (StatusView) itemView.findViewById(R.id.tv_search_status);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClick(v.getContext(), (String) v.getTag());
        }
    }

    @Override
    public void onItemClick(Context context, String id) {
        // Opens the detail screen for the clicked activity id.
        ActivityDetailActivity.startActivityDetail(context, "", id);
    }

    /**
     * 设置列表标题活动名称，匹配关键字显示高亮
     */
    private void setSearchActivityName(TextView tvName, String name, String keyWord) {
        // An empty name clears the view's text and returns early.
        if (TextUtils.isEmpty(name)) {
            if (tvName != null) {
                tvName.setText("");
            }
            return;
        }

        // Checked after the empty-name branch, because that branch guards a null view on its own.
        if (tvName == null) {
            return;
        }

        if (TextUtils.isEmpty(keyWord)) {
            tvName.setText(name);
            return;
        }

        SpannableString spanString = new SpannableString(name);
        // Example: name "abcab", keyword "ab". The first index is 0, so 0–2 is colored. The search
        // resumes at 2 and finds 3, so 3–5 is colored. The search from 5 returns -1 and the loop
        // ends. Matching is case-sensitive, and matches never overlap because each search starts
        // at the end of the previous match.
        int offsetStart = name.indexOf(keyWord);
        int offsetEnd;
        int KeyWordCount = keyWord.length();
        // 存在匹配的
        if (offsetStart > -1) {
            // 循环找出每个匹配的关键字，并设置颜色
            while (offsetStart > -1 && offsetStart < name.length()) {
                // Each match gets a new span, because setting the same span object again would
                // move it rather than add a second range.
                ForegroundColorSpan redSpan = new ForegroundColorSpan(tvName.getResources().getColor(R.color.color3));
                offsetEnd = offsetStart + KeyWordCount;
                spanString.setSpan(redSpan, offsetStart, offsetEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                offsetStart = name.indexOf(keyWord, offsetEnd);
            }
        }

        // When nothing matched, spanString is still the plain name.
        tvName.setText(spanString);
    }

    @Override
    public void onDestroy() {

    }
}
