/*
 * Binds one AffairOrder to a list row. onBindViewHolder colors the row by its concern flag and
 * picks a deadline badge and time color from the delay flag or from the gap between now and the
 * end time. It then fills the text fields and uses filterAttach to split the attachments into up
 * to nine images for the NineGridlayout and other files listed as text. Every click on the row,
 * its three action views, an image or a file goes to the single OnStatusListener given at
 * construction, with a numeric type code. The binder itself changes no order state.
 */
package com.nd.erp.todo.view.fragment.binder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.brametra.common.sdk.utils.DateUtil;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.ImageAdapter;
import com.nd.erp.todo.entity.AffairOrder;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.view.utils.AffairDateUtils;
import com.nd.erp.todo.view.widget.NineGridlayout;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 事务清单Binder
 */
public class AffairOrderItemBinder extends ItemViewBinder<AffairOrder, AffairOrderItemBinder.ViewHolder> {
    /**
     * Used for resources and for creating the attachment TextViews; held for the whole lifetime of
     * the binder.
     */
    private Context mContext;
    /**
     * May be null, in which case every click handler below does nothing.
     */
    private OnStatusListener mOnStatusListener;
    /**
     * Replaced on each bind that has images, so it only refers to the adapter of the most recently
     * bound row with pictures.
     */
    private ImageAdapter mImageAdapter;

