/*
 * Binds one project affair into a RecyclerView row: it picks whose avatar and name to show,
 * colours a deadline label from the end time, splits the attachments into at most nine image
 * thumbnails plus a list of file links, and fills up to three action buttons after filtering the
 * item's button list. Clicks on the row, the button slots, the thumbnails and the file links all
 * go to the one OnProjectStatusCallback given to the constructor, and each call is guarded by a
 * null check. Holders are recycled, so the empty branches hide or clear their views so that a
 * reused holder does not keep a previous item's content.
 */
package com.nd.erp.todo.affairbinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.erp.service.userapi.UcUserInfoManager;
import com.nd.brametra.common.sdk.utils.DateUtil;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.erp.projectpool.common.ButtonFilter;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonLinksVO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.ImageAdapter;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.ProjectAffair;
import com.nd.erp.todo.view.utils.AffairDateUtils;
import com.nd.erp.todo.view.widget.NineGridlayout;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 项目事务列表条目
 */
public class ProjectAffairItemBinder extends ItemViewBinder<ProjectAffair, ProjectAffairItemBinder.ViewHolder> {
    /**
     * Receives every click this binder forwards; it may be null, and then clicks do nothing.
     */
    private OnProjectStatusCallback mOnStatusListener;
    private String mChooseUserId;
    /**
     * Holds the adapter built for the most recently bound image grid; each bind that has images
     * replaces it with a new one.
     */
    private ImageAdapter mImageAdapter;
    /**
     * Used to read strings, colours and drawables, and to create the attachment TextViews.
     */
    private Context mContext;

    public ProjectAffairItemBinder(Context context, OnProjectStatusCallback listener, String chooseUserId) {
        mContext = context;
        mOnStatusListener = listener;
        mChooseUserId = chooseUserId;
    }

