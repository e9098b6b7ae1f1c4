/*
 * Binds one AddExhibits attachment tile in an item list. The type string set in the constructor
 * decides the overlay: a play button for video, nothing for pictures, or a folder or archive icon
 * for files and VR. The thumbnail source depends on the path. A content: or file: URI loads
 * directly. An existing local file loads as an image or as a video thumbnail. Any other path uses
 * the item's preview value as a dentry id. Close and tap actions go to the OptionListener.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.FileUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.MediaRecorderHelper;
import com.nd.sdp.social3.activitypro.model.AddExhibits;

import java.io.File;

public class ExhibitsContentViewBinder extends ItemViewBinder<AddExhibits, ExhibitsContentViewBinder.DataViewHolder> {
    private Context mContext;
    private OptionListener mListener;
    private String mType;

    /**
     * Types checked are "video", "picture", "file" and "vr". Any other value shows the icon view
     * without setting its image.
     */
    public ExhibitsContentViewBinder(String type) {
        mType = type;
    }

    public void setListener(OptionListener listener) {
        mListener = listener;
    }

    @Override
    protected DataViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Kept for getVideoThumbPath, which needs a Context when binding local videos.
        mContext = parent.getContext();
        View root = inflater.inflate(R.layout.act_item_add_exhibits_content, parent, false);
        return new DataViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(DataViewHolder holder, AddExhibits addExhibits) {
        // The path must not be null, because startsWith is called on it below.
        final String path = addExhibits.getPath();

        if ("video".equals(mType)) {// 视频
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivPlay.setOnClickListener(v -> showFile(path));
            holder.ivIcon.setVisibility(View.GONE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
            if ("picture".equals(mType)) {// 图片
                holder.ivIcon.setVisibility(View.GONE);
            } else {
                holder.ivIcon.setVisibility(View.VISIBLE);
                if ("file".equals(mType)) {// 文件
                    holder.ivIcon.setImageResource(R.drawable.act_attach_icon_small_folder);
                } else if ("vr".equals(mType)) {// VR
                    holder.ivIcon.setImageResource(R.drawable.act_attach_icon_small_rar);
                }
            }

        }

        // URI strings are checked first because they are not filesystem paths and would fail the
        // File.exists test.
        if (path.startsWith("content:") || path.startsWith("file:")) {// 相册
            ImageUtil.displayImageByPath(path, holder.ivImage);
        } else if (new File(path).exists()) {// 拍照
            if (FileUtil.fileIsImage(path)) {
                ImageUtil.displayImageByPath("file:" + path, holder.ivImage);
            } else if (FileUtil.fileIsVideo(path)) {
                // Video files show a thumbnail path obtained from MediaRecorderHelper, prefixed
                // with file: like local images.
                ImageUtil.displayImageByPath("file:" + MediaRecorderHelper.getVideoThumbPath(mContext, path), holder.ivImage);
            } else {
                // An existing file that is neither an image nor a video gets an empty path.
                ImageUtil.displayImageByPath("", holder.ivImage);
            }
        } else {// 详情
            // A path that is neither a URI nor an existing file loads getPreViewPath() as a dentry
            // id, not the path itself.
            ImageUtil.displayIconByDentryId(addExhibits.getPreViewPath(), holder.ivImage);
        }

        holder.ivClose.setOnClickListener(v -> {
            if (null != mListener) {
                // The position is looked up when the click happens, not captured at bind time, so
                // it stays right after earlier rows are removed.
                mListener.delete(getPosition(holder));
            }
        });
        holder.ivImage.setOnClickListener(v -> showFile(path));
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
        ImageView ivPlay;
        ImageView ivClose;
        ImageView ivIcon;

        DataViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_content);
            ivPlay = itemView.findViewById(R.id.iv_play);
            ivClose = itemView.findViewById(R.id.iv_close);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface OptionListener {
        void delete(int position);

        void showFile(String path);
    }

}
