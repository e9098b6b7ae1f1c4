/*
 * Shows tip types as a RecyclerView list of titles and passes a tap on a row to one registered
 * listener, together with that row's item. The adapter keeps the list it was given and reads it on
 * every bind and count.
 */
package com.nd.social.reportissue.sdk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.social.reportissue.sdk.R;
import com.nd.social.reportissue.sdk.net.entity.TipTypeList.ReportIssue;

import java.util.List;

public class ReportListRecyclerAdapter extends RecyclerView.Adapter<ReportListRecyclerAdapter.ReportHolder> {

    /**
     * Held by reference, not copied, and must not be null, because getItemCount calls size on it.
     */
    private List<ReportIssue> mList;
    private OnItemClickListener itemClickListener;

    public ReportListRecyclerAdapter(List<ReportIssue> list) {
        mList = list;
    }

    public ReportHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_issue_item_view, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportHolder holder, int position) {
        final ReportIssue issue = mList.get(position);
        // A null entry still gets a row, shown with an empty title, and a tap on it passes null to
        // the listener.
        if (issue != null) {
            holder.textView.setText(issue.getTitle() != null ? issue.getTitle() : "");
        } else {
            holder.textView.setText("");
        }
        // A new click listener is set on each bind so a recycled row reports the item it shows
        // now. The listener field is read at tap time, so one registered after binding still gets
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(issue);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ReportHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ReportHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TextView with id txt_title, or textView is null and
            // binding fails.
            textView = (TextView) itemView.findViewById(R.id.txt_title);
        }
    }

    public interface OnItemClickListener {
        void onClick(ReportIssue item);
    }
}