    public AffairOrderItemBinder(Context context, OnStatusListener listener) {
        this.mContext = context;
        this.mOnStatusListener = listener;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.erp_todo_affair_item_order, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final AffairOrder item) {


        // A concern flag of 1 means followed; any other value uses the unfollowed background. The
        // same test later picks the follow or unfollow action icon and text.
        if (item.getIsConcern() == 1) {
            viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.erp_todo_order_conner_bg));
        } else {
            viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.erp_todo_order_unconner_bg));
        }

        AvatarLoaderUtil.displayAvatarByUserCode(item.getUserID(), viewHolder.avatar, null);
        // A delay flag of 1 takes priority over the date comparison, so a delayed order always
        // shows the delay badge whatever its end time.
        if (item.getIsDelay() == 1) {
            viewHolder.orderStatus.setVisibility(View.VISIBLE);
            viewHolder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_delay));
            viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
            viewHolder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
        } else {
            // The value returned for now against the end time picks the badge. For example, 2
            // hides it and keeps the normal time color, 0 shows the about-to-expire text and
            // color, and -1 shows the overdue text in the overdue color.
            int diff = AffairDateUtils.differentDays(new Date(), item.getEndTime());
            if (diff >= 1) {
                // Every branch sets visibility and color explicitly because the holder is
                // recycled; skipping one would leave the badge or time color of a previously bound
                // order.
                viewHolder.orderStatus.setVisibility(View.GONE);
                viewHolder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_finish_time));
            } else if (diff == 0) {
                viewHolder.orderStatus.setVisibility(View.VISIBLE);
                viewHolder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_immediately_over));
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_immediately_over));
                viewHolder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_immediately_over));
            } else {
                viewHolder.orderStatus.setVisibility(View.VISIBLE);
                viewHolder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_over));
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
                viewHolder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
            }
        }
        // A null user name becomes empty text; project, end time and title are shown as returned.
        viewHolder.name.setText(item.getUserName() == null ? "" : item.getUserName());
        viewHolder.project.setText(item.getXmName());
        viewHolder.finishTime.setText(DateUtil.getDateFormatString(item.getEndTime(), "yyyy-MM-dd HH:mm"));
        viewHolder.orderName.setText(item.getTitle());

        if (item.getIsConcern() == 1) {
            viewHolder.attentionImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.erp_todo_order_disattention_selector));
            viewHolder.attention.setText(mContext.getString(R.string.erp_todo_affair_order_no_attention));
        } else {
            viewHolder.attentionImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.erp_todo_order_attention_selector));
            viewHolder.attention.setText(mContext.getString(R.string.erp_todo_affair_order_attention));
        }
        // Fresh lists are built on each bind because the image list is kept by the grid adapter
        // and its click handler, so one row's lists must not be shared with another.
        final List<String> imaeList = new ArrayList();
        final List<EnUploadResult> attachmetList = new ArrayList();
        filterAttach(item.getAttaches(), imaeList, attachmetList);
        // Visibility is set in both cases so that a recycled row that showed another order's
        // images or files hides them when this order has none.
        if (imaeList.size() == 0) {
            viewHolder.gridLayout.setVisibility(View.GONE);
        } else {
            viewHolder.gridLayout.setVisibility(View.VISIBLE);
            handlerOneImage(viewHolder, imaeList);
        }

        if (attachmetList.size() == 0) {
            viewHolder.attachmentLayout.setVisibility(View.GONE);
        } else {
            viewHolder.attachmentLayout.setVisibility(View.VISIBLE);
            handlerAttach(viewHolder, attachmetList);
        }


        // 1: 取消/关注
        viewHolder.attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it matches the
                // row's current place after insertions or removals. The item is the one captured
                // by this bind, because listeners are replaced on every bind.
                if (mOnStatusListener != null) {
                    mOnStatusListener.onStatusClick(1, viewHolder.getLayoutPosition(), item);
                }
            }
        });

        // 2: 延误
        viewHolder.delayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onStatusClick(2, viewHolder.getLayoutPosition(), item);
                }
            }
        });

        // 3: 完结
        viewHolder.finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onStatusClick(3, viewHolder.getLayoutPosition(), item);
                }
            }
        });
        // A tap on the whole row forwards only the order, with no type code or position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onItemClick(item);
                }
            }
        });


    }

    /**
     * Splits attachments by the suffix of the new file path. Paths ending in jpg, jpeg or png, in
     * any case, go to imaeList as plain paths; anything else goes to attachmetList as the whole
     * record. Entries with an empty new path are dropped, and a null or empty input leaves both
     * lists empty.
     */
    private void filterAttach(List<EnUploadResult> attaches, List<String> imaeList, List<EnUploadResult> attachmetList) {
        if (attaches != null && attaches.size() > 0) {
            int index = 0;
            for (EnUploadResult enUploadResult : attaches) {
                if (!TextUtils.isEmpty(enUploadResult.getNewFilePath())) {
                    if (getSuffix(enUploadResult.getNewFilePath()).equals("jpg") || getSuffix(enUploadResult.getNewFilePath()).equals("jpeg") || getSuffix(enUploadResult.getNewFilePath()).equals("png")) {
                        // Caps pictures at nine; a tenth image is skipped, not moved to the file
                        // list. Example: eleven png attachments plus one pdf give nine grid paths
                        // and one file entry.
                        if (index < 9) {
                            index++;
                            imaeList.add(enUploadResult.getNewFilePath());
                        }
                    } else {
                        attachmetList.add(enUploadResult);
                    }
                }
            }
        }
    }


    /**
     * Returns the text after the last dot, in lower case. "a/b.c.JPG" splits into "a/b", "c" and
     * "JPG" and yields "jpg". A path with no dot returns the whole path in lower case, which then
     * matches no image type.
     */
    private String getSuffix(String path) {
        String[] format = path.split("\\.");
        return format[format.length - 1].toLowerCase();
    }

    /**
     * Gives the grid a new adapter over this row's image paths. The click handler reports type 1,
     * the tapped index within that list, the path at that index and the full list, with no upload
     * record.
     */
    private void handlerOneImage(final ViewHolder viewHolder, final List<String> imgList) {
        mImageAdapter = new ImageAdapter(mContext, imgList);
        viewHolder.gridLayout.setAdapter(mImageAdapter);
        viewHolder.gridLayout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("---------", "onItemClick : " + position);
                if (mOnStatusListener != null) {
                    // 1: 附件图片点击
                    mOnStatusListener.onAttachClick(1, position, imgList.get(position), null, imgList);
                }
            }
        });
    }


    /**
     * Rebuilds the file list from scratch; removeAllViews drops the TextViews added for whatever
     * order this recycled holder showed before. Each file becomes a TextView labeled with its old
     * file path. A click reports type 2, the row's current position, the new file path and the
     * record itself, with no path list.
     */
    private void handlerAttach(final ViewHolder viewHolder, List<EnUploadResult> attaches) {
        viewHolder.attachmentLayout.removeAllViews();
        for (final EnUploadResult attache : attaches) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels (left 30, top 5, right 10, bottom 5), so their size on screen
            // varies with display density.
            param.setMargins(30, 5, 10, 5);
            TextView textView = new TextView(mContext);
            textView.setText(attache.getOldFilePath());
            textView.setTextColor(mContext.getResources().getColor(R.color.erp_todo_selected));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnStatusListener != null) {
                        // 2: 附件文件点击
                        mOnStatusListener.onAttachClick(2, viewHolder.getLayoutPosition(), attache.getNewFilePath(), attache, null);
                    }
                }
            });
            viewHolder.attachmentLayout.addView(textView, param);
        }
    }


    /**
     * Looks up each child view once when the row is created, so binds only set content. A missing
     * id in the row layout leaves the matching field null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView orderStatus;
        private TextView name;
        private TextView project;
        private TextView finishTime;
        private TextView orderName;
        private NineGridlayout gridLayout;
        private LinearLayout attachmentLayout;
        private LinearLayout attentionView;
        private ImageView attentionImage;
        private TextView attention;
        private LinearLayout delayView;
        private ImageView delayImage;
        private TextView delay;
        private LinearLayout finishView;
        private ImageView finishImage;
        private TextView finish;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.rv_avatar);
            orderStatus = itemView.findViewById(R.id.order_status);
            name = itemView.findViewById(R.id.name);
            project = itemView.findViewById(R.id.project);
            finishTime = itemView.findViewById(R.id.finish_time);
            orderName = itemView.findViewById(R.id.order_name);
            gridLayout = itemView.findViewById(R.id.grid_layout);
            attachmentLayout = itemView.findViewById(R.id.attachment);
            attentionView = itemView.findViewById(R.id.atention_view);
            attentionImage = itemView.findViewById(R.id.attention_image);
            attention = itemView.findViewById(R.id.attention);
            delayView = itemView.findViewById(R.id.delay_view);
            delayImage = itemView.findViewById(R.id.delay_image);
            delay = itemView.findViewById(R.id.delay);
            finishView = itemView.findViewById(R.id.finish_view);
            finishImage = itemView.findViewById(R.id.finish_image);
            finish = itemView.findViewById(R.id.finish);
        }
    }

    /**
     * Receives all user actions from the row. onStatusClick gets type 1, 2 or 3 from the three
     * action views. onAttachClick gets type 1 for an image, with paths filled and uploadResult
     * null, or type 2 for a file, with uploadResult filled and paths null.
     */
    public interface OnStatusListener {

        void onStatusClick(int type, int position, AffairOrder order);

        void onAttachClick(int type, int position, String path, EnUploadResult uploadResult, List<String> paths);

        void onItemClick(AffairOrder order);

    }
}
