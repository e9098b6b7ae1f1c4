/*
 * Shows the search box and the list of matching notes. Pressing search sets the keyword on the
 * presenter and fetches the first page. Scrolling to the bottom, or a deletion that shortens the
 * list, fetches the next page through checkIfNeedToLoadMore. The presenter reads the page index
 * from the adapter and then calls showAllNotes or showNetError, which clear the adapter's
 * refreshing flag that guards against overlapping fetches. Note edits and deletions posted on the
 * event bus are applied to the adapter while the view exists.
 */
package com.nd.ele.android.note.pages.search;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.adapter.NoteAdapter;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CloudAltasUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.MaxToastInputFilter;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

public class NoteSearchFragment extends BaseFragment implements NoteSearchContract.View {
    @Restore("custom_id")
    private String mCustomId;
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("APIVersion")
    private String mApiVersion;
    private TextView mTvCancel;
    private EditText mEtInput;
    private RecyclerView mRecyclerView;
    private NoteStateView mNoteStateView;
    private NoteSearchContract.Presenter mPresenter;
    private NoteAdapter mAdaptor;
    /**
     * Page size sent with each request; a page with fewer items than this marks the end of the
     * results.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Limit handed to the input filter on the search box.
     */
    private final int MAX_INPUT = 50;
    /**
     * Adapter position of the last visible row, refreshed on every scroll and before each
     * load-more check.
     */
    private int lastVisibleItem;
    /**
     * Updates the list when a note is changed elsewhere, including by this screen's own presenter,
     * which posts edit events after praise and excerpt actions.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object obj) {
            if (mAdaptor != null && obj != null && obj instanceof NoteEvent) {
                NoteEvent event = (NoteEvent) obj;
                if("ele_note_cmp.edit_note".equals(event.getType())) {
                    mAdaptor.notifyItemChanged(event.getNote());
                } else if("ele_note_cmp.del_note".equals(event.getType())) {
                    mAdaptor.notifyItemRemoved(event.getNote());
                    showRecyclerViewOrStateView();
                    // After a removal the list may no longer reach the bottom of the screen, so
                    // the check runs again after 500 ms and can fetch the next page to refill it.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkIfNeedToLoadMore();
                        }
                    },500);
                }
            }
        }
    };

    public static NoteSearchFragment newInstance(String customId, String targetId, String bizUrl, String apiVersion) {
        NoteSearchFragment fragment = new NoteSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id",customId);
        bundle.putString("target_id",targetId);
        bundle.putString("biz_url",bizUrl);
        bundle.putString("APIVersion",apiVersion);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_search;
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in afterCreate; the receiver uses the adapter and
        // RecyclerView, which belong to this view.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter is built before initViews because initViews hands it to the adapter.
        mPresenter = new NoteSearchPresenter(getContext(),this,transformSchedulers(),getDataLayer().getGateWayService(),
                getDataLayer().getNoteService(),mCustomId,mTargetId,mApiVersion);
        initViews();
        // Only events named ele_note_cmp.EVENT_NOTE_CHANGE reach mEventReceiver.
        EventBus.registerReceiver(mEventReceiver,"ele_note_cmp.EVENT_NOTE_CHANGE");
    }

    /**
     * 初始化View
     */
    private void initViews() {
        //输入框初始化
        mEtInput = (EditText) findView(R.id.et_input);
        mEtInput.setFilters(new InputFilter[]{new MaxToastInputFilter(getContext(),MAX_INPUT)});
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == 100){
                    // Acts when a KeyEvent comes with the action, or when the soft keyboard sends
                    // the search action without one.
                    if(event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The list is cleared before the empty check, so a search on blank text
                        // empties the list and fetches nothing.
                        mAdaptor.clearData();
                        String s = mEtInput.getText().toString().trim();
                        if(TextUtils.isEmpty(s)) {
                            return false;
                        }
                        // The keyword must be set before fetchNotes, which returns at once while
                        // the keyword is null or blank.
                        mPresenter.setKeyWord(s);
                        mPresenter.fetchNotes();
                        // Reports the trimmed keyword and the current time through CloudAltasUtils
                        // and CloudAltasManager.
                        Map<String,String> map = new HashMap<>();
                        map.put("op_time", CommonUtil.getCurrentDateTimeStr());
                        map.put("search", s);
                        CloudAltasUtils.onEvent("e101_note_search",map);
                        CloudAltasManager.allNotesSearchClick(s);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtInput.setImeActionLabel(getString(R.string.ele_note_search),
                EditorInfo.IME_ACTION_SEARCH);
        mEtInput.requestFocus();
        AndroidUtil.hideIME(getActivity(), false);

        //取消初始化
        mTvCancel = (TextView) findView(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //笔记RecyclerView初始化
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mAdaptor = new NoteAdapter(this);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mAdaptor.setTriggerEventNamePrefix("note_search_biz_view_");
        mAdaptor.setFromAllNote(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only records the last visible position here; the fetch decision waits until
                // scrolling comes to rest.
                if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }
            }
        });

