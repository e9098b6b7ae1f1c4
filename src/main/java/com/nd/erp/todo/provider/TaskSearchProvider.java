package com.nd.erp.todo.provider;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.common.util.TextViewUtil;
import com.erp.common.widget.RoundImageView;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.TaskItem;
import com.nd.erp.todo.entity.TaskSearchResult;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.accountclient.UCManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class TaskSearchProvider implements ISearchProvider<TaskItem> {
    /**
     * Formats each item's date as year-month-day in the device locale; only onBindViewHolder uses
     * it.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Set from the condition each time a search subscription runs and read by onBindViewHolder for
     * highlighting; it is empty until the first search runs.
     */
    private String keyWord="";

    @Override
    public Observable<List<TaskItem>> getSearchObservable(final ISearchCondition iSearchCondition) {
        Observable<List<TaskItem>> searchResult = Observable.create(new Observable.OnSubscribe<List<TaskItem>>() {
            @Override
            public void call(Subscriber<? super List<TaskItem>> subscriber) {
                String apiEntry = SysContext.getServerUrl("External", "SearchTaskDtosForIM");
                keyWord=iSearchCondition.getKeyword();
                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("keyWord", iSearchCondition.getKeyword());
                // Converts the widget's offset into a 1-based page index. Offset 0 with count 10
                // gives index 1, and offset 20 gives 3. Offset 25 also gives 3 because integer
                // division truncates. Count is the divisor, so it must be nonzero.
                paramsMap.put("index", (iSearchCondition.getOffset() / iSearchCondition.getCount() + 1) + "");
                paramsMap.put("size", iSearchCondition.getCount() + "");
                try {
                    // Emits exactly one list and then completes. Any exception from the request,
                    // or from reading the nested data, goes to onError instead.
                    TaskSearchResult result = CloudBizJSONRequest.sendForEntity(apiEntry, null, paramsMap, TaskSearchResult.class);
                    subscriber.onNext(result.getData().getItems());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
        return searchResult;
    }

    @Override
    public int getItemViewType(TaskItem taskItem) {
        return 0;
    }

    @Override
    public String getSearchSourceCode() {
        return "erp_task";
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.erp_todo_provider_task_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.erp_todo_provider_task_footer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.erp_todo_layout_task_provider_item, viewGroup, false);
        return new AllItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final TaskItem taskItem) {
        final AllItemViewHolder allItemViewHolder = (AllItemViewHolder) viewHolder;
        // The person code must be a numeric string, or parseLong throws; the avatar is requested
        // at size 80.
        String headUrl = UCManager.getInstance().getAvatarWithUid(Long.parseLong(taskItem.getsInPersoncode()), null, 80);
        // The no-head drawable shows while loading and on failure; images are cached in memory and
        // on disk.
        ImageLoader.getInstance().displayImage(headUrl, allItemViewHolder.mIvHead, new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.erp_todo_avatar_no_head)
                .showImageOnLoading(R.drawable.erp_todo_avatar_no_head)
                .cacheInMemory().cacheOnDisc().build());
        String nickName = taskItem.getsInName();
        // When both brackets exist, only the text between the first '(' and the first ')' is
        // shown, so 'Name(abc)' displays 'abc'. If either bracket is missing, the whole name is
        // shown.
        int start=nickName.indexOf("(");
        int end=nickName.indexOf(")");
        if(start==-1 || end==-1){
            allItemViewHolder.mTvName.setText(taskItem.getsInName());
        }else{
            allItemViewHolder.mTvName.setText(taskItem.getsInName().substring(start+1,end));
        }
        //设置搜索出的字段高亮显示
        int[] position= TextViewUtil.findString(taskItem.getsXmName(),keyWord);
        if(position.length==2 && position[0]!=-1 && position[1]!=-1){
            TextViewUtil.setTextColor(allItemViewHolder.mTvTaskName, taskItem.getsXmName(), Color.rgb(56, 172, 255), position[0], position[1]);
        }else{
            allItemViewHolder.mTvTaskName.setText(taskItem.getsXmName());
        }
        allItemViewHolder.mTvDate.setText(simpleDateFormat.format(taskItem.getdDate()));
        allItemViewHolder.mLlytTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the task code as a string under the EnPeopleOrder_id
                // extra and is started from the clicked view's context.
                Intent tent = new Intent(v.getContext(), TodoDetailActivity.class);
                tent.putExtra("EnPeopleOrder_id", String.valueOf(taskItem.getCode()));
                v.getContext().startActivity(tent);
            }
        });
    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Caches the row's child views, which are looked up once by id when the holder is created.
     */
    private class AllItemViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvName ;      //人员名字
        private TextView mTvDate;       //时间
        private TextView mTvTaskName;
        private RoundImageView mIvHead;
        private LinearLayout mLlytTask;

        public AllItemViewHolder(View itemView) {
            super(itemView);
            mTvName=(TextView)itemView.findViewById(R.id.tv_Name);
            mTvTaskName=(TextView)itemView.findViewById(R.id.tv_TaskName);
            mTvDate=(TextView)itemView.findViewById(R.id.tv_Time);
            mIvHead=(RoundImageView)itemView.findViewById(R.id.rIv_Head);
            mLlytTask=(LinearLayout)itemView.findViewById(R.id.llyt_task);
        }
    }
}
