/*
 * Shows a dialog at the bottom of the screen that lists text menu entries above a cancel button. A
 * Builder collects the context, menus and listeners into MenuParams, and create passes them into
 * the dialog. The list itself is built only in onCreate, so menus must be given to the builder
 * before create. A menu tap goes from SimpleAdapter's shared row click listener to the dialog,
 * which forwards the position to the caller's listener and then dismisses. The cancel button
 * dismisses and then calls the listener stored by the overridden setOnCancelListener.
 */
package com.nd.social3.clockin.view.dialog;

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

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.clockin.R;

import java.util.List;

public class MenuDialog extends Dialog {

    public static class Builder {

        private final MenuParams P;

        /**
         * Wraps the caller's context in the menu dialog style and passes the same style id as the
         * theme, so getContext and the dialog window use that theme.
         */
        public Builder(Context context){
            P = new MenuParams(new ContextThemeWrapper(context,R.style.ClockIn_Dialog_MenuDialog),R.style.ClockIn_Dialog_MenuDialog);
        }

        public Context getContext(){
            return P.mContext;
        }

        public Builder setTitle(@StringRes int res) {
            // Resolves the string resource right away, so a bad id throws here rather than later.
            P.mTitle = P.mContext.getText(res);
            return this;
        }

        public Builder setTitle(CharSequence title){
            P.mTitle = title;
            return this;
        }

        public Builder setMenus(List<String> menus){
            P.mMenus = menus;
            return this;
        }

        public Builder setOnMenuClickListener(OnMenuClickListener onMenuClickListener){
            P.mOnMenuClickListener = onMenuClickListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
            P.mOnCancelListener = onCancelListener;
            return this;
        }

        public MenuDialog create() {

            // The builder's list reference is handed to the dialog as is, so changes made to it
            // before onCreate appear in the menu.
            MenuDialog dialog = new MenuDialog(P.mContext,P.getThemeResId(),P.mMenus);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnMenuClickListener(P.mOnMenuClickListener);
            return dialog;
        }
    }

    /**
     * Plain holder for builder values; mWrapper and mContext both refer to the same themed
     * wrapper.
     */
    private static class MenuParams {

        public Context mContext;
        public int mThemeResId;
        public CharSequence mTitle;
        public List<String> mMenus;
        public OnMenuClickListener mOnMenuClickListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        private ContextThemeWrapper mWrapper;

        public MenuParams(ContextThemeWrapper wrapper,int themeResId){
            mWrapper = wrapper;
            mThemeResId = themeResId;
            mContext = wrapper;
        }

        public int getThemeResId(){
            return mThemeResId;
        }

    }

    private SimpleAdapter mAdapter;
    private OnMenuClickListener mOnMenuClickListener;
    private TextView mCancelAction;
    private List<String> mMenuList;
    private DialogInterface.OnCancelListener mCancelListener;


    /**
     * Constructors without a menu list leave mMenuList null, so onCreate shows only the cancel
     * button.
     */
    protected MenuDialog(Context context) {
        this(context, R.style.ClockIn_Dialog_MenuDialog);
    }

    protected MenuDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected MenuDialog(Context context, @StyleRes int themeResId,List<String> menuList) {
        super(context, themeResId);
        mMenuList = menuList;
    }

    public List<String> getMenus(){
        return mMenuList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_dialog_menus);

        // Pins the window to the bottom edge and stretches it to full width, with the height
        // fitted to its content.
        Window  window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Without menus the recycler view gets no adapter and stays empty.
        if(mMenuList != null){
            RecyclerView actionMenu = (RecyclerView)this.findViewById(R.id.recyclerview);
            actionMenu.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            this.mAdapter = new SimpleAdapter(getContext(),mMenuList);
            // Wraps the caller's listener: the caller's listener runs before dismiss, and the
            // dialog closes after a menu tap only when such a listener is set.
            this.mAdapter.setOnMenuClickListener(new OnMenuClickListener() {
                @Override
                public void onMenuClick(int position) {
                    if(MenuDialog.this.mOnMenuClickListener != null){
                        MenuDialog.this.mOnMenuClickListener.onMenuClick(position);
                        dismiss();
                    }
                }
            });
            actionMenu.setAdapter(this.mAdapter);
        }

        this.mCancelAction = (TextView)this.findViewById(R.id.cancel_action);
        // Dismiss is requested before the listener runs, so the listener receives a dialog that is
        // already closing.
        this.mCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(MenuDialog.this.mCancelListener != null){
                    MenuDialog.this.mCancelListener.onCancel(MenuDialog.this);
                }
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener){
        this.mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * Keeps the listener here instead of passing it to Dialog, so only the cancel button handler
     * in onCreate calls it. Dialog's own cancel paths, such as back press or an outside tap, do
     * not reach it.
     */
    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.mCancelListener = listener;
    }

    /**
     * index is the zero-based position in the list given to setMenus.
     */
    public static interface OnMenuClickListener{
        void onMenuClick(int index);
    }



    /**
     * Binds each string to one row, and every row shares one click listener that reads the row
     * index back from the view tag.
     */
    private class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder>{

        private LayoutInflater mInflater;
        private List<String> mList;
        private OnMenuClickListener mOnMenuClickListener;
        private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = (Integer) v.getTag();
                if (SimpleAdapter.this.mOnMenuClickListener != null) {
                    SimpleAdapter.this.mOnMenuClickListener.onMenuClick(tag);
                }
            }
        };


        public SimpleAdapter(Context context,List<String> list){
            this.mList = list;
            this.mInflater = LayoutInflater.from(context);
        }

        public void setOnMenuClickListener(OnMenuClickListener listener){
            this.mOnMenuClickListener = listener;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = this.mInflater.inflate(R.layout.clockin_dialog_item_simple_string,parent,false);
            return new SimpleViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            String item = this.mList.get(position);
            holder.mMenu.setText(item);
            // The tag holds the bound position, which mOnItemClickListener reads back as an
            // Integer; for example, the third menu gets tag 2 and fires onMenuClick(2).
            holder.mMenu.setTag(position);
            holder.mMenu.setOnClickListener(this.mOnItemClickListener);
        }

        @Override
        public int getItemCount() {
            // mList is non-null here, because onCreate builds this adapter only when mMenuList is
            // non-null.
            return this.mList.size();
        }

        class SimpleViewHolder extends RecyclerView.ViewHolder{

            private TextView mMenu;

            public SimpleViewHolder(View itemView) {
                super(itemView);
                this.mMenu = (TextView)itemView.findViewById(R.id.item);
            }
        }

    }
}
