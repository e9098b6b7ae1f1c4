/*
 * Supplies the hot-topics section of a search page. getDataObservable fetches hot topics when
 * subscribed, and onCreateViewHolder and onBindViewHolder show them as clickable "#name#" tags in
 * a flow layout. The fetch uses a scoped or an unscoped service call, depending on whether a
 * school scope exists among the square menu items. Each tag opens the hashtag list screen for its
 * topic under the public scope, and formatTagString cuts long names to eight characters plus a
 * suffix.
 */
package com.nd.android.weiboui.provider;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.nd.sdp.android.common.search_widget.flow.FlowLayout;
import com.nd.sdp.android.common.search_widget.flow.TagAdapter;
import com.nd.sdp.android.common.search_widget.flow.TagFlowLayout;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class HotTopicSectionProvider implements IPageSectionProvider<List<MicroblogTopic>> {
    private static final String TAG = "HotTopicSectionProvider";

    @Override
    public Observable<List<MicroblogTopic>> getDataObservable(Context context, final ISearchHandler managerHandler) {
        // The scope is built once per observable and captured by the closure below. Its scopeId is
        // set to null before the scoped request uses it.
        final MicroblogScope scope = MicroblogScopeHelper.getPublicScope();
        scope.scopeId = null;
        // Observable.create defers the network call until subscription, and no scheduler is set
        // here, so the work runs on whatever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<List<MicroblogTopic>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogTopic>> subscriber) {
                try {
                    MicroblogTopicList list = null;
                    //存在本校范围时按公开范围获取热门话题
                    if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
                        // The two calls differ only in the leading scope argument; the literals 0
                        // and 6 and both virtual org ids are the same in each branch.
                        list = MicroblogManager.INSTANCE.getMicroBlogService().getHotTopicList(scope, 0, 6, false,
                                GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                    } else {
                        list = MicroblogManager.INSTANCE.getMicroBlogService().getHotTopicList(0, 6, false,
                                GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                    }
                    // The item list is emitted once and then the stream completes. Only
                    // DaoException is turned into onError, so any other exception escapes call().
                    subscriber.onNext(list.getItems());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    // String.valueOf turns a null message into the text "null" before logging.
                    Log.e(TAG, String.valueOf(e.getMessage()));
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_topic_search_section_provider_layout, parent, false);
        return new RecommendItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final List<MicroblogTopic> data, ISearchHandler managerHandler) {
        // The cast holds only for holders created by onCreateViewHolder above.
        RecommendItemViewHolder recommendItemViewHolder = (RecommendItemViewHolder) holder;
        recommendItemViewHolder.tvTitle.setText(R.string.weibo_topic_search_provider_hot);

        TagFlowLayout flowLayout = recommendItemViewHolder.llTopicHot;
        // A new adapter is built on every bind. The final data list is captured so that each tag's
        // click can look up its own topic by position.
        TagAdapter<MicroblogTopic> adapter = new TagAdapter<MicroblogTopic>(data) {
            @Override
            public View getView(FlowLayout parent, final int position, MicroblogTopic s) {
                // The flow layout is passed as the parent for layout params only; attachToRoot is
                // false, so the adapter hands the view back unattached.
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_widget_tag_item, flowLayout, false);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking opens the topic under the public scope, titled with the
                        // localized public name and passed an empty string as the last argument.
                        MicroblogScope scope = MicroblogScopeHelper.getPublicScope();
                        scope.scopeName = MicroblogScopeHelper.getPublicTitle(parent.getContext());
                        WeiboActivityUtils.toHashTagsListActivity(parent.getContext(), data.get(position).getName(), scope, "");
                    }
                });
                String postfix = tv.getContext().getResources().getString(R.string.search_widget_3dot);
                // Example: a 10-character name "abcdefghij" with count 8 becomes "abcdefgh" plus
                // the suffix, and is then shown wrapped in "#" on both sides.
                String postStr = formatTagString(s.getName(), postfix, 8);
                tv.setText("#" + postStr + "#");
                return tv;
            }
        };
        flowLayout.setAdapter(adapter);
    }

    /**
     * 格式化tag显示方法
     *
     * @param tag    原始话题文字
     * @param suffix 后缀
     * @param count  字数
     */
    public static String formatTagString(String tag, String suffix, int count) {
        // The count is checked against a lower bound of 0 before any slicing.
        ParamUtils.checkNotLessThan(count, 0, "count <= 0 is illegal");
        // A name exactly count characters long is returned whole, with no suffix. A null tag fails
        // at length().
        if (tag.length() <= count) {
            return tag;
        }
        // Length and cut are counted in UTF-16 char units, not in user-visible characters.
        String substring = tag.substring(0, count);
        return substring + suffix;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public String getPortalCode() {
        return "weibo_topic_portal";
    }

    @Override
    public int getPriority() {
        return 64;
    }

    /**
     * Caches the section title and the tag flow layout, found once per inflated view.
     */
    private static class RecommendItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TagFlowLayout llTopicHot;

        RecommendItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_hot_topic_title);
            llTopicHot = (TagFlowLayout) itemView.findViewById(R.id.id_hot_topic_flowlayout);
        }
    }
}
