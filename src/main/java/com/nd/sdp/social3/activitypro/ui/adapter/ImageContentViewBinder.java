/*
 * Binds image entries for an editable picture grid. The ADD_ITEM sentinel string renders an add
 * tile, while any other string is a picture source. A content: URI loads directly, an existing
 * local file loads with a file: prefix, and anything else is treated as a dentry id. Add, delete
 * and view actions go to the OptionListener.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;

import java.io.File;

public class ImageContentViewBinder extends ItemViewBinder<String, ImageContentViewBinder.DataViewHolder> {
    /**
     * A sentinel value placed in the data list to render the add tile instead of a picture.
     */
    public static final String ADD_ITEM = "com.nd.social.activityPro.image.addItem";

    private OptionListener mListener;

    public void setListener(OptionListener listener) {
        mListener = listener;
    }

    @Override
    protected DataViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.act_item_add_image_content, parent, false);
        return new DataViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(DataViewHolder holder, String filePath) {
        // filePath must not be null, because equals is called on it.
        if (filePath.equals(ADD_ITEM)) {// 添加图片
            // The add tile hides the close button and sends taps to addImage instead of showFile.
            holder.ivClose.setVisibility(View.GONE);
            holder.ivImage.setImageResource(R.drawable.act_exhibits_icon_add);
            holder.ivImage.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.addImage();
                }
            });
        } else {
            // Only content: is treated as a URI here. A string starting with file: falls through
            // to the File.exists check.
            if (filePath.startsWith("content:")) {// 相册
                ImageUtil.displayImageByPath(filePath, holder.ivImage);
            } else {
                if (new File(filePath).exists()) {// 拍照
                    ImageUtil.displayImageByPath("file:" + filePath, holder.ivImage);
                } else {// 详情
                    // A path that does not exist on the device is loaded as a dentry id.
                    ImageUtil.displayIconByDentryId(filePath, holder.ivImage);
                }
            }
            // The close button is made visible again because a recycled holder may last have shown
            // the add tile, which hides it.
            holder.ivClose.setVisibility(View.VISIBLE);
            holder.ivClose.setOnClickListener(v -> {
                if (null != mListener) {
                    // The position is read when the click happens, so deleting earlier tiles does
                    // not shift the index sent to delete.
                    mListener.delete(getPosition(holder));
                }
            });
            holder.ivImage.setOnClickListener(v -> showFile(filePath));
        }
    }

    /**
     * 展示文件
     */
    private void showFile(String path) {
        if (null != mListener) {
            mListener.showFile(path);
        }
    }

    class DataViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivClose;

        DataViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_content);
            ivClose = itemView.findViewById(R.id.iv_close);
        }
    }

    /**
     * addImage comes from the sentinel tile, delete carries the tile's current position, and
     * showFile carries the bound path.
     */
    public interface OptionListener {
        void addImage();

        void delete(int position);

        void showFile(String path);
    }

}
