/*
 * Shows a drop-down popup of questions similar to the typed title, with paged results. initPop
 * must run once before any other method, because it builds the views, the adapter chain and the
 * scroll listener that everything else uses. A search cycle starts with onSearchStart, which
 * clears the list and hides the popup. One or more onSearchFinish calls then each append a page
 * and show it, and reaching the list end asks the helper given to setViewHelper for the next page.
 * mDatas, enableLoadMore and isCancel carry the state between these calls.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.customize.vod.helper.VodCreateQaViewHelper;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.search.SearchTitleResultIntermediary;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.widget.MaxHeightRecyclerView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class VodHdQuestionAlikePopWindow extends PopupWindow {

    private View contentView;
    private MaxHeightRecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private VodHdSearchTitleResultIntermediary mIntermediary;
    private SearchTitleResultIntermediary.OnItemClickListener mItemClickListener;
    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();
    //是否可以加载更多
    private boolean enableLoadMore = true;
    private VodCreateQaViewHelper viewHelper;
    private LinearLayout mLlContent;
    private Context context;
    //是否已经取消搜索
    private boolean isCancel = false;

    public VodHdQuestionAlikePopWindow(Context context,SearchTitleResultIntermediary.OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.mItemClickListener = itemClickListener;
    }

    public void initPop() {
        contentView = LayoutInflater.from(context).inflate(R.layout.ele_qa_vod_hd_popup_question_alike, null);
        mRecyclerView = (MaxHeightRecyclerView) contentView.findViewById(R.id.rv_questions);
        mLlContent = (LinearLayout) contentView.findViewById(R.id.ll_content);
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new VodHdSearchTitleResultIntermediary(AppContextUtil.getContext(), mDatas, mItemClickListener);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager,mIntermediary);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event. When the last fully visible row is the adapter's
                // last row and more pages remain, it asks the helper for the next page, so
                // setViewHelper must be called before the user can scroll.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount()-1  && enableLoadMore){//总数量-1
                    viewHelper.loadMore();
                }
            }
        });


        setContentView(contentView);
        setOutsideTouchable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//设置pop中editText可编辑
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The width is a fixed 438 dp, converted to pixels. The height follows the content until
        // onSearchFinish sets it from the row count.
        setWidth(DimenUtils.dip2px(context,438));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setViewHelper(VodCreateQaViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    public void showPopupWindow(View view) {
        showPopupWindow(view,0, DimenUtils.dip2px(context,5));
    }

    public void showPopupWindow(View view,int x,int y) {
        // A popup that is already showing is not anchored again, so later pages only refresh its
        // contents.
        if (!isShowing()) {
            // 以下拉方式显示popupwindow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                showAsDropDown(view, x, y, Gravity.BOTTOM|Gravity.START);
            } else {
                showAsDropDown(view, x, y);
            }
        }
    }

    public void onSearchFinish(QuestionList questionList, View view) {
        // Null, empty or cancelled results close the popup instead. isCancel lets a result that
        // arrives after the text was cleared be dropped.
        if (questionList == null || questionList.getTotal() == 0 || isCancel){
            dismiss();
            return;
        }

        mDatas.addAll(questionList.getQuestionItemList());
        // Paging stops once the collected rows reach the server total. For example, a total of 25
        // stops it after pages of 20 and 5.
        if (questionList.getTotal() <= mDatas.size()) {
            enableLoadMore = false;
        }
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        mLlContent.setVisibility(View.VISIBLE);
        setHeight(getPopHeight(mDatas.size()));
        showPopupWindow(view);

    }

    /**
     * 获取弹窗高度
     * @param popSize 主题条目数量
     * @return 弹窗高度（像素）
     */
    private int getPopHeight(int popSize) {
        //获取当前条目与最大数量中最小的数字
        int showSize = popSize > 4 ? 4 : popSize;
        // Caps the visible rows at four, each 32 dp, plus a fixed 40 dp. Two rows give 104 dp, and
        // six rows give 4*32+40 = 168 dp, leaving the extra rows to scroll.
        return DimenUtils.dip2px(context, showSize * 32 + 40);
    }

    /**
     * Resets for a new query: hides the popup and the list, scrolls back to the top, drops the old
     * rows and turns paging back on.
     */
    public void onSearchStart(String text) {
        dismiss();
        mLlContent.setVisibility(View.GONE);
        layoutManager.scrollToPositionWithOffset(0,0);
        mDatas.clear();
        enableLoadMore = true;

        // An empty query marks the search cancelled, so the next onSearchFinish dismisses the
        // popup rather than showing stale results.
        if (!TextUtils.isEmpty(text)) {
            isCancel = false;
        } else {
            isCancel = true;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