    /**
     * Only replaces the stored id; rows that are already bound are not rebound by this call.
     */
    public void setChooseUserId(String mChooseUserId) {
        this.mChooseUserId = mChooseUserId;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout params from the XML are applied.
        View view = inflater.inflate(R.layout.erp_todo_affair_item_today_order, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills the row in a fixed order: person, project, deadline, title, attachments, action
     * buttons, then click listeners that capture this item.
     */
    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final ProjectAffair item) {
        String userId, name;
        // When the from id is not the logged-in user, the row shows the sender (from id and name);
        // otherwise it shows the assigned user. For example, if the current uid equals fromId,
        // userId and name come from getUserId and getUserName.
        boolean isCreate = isCreate(item.getFromId());
        if (isCreate) {
            userId = item.getFromId();
            name = item.getFromName();
        } else {
            userId = item.getUserId();
            name = item.getUserName();
        }

        AvatarLoaderUtil.displayAvatarByUserCode(userId, viewHolder.avatar, null);
        Drawable drawable;
        int resId = R.drawable.erp_todo_trans_order_todo;
        // The padding value is in pixels and separates the name text from the icon at its right
        // end.
        viewHolder.name.setCompoundDrawablePadding(16);
        if (name == null) {
            name = "";
        }
        viewHolder.name.setText(name);
        // resId never changes, so every row gets the same trailing icon next to the name.
        drawable = mContext.getResources().getDrawable(resId);
        viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // The project line is hidden when the affair has no project name.
        if (item.getProjectName() == null) {
            viewHolder.project.setVisibility(View.GONE);
        } else {
            viewHolder.project.setVisibility(View.VISIBLE);
            String projectName = item.getProjectName();
            if (projectName == null) {
                projectName = "";
            }
            viewHolder.project.setText(projectName);
        }


        if (item.getEndTime() != null) {
            // Status 2 together with execute status 6 takes the delay label and the overdue
            // colour, without looking at the day difference.
            if ((item.getStatus() == 2) && item.getExecuteStatus() == 6) {
                viewHolder.orderStatus.setVisibility(View.VISIBLE);
                viewHolder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_project_status_delay));
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
                viewHolder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));

            } else {
                // days comes from AffairDateUtils.differentDays between now and the end time: 1 or
                // more hides the status label and uses the normal finish-time colour, exactly 0
                // shows the "immediately over" text and colour, and a negative value shows the
                // "over" text and colour.
                int days = AffairDateUtils.differentDays(new Date(), item.getEndTime());
                if (days >= 1) {
                    viewHolder.orderStatus.setVisibility(View.GONE);
                    viewHolder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_finish_time));
                } else if (days == 0) {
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
            // The finish row is shown whenever an end time exists, with the time formatted as
            // yyyy-MM-dd HH:mm.
            viewHolder.viewFinish.setVisibility(View.VISIBLE);
            viewHolder.finishTime.setText(DateUtil.getDateFormatString(item.getEndTime(), "yyyy-MM-dd HH:mm"));
        } else {
            // With no end time, both the status label and the finish row are hidden.
            viewHolder.orderStatus.setVisibility(View.GONE);
            viewHolder.viewFinish.setVisibility(View.GONE);
        }

        viewHolder.orderName.setText(item.getTitle());

        // New lists are made on each bind, so filterAttach never appends to a previous item's
        // paths.
        List<String> imagePaths = new ArrayList<String>();
        List<String> thumbPaths = new ArrayList<String>();
        List<EnUploadResult> attaches = new ArrayList<EnUploadResult>();

        filterAttach(item.getAttaches(), imagePaths, thumbPaths, attaches);
        // The grid is hidden when no attachment has an image extension.
        if (imagePaths.size() == 0) {
            viewHolder.gridLayout.setVisibility(View.GONE);
        } else {
            viewHolder.gridLayout.setVisibility(View.VISIBLE);
            handlerOneImage(viewHolder, imagePaths, thumbPaths);
        }
        // Non-image attachments are listed as text links below the images; the container is hidden
        // when there are none.
        if (attaches.size() == 0) {
            viewHolder.attachmentLayout.setVisibility(View.GONE);
        } else {
            viewHolder.attachmentLayout.setVisibility(View.VISIBLE);
            handlerAttach(viewHolder, attaches);
        }

        // A row click passes the bound item to the callback.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null)
                    mOnStatusListener.onItemClick(item);
            }
        });

        // The action bar is hidden first, so it stays hidden when the item has no button list at
        // all.
        viewHolder.botttomView.setVisibility(View.GONE);
        // Only buttons whose code is in ButtonFilter.actionUsable are kept.
        List<String> actionUsable = CollectionUtils.arrayToList(ButtonFilter.actionUsable);
        if (item.getButtons() != null) {
            // Entries are removed through the iterator of the list getButtons returns, which
            // avoids a ConcurrentModificationException; the size checks below read that getter
            // again.
            Iterator<ButtonVo> it = item.getButtons().iterator();
            while (it.hasNext()) {
                boolean remove = true;
                ButtonVo buttonVo = it.next();
                if (actionUsable.contains(buttonVo.getCode())) {
                    remove = false;
                }
                if (remove) {
                    it.remove();
                }

                if ("EXECUTE".equals(buttonVo.getCode())) {
                    // keep the execute button only if one of its links targets a usable platform
                    remove = true;
                    List<ButtonLinksVO> links = buttonVo.getLinks();
                    if (links != null && links.size() > 0) {
                        List<String> executeUsable = CollectionUtils.arrayToList(ButtonFilter.executeUsable);
                        for (ButtonLinksVO link : links) {
                            String platform = link.getPlatform();
                            // Links with no platform are skipped and do not count as usable.
                            if (platform == null) {
                                continue;
                            }
                            if (executeUsable.contains(platform)) {
                                remove = false;
                                break;
                            }
                        }
                    }
                    if (remove) {
                        it.remove();
                    }
                }
            }

            // The three slots map to list positions: attention shows index 0, first shows index 1,
            // second shows index 2.
            if (item.getButtons().size() > 0) {
                viewHolder.botttomView.setVisibility(View.VISIBLE);
                // With three or more buttons all slots are shown; buttons after index 2 get no
                // slot.
                if (item.getButtons().size() >= 3) {
                    viewHolder.attentionView.setVisibility(View.VISIBLE);
                    viewHolder.firstView.setVisibility(View.VISIBLE);
                    viewHolder.secondView.setVisibility(View.VISIBLE);
                    viewHolder.attention.setText(item.getButtons().get(0).getName());
                    viewHolder.first.setText(item.getButtons().get(1).getName());
                    viewHolder.second.setText(item.getButtons().get(2).getName());

                    // Each slot keeps its ButtonVo in the view tag, so the click listeners read
                    // the button that is bound at click time.
                    viewHolder.attentionView.setTag(item.getButtons().get(0));
                    viewHolder.firstView.setTag(item.getButtons().get(1));
                    viewHolder.secondView.setTag(item.getButtons().get(2));

                    setIcon(viewHolder.attentionImage, item.getButtons().get(0).getCode());
                    setIcon(viewHolder.firstImage, item.getButtons().get(1).getCode());
                    setIcon(viewHolder.secondImage, item.getButtons().get(2).getCode());

                } else if (item.getButtons().size() == 2) {
                    // With two buttons the second slot is hidden, and its text, tag and icon are
                    // cleared so a recycled holder shows nothing from an earlier item.
                    viewHolder.attentionView.setVisibility(View.VISIBLE);
                    viewHolder.firstView.setVisibility(View.VISIBLE);
                    viewHolder.secondView.setVisibility(View.GONE);
                    viewHolder.attention.setText(item.getButtons().get(0).getName());
                    viewHolder.first.setText(item.getButtons().get(1).getName());
                    viewHolder.second.setText("");

                    viewHolder.attentionView.setTag(item.getButtons().get(0));
                    viewHolder.firstView.setTag(item.getButtons().get(1));
                    viewHolder.secondView.setTag(null);

                    setIcon(viewHolder.attentionImage, item.getButtons().get(0).getCode());
                    setIcon(viewHolder.firstImage, item.getButtons().get(1).getCode());
                    setIcon(viewHolder.secondImage, "");

                } else if (item.getButtons().size() == 1) {
                    // With one button only the attention slot stays visible; the other two are
                    // hidden and cleared.
                    viewHolder.attentionView.setVisibility(View.VISIBLE);
                    viewHolder.firstView.setVisibility(View.GONE);
                    viewHolder.secondView.setVisibility(View.GONE);
                    viewHolder.attention.setText(item.getButtons().get(0).getName());
                    viewHolder.first.setText("");
                    viewHolder.second.setText("");

                    viewHolder.attentionView.setTag(item.getButtons().get(0));
                    viewHolder.firstView.setTag(null);
                    viewHolder.secondView.setTag(null);

                    setIcon(viewHolder.attentionImage, item.getButtons().get(0).getCode());
                    setIcon(viewHolder.firstImage, "");
                    setIcon(viewHolder.secondImage, "");
                } else {
                    viewHolder.attentionView.setVisibility(View.GONE);
                    viewHolder.firstView.setVisibility(View.GONE);
                    viewHolder.secondView.setVisibility(View.GONE);
                    viewHolder.attention.setText("");
                    viewHolder.first.setText("");
                    viewHolder.second.setText("");

                    viewHolder.attentionView.setTag(null);
                    viewHolder.firstView.setTag(null);
                    viewHolder.secondView.setTag(null);

                    setIcon(viewHolder.attentionImage, "");
                    setIcon(viewHolder.firstImage, "");
                    setIcon(viewHolder.secondImage, "");

                }
            } else {
                viewHolder.botttomView.setVisibility(View.GONE);
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onItemClick(item);
                }
            }
        });

        // A slot click passes the tagged ButtonVo and the affair code to the callback.
        viewHolder.attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onButtonClick((ButtonVo) viewHolder.attentionView.getTag(), item.getCode());
                }
            }
        });

        viewHolder.firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onButtonClick((ButtonVo) viewHolder.firstView.getTag(), item.getCode());
                }
            }
        });

        viewHolder.secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onButtonClick((ButtonVo) viewHolder.secondView.getTag(), item.getCode());
                }
            }
        });
    }

    /**
     * Sets a slot icon from a button code. Several agree and complete codes share the finish
     * selector, each reject code shares the refuse selector, and each end code shares the cancel
     * selector.
     */
    private void setIcon(ImageView iv, String code) {
        if ("ACCEPT".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("REJECT".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("TERMINATE".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_stop_selector));
        } else if ("COMPLETE".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("COMPLETE_AGREE".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("COMPLETE_REJECT".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_rework_selector));
        } else if ("COMPLETE_END".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("DELAY".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_delay_selector));
        } else if ("DELAYA_AGREE".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("DELAYA_REJECT".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("DELAY_END".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("PAUSE".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_pause_selector));
        } else if ("PAUSEA_AGREE".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("PAUSEA_REJECT".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("PAUSEA_END".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("REGAIN".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_regain_selector));
        } else if ("REGAINA_AGREE".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("REGAINA_REJECT".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("REGAINA_END".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("EXECUTOR_TRANSFER".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_transfer_selector));
        } else if ("EXECUTOR_TRANSFER_AGREE".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("EXECUTOR_TRANSFER_REJECT".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("EXECUTOR_TRANSFER_END".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("EXECUTE".equals(code)) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_feedback_selector));
        } else {
            // Unknown codes, including the empty string passed for unused slots, remove the
            // background so a recycled slot loses its old icon.
            iv.setBackground(null);
        }
    }


    /**
     * Sorts attachments into image paths, thumbnail paths and other files. Example: 11 png files
     * and 2 pdf files give 9 image paths, 9 thumbnail paths and 2 attachments.
     */
    private void filterAttach(List<EnUploadResult> results, List<String> imagePaths, List<String> thumbPaths, List<EnUploadResult> attaches) {
        if (results != null && results.size() > 0) {
            // At most nine images are kept for the grid.
            int attachMax = 9;
            int attachNum = 0;
            for (EnUploadResult result : results) {
                // Entries with an empty or null real name go into neither list.
                if (TextUtils.isEmpty(result.getRealName())) {
                    continue;
                }
                // The extension check is case-insensitive because getSuffix lowercases, so
                // "photo.JPG" counts as an image.
                if ((getSuffix(result.getRealName()).equals("jpg") || getSuffix(result.getRealName()).equals("jpeg") || getSuffix(result.getRealName()).equals("png"))) {
                    // Images past the ninth are dropped; they are not moved into the attachment
                    // list.
                    if (attachNum < attachMax) {
                        // imagePaths and thumbPaths are appended together, so the same index
                        // refers to the same file in both.
                        attachNum++;
                        imagePaths.add(result.getNewFilePath());
                        thumbPaths.add(result.getThumFilePath());
                    }
                } else {
                    attaches.add(result);
                }
            }

        }
    }

    /**
     * Returns the lowercased text after the last dot, e.g. "Report.PDF" gives "pdf"; a name with
     * no dot returns the whole name lowercased, e.g. "readme".
     */
    private String getSuffix(String name) {
        String[] temp = name.split("\\.");
        return temp[temp.length - 1].toLowerCase();
    }

    /**
     * The grid shows thumbnails, but a tap reports the full-size image path.
     */
    private void handlerOneImage(@NonNull final ViewHolder viewHolder, final List<String> imagePaths, final List<String> thumbPaths) {
        mImageAdapter = new ImageAdapter(mContext, thumbPaths);
        viewHolder.gridLayout.setAdapter(mImageAdapter);

        viewHolder.gridLayout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View v, int position) {
                Log.d("---------", "onItemClick : " + position);
                if (mOnStatusListener != null) {
                    // Type 1 marks an image tap; the position indexes imagePaths directly because
                    // it was filled in the same order as thumbPaths.
                    mOnStatusListener.onAttachClick(1, position, imagePaths.get(position), null, imagePaths);
                }
            }
        });

    }

    /**
     * Builds one clickable TextView per non-image attachment.
     */
    private void handlerAttach(@NonNull final ViewHolder viewHolder, List<EnUploadResult> attaches) {
        // Clearing first is needed because a recycled holder still holds the previous item's
        // attachment views.
        viewHolder.attachmentLayout.removeAllViews();
        for (final EnUploadResult result : attaches) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: left 30, top 5, right 10, bottom 5.
            params.setMargins(30, 5, 10, 5);
            // The link text is the attachment's old file path.
            textView.setText(result.getOldFilePath());
            textView.setTextColor(mContext.getResources().getColor(R.color.erp_todo_selected));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnStatusListener != null) {
                        // Type 2 marks a file tap; it passes the row's layout position, the new
                        // file path, the attachment itself and no image list.
                        mOnStatusListener.onAttachClick(2, viewHolder.getLayoutPosition(), result.getNewFilePath(), result, null);
                    }

                }
            });
            viewHolder.attachmentLayout.addView(textView, params);
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null from id with a null current uid gives
     * false.
     */
    private boolean isCreate(String userId) {
        // false 说明createId 就是登录人的userId, 也就是当前的userId
        return !TextUtils.equals(userId, UcUserInfoManager.getUcUid());
    }

    /**
     * True only when the transporter type is "EXE" or "ERP"; a null type gives false.
     */
    private boolean isSpecial(ProjectAffair affair) {
        return "EXE".equals(affair.getTransporterType())
                || "ERP".equals(affair.getTransporterType());
    }

    /**
     * Caches every child view of the row layout, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView orderStatus;
        private TextView name;
        private TextView project;
        private LinearLayout viewFinish;
        private TextView finishTime;
        private TextView orderName;

        private NineGridlayout gridLayout;
        private LinearLayout attachmentLayout;

        private LinearLayout botttomView;
        private LinearLayout firstView;
        private ImageView firstImage;
        private TextView first;
        private LinearLayout secondView;
        private ImageView secondImage;
        private TextView second;
        private LinearLayout attentionView;
        private ImageView attentionImage;
        private TextView attention;

        /**
         * Each id must exist in erp_todo_affair_item_today_order with the cast type, or the lookup
         * yields null or a ClassCastException.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.rv_avatar);
            orderStatus = (TextView) itemView.findViewById(R.id.order_status);
            name = (TextView) itemView.findViewById(R.id.name);
            project = (TextView) itemView.findViewById(R.id.project);
            viewFinish = (LinearLayout) itemView.findViewById(R.id.view_finish);
            finishTime = (TextView) itemView.findViewById(R.id.finish_time);
            orderName = (TextView) itemView.findViewById(R.id.order_name);
            gridLayout = (NineGridlayout) itemView.findViewById(R.id.grid_layout);
            attachmentLayout = (LinearLayout) itemView.findViewById(R.id.attachment);
            botttomView = (LinearLayout) itemView.findViewById(R.id.bottom_view);
            firstView = (LinearLayout) itemView.findViewById(R.id.first_view);
            firstImage = (ImageView) itemView.findViewById(R.id.first_image);
            first = (TextView) itemView.findViewById(R.id.first);
            secondView = (LinearLayout) itemView.findViewById(R.id.second_view);
            secondImage = (ImageView) itemView.findViewById(R.id.second_image);
            second = (TextView) itemView.findViewById(R.id.second);
            attentionView = (LinearLayout) itemView.findViewById(R.id.attention_view);
            attentionImage = (ImageView) itemView.findViewById(R.id.attention_image);
            attention = (TextView) itemView.findViewById(R.id.attention);
        }
    }
}
