/*
 * Shows the saved bookmarks. They are loaded through BookmarkUtils into mData, a single list that
 * the adapter, the touch listener and the drag callback all read and change. In normal mode,
 * tapping a row returns its URL to the caller. In edit mode, tapping opens BookmarkDialog, delete
 * icons remove entries, and a long press starts drag reordering. Add and remove write the whole
 * list through BookmarkUtils and undo the in-memory change if that write fails. updateUI must
 * follow each size or mode change to switch between the list and the empty view. Drag reordering
 * changes only mData.
 */
package com.nd.rtc.client.ui.views.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.client.sdk.adapter.ShareType;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.BookmarkUtils;
import com.nd.rtc.client.ui.utils.ToastUtils;
import com.nd.rtc.client.ui.views.BaseActivity;
import com.nd.rtc.client.ui.views.dialogs.ShareUrlDialog;

import java.util.Collections;
import java.util.List;

/**
 * description：书签
 */
public class BookMarkActivity extends BaseActivity implements BookmarkDialog.OnBookmarkFinishListener {

    /**
     * Behaves exactly like its parent; getTargetActivityClass chooses it in standalone mode.
     */
    public static class BookMarkRemoteActivity extends BookMarkActivity {
    }

    public static Class<? extends Activity> getTargetActivityClass() {
        return ConferenceManager.getInstance().isStartAlone() ? BookMarkRemoteActivity.class : BookMarkActivity.class;
    }

    private static final String TAG = BookMarkActivity.class.getSimpleName();
    private ImageView mIvBack;
    private TextView mTvShareOtherUrl;
    private TextView mTvEdit;
    private RelativeLayout mRlBookmark;
    private RecyclerView mRvBookmark;
    private TextView mTvAddBookmark1, mTvAddBookmark2;
    private LinearLayout mLlAddBookmark;
    private FrameLayout mFlNoData;

    private BookMarkAdapter mAdapter;
    private List<BookMark> mData;
    private ItemTouchHelper mItemTouchHelper;
    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    /**
     * Read by the adapter on every bind and passed to the touch listener through updateEdit. It is
     * toggled by the edit button and reset by updateUI when the list becomes empty.
     */
    private boolean mIsEdit = false;//判断编辑界面
    /**
     * mTitle and mUrl are passed unchanged to every BookmarkDialog this screen opens.
     */
    private String mTitle;//标题
    private String mUrl;//Url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndrtc_activity_bookmark);

        // Without extras, both fields stay null; with extras but a missing key, that field becomes
        // an empty string.
        if (getIntent().getExtras() != null) {
            mTitle = getIntent().getExtras().getString("title", "");
            mUrl = getIntent().getExtras().getString("url", "");
        }
        initView();
        // Must run after initView, because it reads mData and the views that initView sets up.
        updateUI();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(v -> finish());

        mTvShareOtherUrl = findViewById(R.id.tv_share_other_url);
        mTvShareOtherUrl.setOnClickListener(v -> {
            ShareType shareType = new ShareType(ShareType.ShareTypeEnum.WEBURL, getResources().getString(R.string.ndrtc_share_type_weburl), getResources().getString(R.string.ndrtc_share_type_share_weburl));
            shareType.setHasRenderView(true);
            // The callback given to ShareUrlDialog finishes this activity.
            new ShareUrlDialog(this, shareType, () -> finish()).show();
        });

        mTvEdit = findViewById(R.id.tv_edit);
        // Toggling edit mode tells the listener, rebinds every row so the icons switch, and lets
        // updateUI swap the header actions.
        mTvEdit.setOnClickListener(v -> {
            if (mIsEdit) {
                mIsEdit = false;
                mTvEdit.setText(R.string.ndrtc_share_web_url_edit);
            } else {
                mIsEdit = true;
                mTvEdit.setText(R.string.ndrtc_share_image_finish);
            }
            // The listener keeps its own edit flag, so it has to be told here. It is created later
            // in initView, but this click can only happen after initView has finished.
            mOnRecyclerItemClickListener.updateEdit(mIsEdit);
            mAdapter.notifyDataSetChanged();
            updateUI();
        });

        mRlBookmark = findViewById(R.id.rl_bookmark);
        mRvBookmark = findViewById(R.id.rv_bookmark);

