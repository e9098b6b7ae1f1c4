/*
 * A compound view that shows a header above a horizontal list of vote templates, each shown by its
 * name. setData stores the type and the listener, then installs a new ListAdapter that holds the
 * same listener. Tapping the header reports onStartAllTemplate with the stored type, and tapping
 * an item's text reports onSelectTemplate with that item's template. Until setData has been
 * called, the listener is null, so taps do nothing. zip hides only the list, while dismiss hides
 * the whole view.
 */
package com.nd.sdp.android.ndvote.groupstatistics.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteTemplate;

import java.util.List;

/**
 * 文件名：VoteTemplateHorizontalListView.java
 * 描述：选择组件
 */
public class VoteTemplateHorizontalListView extends FrameLayout {

    private Context mContext;
    private RecyclerView mListVoteTemplate;
    private TextView mIvTemplateHeader;
    /**
     * Sent back through onStartAllTemplate when the header is tapped; each setData call replaces
     * it.
     */
    private String type = "";
    private OnClickListener listener;

    public VoteTemplateHorizontalListView(Context context) {
        this(context, null);
    }
    public VoteTemplateHorizontalListView(Context context, AttributeSet
            attrs) {
        this(context, attrs, 0);
    }
    public VoteTemplateHorizontalListView(Context context, AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this FrameLayout as its root, so the findViewById calls below
     * find the inflated children; the list scrolls horizontally and is not reversed.
     */
    private void  initView(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.ndvote_template_group, this);
        mIvTemplateHeader = (TextView) findViewById(R.id.iv_template_header);
        mListVoteTemplate = (RecyclerView) findViewById(R.id.list_vote_template);
        mListVoteTemplate.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The fields are read when the tap happens, so the header always reports the type and
        // listener from the latest setData call.
        findViewById(R.id.header_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStartAllTemplate(type);
                }
            }
        });
    }

    /**
     * Each call builds a new adapter and replaces the previous one; the adapter keeps the given
     * list, so the list's size and order decide what is shown.
     */
    public void setData(List<VoteTemplate> data, String type, OnClickListener listener) {
        this.type = type;
        this.listener = listener;
        ListAdapter listAdapter = new ListAdapter(mContext, data, listener);
        mListVoteTemplate.setAdapter(listAdapter);
    }

    /**
     * Hides only the template list; the header stays visible and can still be clicked.
     */
    public void zip () {
        mListVoteTemplate.setVisibility(View.GONE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public void setTitle(int resId) {
        mIvTemplateHeader.setText(resId);
    }

    /**
     * Inflates one item layout per row and binds each template's name, passing the listener to
     * every holder at bind time.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private Context xContext;
        private List<VoteTemplate> xValues;
        private LayoutInflater xLayoutInflater;
        private OnClickListener xListener;

        public ListAdapter(Context context, List<VoteTemplate> items, OnClickListener listener) {
            xContext = context;
            xValues = items;
            xLayoutInflater = LayoutInflater.from(context);
            this.xListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = xLayoutInflater.inflate(R.layout.ndvote_statistics_recommend_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binding again replaces the holder's click listener, so a recycled holder reports the
            // template at its current position.
            holder.setData(xContext, xValues.get(position), xListener);
        }

        @Override
        public int getItemCount() {
            return xValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mText;

            public ViewHolder(View itemView) {
                super(itemView);
                mText = (TextView) itemView.findViewById(R.id.text);
            }

            /**
             * Only the text view gets the click listener, not the whole row.
             */
            public void setData(Context context, final VoteTemplate voteTemplate, final OnClickListener listener){
                mText.setText(voteTemplate.getName());

                mText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onSelectTemplate(voteTemplate);
                        }
                    }
                });

            }
        }
    }

    /**
     * Callbacks for the two kinds of tap: an item tap passes its template, and a header tap passes
     * the type given to setData.
     */
    public interface OnClickListener{
        void onSelectTemplate(VoteTemplate voteTemplate);
        void onStartAllTemplate(String type);
    }

}
