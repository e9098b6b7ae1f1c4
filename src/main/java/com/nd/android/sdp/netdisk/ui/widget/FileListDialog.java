/*
 * Shows a list dialog whose first row is a title and whose other rows are string resource ids;
 * tapping a non-title row reports that id to ClickCallback and closes the dialog. The constructor
 * copies the ids, and onCreate sizes the window and attaches ContentAdapter. While binding, the
 * adapter records which id each item view shows, keyed by the view's hashCode. The one click
 * listener shared by all rows looks the tapped view up in that map to find its id.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.netdisk.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FileListDialog extends Dialog {

    protected int[] mIds;
    protected String mTitle;
    protected RecyclerView mRecyclerView;
    protected ClickCallback mClickCallback;
    protected ContentAdapter mAdapter;

    public FileListDialog(Context context, int[] ids, String title, ClickCallback callback) {
        super(context, R.style.NetDiskCustomDialog);
        // Copied, so later changes to the caller's array do not alter the rows.
        this.mIds = Arrays.copyOf(ids, ids.length);
        this.mClickCallback = callback;
        this.mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_dlg_file_list);
        // Full screen width, height following the list.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_dialog_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ContentAdapter(getContext(), mIds, mTitle, mClickCallback);
        mRecyclerView.setAdapter(mAdapter);
    }

    protected class ContentAdapter extends RecyclerView.Adapter<ContentViewHolder> {

        protected int[] mIds;
        protected String mTitle;
        protected LayoutInflater mInflater;
        /**
         * Maps item view hashCode to the id it shows, 0 for the title; rebinding a recycled view
         * overwrites its entry, so the map follows what each view currently displays.
         */
        protected Map<Integer, Integer> mIdMap = new HashMap<>();
        protected ClickCallback mCallback;

        protected ContentAdapter(Context context, int[] ids, String title, ClickCallback callback) {
            mInflater = LayoutInflater.from(context);
            this.mIds = ids;
            this.mTitle = title;
            this.mCallback = callback;
        }

        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.netdisk_dlg_item, parent, false);
            // Every row, the title included, shares this listener; the title is filtered out by
            // its 0 id.
            view.setOnClickListener(mOnClickListener);
            return new ContentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ContentViewHolder holder, int position) {
            // Position 0 is the title and position n shows mIds[n - 1]; with ids {A, B} there are
            // 3 rows: title, A, B.
            if (position == 0) {
                holder.setTitle(mTitle);
                mIdMap.put(holder.getItemHashCode(), 0);
            } else {
                holder.setContent(mIds[position - 1]);
                mIdMap.put(holder.getItemHashCode(), mIds[position - 1]);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the title.
            return mIds.length + 1;
        }

        protected View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = mIdMap.get(v.hashCode());
                // Id 0 marks the title row, so taps on it do nothing; without a callback no tap
                // dismisses the dialog either.
                if (id != 0 && mCallback != null) {
                    mCallback.onClick(id);
                    FileListDialog.this.dismiss();
                }
            }
        };
    }

    protected static class ContentViewHolder extends RecyclerView.ViewHolder {

        protected TextView mTextView;
        protected View mVDiv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_label);
            mVDiv = itemView.findViewById(R.id.v_div);
        }

        /**
         * Takes a string resource id; option rows use color3 and show the divider, while setTitle
         * uses color1 and hides it.
         */
        protected void setContent(int id) {
            mTextView.setText(id);
            mTextView.setTextColor(itemView.getContext().getResources().getColor(R.color.netdisk_color3));
            mVDiv.setVisibility(View.VISIBLE);
        }

        protected void setTitle(String title) {
            mTextView.setText(title);
            mTextView.setTextColor(itemView.getContext().getResources().getColor(R.color.netdisk_color1));
            mVDiv.setVisibility(View.GONE);
        }

        protected int getItemHashCode() {
            return itemView.hashCode();
        }
    }

    public interface ClickCallback {
        public void onClick(int id);
    }

}