        mTvAddBookmark1 = findViewById(R.id.tv_add_bookmark);
        mTvAddBookmark2 = findViewById(R.id.btn_add_bookmark);
        mLlAddBookmark = findViewById(R.id.ll_add_bookmark);
        mFlNoData = findViewById(R.id.fl_not_bookmark);

        // The same list instance is used for the whole screen; the adapter reads it directly, so
        // every change to it needs a notify call.
        mData = BookmarkUtils.getBookmark(this);

        // Both add buttons open an empty dialog; position -1 tells onFinish that this is a new
        // entry, not an edit.
        mTvAddBookmark1.setOnClickListener(v -> showDialog(null, -1));
        mTvAddBookmark2.setOnClickListener(v -> showDialog(null, -1));

        mRvBookmark.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BookMarkAdapter();
        mRvBookmark.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        //recyclerview点击事件
        mOnRecyclerItemClickListener = new OnRecyclerItemClickListener(mRvBookmark) {
            @Override
            public void onItemClick(int position, ItemType itemType) {
                if (itemType == ItemType.DELETE) {
                    // Deletion matches by name inside removeBookmark, not by the position passed
                    // here.
                    removeBookmark(mData.get(position));//删除
                } else {
                    if (mIsEdit) {//编辑回显
                        Log.d(TAG, "编辑书签");
                        // Passing the row's position lets onFinish replace that entry instead of
                        // adding a second one.
                        showDialog(mData.get(position), position);
                    } else {//跳转，加载url
                        Intent intent = new Intent();
                        // In normal mode, the chosen URL goes back to the caller as the "url"
                        // extra with RESULT_OK.
                        intent.putExtra("url", mData.get(position).getUrl());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Dragging starts only from this long press. mItemTouchHelper is assigned just
                // below, before any touch can reach this code.
                mItemTouchHelper.startDrag(vh);//长按拖拽排序
            }
        };
        mRvBookmark.addOnItemTouchListener(mOnRecyclerItemClickListener);//监听RecyclerView被子View触摸事件

        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback());
        mItemTouchHelper.attachToRecyclerView(mRvBookmark);//RecyclerView拖动事件
    }

    /*
    更新界面
    当有书签和无书签时
    当编辑取消或完成时
     */
    private void updateUI() {
        // Example: deleting the last bookmark while editing leaves size 0, so the empty view is
        // shown and the edit button text returns to its normal label.
        if (mData.size() > 0) {
            mTvEdit.setVisibility(View.VISIBLE);
            mRlBookmark.setVisibility(View.VISIBLE);
            mFlNoData.setVisibility(View.GONE);
            if (mIsEdit) {
                mTvShareOtherUrl.setVisibility(View.GONE);
                mLlAddBookmark.setVisibility(View.VISIBLE);
            } else {
                mTvShareOtherUrl.setVisibility(View.VISIBLE);
                mLlAddBookmark.setVisibility(View.GONE);
            }
        } else {
            mTvEdit.setVisibility(View.GONE);
            mRlBookmark.setVisibility(View.GONE);
            mFlNoData.setVisibility(View.VISIBLE);
            if (mIsEdit) {
                mIsEdit = false;
                mTvEdit.setText(R.string.ndrtc_share_web_url_edit);
            }
        }
    }

    private void showDialog(BookMark bookmark, int position) {
        // This activity is the dialog's finish listener; a null bookmark with -1 means add, while
        // a bookmark with its index means edit.
        BookmarkDialog bookmarkDialog = new BookmarkDialog(this, bookmark, this, position, mTitle, mUrl);
        bookmarkDialog.show();
    }

