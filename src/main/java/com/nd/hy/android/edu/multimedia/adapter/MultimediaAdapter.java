/*
 * Feeds a RecyclerView with attachment beans, choosing a layout from each bean's numeric type
 * string: 2 audio, 3 video, 5 file, and the image layout for anything else, including unparsable
 * types. Each bind routine routes the item's tap and delete actions to one outer listener after
 * dropping rapid repeat taps. It loads thumbnails through Monet with drawables from the shared
 * PlaceHolderView. The edit flag is read only when a holder is constructed. The list is held by
 * reference and replaced without notifying the RecyclerView, so callers must notify after setData.
 */
package com.nd.hy.android.edu.multimedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.util.FastClickUtils;
import com.nd.hy.android.edu.multimedia.util.GetVideoThumbnailUtils;
import com.nd.hy.android.edu.multimedia.util.StringUtil;
import com.nd.hy.android.edu.multimedia.util.TimeUtils;
import com.nd.hy.android.edu.multimedia.widget.AttachAudioView;
import com.nd.hy.android.edu.multimedia.widget.AttachFileView;
import com.nd.hy.android.edu.multimedia.widget.EduMultimediaView;
import com.nd.hy.android.edu.multimedia.widget.PlaceHolderView;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.ArrayList;
import java.util.List;

