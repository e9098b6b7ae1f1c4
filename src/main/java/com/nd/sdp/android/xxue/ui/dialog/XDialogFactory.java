/*
 * Builds the library's alert and bottom-menu dialogs from plain settings. A shared factory
 * instance offers ready-made dialogs. Three nested builders keep values in fields and copy them
 * into a dialog only when build is called, so setter order does not matter.
 * BottomSimpleMenuDialogBuilder wraps a BottomMenuDialogBuilder: title and neutral-button settings
 * go to the inner builder, while the menu list, disabled positions and click listener go into a
 * SimpleMenuAdapter that is attached last.
 */
package com.nd.sdp.android.xxue.ui.dialog;

import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.xxue.ui.R;
import com.nd.sdp.android.xxue.ui.dialog.adapter.SimpleMenuAdapter;
import com.nd.sdp.android.xxue.ui.dialog.adapter.SimpleMenuAdapter.OnMenuClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Common dialog factory
 */
public class XDialogFactory {
    /**
     * Created once in the static block below when the class is initialised, and getFactory returns
     * this same instance. The field is public and not final, so reassigning it changes what later
     * getFactory calls return.
     */
    public static XDialogFactory sFactory;
    static {
        sFactory = new XDialogFactory();
    }

    public static XDialogFactory getFactory() {
        return sFactory;
    }

    /**
     * 采用 builder 风格
     * @return AlertDialog
     */
    public AlertDialog createAlertDialog() {
        // Nothing is set on the builder, so the dialog gets the builder defaults: title and
        // buttons visible (a visibility field left at 0 equals View.VISIBLE), and no texts,
        // listeners or colour ids.
        return new AlertDialogBuilder().build();
    }

    /**
     * 网络错误提示
     * @param context context
     * @return alert dialog
     */
    public AlertDialog createNetworkErrorDialog(Context context) {
        // Only the positive button is kept because the neutral one is hidden. Its click starts an
        // ACTION_WIRELESS_SETTINGS intent through the captured context, so the dialog holds that
        // context for as long as the listener lives.
        return new AlertDialogBuilder()
                .setTitle(context.getString(R.string.xxueui_dialog_network_error_title))
                .hideNeutralButton()
                .setPositiveButton(R.string.xxueui_dialog_network_error_ok, v -> {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    context.startActivity(intent);
                })
                .setContent(context.getString(R.string.xxueui_dialog_network_error_content))
                .build();
    }

    @Deprecated
    public BottomSimpleMenuDialog createBottomSimpleMenuDialog(List<Pair<String, Object>> menus, OnMenuClickListener menuClickListener) {
        // A null disabled list leaves every menu enabled, because
        // SimpleMenuAdapter.setMenuDisabled skips a null list after clearing its map.
        return this.createBottomSimpleMenuDialog(menus, null, menuClickListener);
    }

    @Deprecated
    public BottomSimpleMenuDialog createBottomSimpleMenuDialog(List<Pair<String, Object>> menus,
                                                               List<Integer> menuDisabled, OnMenuClickListener menuClickListener) {

        // The String-keyed menus go through the deprecated setMenus, which copies them into
        // CharSequence pairs before the adapter receives them.
        return new BottomSimpleMenuDialogBuilder()
                .setMenus(menus)
                .setMenuDisabled(menuDisabled)
                .setOnMenuClickListener(menuClickListener)
                .build();
    }

    /**
     * AlertDialog builder
     */
    public static class AlertDialogBuilder {
        private CharSequence title;
        private CharSequence content;
        private View contentView;
        /**
         * Visibility fields hold View constants. Left at 0 they mean View.VISIBLE, so the buttons
         * and the choice content show unless a hide method is called. titleVisible is given the
         * same value explicitly.
         */
        private int positiveVisible;
        private int neutralVisible;
        /**
         * Colour and string resource ids stay 0 when unset, and build passes that 0 to the dialog
         * unchanged.
         */
        private int positiveTextColorResId;
        private int neutralTextColorResId;
        private View.OnClickListener onPositiveListener;
        private View.OnClickListener onNeutralListener;
        private int positiveTextResId;
        private int neutralTextResId;
        private int titleVisible = View.VISIBLE;
        private OnDismissListener mOnDismissListener;
        private int mChoiseContentVisible;
        /**
         * Literal button texts are kept separately from the resource ids above, and build passes
         * both to the dialog.
         */
        private CharSequence mNeutralText;
        private CharSequence mPositiveText;

        public AlertDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder hideTitle() {
            this.titleVisible = View.GONE;
            return this;
        }

        public AlertDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public AlertDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public AlertDialogBuilder setPositiveTextColor(@ColorRes int positiveTextColorResId) {
            this.positiveTextColorResId = positiveTextColorResId;
            return this;
        }

        /**
         * Replaces both the listener and the text id, whereas setOnPositiveListener changes only
         * the listener and keeps any id set earlier.
         */
        public AlertDialogBuilder setPositiveButton(@StringRes int positiveTextResId, View.OnClickListener onPositiveListener) {
            this.onPositiveListener = onPositiveListener;
            this.positiveTextResId = positiveTextResId;
            return this;
        }

