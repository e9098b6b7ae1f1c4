/*
 * Lists topic names, each shown between '#' characters, and provides a click listener that opens
 * the clicked topic's hashtag list. On a click, the listener loads the public scope, names it with
 * the public title, records a statistics event with the topic name, and opens the hashtag list.
 * getOnItemClickListener hands the listener to the owning list view, which must register it
 * itself.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import utils.EventAspect;

public class TopicPartitionListAdapter extends BaseListAdapter<MicroblogTopic> {

    private Activity mActivity;

    public TopicPartitionListAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MicroblogTopic item = mDatas.get(position);
        ViewHolder holder;

        // A recycled view without a holder tag is treated like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.weibo_list_item_topic_partition, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, a topic named "news" is shown as "#news#".
        holder.topicTv.setText("#" + item.getName() + "#");

        return convertView;
    }

    private static class ViewHolder {
        TextView topicTv;

        public ViewHolder(View convertView) {
            topicTv = (TextView) convertView.findViewById(R.id.item_topic_partition_text);
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position is shifted down by one before indexing the data, so a click at
            // position 1 selects the first topic.
            MicroblogTopic item = mDatas.get(position - 1);

            MicroblogScope publicScope = MicroblogScopeHelper.getPublicScope();
            // The scope is renamed to the public title before the navigation uses it.
            publicScope.scopeName = MicroblogScopeHelper.getPublicTitle(mActivity);

            Map<String, String> map = new MapScriptable<>();
            map.put("topicName", item.getName());
            // Records the topic name as the event parameter before the navigation starts.
            EventAspect.statisticsEvent(mActivity, "weibo_components001001002001006001", map);

            // Passes the topic name, the renamed public scope and an empty string as the last
            // argument.
            WeiboActivityUtils.toHashTagsListActivity(mActivity, item.getName(), publicScope, "");
        }
    };

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
