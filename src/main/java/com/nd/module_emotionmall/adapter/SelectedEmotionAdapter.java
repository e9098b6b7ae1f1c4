/*
 * Shows emotion thumbnails from a list of ids, lets the user pick some, and reports each change of
 * selection through SelectionListener. When getMultiSelect is true, content position 0 is an "add"
 * button and emotion i sits at position i+1. The count and the binding both apply this shift.
 * Selected ids are kept in a list that is created lazily. Any add, remove or clear refreshes every
 * row and passes the current selection to the listener. A listener must be set before selection
 * changes, because each change calls it directly.
 */
package com.nd.module_emotionmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectedEmotionAdapter extends BaseHeaderAdapter {

    public interface SelectionListener {
        void onSelectionChanged(List<String> selected);
    }

    private final List<String> items;
    /**
     * Raw list of selected emotion ids. It stays null until the first addSelection, and
     * getSelectedList returns null until then.
     */
    private List selected;
    /**
     * When it equals 1, rows report themselves to accessibility services as checkable.
     */
    private int mode;
    private SelectionListener listener;
    private boolean multiSelect;

    public SelectedEmotionAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getContentCount() {
        if (items == null) {
            return 0;
        }

        // Adds one cell for the add button in multi-select mode, so 5 items give a count of 6.
        return getMultiSelect() ? items.size() + 1 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emotionmall_item_collection, parent, false);
        return new SelectedViewHolder(v);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelectedViewHolder viewHolder = (SelectedViewHolder) holder;

        if (isAddButtonPosition(position)) {
            viewHolder.thumbnail.setBackgroundResource(R.drawable.emotionmall_input_bottom_more_normal);
            viewHolder.selectedMark.setVisibility(View.INVISIBLE);
        } else {
            int ndxEmotion;

            // Skips the add-button cell. In multi-select mode position 3 shows items.get(2).
            if (getMultiSelect()) {
                ndxEmotion = position - 1;
            } else {
                ndxEmotion = position;
            }

            String emotionId = items.get(ndxEmotion);

            String contentDescription;

            // An empty id gets a placeholder picture and the "unknown emotion" description instead
            // of a loaded thumbnail.
            if (!TextUtils.isEmpty(emotionId)) {
                contentDescription = emotionId;
                if (isSelected(emotionId)) {
                    viewHolder.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedMark.setVisibility(View.INVISIBLE);
                }

                String url = EmotionMallHttpApi.getEmotionThumbUrl(emotionId);
                ImageUtils2.showImage(viewHolder.thumbnail, url);
            } else {
                viewHolder.thumbnail.setBackgroundResource(R.drawable.general_picture_normal);
                contentDescription = context.getString(R.string.emotionmall_talkback_unknown_emotion);
            }

            viewHolder.thumbnail.setContentDescription(contentDescription);
        }

        // Checkable state applies only when mode is 1. Checked is then read from the selection by
        // the id at this position.
        holder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View host,
                    final AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (mode == 1) {
                    info.setCheckable(true);

                    String pkgId = items.get(position);
                    info.setChecked(isSelected(pkgId));
                }
            }
        });

    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getSelectedList() {
        return selected;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the selection without discarding the list, then refreshes every row and reports the
     * now-empty list.
     */
    public void clearSelection() {
        if (selected != null) {
            selected.clear();
        }

        notifyDataSetChanged();
        listener.onSelectionChanged(getSelectedList());
    }

    public boolean isAddButtonPosition(int pos) {
        boolean fMore = false;

        if (getMultiSelect()) {
            if (pos == 0) {
                fMore = true;
            }
        }

        return fMore;
    }

    /**
     * Adding an id that is already selected does nothing: no refresh, no callback and no focus
     * event. A new id triggers a full refresh, the callback and a delayed accessibility focus
     * event on the view.
     */
    public void addSelection(View view, String emotionId, int position) {
        if (selected == null) {
            selected = new ArrayList();
        }

        if (!selected.contains(emotionId)) {
            selected.add(emotionId);

            notifyDataSetChanged();
            listener.onSelectionChanged(getSelectedList());

            AccessibilityUtils2.sendFocusEvent(view, 100L);
        }
    }

    /**
     * Does nothing before the first addSelection. After that it refreshes and reports, even when
     * the id was not selected.
     */
    public void removeSelection(String emotionId, int position) {
        if (selected != null) {
            selected.remove(emotionId);

            notifyDataSetChanged();

            listener.onSelectionChanged(getSelectedList());
        }
    }

    public boolean isSelected(String id) {
        boolean ret = false;
        if (selected != null && selected.contains(id)) {
            ret = true;
        }

        return ret;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean getMultiSelect() {
        return multiSelect;
    }

    class SelectedViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView selectedMark;

        public SelectedViewHolder(View view) {
            super(view);

            bindViews(view);
        }

        private void bindViews(View view) {
            thumbnail = (ImageView) view.findViewById(R.id.iv_preivew);
            selectedMark = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }
}
