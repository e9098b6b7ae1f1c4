/*
 * Shows a list of named items in a bottom sheet dialog and reports the tapped item to a listener
 * supplied by the caller. The constructor inflates the sheet layout, wires a RecyclerView to a
 * MultiTypeAdapter backed by mDatas, and registers DialogItemBinder for DialogItem rows. Taps pass
 * from the binder's OnItemClick to OnBottomItemClickListener, and then the dialog closes. The
 * cancel text closes it with no callback. Callers construct the dialog, optionally set a title,
 * add items, then call show.
 */
package com.nd.erp.projectpool.widget;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.ui.view.layoutmanager.CloudLinearLayoutManager;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBottomDialog {

    private View view;

    private RecyclerView mRecyclerView;

    private TextView mTvTitle;

    private TextView mTvCancel;

    private LinearLayoutManager mLinearLayoutManager;

    private MultiTypeAdapter mAdapter;

    /**
     * The adapter is built over this same list instance, so add changes the adapter's backing list
     * directly.
     */
    private List<DialogItem> mDatas = new ArrayList<>();

    private DialogItemBinder dialogItemBinder;

    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mBottomSheetBehavior;

    /**
     * 选择弹框的点击事件
     */
    private OnBottomItemClickListener onBottomItemClickListener;

    /**
     * 底部弹框
     *
     * @param context 参数 不能为null
     * @param onBottomItemClickListener item点击监听
     */
    public MyBottomDialog(Context context, OnBottomItemClickListener onBottomItemClickListener) {
        this.onBottomItemClickListener = onBottomItemClickListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.erp_todo_project_bottom_dialog, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_items);
        mTvTitle = (TextView) view.findViewById(R.id.tv_Title);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        mLinearLayoutManager = new CloudLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new MultiTypeAdapter(mDatas);

        dialogItemBinder = new DialogItemBinder(context, new DialogItemBinder.OnItemClick() {
            @Override
            public void onItemClick(int position, DialogItem dialogItem) {
                // When the listener given to the constructor is null, a tap neither reports the
                // item nor dismisses, so the sheet stays open.
                if (onBottomItemClickListener != null) {
                    onBottomItemClickListener.onMenuItemClick(position, dialogItem);
                    dismiss();
                }
            }
        });

        mAdapter.register(DialogItem.class, dialogItemBinder);
        mRecyclerView.setAdapter(mAdapter);

        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        // setContentView wraps the view in the dialog's bottom sheet container, so this parent is
        // the view that BottomSheetBehavior is attached to. Before setContentView, getParent would
        // return null.
        View parent = (View) view.getParent();
        mBottomSheetBehavior = BottomSheetBehavior.from(parent);


        // The parent has not been laid out yet, so its height is still zero here and setPeekHeight
        // has to wait for layout.
        setPeekHeight(parent);
        setListeners();//设置事件
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }


    public void show() {
        // The state is set to expanded before showing, so the sheet opens at full height rather
        // than at the peek height.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBottomSheetDialog.show();
    }

    public void dismiss() {
        if (null != mBottomSheetDialog) {
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * Registers a one-shot global layout listener. After the first layout pass it removes itself,
     * so later relayouts don't change the peek height again. It then sets the peek height to the
     * parent's measured height: a container that measures 600 px gets a peek height of 600 px.
     */
    private void setPeekHeight(final View view) {
        //等到布局加载完成再把peekHeight设置为想要的高度
        view.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Before API 16 only the older removeGlobalOnLayoutListener name exists.
                    // removeOnGlobalLayoutListener was added in API 16.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    mBottomSheetBehavior.setPeekHeight(view.getHeight());
                }
            });
    }

    private void setListeners() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without notifying onBottomItemClickListener.
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * 添加选择的item
     */
    public void add(List<DialogItem> dialogItems) {
        // Items are appended, never replaced, so calling add twice with the same list shows each
        // entry twice. A null argument throws NullPointerException from addAll.
        mDatas.addAll(dialogItems);
        // This passes the list the adapter already holds. notifyDataSetChanged then rebinds every
        // row.
        mAdapter.setItems(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * name is the text shown in the row. modelId is not read here and only travels with the item
     * to the listener.
     */
    public static class DialogItem {
        private String name;
        private int modelId;

        public DialogItem() {
        }

        public DialogItem(String name, int modelId) {
            this.name = name;
            this.modelId = modelId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getModelId() {
            return modelId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }
    }

    /**
     * Called with the clicked row's position and item, just before the dialog dismisses itself.
     */
    public interface OnBottomItemClickListener {
        /**
         * item点击的事件
         *
         * @param position item点击的位置
         * @param dialogItem 内容
         */
        void onMenuItemClick(int position, DialogItem dialogItem);
    }

    /**
     * 列表项的数据绑定
     */
    public static class DialogItemBinder extends ItemViewBinder<DialogItem, DialogItemBinder.ViewHolder> {
        private Context mContext;
        private OnItemClick onItemClick;

        public DialogItemBinder(Context context, OnItemClick onItemClick) {
            mContext = context;
            this.onItemClick = onItemClick;
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.erp_pool_item_bottom, parent, false);
            return new ViewHolder(view);
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DialogItem dialogItem) {
            holder.name.setText(dialogItem.getName());
            // Each bind replaces the click listener left by whatever item this recycled holder
            // showed before. The position is read through getPosition(holder) at click time rather
            // than being captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(getPosition(holder), dialogItem);
                    }
                }
            });
        }

        /**
         * Item点击事件
         */
        public interface OnItemClick {
            void onItemClick(int position, DialogItem dialogItem);
        }


        /**
         * Looks up the row's name TextView once per inflated row, so binding reuses it without
         * searching again.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                name = itemView.findViewById(R.id.name);
            }
        }
    }
}