        public AlertDialogBuilder setOnPositiveListener(View.OnClickListener onPositiveListener) {
            this.onPositiveListener = onPositiveListener;
            return this;
        }

        /**
         * Sets literal text without touching the resource id or the listener.
         */
        public AlertDialogBuilder setPositive(CharSequence str){
            this.mPositiveText = str;
            return this;
        }

        public AlertDialogBuilder setNeutralTextColor(@ColorRes int neutralTextColorResId) {
            this.neutralTextColorResId = neutralTextColorResId;
            return this;
        }

        public AlertDialogBuilder setNeutralButton(@StringRes int neutralTextResId, View.OnClickListener onNeutralListener) {
            this.onNeutralListener = onNeutralListener;
            this.neutralTextResId = neutralTextResId;
            return this;
        }

        public AlertDialogBuilder setOnNeutralListener(View.OnClickListener onNeutralListener) {
            this.onNeutralListener = onNeutralListener;
            return this;
        }

        public AlertDialogBuilder setNeutralText(CharSequence str){
            this.mNeutralText = str;
            return this;
        }


        public AlertDialogBuilder hidePositiveButton() {
            this.positiveVisible = View.GONE;
            return this;
        }

        public AlertDialogBuilder hideNeutralButton() {
            this.neutralVisible = View.GONE;
            return this;
        }

        public AlertDialogBuilder setOnDismissListener(OnDismissListener onDismissListener){
            this.mOnDismissListener = onDismissListener;
            return this;
        }
        public AlertDialogBuilder hideChoiseContent() {
            this.mChoiseContentVisible = View.GONE;
            return this;
        }

        /**
         * Copies all sixteen fields into a new AlertDialog through its chained setters, so the
         * builder can be reused for further dialogs. For each button, the resource-id form of the
         * listener setter runs first, then visibility, then the listener-only form with the same
         * listener.
         */
        public AlertDialog build() {
            AlertDialog alertDiolog = new AlertDialog();
            return alertDiolog.setTitle(title)
                    .setTitleVisible(titleVisible)
                    .setContent(content)
                    .setContentView(contentView)
                    .setOnNeutralListener(neutralTextResId, onNeutralListener)
                    .setNeutralButtonVisible(neutralVisible)
                    .setOnNeutralListener(onNeutralListener)
                    .setNeutralTextColor(neutralTextColorResId)
                    .setOnPositiveListener(positiveTextResId, onPositiveListener)
                    .setPositiveButtonVisible(positiveVisible)
                    .setOnPositiveListener(onPositiveListener)
                    .setOnDismissListener(mOnDismissListener)
                    .setPositiveTextColor(positiveTextColorResId)
                    .setNeutralText(mNeutralText)
                    .setChoiseContentVisible(mChoiseContentVisible)
                    .setPositive(mPositiveText);
        }
    }

    /**
     * menu dialog builder
     */
    public static class BottomMenuDialogBuilder {
        private int neutralTextResId;
        private CharSequence title;
        /**
         * Unlike the alert builder, the title here starts hidden and the neutral button starts
         * visible. Calling setTitle alone therefore still passes View.GONE;
         * setTitleVisibility(View.VISIBLE) is also needed.
         */
        private int titleVisible = View.GONE;
        private int neutralTextColorResId;
        private DialogInterface.OnClickListener neutralButtonListener;
        private int neutralButtonVisible = View.VISIBLE;
        private OnDismissListener mOnDismissListener;
        private RecyclerView.Adapter adapter;
        /**
         * Passed unchanged to the dialog, and 0 when never set.
         */
        private int itemDecorationMargin;

        public BottomMenuDialogBuilder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public BottomMenuDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        @Deprecated
        public BottomMenuDialogBuilder hideTitle() {
            this.titleVisible = View.GONE;
            return this;
        }

        /**
         * Takes a View visibility constant. hideTitle is the same as passing View.GONE.
         */
        public BottomMenuDialogBuilder setTitleVisibility(int visibility){
            this.titleVisible = visibility;
            return this;
        }

        public BottomMenuDialogBuilder setNeutralButton(@StringRes int neutralTextResId, DialogInterface.OnClickListener onNeutralListener) {
            this.neutralButtonListener = onNeutralListener;
            this.neutralTextResId = neutralTextResId;
            return this;
        }

        public BottomMenuDialogBuilder setNeutralTextColor(@ColorRes int neutralTextColorResId) {
            this.neutralTextColorResId = neutralTextColorResId;
            return this;
        }

        public BottomMenuDialogBuilder hideNeutralButton() {
            this.neutralButtonVisible = View.GONE;
            return this;
        }

        public BottomMenuDialogBuilder setItemDecorationMargin(int itemDecorationMargin) {
            this.itemDecorationMargin = itemDecorationMargin;
            return this;
        }

        public BottomMenuDialogBuilder setOnDismissListener(OnDismissListener onDismissListener){
            this.mOnDismissListener = onDismissListener;
            return this;
        }

