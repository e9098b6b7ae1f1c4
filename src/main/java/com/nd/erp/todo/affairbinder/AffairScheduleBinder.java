/*
 * Fills one row of the today-schedule list from a ScheduleBean: a start–end time label, the
 * creator's avatar and name, a linked project name, an address, the title with an optional repeat
 * icon, and colours chosen by the due state. Creator and project names are fetched on the io
 * scheduler and applied on the main thread only if the creator TextView's tag still points at the
 * same item, since the holder may have been rebound meanwhile. The mIsDoing map is shared across
 * binds to mark the first row with due state 0, so cleanDoing must run before the list is bound
 * again from the top.
 */
package com.nd.erp.todo.affairbinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brametra.person.PersonIdManager;
import com.brametra.person.bean.WordIdAndId;
import com.erp.android.sdk.ProjectList;
import com.erp.android.utils.BzProjectUtil;
import com.nd.android.brametra.utils.DateUtil;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.spinner.VerticalImageSpan;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.utils.AffairDateUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description :日程提醒的今日日程绑定器
 */

public class AffairScheduleBinder extends ItemViewBinder<ScheduleBean, AffairScheduleBinder.ViewHolder> {
    /**
     * Optional; row clicks do nothing when it is null.
     */
    private OnItemListener mItemListener;
    private Context mContext;
    /**
     * Compared with each item's user ID; on a match the creator avatar and name row are hidden.
     */
    private String chooseUserCode;//选择用户的code
    /**
     * Holds at most one entry, key "doing", mapped to the affair code of the first row bound with
     * due state 0 since the last cleanDoing.
     */
    private Map<String,Integer> mIsDoing = new HashMap<>();//保存当前保存进行中的日程

    public AffairScheduleBinder(Context context, OnItemListener itemListener) {
        this.mItemListener = itemListener;
        this.mContext = context;
    }


    public void setChooseUserCode(String chooseUserCode ){
        this.chooseUserCode = chooseUserCode;
    }

