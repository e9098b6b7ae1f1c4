/*
 * Binds each AffairItem to one list row and sends every tap on that row to an
 * OnProjectStatusCallback. A row shows the sender's avatar and name, the project, the deadline, a
 * status label, an image grid, a list of file names and up to two action buttons. onBindViewHolder
 * does the work: it resets the recycled views, calls filterAttach to split the attachments into
 * image URLs and files, and fills them through handlerOneImage and handlerAttach. It also filters
 * the item's buttons and picks their icons with setIcon. Keyword highlighting uses the keyword
 * stored by setOtherParam, and buttons appear only when mChooseUserId equals the logged-in user.
 */
package com.nd.erp.todo.affairbinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.common.util.TextViewUtil;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.brametra.common.sdk.utils.DateUtil;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.erp.projectpool.common.ButtonFilter;
import com.nd.erp.projectpool.common.FilterType;
import com.nd.erp.projectpool.sdk.dao.resp.AffairItem;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonLinksVO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.ImageAdapter;
import com.nd.erp.todo.view.utils.AffairDateUtils;
import com.nd.erp.todo.view.widget.NineGridlayout;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NewProjectAffairItemBinder extends ItemViewBinder<AffairItem, NewProjectAffairItemBinder.ViewHolder> {
    /**
     * Upper limit on how many image attachments filterAttach turns into grid URLs; images past
     * this count are dropped entirely and are not moved into the file list either.
     */
    private static final int MAX_IMAGE = 9;

    /**
     * The user whose list is shown; onBindViewHolder compares it with the logged-in user to decide
     * whether action buttons appear, so it must be non-null before any row is bound.
     */
    private String mChooseUserId;
    private final Context mContext;
    private final OnProjectStatusCallback mOnStatusListener;
    /**
     * Holds only the adapter created for the most recently bound row, because handlerOneImage
     * replaces it on every bind that has images.
     */
    private ImageAdapter mImageAdapter;
    /**
     * Search keyword that highLightShow colours inside names, project names and titles; null or
     * empty turns highlighting off.
     */
    private String keyWord;
    private int pageType;

    /**
     * The listener may be null: every click handler checks it before calling, so a null listener
     * makes the row's taps do nothing.
     */
    public NewProjectAffairItemBinder(final Context context,
                                      final OnProjectStatusCallback listener, String chooseUserId) {
        super();

        mContext = context;
        mOnStatusListener = listener;
        mChooseUserId = chooseUserId;
    }

    /**
     * The new id affects only rows bound after the call; rows already on screen keep the buttons
     * they were bound with.
     */
    public void setChooseUserId(String mChooseUserId) {
        this.mChooseUserId = mChooseUserId;
    }

    /**
     * The keyword is read during each bind, so it affects only rows bound after this call.
     */
    public void setOtherParam(String keyWord, int pageType){
        this.keyWord = keyWord;
        this.pageType = pageType;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; the
     * ViewHolder looks up every child view once here.
     */
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.erp_todo_affair_item_new_todo_order, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    /**
     * Every visibility, text, tag and listener set here is set again on each bind, because holders
     * are reused for other items and would otherwise show the previous item's state.
     */
    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, final AffairItem item) {
        // True when the list belongs to someone other than the logged-in user; in that case no
        // action buttons are shown for type 1 or type 3 items.
        boolean otherUser = false;
        if (!mChooseUserId.equals(UcUserInfoManager.getUcUid())) {
            otherUser = true;
        }
        //头像显示
        final String userId = String.valueOf(item.getFrom_user_id());
        final String name = item.getFrom_user_name();
        // The tag holds the user id last loaded into this recycled ImageView, so the avatar is
        // loaded again only when the sender changes.
        if (viewHolder.avatar.getTag() == null || !String.valueOf(viewHolder.avatar.getTag()).equals(userId)) {
            AvatarLoaderUtil.displayAvatarByUserCode(userId, viewHolder.avatar, null);
            viewHolder.avatar.setTag(userId);
        }
        // String.valueOf of a missing id yields "null", so the empty string, "null" and "0" all
        // count as no sender and hide the avatar.
        viewHolder.avatar.setVisibility(!userId.isEmpty() && !userId.equals("null") && !userId.equals("0") ? View.VISIBLE : View.GONE);
        // Passes the view's current colour so highLightShow can restore it when the keyword does
        // not match.
        highLightShow(viewHolder.name, name, viewHolder.name.getCurrentTextColor());

        viewHolder.ivLabelType.setImageResource(FilterType.isESOP(item) ? R.drawable.erp_todo_trans_order_esop : R.drawable.erp_todo_trans_order_todo);
        // A null or empty project name hides the project row instead of showing a blank line.
        if (item.getPre_project_name() == null || item.getPre_project_name().isEmpty()) {
            viewHolder.project.setVisibility(View.GONE);
        } else {
            viewHolder.project.setVisibility(View.VISIBLE);
            highLightShow(viewHolder.project, item.getPre_project_name(),viewHolder.project.getCurrentTextColor());
        }
        // The label is always the overdue-time text; only the value below it changes per item.
        viewHolder.timeLabel.setText(mContext.getResources().getString(R.string.erp_todo_time_label_overdue));
        long time = item.getOver_time();
        // An over time of 0 means no deadline, so the whole time row is hidden, although the text
        // is still formatted.
        viewHolder.viewFinish.setVisibility(time == 0L ? View.GONE : View.VISIBLE);
        viewHolder.timeValue.setText(DateUtil.getDateFormatString(time, "yyyy-MM-dd HH:mm"));
        viewHolder.timeValue.setTextColor(mContext.getResources().getColor(R.color.color14));

        // Clears the background and text first so a recycled label does not keep the previous
        // item's status.
        viewHolder.orderStatus.setBackground(null);
        viewHolder.orderStatus.setText("");
        viewHolder.orderStatus.setVisibility(View.VISIBLE);
        // Order of precedence: adjusting wins over pausing, and only when neither applies is the
        // status worked out from the deadline.
        if (item.getIs_adjusting()) {
            viewHolder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_project_status_delay));
            viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
        } else if (item.getIs_pausing()) {
            viewHolder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_project_status_pause));
            viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
        } else {
            // Compares today with the over time: a result of 1 or more hides the label, 0 shows
            // the due-now text in color17, and a negative result shows the overdue text in
            // color16.
            int days = AffairDateUtils.differentDays(new Date(), new Date(item.getOver_time()));
            if (days >= 1) {
                //未逾期，未延时
                viewHolder.orderStatus.setVisibility(View.GONE);
            } else if (days == 0) {
                viewHolder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_immediately_over));
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color17));
            } else {
                viewHolder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_over));
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color16));
            }
        }

        highLightShow(viewHolder.orderName, item.getTitle(),viewHolder.orderName.getCurrentTextColor());

        // filterAttach fills these three lists: imageList and imageUrls receive the same download
        // URLs, and attaches receives the attachments that are not images.
        List<String> imageList = new ArrayList();
        ArrayList<String> imageUrls = new ArrayList();
        List<AttachmentDTO> attaches = new ArrayList();
        filterAttach(item.getAttachments(), imageList,imageUrls, attaches);
        // With no image the grid is hidden and handlerOneImage is skipped, so the grid keeps any
        // old adapter, hidden from view.
        if (imageList.size() == 0) {
            viewHolder.gridLayout.setVisibility(View.GONE);
        } else {
            viewHolder.gridLayout.setVisibility(View.VISIBLE);
            handlerOneImage(viewHolder, imageList, imageUrls);
        }
        // handlerAttach rebuilds the file list only when there are files; otherwise the container
        // is just hidden.
        if (attaches.size() == 0) {
            viewHolder.attachmentLayout.setVisibility(View.GONE);
        } else {
            viewHolder.attachmentLayout.setVisibility(View.VISIBLE);
            handlerAttach(viewHolder, attaches);
        }

        // Defaults for every item type: hide both button areas, re-enable the row and clear the
        // first button tag that the row click handler checks for UNREAD.
        viewHolder.botttomView.setVisibility(View.GONE);
        viewHolder.esopBotttom.setVisibility(View.GONE);
        viewHolder.itemView.setEnabled(true);
        viewHolder.firstView.setTag(null);
        // Type 1 items get filtered action buttons, type 3 items get the single ESOP bar, and any
        // other type keeps the hidden defaults set above.
        if (item.getType() == 1) {
            if (item.getButtons() != null) {
                if (FilterType.isProject(item)) {
                    // Buttons whose code is not on the project whitelist are removed through the
                    // iterator from the item's own list, so the AffairItem stays filtered for
                    // later binds and callbacks.
                    List<String> actionUsable = CollectionUtils.arrayToList(ButtonFilter.actionUsable);
                    for (Iterator<ButtonVo> it = item.getButtons().iterator(); it.hasNext(); ) {
                        ButtonVo vo = it.next();
                        if (!actionUsable.contains(vo.getCode())) {
                            it.remove();
                            continue;
                        }
                        // EXECUTE stays only when at least one link names a platform in
                        // ButtonFilter.executeUsable; links with a null platform are skipped, and
                        // a null or empty link list removes the button.
                        if ("EXECUTE".equals(vo.getCode())) {
                            //判断执行的按钮是否有效
                            boolean actionStatus = false;
                            List<ButtonLinksVO> actionList = vo.getLinks();
                            if (actionList != null && actionList.size() > 0) {
                                for (ButtonLinksVO vs : actionList) {
                                    if (vs.getPlatform() != null && CollectionUtils.arrayToList(ButtonFilter.executeUsable).contains(vs.getPlatform())) {
                                        actionStatus = true;
                                        break;
                                    }
                                }
                            }
                            if (!actionStatus) {
                                //没有可用的跳转入口，无效操作，直接过滤，不显示
                                it.remove();
                            }
                        }
                    }
                } else if (FilterType.isERPTodo(item)) {
                    List<String> actionUsable = CollectionUtils.arrayToList(ButtonFilter.erpActionUsable);
                    for (Iterator<ButtonVo> it = item.getButtons().iterator(); it.hasNext(); ) {
                        ButtonVo vo = it.next();
                        if (!actionUsable.contains(vo.getCode())) {
                            it.remove();
                        }
                    }
                }

                // Buttons are shown only to the list owner and only when filtering left at least
                // one button.
                if (!otherUser && item.getButtons().size() != 0) {
                    viewHolder.botttomView.setVisibility(View.VISIBLE);
                    viewHolder.esopBotttom.setVisibility(View.GONE);
                    // Only the first two buttons are shown; each view's tag holds its ButtonVo so
                    // the click handlers below know which action to report.
                    if (item.getButtons().size() >= 2) {
                        viewHolder.firstView.setVisibility(View.VISIBLE);
                        viewHolder.secondView.setVisibility(View.VISIBLE);
                        viewHolder.first.setText(item.getButtons().get(0).getName());
                        viewHolder.second.setText(item.getButtons().get(1).getName());
                        viewHolder.firstView.setTag(item.getButtons().get(0));
                        viewHolder.secondView.setTag(item.getButtons().get(1));
                        setIcon(viewHolder.firstImage, item.getButtons().get(0).getCode());
                        setIcon(viewHolder.secondImage, item.getButtons().get(1).getCode());
                    } else if (item.getButtons().size() == 1) {
                        viewHolder.firstView.setVisibility(View.VISIBLE);
                        viewHolder.secondView.setVisibility(View.GONE);
                        viewHolder.first.setText(item.getButtons().get(0).getName());
                        viewHolder.second.setText("");
                        viewHolder.firstView.setTag(item.getButtons().get(0));
                        viewHolder.secondView.setTag(null);
                        setIcon(viewHolder.firstImage, item.getButtons().get(0).getCode());
                        setIcon(viewHolder.secondImage, "");
                    } else if (item.getButtons().size() == 0) {
                        viewHolder.firstView.setVisibility(View.GONE);
                        viewHolder.secondView.setVisibility(View.GONE);
                        viewHolder.first.setText("");
                        viewHolder.second.setText("");
                        viewHolder.firstView.setTag(null);
                        viewHolder.secondView.setTag(null);
                        setIcon(viewHolder.firstImage, "");
                        setIcon(viewHolder.secondImage, "");
                    }
                } else {
                    viewHolder.botttomView.setVisibility(View.GONE);
                }
            }
        } else if (item.getType() == 3) {
            if (otherUser) {
                viewHolder.botttomView.setVisibility(View.GONE);
            } else {
                viewHolder.botttomView.setVisibility(View.VISIBLE);
                viewHolder.esopBotttom.setVisibility(View.VISIBLE);
                viewHolder.firstView.setVisibility(View.GONE);
                viewHolder.secondView.setVisibility(View.GONE);
            }

            // When is_mobile is false the bar and the whole row are disabled and the text points
            // to the PC client, so the row's click listener does not fire.
            if (item.getIs_mobile()) {
                viewHolder.esopBotttom.setEnabled(true);
                viewHolder.itemView.setEnabled(true);
                viewHolder.esopBotttom.setText(mContext.getString(R.string.erp_todo_affair_today_order_esop_mobile));
            } else {
                viewHolder.esopBotttom.setEnabled(false);
                viewHolder.itemView.setEnabled(false);
                viewHolder.esopBotttom.setText(mContext.getString(R.string.erp_todo_affair_today_order_esop_pc));
            }
        }
        // The zero button area is hidden for every item.
        viewHolder.zeroView.setVisibility(View.GONE);

        // A row tap first reports the first button when its code is UNREAD and the item is unread,
        // and then always reports onItemClick; the tag was cleared earlier in this bind, so a
        // stale button is never used.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    if (viewHolder.firstView.getTag() != null && !item.isIs_read()) {
                        ButtonVo tempButton = (ButtonVo) viewHolder.firstView.getTag();
                        if (tempButton != null && tempButton.getCode() != null) {
                            if (tempButton.getCode().equals("UNREAD")) {
                                mOnStatusListener.onButtonClick((ButtonVo) viewHolder.firstView.getTag(), item, viewHolder.getAdapterPosition());
                            }
                        }
                    }
                    mOnStatusListener.onItemClick(item);
                }
            }
        });

        // The reported ButtonVo is whatever the tag holds and can be null when the item showed no
        // buttons; getAdapterPosition is read at tap time, not at bind time.
        viewHolder.firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onButtonClick((ButtonVo) viewHolder.firstView.getTag(), item, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatusListener != null) {
                    mOnStatusListener.onButtonClick((ButtonVo) viewHolder.secondView.getTag(), item, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Sets content on tvContent, colouring the range that TextViewUtil.findString returns for the
     * keyword with color14. When either index is -1, the whole text is drawn in colorId instead,
     * which undoes a highlight left on a recycled view. A null keyword or TextUtils.isEmpty
     * keyword skips colouring entirely.
     */
    private void highLightShow(TextView tvContent, String content, int colorId) {
        if (keyWord == null || TextUtils.isEmpty(keyWord)) {
            tvContent.setText(content);
        } else {
            int colorHigh = mContext.getResources().getColor(R.color.color14);
            int[] location = TextViewUtil.findString(content, keyWord);
            if (location[0] != -1 && location[1] != -1) {
                TextViewUtil.setTextColor(tvContent, content, colorHigh, location[0], location[1]);
            } else {
                //还原原始颜色
                TextViewUtil.setTextColor(tvContent, content, colorId, 0, content.length());
            }
        }
    }

    /**
     * Picks the icon background for an action button from its code with exact, case-sensitive
     * matches. Many codes share a selector: every accept, agree and complete code uses the finish
     * selector, and every reject code except the complete-reject ones uses the refuse selector.
     */
    private void setIcon(ImageView imageView, String code) {
        if ("ACCEPT".equals(code)) {
            //接受
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("REJECT".equals(code)) {
            //拒绝
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("TERMINATE".equals(code)) {
            //终止
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_stop_selector));
        } else if ("FEEDBACK".equals(code)) {
            //反馈
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_feedback_selector));
        } else if ("COMPLETE".equals(code)) {
            //完成
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("COMPLETE_AGREE".equals(code)) {
            //完成同意
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("COMPLETE_REJECT".equals(code)) {
            //完成拒绝
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_rework_selector));
        } else if ("COMPLETE_END".equals(code)) {
            //完成撤销
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("DELAY".equals(code)) {
            //延时
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_delay_selector));
        } else if ("DELAYA_AGREE".equals(code)) {
            //延时同意
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("DELAYA_REJECT".equals(code)) {
            //延时拒绝
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("DELAY_END".equals(code)) {
            //延时撤销
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("PAUSE".equals(code)) {
            //暂停
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_pause_selector));
        } else if ("PAUSEA_AGREE".equals(code)) {
            //暂停同意
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("PAUSEA_REJECT".equals(code)) {
            //暂停拒绝
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("PAUSEA_END".equals(code)) {
            //暂停撤销
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("REGAIN".equals(code)) {
            //收回
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_regain_selector));
        } else if ("REGAINA_AGREE".equals(code)) {
            //收回同意
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("REGAINA_REJECT".equals(code)) {
            //收回拒绝
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("REGAINA_END".equals(code)) {
            //收回撤销
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("EXECUTOR_TRANSFER".equals(code)) {
            //转交
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_transfer_selector));
        } else if ("EXECUTOR_TRANSFER_AGREE".equals(code)) {
            //转交同意
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("EXECUTOR_TRANSFER_REJECT".equals(code)) {
            //转交拒绝
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("EXECUTOR_TRANSFER_END".equals(code)) {
            //转交撤销
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_cancel_selector));
        } else if ("ERP_TASK_ACCEPT".equals(code)) {
            //erp接受
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("ERP_DELAY_ACCEPT".equals(code)) {
            //erp延期同意
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("ERP_REWORK_ACCEPT".equals(code)) {
            //erp返工接受
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("ERP_DELAY_REJECT".equals(code)) {
            //erp延期拒绝
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else if ("ERP_COMPLETE".equals(code)) {
            //erp完成
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("ERP_DELAY".equals(code)) {
            //erp延期
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_delay_selector));
        } else if ("ERP_TERMINATE".equals(code)) {
            //erp终止
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_stop_selector));
        } else if ("ERP_COMPLETE_AGREE".equals(code)) {
            //erp完成同意
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
        } else if ("ERP_COMPLETE_REJECT".equals(code)) {
            //erp完成拒绝
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_rework_selector));
        } else if ("ERP_MODIFY".equals(code)) {
            //erp修订
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_edit_selector));
        } else if ("ERP_SPLIT".equals(code)) {
            //erp拆分子任务
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_transfer_selector));
        } else if ("EXECUTE".equals(code)) {
            //执行
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_feedback_selector));
        } else {
            // Unknown codes and the empty string passed for hidden buttons clear the background,
            // so a recycled icon never keeps the previous action's image.
            imageView.setBackground(null);
        }
    }

    /*
     * 事务图片和附件分类处理
     */
    private void filterAttach(List<AttachmentDTO> attachments, List<String> imageList,
                              List<String> imageUrls, List<AttachmentDTO> files) {
        // A null or empty list returns at once and leaves all three output lists empty, which
        // hides both the grid and the file list.
        if (attachments == null || attachments.size() <= 0) {
            return;
        }
        // Counts only images added to the grid, so the cap of MAX_IMAGE is applied in list order.
        int i = 0;
        for (AttachmentDTO vo : attachments) {
            // Attachments with no name are skipped completely, since the suffix cannot be read.
            if (TextUtils.isEmpty(vo.getName())) {
                continue;
            }
            // getSuffix lowercases, so "photo.JPG" counts as an image; "readme" with no dot yields
            // "readme" and goes to the file list.
            if (getSuffix(vo.getName()).equals("jpg")
                    || getSuffix(vo.getName()).equals("jpeg")
                    || getSuffix(vo.getName()).equals("png")) {
                if (i < MAX_IMAGE) {
                    String dscId = CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo", "project_affair_cs_service_name", "affair_pool");
                    i++;
                    // The URL is the content base URL plus download/actions/direct with the
                    // attachment's csId as dentryId and the service name above.
                    String url = GlobalHttpConfig.getArgument("ContentBaseUrl") + "download/actions/direct?"
                            + "dentryId="
                            + vo.getCsId() + "&serviceName=" + dscId;
                    imageUrls.add(url);
                    imageList.add(url);
                }
            } else {
                files.add(vo);
            }
        }
    }

    /**
     * Returns the text after the last dot, lowercased; "a.b.PNG" gives "png". String.split drops
     * trailing empty strings, so "name." gives "name", and a name without a dot comes back whole.
     */
    private String getSuffix(String fileName) {
        String[] fileNameArr = fileName.split("\\.");
        return fileNameArr[fileNameArr.length - 1].toLowerCase();
    }

    /**
     * Builds a fresh ImageAdapter over the URLs for this row and reports grid taps as attachment
     * type 1, with the tapped position and the same URL list so the callback can open it.
     */
    private void handlerOneImage(final ViewHolder viewHolder, final List<String> imageList,
                                 final ArrayList<String> imageUrls) {
        mImageAdapter = new ImageAdapter(mContext, imageUrls);
        viewHolder.gridLayout.setAdapter(mImageAdapter);
        viewHolder.gridLayout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View v, int position) {
                Log.d("---------", "onItemClick : " + position);
                if (mOnStatusListener != null) {
                    mOnStatusListener.onAttachClick(1, position, null, imageList);
                }
            }
        });
    }

    /**
     * removeAllViews comes first because the holder may have been used for another item; without
     * it the file names would pile up on each rebind.
     */
    private void handlerAttach(final ViewHolder viewHolder, List<AttachmentDTO> attachments) {
        viewHolder.attachmentLayout.removeAllViews();
        for (final AttachmentDTO attache : attachments) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels while the drawable padding below is converted from dp.
            layoutParams.setMargins(15, 5, 10, 5);
            textView.setText(attache.getName());
            textView.setTextColor(mContext.getResources().getColor(R.color.color14));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.erp_todo_blue_dot);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setCompoundDrawablePadding((int) dp2px(mContext, 5));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnStatusListener != null) {
                        // Type 2 marks a file tap; the position is the row's layout position, not
                        // the index of the file, so the AttachmentDTO itself says which file was
                        // tapped.
                        mOnStatusListener.onAttachClick(2, viewHolder.getLayoutPosition(), attache, null);
                    }
                }
            });
            viewHolder.attachmentLayout.addView(textView, layoutParams);
        }
    }

    /**
     * Converts dp to pixels with the screen density; at a density of 2.0, 5 dp becomes 10.0, which
     * the caller truncates to an int.
     */
    private float dp2px(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * True when uId differs from the logged-in user; TextUtils.equals treats two nulls as equal
     * and one null as different.
     */
    private boolean isCreate(String uId) {
        return !TextUtils.equals(uId, UcUserInfoManager.getUcUid());
    }

    /**
     * Looks up every child view of the row once so binds do not call findViewById again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView orderStatus;
        private TextView name;
        private TextView project;
        private LinearLayout viewFinish;
        private TextView timeLabel;
        private TextView timeValue;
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
        private LinearLayout zeroView;
        private ImageView zeroImage;
        private TextView zero;
        private TextView esopBotttom;
        private ImageView ivLabelType;

        public ViewHolder(View v) {
            super(v);
            avatar = (ImageView) v.findViewById(R.id.rv_avatar);
            orderStatus = (TextView) v.findViewById(R.id.order_status);
            name = (TextView) v.findViewById(R.id.name);
            project = (TextView) v.findViewById(R.id.project);
            viewFinish = (LinearLayout) v.findViewById(R.id.view_finish);
            timeLabel = (TextView) v.findViewById(R.id.tv_time_label);
            timeValue = (TextView) v.findViewById(R.id.tv_time_value);
            orderName = (TextView) v.findViewById(R.id.order_name);
            gridLayout = (NineGridlayout) v.findViewById(R.id.grid_layout);
            attachmentLayout = (LinearLayout) v.findViewById(R.id.attachment);
            botttomView = (LinearLayout) v.findViewById(R.id.bottom_view);
            firstView = (LinearLayout) v.findViewById(R.id.first_view);
            firstImage = (ImageView) v.findViewById(R.id.first_image);
            first = (TextView) v.findViewById(R.id.first);
            secondView = (LinearLayout) v.findViewById(R.id.second_view);
            secondImage = (ImageView) v.findViewById(R.id.second_image);
            second = (TextView) v.findViewById(R.id.second);
            zeroView = (LinearLayout) v.findViewById(R.id.zero_view);
            zeroImage = (ImageView) v.findViewById(R.id.zero_image);
            zero = (TextView) v.findViewById(R.id.zero);
            esopBotttom = (TextView) v.findViewById(R.id.bottom);
            ivLabelType = (ImageView) v.findViewById(R.id.iv_label_type);
        }
    }

    /**
     * Events the binder reports to the screen. onAttachClick uses type 1 for an image, with the
     * URL list and a null attachment, and type 2 for a file, with the attachment and a null list.
     */
    public interface OnProjectStatusCallback {
        void onItemClick(AffairItem item);

        void onButtonClick(ButtonVo vo, AffairItem item, int position);

        void onAttachClick(int type, int position, AttachmentDTO attach, List<String> imageList);
    }
}