        /**
         * The overload that takes a dialog lets a subclass such as BottomSimpleMenuDialog receive
         * the same settings.
         */
        public BottomMenuDialog build() {
            return this.build(new BottomMenuDialog());
        }
        /**
         * Configures the caller's dialog instead of creating one. The adapter is set last and is
         * null unless setAdapter was called.
         */
        public BottomMenuDialog build(BottomMenuDialog dialog) {
            return dialog.setTitle(title)
                    .setTitleVisible(titleVisible)
                    .setNeutralButton(neutralTextResId, neutralButtonListener)
                    .setNeutralButtonVisible(neutralButtonVisible)
                    .setNeutralTextColor(neutralTextColorResId)
                    .setOnDismissListener(mOnDismissListener)
                    .setItemDecorationMargin(itemDecorationMargin)
                    .setAdapter(adapter);


        }
    }


    /**
     * menu dialog builder
     */
    public static class BottomSimpleMenuDialogBuilder {
        /**
         * Title and neutral-button settings are forwarded to this inner builder at once, while
         * menu data stays in the fields below until build.
         */
        private BottomMenuDialogBuilder builder;

        private List<Pair<CharSequence, Object>> menus;
        private List<Integer> menuDisabled;
        private OnMenuClickListener onMenuClickListener;

        public BottomSimpleMenuDialogBuilder() {
            this.builder = new BottomMenuDialogBuilder();
        }

        @Deprecated
        public BottomSimpleMenuDialogBuilder setMenus(List<Pair<String, Object>> menus) {
            // A null list is ignored and keeps any menus set earlier. setMenus2 instead stores
            // null as given, and SimpleMenuAdapter later turns that null into an empty list.
            if (menus != null) {
                // 构建新的menus对象解决强制类型转换问题
                List<Pair<CharSequence, Object>> newMenus = new ArrayList<>(menus.size());
                // Java generics do not let a List<Pair<String,Object>> be used as a
                // List<Pair<CharSequence,Object>>, so each pair is rebuilt with the same first and
                // second values.
                for (Pair<String, Object> menu : menus) {
                    newMenus.add(new Pair<>(menu.first, menu.second));
                }
                this.menus = newMenus;
            }
            return this;
        }

        public BottomSimpleMenuDialogBuilder setMenus2(List<Pair<CharSequence, Object>> menus) {
            this.menus = menus;
            return this;
        }

        public BottomSimpleMenuDialogBuilder setTitle(CharSequence title) {
            this.builder.setTitle(title);
            return this;
        }

        public BottomSimpleMenuDialogBuilder setTitleVisibility(int visibility){
            this.builder.setTitleVisibility(visibility);
            return this;
        }

        public BottomSimpleMenuDialogBuilder setMenuDisabled(List<Integer> menuDisabled) {
            this.menuDisabled = menuDisabled;
            return this;
        }

        public BottomSimpleMenuDialogBuilder setOnMenuClickListener(OnMenuClickListener listener) {
            this.onMenuClickListener = listener;
            return this;
        }

        @Deprecated
        public BottomSimpleMenuDialogBuilder hideTitle() {
            this.builder.hideTitle();
            return this;
        }

        public BottomSimpleMenuDialogBuilder setNeutralButton(@StringRes int neutralTextResId, DialogInterface.OnClickListener onNeutralListener) {
            this.builder.setNeutralButton(neutralTextResId, onNeutralListener);
            return this;
        }

        public BottomSimpleMenuDialogBuilder setNeutralTextColor(@ColorRes int neutralTextColorResId) {
            this.builder.setNeutralTextColor(neutralTextColorResId);
            return this;
        }

        public BottomSimpleMenuDialogBuilder hideNeutralButton() {
            this.builder.hideNeutralButton();
            return this;
        }

        /**
         * Each call creates a new dialog and a new adapter from the current fields.
         */
        public BottomSimpleMenuDialog build() {
            BottomSimpleMenuDialog dialog = new BottomSimpleMenuDialog();

            SimpleMenuAdapter adapter = new SimpleMenuAdapter(menus, menuDisabled);
            // The lambda reads onMenuClickListener at tap time, so a listener set after build
            // still reaches dialogs already built. The cast holds because the listener is attached
            // to a SimpleMenuAdapter.
            adapter.setOnItemClickListener((XAbstractAdapter, view, postion) -> {
                if (onMenuClickListener != null ){
                    SimpleMenuAdapter simpleMenuAdapter = (SimpleMenuAdapter) XAbstractAdapter;
                    onMenuClickListener.onMenuClick(simpleMenuAdapter, view, postion);
                }
            });

            // The inner builder applies its title, neutral-button and dismiss settings to this
            // dialog. The result is cast back to the simple-menu type so the adapter can be
            // attached.
            BottomSimpleMenuDialog dialog2 = (BottomSimpleMenuDialog) this.builder.build(dialog);

            // Runs after build because the inner builder's own setAdapter call passes its adapter
            // field, which this class never sets. This line replaces that value with the menu
            // adapter.
            dialog2.setAdapter(adapter);
            return dialog2;
        }
    }
}
