/*
 * Shows a grid of emotion thumbnails for one package, as the content rows of a BaseHeaderAdapter.
 * Each row takes its emotion code from the items list by position. EmotionMallOperator turns the
 * code into a thumbnail URI, and ImageUtils2 loads that URI into a square image view. The row
 * whose position equals selectedIndex gets a highlight background, and every other row gets a
 * plain colour.
 */
package com.nd.module_emotionmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionMallOperator;
import com.nd.module_emotionmall.ui.widget.SquareImageView;
import com.nd.module_emotionmall.util.ImageUtils2;

import java.util.List;

public class EmotionDetailAdapter extends BaseHeaderAdapter {

    /**
     * Held by reference and exposed through getItems, so any change the caller makes to this list
     * shows up here.
     */
    private final List<String> items;
    /**
     * A value of -1 matches no position, so no row is highlighted while it stays at -1.
     */
    private int selectedIndex = -1;
    /**
     * Text put before each row's 1-based number to form its content description.
     */
    private String prefix;
    private final Context context2;

    public EmotionDetailAdapter(Context context, List<String> items) {
        super(context);

        this.context2 = context;
        this.items = items;
    }

    @Override
    public int getContentCount() {
        // The content count comes straight from the items list, so the list must not be null.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emotionmall_item_detail, parent, false);
        return new DetailViewHolder(v);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder viewHolder = (DetailViewHolder) holder;
        String emotionCode = items.get(position);
        // Turns the emotion code into a local thumbnail URI, using the context saved in context2.
        String emotionUri = EmotionMallOperator.getEmotionThumbnailUri(context2, emotionCode);
        ImageUtils2.showImage(viewHolder.imageView, emotionUri);
        // Uses a 1-based number, so with prefix "Emotion " position 0 reads "Emotion 1".
        viewHolder.imageView.setContentDescription(prefix + (position + 1));
        // Only the row at selectedIndex gets the GIF highlight shape; every other row gets the
        // plain colour7 background.
        viewHolder.imageView.setBackgroundResource(position == selectedIndex
                ? R.drawable.emotionmall_shape_show_gif
                : R.color.color7);
    }

    public List<String> getItems() {
        return items;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }


    public static class DetailViewHolder extends RecyclerView.ViewHolder {

        public SquareImageView imageView;

        public DetailViewHolder(View view) {
            super(view);

            bindViews(view);
        }

        private void bindViews(View view) {
            imageView = (SquareImageView) view.findViewById(R.id.iv_preivew);
        }
    }
}