public class MultimediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty; setData may set it to null, which getItemCount reports as zero items, so no
     * position is ever looked up.
     */
    private List<MultiPicBean> mData;
    private Context mCtx;
    private boolean isEdit;
    /**
     * Handed to every audio view once, when its holder is created.
     */
    private EduMultimediaView.onAudioVideoPlayListener stopMediaPlayerListener;
    /**
     * Supplies the placeholder and error drawables for image and video thumbnails.
     */
    private PlaceHolderView placeHolder;
    private int margin;
    private int mViewWidth;
    private Activity mActivity;
    /**
     * May be null, in which case video durations stay hidden; audio views receive it at holder
     * creation.
     */
    private EduMultimediaView.Option option;

    public void setOnAttachActionListener(onAttachActionListener listener) {
        this.mOnAttachActionListener = listener;
    }

    /**
     * Single receiver for taps and deletes from all four item types. While it is null, taps and
     * deletes do nothing and audio or file taps report false.
     */
    private onAttachActionListener mOnAttachActionListener;

    /**
     * Audio and file holders read this at creation, and each audio or file bind reapplies it to
     * the attached view.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setMultimediaViewWidth(int mViewWidth) {
        this.mViewWidth = mViewWidth;
    }

    /**
     * Only holders created after this call see the new value, because each holder reads the flag
     * in its constructor.
     */
    public void setEditable(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOption(EduMultimediaView.Option option) {
        this.option = option;
    }

    public MultimediaAdapter(Context ctx, boolean isEdit, int margin, PlaceHolderView placeHolder, EduMultimediaView.Option option, EduMultimediaView.onAudioVideoPlayListener stopMediaPlayerListener) {
        mCtx = ctx;
        this.isEdit = isEdit;
        this.mData = new ArrayList<>();
        this.margin = margin;
        this.placeHolder = placeHolder;
        this.option = option;
        this.stopMediaPlayerListener = stopMediaPlayerListener;
    }

    /**
     * The list is kept as given, not copied, so later changes to it show up on the next bind.
     */
    public void setData(List<MultiPicBean> data) {
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType. For example, a bean typed "3" gets the video
        // layout, while "1", "4" or a failed parse (0) fall to the image layout.
        switch (viewType) {
            case 2://record
                View recordView = LayoutInflater.from(mCtx).inflate(R.layout.el_hy_multimedia_post_record, parent, false);
                holder = new RecordViewHolder(recordView);
                break;
            case 3://video
                View videoView = LayoutInflater.from(mCtx).inflate(R.layout.el_hy_multimedia_post_video, parent, false);
                holder = new VideoHolder(videoView);
                break;
            case 5://file
                View fileView = LayoutInflater.from(mCtx).inflate(R.layout.el_hy_multimedia_post_file, parent, false);
                holder = new FileViewHolder(fileView);
                break;
            default://others
                View view = LayoutInflater.from(mCtx).inflate(R.layout.el_hy_multimedia_post_image, parent, false);
                holder = new ImageViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        try {
            // A null or non-numeric type makes parseInt throw, and the catch turns that into 0 so
            // the item renders as an image.
            type = Integer.parseInt(mData.get(position).getMineType());
        } catch (Exception e) {
            type = 0;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which matches the layout chosen in onCreateViewHolder,
        // to the matching bind overload.
        if (holder instanceof ImageViewHolder) {
            bindLiveData((ImageViewHolder) holder, position);
        } else if (holder instanceof RecordViewHolder) {
            bindLiveData((RecordViewHolder) holder, position);
        } else if (holder instanceof VideoHolder) {
            bindLiveData((VideoHolder) holder, position);
        } else if (holder instanceof FileViewHolder) {
            bindLiveData((FileViewHolder) holder, position);
        }
    }

    /**
     * Loads a video thumbnail, shows or hides the duration badge, and rewires the tap and delete
     * buttons for the bean now in this holder.
     */
    private void bindLiveData(VideoHolder holder, final int position) {
        final MultiPicBean bean = mData.get(position);
        String vPath = bean.getLocalPath();
        // Thumbnail sources are tried in this order: remote thumbnail, local thumbnail, the local
        // video path, and finally a frame fetched from the remote video. If all four are blank,
        // nothing is loaded into the image view.
        if (!StringUtil.isBlank(bean.getRemotevideoThumbnail())) {
            Monet.with(mCtx)
                    .load(bean.getRemotevideoThumbnail())
                    .placeHolder(placeHolder.getVideo())
                    .error(placeHolder.getVideo())
                    .into(holder.mImageView);
        } else if (!StringUtil.isBlank(bean.getLocalvideoThumbnail())) {
            Monet.with(mCtx)
                    .load(bean.getLocalvideoThumbnail())
                    .placeHolder(placeHolder.getVideo())
                    .error(placeHolder.getVideo())
                    .into(holder.mImageView);

        } else if (!StringUtil.isBlank(vPath)) {
            Monet.with(mCtx)
                    .load(vPath)
                    .placeHolder(placeHolder.getVideo())
                    .error(placeHolder.getVideo())
                    .into(holder.mImageView);

        } else if (!StringUtil.isBlank(bean.getRemotePath())) {
            holder.mImageView.setTag(bean.getRemotePath());
            // getWidth and getHeight return the view's current size, which is 0 before the view
            // has been laid out.
            GetVideoThumbnailUtils.displayThumbnailBitmap(holder.mImageView, bean.getRemotePath(), holder.mImageView.getWidth(), holder.mImageView.getHeight(), placeHolder.getVideo());
        }
        // The badge appears only when an option exists, enables durations and the duration is
        // positive; a duration of 0 hides it.
        if (null != option && option.isShowVideoDuration() && bean.getDuration() > 0) {
            holder.mTvDuration.setVisibility(View.VISIBLE);
            // The duration is divided by 1000 before formatting; for example, 125000 becomes 125.
            holder.mTvDuration.setText(TimeUtils.secondsTommss(bean.getDuration() / 1000));
        } else {
            holder.mTvDuration.setVisibility(View.GONE);
        }
        // Listeners are reassigned on every bind, so a recycled holder reports the bean it
        // currently shows, not an earlier one.
        holder.mFlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that FastClickUtils judges to be rapid repeats are dropped before reaching
                // the outer listener.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (mOnAttachActionListener != null) {
                    mOnAttachActionListener.onAttachItemClick(view, bean, position);
                }

            }
        });
        holder.mIbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (mOnAttachActionListener != null) {
                    mOnAttachActionListener.onAttachDelete(bean);
                }
            }
        });
    }

    /**
     * Uses the local path when it is not blank and otherwise the remote path, then wires delete
     * and tap before starting the image load.
     */
    private void bindLiveData(ImageViewHolder holder, final int position) {
        final MultiPicBean bean = mData.get(position);
        String lPath = bean.getLocalPath();
        String path;
        if (!StringUtil.isBlank(lPath)) {
            path = lPath;
        } else {
            path = bean.getRemotePath();
        }
        holder.mIbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (mOnAttachActionListener != null) {
                    mOnAttachActionListener.onAttachDelete(bean);
                }
            }
        });
        holder.mFlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (mOnAttachActionListener != null) {
                    mOnAttachActionListener.onAttachItemClick(v, bean, position);
                }
            }
        });
        Monet.with(mCtx)
                .load(path)
                .placeHolder(placeHolder.getImage())
                .error(placeHolder.getImage())
                .into(holder.mImageView);
    }

    /**
     * Wraps the outer listener instead of passing it directly, so a listener set later is still
     * reached and deletes pass the rapid-tap filter.
     */
    private void bindLiveData(RecordViewHolder viewHolder, final int position) {
        final MultiPicBean bean = mData.get(position);
        viewHolder.mAttachAudioView.setAttachInfo(bean);
        viewHolder.mAttachAudioView.setActivity(mActivity);
        viewHolder.mAttachAudioView.setAttachActionListener(new onAttachActionListener() {
            @Override
            public boolean onAttachItemClick(View view, MultiPicBean bean1, int position) {
                if (null != mOnAttachActionListener) {
                    // Tap arguments from the audio view are forwarded unchanged; this callback's
                    // position parameter shadows the bound position.
                    return mOnAttachActionListener.onAttachItemClick(view, bean1, position);
                }
                return false;
            }

            @Override
            public void onAttachDelete(MultiPicBean deletedBean) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != mOnAttachActionListener) {
                    // Reports the bean bound here, not the deletedBean argument supplied by the
                    // audio view.
                    mOnAttachActionListener.onAttachDelete(bean);
                }
            }
        });
    }

    /**
     * Uses the same wrapping as the audio bind and passes the bean and activity to the file view
     * on every bind.
     */
    private void bindLiveData(FileViewHolder holder, int position) {
        final MultiPicBean bean = mData.get(position);

        holder.mAttachFileView.setAttachInfo(bean);
        holder.mAttachFileView.setActivity(mActivity);
        holder.mAttachFileView.setAttachActionListener(new onAttachActionListener() {
            @Override
            public boolean onAttachItemClick(View view, MultiPicBean bean1, int position) {
                if (null != mOnAttachActionListener) {
                    return mOnAttachActionListener.onAttachItemClick(view, bean1, position);
                }
                return false;
            }

            @Override
            public void onAttachDelete(MultiPicBean deletedBean) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != mOnAttachActionListener) {
                    mOnAttachActionListener.onAttachDelete(bean);
                }
            }
        });
    }

    /**
     * Video cell holding the thumbnail, play icon, delete button, duration label and the frame
     * that receives taps.
     */
    public class VideoHolder extends RecyclerView.ViewHolder implements imageViewListener {
        private ImageView mIvPlay;
        private ImageView mImageView;
        private ImageView mIbDelete;
        private TextView mTvDuration;
        private FrameLayout mFlVideo;

        public VideoHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.ivContent);
            mIvPlay = (ImageView) itemView.findViewById(R.id.ivPlay);
            mIbDelete = (ImageView) itemView.findViewById(R.id.ibDelete);
            mTvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            mFlVideo = (FrameLayout) itemView.findViewById(R.id.rl_video);
            // Visibility is only ever set to VISIBLE, so a non-editable adapter leaves the
            // layout's default for the delete button.
            if (isEdit) {
                mIbDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ImageView getImageView() {
            return mImageView;
        }
    }

    /**
     * Image cell; its delete button follows the same creation-time edit rule as the video cell.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements imageViewListener {

        private ImageView mImageView;
        private ImageView mIbDelete;
        private FrameLayout mFlImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
            mIbDelete = (ImageView) itemView.findViewById(R.id.ibDelete);
            mFlImage = (FrameLayout) itemView.findViewById(R.id.rl_image);
            if (isEdit) {
                mIbDelete.setVisibility(View.VISIBLE);
            }
        }

        public ImageView getImageView() {
            return mImageView;
        }
    }

    /**
     * Configures the audio view once at creation with the adapter's current edit flag, activity,
     * option and stop-playback listener.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder implements imageViewListener {

        AttachAudioView mAttachAudioView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            mAttachAudioView = (AttachAudioView) itemView.findViewById(R.id.aav_root);
            mAttachAudioView.setEdit(isEdit);
            mAttachAudioView.setActivity(mActivity);
            mAttachAudioView.setOption(option);
            mAttachAudioView.setStopMediaPlayerListener(stopMediaPlayerListener);
        }

        @Override
        public ImageView getImageView() {
            return mAttachAudioView.getIvContent();
        }

    }

    /**
     * Broadcasts the stop request by event name through EventBus, reaching whichever subscribers
     * are registered for it rather than any particular holder.
     */
    public void stopAudioAndVideoPlayer() {
        EventBus.postEvent("EVENT_STOP_MEDIA_PLAYER");
    }

    /**
     * File cell; its view gets the activity and edit flag at creation and the activity again on
     * each bind.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder implements imageViewListener {
        private AttachFileView mAttachFileView;

        public FileViewHolder(View itemView) {
            super(itemView);
            mAttachFileView = (AttachFileView) itemView.findViewById(R.id.afv_root);
            mAttachFileView.setActivity(mActivity);
            mAttachFileView.setEdit(isEdit);
        }

        @Override
        public ImageView getImageView() {
            return mAttachFileView.getIvContent();
        }
    }


    /**
     * The boolean from onAttachItemClick is passed back to audio and file views; image and video
     * taps ignore it.
     */
    public interface onAttachActionListener {
        boolean onAttachItemClick(View view, MultiPicBean bean, int position);

        void onAttachDelete(MultiPicBean bean);
    }


    /**
     * Gives callers the thumbnail ImageView of any holder type; audio and file holders take it
     * from their attached view.
     */
    public interface imageViewListener {
        ImageView getImageView();
    }

    public interface AttachView {
        void setAttachInfo(MultiPicBean item);

        void setAttachActionListener(onAttachActionListener listener);

        void onAttachItemClick();
    }

}