    private void addBookmark(BookMark bookMark) {
        boolean isDuplicate = false;//重复
        // The duplicate check uses case-sensitive String.equals on names. With "Docs" already
        // saved, adding "Docs" shows a toast and changes nothing, while "docs" is added.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getName().equals(bookMark.getName())) {//已经存在该书签
                isDuplicate = true;
                break;
            }
        }
        if (isDuplicate) {
            ToastUtils.toast(R.string.ndrtc_share_bookmark_exist);
        } else {
            mData.add(bookMark);
            //本地缓存
            boolean isSucces = BookmarkUtils.addBookmark(this, mData);
            if (isSucces) {//记录添加
                mAdapter.notifyDataSetChanged();
            } else {//移除记录
                mData.remove(bookMark);
            }

            updateUI();
        }
    }

    private void removeBookmark(BookMark bookMark) {
        boolean isExist = false;//不存在此记录
        BookMark tempMark = null;
        // Removes the first entry whose name matches, whichever object was passed in.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getName().equals(bookMark.getName())) {
                isExist = true;
                tempMark = mData.get(i);
                mData.remove(i);
                break;
            }
        }
        if (!isExist) return;//不存在此记录
        // If the write fails, the entry is put back at the end of the list, not at its old index,
        // and the adapter is not notified.
        boolean isSucces = BookmarkUtils.removeBookmark(this, mData);
        if (isSucces) {//记录删除
            mAdapter.notifyDataSetChanged();
            updateUI();
        } else {//添加记录
            mData.add(tempMark);
        }
    }

    @Override
    public void onFinish(BookMark bookMark, int position) {
        BookMark original = null;
        // For an edit, the old entry is removed first so its own name does not count as a
        // duplicate. When the add succeeds, the edited entry goes to the end: editing B in [A,B,C]
        // to D gives [A,C,D].
        if (position != -1) {//编辑所选记录，删除原记录
            original = mData.remove(position);
        }
        addBookmark(bookMark);
        // If the add was rejected as a duplicate or the write failed, the new object is not in the
        // list, so the old entry goes back to its original index.
        if (original != null && !mData.contains(bookMark)) {//名称重复未添加，恢复原记录
            mData.add(position, original);
        }
    }

    class BookMarkAdapter extends RecyclerView.Adapter<BookMarkViewHolder> {

        @NonNull
        @Override
        public BookMarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookMarkViewHolder(LayoutInflater.from(BookMarkActivity.this).inflate(R.layout.ndrtc_item_bookmark, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookMarkViewHolder holder, int position) {
            // The current edit flag is passed on every bind, so notifyDataSetChanged is enough to
            // switch every row's icons.
            holder.bindView(position, mIsEdit);
        }


        @Override
        public int getItemCount() {
            return mData.size();
        }

    }

    class BookMarkViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvBookmark, mIvDelete, mIvSort;
        TextView mTvName;
        View mLine;

        public BookMarkViewHolder(View itemView) {
            super(itemView);
            mIvBookmark = itemView.findViewById(R.id.iv_bookmark);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvSort = itemView.findViewById(R.id.iv_sort);
            mLine = itemView.findViewById(R.id.view_line);
        }


        public void bindView(int position, boolean isEdit) {
            mTvName.setText(mData.get(position).getName());
            //最后一条记录没有分割线
            if (position == mData.size() - 1) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }
            //编辑模式
            changeEditMode(isEdit);
        }

        /*
        改变编辑模式：显示/隐藏 书签/删除/排序
         */
        private void changeEditMode(boolean isEdit) {
            if (isEdit) {
                mIvBookmark.setVisibility(View.GONE);
                mIvDelete.setVisibility(View.VISIBLE);
                mIvSort.setVisibility(View.VISIBLE);
            } else {
                mIvBookmark.setVisibility(View.VISIBLE);
                mIvDelete.setVisibility(View.GONE);
                mIvSort.setVisibility(View.GONE);
            }
        }
    }

    /*
    拖动事件
     */
    private class MyItemTouchCallback extends ItemTouchHelper.Callback {
        //设置拖动方向
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //判断RecyclerView类型 判断不同的布局管理器
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                //GridView的布局管理设置上下左右拖拽
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            //其他布局管理设置为上下拖拽
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // With the LinearLayoutManager set in initView, this up/down branch is the one used.
            // Swipe flags of 0 disable swiping, so onSwiped is never called.
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        //拖动
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            final int fromPosition = srcHolder.getAdapterPosition();
            final int toPosition = targetHolder.getAdapterPosition();
            //交换数据
            if (fromPosition < toPosition) {//从上向下拖拽
                // Swapping neighbours one step at a time moves the item and shifts the ones in
                // between by one. Example: moving from 0 to 2 in [A,B,C] gives [B,A,C] and then
                // [B,C,A].
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {//从下向上拖拽
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            // Only a move is reported here, so the drag animation stays smooth; the full rebind
            // waits until clearView.
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        //长按拖动时改变选中item背景颜色
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any state other than idle means a drag has just started on this row.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                //选中的时候给item改变一个颜色，在clearView的时候让item变回原来的颜色
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        //结束拖动时恢复选中item背景颜色
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            // Rebinding every row after the drop puts each divider in the right place for the new
            // order.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