        //清空搜索关键字
        ImageView ivClear = (ImageView) findView(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtInput.setText("");
            }
        });
    }

    /**
     * 判断是否需要加载更多
     */
    private void checkIfNeedToLoadMore() {
        // Reads the position again because this also runs after a deletion, when no scroll has
        // updated lastVisibleItem.
        if(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
        // 判断是否滚动到底部
        final boolean needToLoadMore = (lastVisibleItem + 1 == mAdaptor.getItemCount()
                || mAdaptor.getItemCount() <= lastVisibleItem);
        // True when the last row is showing: with 10 items and position 9 visible, 9 + 1 equals
        // 10. On an empty list findLastVisibleItemPosition gives -1 and the count is 0, so -1 + 1
        // equals 0 and a fetch is also tried.
        if (needToLoadMore) {
            if (!mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
                // Set before fetching so that further idle scrolls do not start a second request;
                // showAllNotes or showNetError clear it.
                mAdaptor.setRefreshing(true);
                mPresenter.fetchNotes();
            }
        }
    }

    /**
     * 网络错误，提示用户网络错误
     */
    @Override
    public void showNetError(Throwable t) {
        // Shows the throwable's message, then clears the refreshing flag so a later scroll to the
        // bottom can retry.
        ToastUtils.display(getContext(), t.getMessage());
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    /**
     * 显示空View或者RecyclerView
     */
    private void showRecyclerViewOrStateView() {
        // INVISIBLE rather than GONE keeps each view's layout space while the other is shown.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
            mNoteStateView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showAllNotes(PageResult<NoteVo> result, boolean refresh) {
        int length = CommonUtil.getPageResultLength(result);
        mAdaptor.addPage();
        // A short page ends paging: with PAGE_SIZE 10, 7 results set no-more-page, while exactly
        // 10 leaves it open and the next fetch may return nothing.
        mAdaptor.setNoMorePage(length < PAGE_SIZE);
        // With results the keyboard is hidden. With none on the first page, the input takes focus
        // again and a toast reports the empty search.
        if(length > 0) {
            AndroidUtil.hideIME(getActivity(),true);
        } else if(refresh) {
            mEtInput.requestFocus();
            AndroidUtil.hideIME(getActivity(),false);
            ToastUtils.displayLong(getContext(),
                    getContext().getResources().getString(R.string.ele_note_search_result_null));
        }
        // The presenter passes refresh as true only for page index 0, so the first page replaces
        // the list and later pages are appended to it.
        if(refresh) {
            mAdaptor.replaceData(result);
        } else {
            mAdaptor.addData(result);
        }
        mAdaptor.notifyDataSetChanged();
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    @Override
    public int getPageIndex() {
        // The presenter sends this index with each request and compares it with 0 to choose
        // between replacing and appending.
        return mAdaptor.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showExcerpt(String noteId) {
    }

    @Override
    public void showPraise(String noteId) {
    }

    @Override
    public void showCancelPraise(String noteId) {
    }

    @Override
    public void setViewStatusCompleted() {
    }
}
