package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a question in the list: up to three square thumbnails in a row; a tap on one hands all the
 * pictures and the one tapped to the listener.
 */
public class QuestionListItemGallery extends LinearLayout {

    private static final int MAX_SHOWN = 3;
    private static final int GAP_DP = 6;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(List<AttachImageUrl> attachImageUrls, int selectPosition);
    }

    public QuestionListItemGallery(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public QuestionListItemGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void loadImages(final List<AttachImageUrl> images) {
        removeAllViews();
        if (images == null) {
            return;
        }
        final List<AttachImageUrl> all = new ArrayList<>(images);
        int gap = ViewUtil.dpToPx(getContext(), GAP_DP);
        int size = (ViewUtil.getScreenWidth(getContext()) - gap * (MAX_SHOWN + 1)) / MAX_SHOWN;
        for (int i = 0; i < Math.min(MAX_SHOWN, all.size()); i++) {
            final int position = i;
            ImageView thumbnail = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMarginEnd(gap);
            addView(thumbnail, params);
            Glide.with(getContext()).load(ImageUtil.wrapImageUrl2Http(all.get(i).getResourcePath()))
                    .transform(new CenterCrop(getContext()))
                    .placeholder(R.drawable.ele_qa_ic_default)
                    .error(R.drawable.ele_qa_ic_default)
                    .into(thumbnail);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(all, position);
                    }
                }
            });
        }
    }
}
