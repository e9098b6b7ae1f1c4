/*
 * Bottom menu dialog that lists strings in a RecyclerView and reports the index of the tapped
 * item. Builder collects the menus and listeners in MenuParams, and create passes them to a new
 * dialog themed with Activity_Dialog_MenuDialog. onCreate then builds the list through
 * SimpleAdapter and wires up the cancel button. A tap travels from the adapter's item click,
 * through the dialog's forwarding lambda, to the caller's OnMenuClickListener, and then the dialog
 * dismisses itself.
 */
package com.nd.sdp.social3.activitypro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.activitypro.R;

import java.util.List;

/**
 * Menu 对话框. 支持菜单(文本列表)、标题(暂不支持).
 */
public class MenuDialog extends Dialog {

    private TextView mCancelAction;

    private SimpleAdapter mAdapter;

    private OnMenuClickListener mOnMenuClickListener;

    /**
     * May be null; in that case onCreate skips the list setup and no adapter is created.
     */
    private List<String> mMenuList;

    /**
     * Held here instead of in Dialog, so it runs only from the cancel button, not from a back
     * press or an outside touch.
     */
    private OnCancelListener mCancelListener;

    protected MenuDialog(@NonNull Context context) {
        this(context, R.style.Activity_Dialog_MenuDialog);
    }

    protected MenuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * MenuDialog 构造器
     * @param context
     * @param themeResId
     * @param menus 菜单数据集合
     */
    protected MenuDialog(@NonNull Context context, @StyleRes int themeResId, List<String> menus) {
        super(context, themeResId);
        mMenuList = menus;
    }

    public List<String> getMenus() {
        return mMenuList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dialog_menus);
        Window window = getWindow();
        // Same bottom, full-width, wrap-height window setup, which places the dialog as a sheet
        // along the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        if (mMenuList != null) {
            RecyclerView recyclerView = findViewById(R.id.recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new SimpleAdapter(getContext(), mMenuList);
            // The position is forwarded first, then the dialog closes; with no listener set, a tap
            // neither reports nor dismisses.
            mAdapter.setOnMenuClickListener(position -> {
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onMenuClick(position);

                    dismiss();
                }
            });
            recyclerView.setAdapter(mAdapter);
        }

        mCancelAction = findViewById(R.id.cancel_action);
        // Dismisses first, then reports the cancel with this dialog as the DialogInterface
        // argument.
        mCancelAction.setOnClickListener(v->{
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onCancel(this);
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mOnMenuClickListener = listener;
    }

    /**
     * Overrides Dialog's setter without calling super, so Dialog's own cancel handling never sees
     * this listener; only the cancel button calls it.
     */
    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        this.mCancelListener = listener;
    }

    /**
     * Menu 点击事件
     */
    public interface OnMenuClickListener {

        /**
         * Menu 点击回调
         * @param position item 下标
         */
        void onMenuClick(int position);
    }

    /**
     * Holds the Builder's choices until create; mContext and mWrapper both refer to the same
     * themed wrapper.
     */
    private static class MenuParams {
        @StyleRes
        public int mThemeResId;
        public Context mContext;
        public CharSequence mTitle;
        public List<String> mMenus;
        private ContextThemeWrapper mWrapper;
        public OnMenuClickListener mOnMenuClickListener;
        public DialogInterface.OnCancelListener mOnCancelListener;

        public MenuParams(@NonNull ContextThemeWrapper context, @StyleRes int themeResId) {
            mWrapper = context;
            mThemeResId = themeResId;
            mContext = context;
        }

        @StyleRes
        public int getThemeResId() {
            return mThemeResId;
        }
    }

    /**
     * MenuDialog 构造器
     */
    public static class Builder {
        private final MenuParams P;

        public Builder(@NonNull Context context) {
            // The context is wrapped in the menu dialog theme, and create later passes the same
            // theme id to the dialog constructor.
            P = new MenuParams(new ContextThemeWrapper(context, R.style.Activity_Dialog_MenuDialog), R.style.Activity_Dialog_MenuDialog);
        }

        public Context getContext() {
            return P.mContext;
        }

        /**
         * 设置 Menu 对话框标题
         * @param titleId 标题资源文件
         */
        public Builder setTitle(@StringRes int titleId) {
            // Resolves the text right away from the themed context.
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        /**
         * 设置 Menu 对话框标题
         */
        public Builder setTitle(CharSequence tile) {
            P.mTitle = tile;
            return this;
        }

        /**
         * 设置 Menu 的 List
         */
        public Builder setMenus(List<String> list) {
            P.mMenus = list;
            return this;
        }

        /**
         * 设置 Menu 点击监听
         */
        public Builder setOnMenuClickListener(OnMenuClickListener listener) {
            P.mOnMenuClickListener = listener;
            return this;
        }

        /**
         * 设置 Dialog 取消监听
         */
        public Builder setOnCancelListener(OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        /**
         * 创建 Dialog
         */
        public MenuDialog create() {
            final MenuDialog dialog = new MenuDialog(P.mContext, P.getThemeResId(), P.mMenus);
            // Outside taps close the dialog, but the cancel listener set next is kept by the
            // override, so an outside close does not invoke it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnMenuClickListener(P.mOnMenuClickListener);
            return dialog;
        }
    }

    /**
     * 简单的 Menu Adapter
     */
    private class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder> {
        private OnMenuClickListener mOnMenuClickListener;
        private List<String> mList;
        private LayoutInflater mInflater;

        /**
         * One listener is shared by all rows; the row index comes from the view tag set in
         * onBindViewHolder, so tapping the third row reads tag 2 and calls onMenuClick(2).
         */
        private View.OnClickListener mOnItemClickListener = v -> {
            Integer position = (Integer)v.getTag();
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onMenuClick(position);
            }
        };

        class SimpleViewHolder extends RecyclerView.ViewHolder {
            private TextView mMenu;

            public SimpleViewHolder(@NonNull View itemView) {
                super(itemView);
                mMenu = itemView.findViewById(R.id.item);
            }
        }

        public SimpleAdapter(Context context, List<String> list) {
            mList = list;
            mInflater = LayoutInflater.from(context);
        }

        public void setOnMenuClickListener(OnMenuClickListener listener) {
            mOnMenuClickListener = listener;
        }


        @NonNull
        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.act_dialog_item_simple_string, parent, false);
            SimpleViewHolder viewHolder = new SimpleViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
            String menu = mList.get(position);
            holder.mMenu.setText(menu);
            // The tag is rewritten on every bind, so recycled rows report their current position,
            // not the one they had when created.
            holder.mMenu.setTag(position);
            holder.mMenu.setOnClickListener(mOnItemClickListener);
        }

        @Override
        public int getItemCount() {
            // mList is non-null here, because the adapter is built only when mMenuList is
            // non-null.
            return mList.size();
        }
    }
}