    /**
     * Drops the first-current mark, so the next row bound with due state 0 takes the first-current
     * background again; call it before reloading the list.
     */
    public void cleanDoing(){
        mIsDoing.clear();
    }


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.erp_todo_item_affair_schedule, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ScheduleBean item) {
        // Each side stays empty when its time string is empty, giving a label such as "-18:30"
        // when only the end time is set.
        String begintime = "";
        String endtime = "";
        if (!TextUtils.isEmpty(item.getBeginTime())){
            // Begin and end are parsed with FORMAT_YMDHMS and shown with FORMAT_HM; a positive
            // countDays result for the begin time swaps in the fixed 00:00, and a negative one for
            // the end time swaps in 23:59.
            Calendar calendar = DateUtil.str2Calendar(item.getBeginTime(),DateUtil.FORMAT_YMDHMS);
            //判断是否跨天跨天的日程时间显示 00:00
            if (AffairDateUtils.countDays(calendar) > 0){
                begintime = "00:00";
            }else{
                begintime = DateUtil.date2Str(calendar,DateUtil.FORMAT_HM);
            }
        }
        if (!TextUtils.isEmpty(item.getEndTime())){
            Calendar calendar = DateUtil.str2Calendar(item.getEndTime(),DateUtil.FORMAT_YMDHMS);
            //当日程跨天时，时间显示为 23:59
            if (AffairDateUtils.countDays(calendar) < 0){
                endtime = "23:59";
            }else{
                endtime = DateUtil.date2Str(calendar,DateUtil.FORMAT_HM);
            }
        }
        holder.date.setText(begintime + "-" + endtime);
        //创建人的相关信息
        holder.creater.setTag(item);
        // Cleared and re-tagged on every bind so a recycled row never shows the previous item's
        // creator while this item's lookup is pending; the tag also guards the project callback
        // below.
        holder.creater.setText("");
        if (item.getUserID().equals(chooseUserCode)){ //当日程的创建人是选择的用户时不显示
            holder.rv_avatar.setVisibility(View.GONE);
            holder.creater_view.setVisibility(View.GONE);
        }else{
            holder.rv_avatar.setVisibility(View.VISIBLE);
            holder.creater_view.setVisibility(View.VISIBLE);
            AvatarLoaderUtil.displayAvatarByUserCode(item.getUserID(),holder.rv_avatar,null);
            // The creator name loads off the main thread, and only the first uid returned is used.
            // On an empty list, a null list or an error, the creator text stays empty.
            PersonIdManager.getInstance().getUserIdByCode(item.getUserID()).map(new Func1<List<WordIdAndId>, UserWrapper>() {
                @Override
                public UserWrapper call(List<WordIdAndId> wordIdAndIds) {
                    if (wordIdAndIds != null && wordIdAndIds.size() > 0) {
                        return UserWrapper.id2User("" + wordIdAndIds.get(0).getUid());
                    }
                    return null;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserWrapper>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(UserWrapper userWrapper) {
                    // A lookup that finishes after the holder was rebound to another item finds a
                    // different tag and is dropped, so a name never lands on the wrong row.
                    if (userWrapper != null && holder.creater.getTag() == item) {
                        holder.creater.setText(userWrapper.name);
                    }
                }
            });

        }
        //项目的相关信息
        if (!TextUtils.isEmpty(item.getxMFCode())){
            // Hidden until the project lookup returns a non-empty name, so a recycled row does not
            // keep showing the previous project.
            holder.project.setVisibility(View.GONE);
            //获取项目的code值 ,根据项目的code获取项目的名称，当项目的xMCode有值时就使用xMCode的值，没有时就使用xMFCode
            BzProjectUtil.getProjectName(item.getxMCode().isEmpty() ? item.getxMFCode():item.getxMCode()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ProjectList>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(ProjectList projectList) {
                    // Same tag guard as the creator name: results for a holder that now shows
                    // another item are ignored.
                    if (holder.creater.getTag() != item) {
                        return;
                    }
                    String projectShowname = "";
                    String project_name;
                    // Only the first entry of the result is read; a null list, an empty item list
                    // or any other exception while reading falls to the catch, yields an empty
                    // name and hides the project row.
                    try{
                        //获取当前的项目的级别，当是项目级别时，直接显示；当是项目下的子级任务时，显示为所属项目(子级任务)
                        if (projectList.getItems().get(0).getProject_grade() == 1){
                            project_name = projectList.getItems().get(0).getProject_name();
                            projectShowname = project_name;
                        }else{
                            String belongname = projectList.getItems().get(0).getBelong_project_name();
                            project_name = projectList.getItems().get(0).getProject_name();
                            // For example, belong project "Alpha" with task "Design" shows
                            // "Alpha(Design)".
                            projectShowname =  belongname + "(" + project_name + ")";
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        projectShowname = "";
                    }
                    //当项目信息为空时，关联项目框不显示
                    if (projectShowname.isEmpty()){
                        holder.project.setVisibility(View.GONE);
                    }else{
                        holder.project.setVisibility(View.VISIBLE);
                        holder.project.setText(projectShowname);
                    }
                }
            });
        }else{
            holder.project.setVisibility(View.GONE);
        }
        //关联位置
        if (item.getAddress() != null && !TextUtils.isEmpty(item.getAddress().trim())){
            // Whitespace-only addresses count as empty; a non-empty address is shown untrimmed.
            holder.address_view.setVisibility(View.VISIBLE);
            holder.address.setText(item.getAddress());
        }else{
            holder.address_view.setVisibility(View.GONE);
        }
        //判断是否时到期
        int due = AffairDateUtils.isDue(item.getBeginTime(), item.getEndTime());
        // The due value is computed once and drives both the repeat icon choice and the colour
        // block below; -1 and 0 get their own styles and every other value takes the normal style.
        if (item.getIsRemind() == 1) { //是否重复
            // Three trailing spaces are appended and the last is replaced by the icon, leaving two
            // spaces before it; for title "Sync" the text is 7 characters and the span covers
            // index 6 to 7.
            Spannable span = new SpannableString(item.getTitle() + "   ");
            Drawable d = null;
            if (due == -1) {
                d = mContext.getResources().getDrawable(R.drawable.erp_todo_trans_order_repeat_due);
            } else {
                d = mContext.getResources().getDrawable(R.drawable.erp_todo_trans_order_repeat_normal);
            }
            // The span draws the drawable within its bounds, so they are set to its minimum size
            // first; unset bounds would leave the icon with zero size.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            VerticalImageSpan span1 = new VerticalImageSpan(d);
            span.setSpan(span1, span.length() - 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(span);
        } else {
            holder.content.setText(item.getTitle());
        }
        //判断日程状态
        if (due == -1 ) {
            holder.date.setTextColor(mContext.getResources().getColor(R.color.erp_todo_affair_schedule_due_text));
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.color.erp_todo_order_unconner_bg));
            holder.schedule_view.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_affair_schedule_due));
        } else if (due == 0) {
            // The first row bound with due state 0 after cleanDoing stores its affair code and
            // gets the first-current background; later rows get the plain current one, while the
            // stored row keeps the first style when rebound. Which row counts as first follows
            // bind order, not list position.
            if (mIsDoing.size() > 0 ){
                if (item.getAffairCode() == mIsDoing.get("doing")){
                    holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_affair_schedule_current_first));
                }else{
                    holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_affair_schedule_current));
                }
            }else{
                mIsDoing.put("doing",item.getAffairCode());
                holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_affair_schedule_current_first));
            }
            holder.date.setTextColor(mContext.getResources().getColor(R.color.erp_todo_affair_schedule_current_text));
            // Current rows show no schedule_view background, unlike due and normal rows.
            holder.schedule_view.setBackground(null);
        } else {
            holder.date.setTextColor(mContext.getResources().getColor(R.color.erp_todo_affair_schedule_normal_text));
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.color.erp_todo_order_unconner_bg));
            holder.schedule_view.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_affair_schedule_normal));
        }
        // A new listener is set on each bind so a click reports the item bound last, not one from
        // an earlier bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //item点击事件
                if (mItemListener != null){
                    mItemListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Receives the bound ScheduleBean when a row is tapped.
     */
    public interface OnItemListener{
        void onItemClick(ScheduleBean scheduleBean);
    }

    /**
     * Looks up the row's views once per inflated layout so each bind reuses them instead of
     * searching again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date,content,project,creater,address;
        LinearLayout schedule_view;
        ImageView rv_avatar;
        LinearLayout creater_view,address_view;

        public ViewHolder(View itemView) {
            super(itemView);
            project = (TextView) itemView.findViewById(R.id.project);
            date = (TextView) itemView.findViewById(R.id.date);
            content = (TextView) itemView.findViewById(R.id.content);
            schedule_view = (LinearLayout) itemView.findViewById(R.id.schedule_view);
            rv_avatar = (ImageView) itemView.findViewById(R.id.rv_avatar);
            creater_view = (LinearLayout) itemView.findViewById(R.id.creater_view);
            creater = (TextView) itemView.findViewById(R.id.creater);
            address_view = (LinearLayout) itemView.findViewById(R.id.address_view);
            address = (TextView) itemView.findViewById(R.id.address);
        }
    }
}
