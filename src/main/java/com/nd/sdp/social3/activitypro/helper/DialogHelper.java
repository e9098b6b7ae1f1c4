/*
 * Builds the activity module's dialogs and manages their lifetime through the hosting activity's
 * support FragmentManager, which is the only state the methods share. Confirmation and notice
 * dialogs are GeneralDialogFragment instances added under a fixed string tag, and every button
 * handler finds and removes that fragment again by the same tag through hideConfirmDialog. Loading
 * dialogs follow the same add-then-remove-by-tag pattern with a caller-chosen tag. Menu dialogs
 * are returned unshown as MenuDialog objects built from string-array resources or caller lists, so
 * showing them is left to the caller. Each method is static and expects a live activity because
 * every path starts by reading resources or the fragment manager from it.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.ent.dialog.DialogParam;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.ent.dialog.LoadingDialogFragment;
import com.nd.ent.dialog.LoadingDialogParam;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.view.dialog.MenuDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 活动弹出对话框辅助帮助类
 */
public class DialogHelper {

    /**
     * 显示简单对话框, 仅仅有一个确定按钮
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param title            标题
     * @param message          消息
     */
    public static void showDialogSimple(FragmentActivity fragmentActivity,
                                        String title, String message) {

        // The button label comes from a positive-button string resource but is passed as the
        // negative text below, so the dialog has a single button, which is the negative one.
        String negativeText = fragmentActivity.getString(R.string.act_dialog_button_positive_1);
        // Allows up to 50 message lines, far more than the 2 used by showConfirmDialog, so long
        // messages passed here are not cut short so soon.
        GeneralDialogFragment fragment = GeneralDialogFragment
                .newInstance(DialogParam.builder()
                        .setTitle(title)
                        .setMessage(message)
                        .setMessageMaxLines(50)
                        .setNegativeText(negativeText)
                        .build());
        // Uses the same tag as showSignInSuccessDialog, so hideConfirmDialog cannot tell these two
        // dialogs apart when both are present; the tag at the add below must match this one for
        // the button to close the dialog.
        fragment.setOnNegativeButtonClickListener(() -> hideConfirmDialog(fragmentActivity, "act_sign_in_success_dia"));
        // The dialog is added directly as a tagless-container fragment rather than through
        // showMaxLineConfirmDialog, so no positive text or listener is set.
        FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(fragment, "act_sign_in_success_dia");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the dialog not being restored if that state is later reloaded.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 退出发布的对话框
     * @param fragmentActivity
     * @param listener
     */
    public static void showQuitPublishDialog(FragmentActivity fragmentActivity, final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Shares the tag "cof_submit_dialog" with showSubmitDialog, so closing either one through
        // hideConfirmDialog looks up the same tag.
        String message = fragmentActivity.getString(R.string.act_publish_dialog_message_quit);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        // Passes an empty title, so only the message is shown; the negative handler only closes
        // the dialog and never notifies the caller.
        showConfirmDialog(fragmentActivity, "cof_submit_dialog", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "cof_submit_dialog"),
                () -> {
                    // The dialog is removed before the caller's listener runs, so any new dialog
                    // the listener opens is not closed by this removal by tag; the null check lets
                    // callers pass no listener and use the dialog only as a dismissible prompt.
                    hideConfirmDialog(fragmentActivity, "cof_submit_dialog");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 展品投票的确认对话框
     * @param fragmentActivity
     * @param listener
     */
    public static void showVoteExhibitsDialog(FragmentActivity fragmentActivity, final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // The message text is read from a resource whose name marks it as a title, but it is
        // placed in the message slot because the title argument below is empty.
        String message = fragmentActivity.getString(R.string.act_exhibits_vote_dialog_title);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        // Follows the same confirm pattern as the quit and submit dialogs under its own tag, so it
        // can coexist with them without one closing the other.
        showConfirmDialog(fragmentActivity, "act_vote_exhibits_dia_tag", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3),
                text,
                () -> hideConfirmDialog(fragmentActivity, "act_vote_exhibits_dia_tag"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_vote_exhibits_dia_tag");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 创建附件选择的对话框，点击菜单后先关闭对话框
     *
     * @param fragmentActivity
     * @param listener
     * @return
     */
    public static MenuDialog createAttachmentMenuDialog(FragmentActivity fragmentActivity, MenuDialog.OnMenuClickListener listener) {
        // The menu items and their order come from the string-array resource; the index passed to
        // the click listener is a position in this array.
        String[] menus = fragmentActivity.getResources().getStringArray(R.array.act_menus_attachment);
        // Arrays.asList gives a fixed-size list view backed by the array, which is enough because
        // the builder only reads it.
        List<String> menuList = Arrays.asList(menus);

        // The builder is given the activity as context; the dialog is created but not shown, so
        // the caller must show it.
        MenuDialog menuDialog = new MenuDialog.Builder(fragmentActivity).setMenus(menuList).create();

        // Unlike the other menu factories, this wraps the caller's listener so the dialog is
        // closed before the caller sees the click.
        menuDialog.setOnMenuClickListener(menuIndex -> {
            // Dismissing first means a screen opened by the caller's handler is not left under an
            // open menu.
            menuDialog.dismiss();
            // The listener is called without a null check, so callers must pass a non-null
            // listener or the first click throws NullPointerException.
            listener.onMenuClick(menuIndex);
        });

        return menuDialog;
    }

    /**
     * 发布的时候的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     */
    public static void showSubmitDialog(FragmentActivity fragmentActivity, final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Uses the same tag, labels and handlers as showQuitPublishDialog; only the message
        // resource differs.
        String message = fragmentActivity.getString(R.string.act_publish_dialog_message);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        // Because the tag matches the quit dialog's, showing both at once leaves two fragments
        // under one tag and a close from either may remove the other.
        showConfirmDialog(fragmentActivity, "cof_submit_dialog", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "cof_submit_dialog"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "cof_submit_dialog");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 发布时通知变更的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     */
    public static void showNotifyChangeDialog(FragmentActivity fragmentActivity,
                                              final GeneralDialogFragment.OnNegativeButtonClickListener negativelistener,
                                              final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Unlike the other confirm dialogs, this one reports the negative choice to the caller as
        // well as the positive one.
        String message = fragmentActivity.getString(R.string.act_publish_notify_change);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        showConfirmDialog(fragmentActivity, "act_notify_dialog", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> {
                    // The dialog is removed first and then the optional negative listener runs,
                    // the same order as on the positive side.
                    hideConfirmDialog(fragmentActivity, "act_notify_dialog");
                    if (negativelistener != null) {
                        negativelistener.onNegativeButtonClick();
                    }
                },
                () -> {

                    // Mirrors the negative branch: close first, then notify the caller only if a
                    // positive listener was supplied.
                    hideConfirmDialog(fragmentActivity, "act_notify_dialog");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 创建地点选择对话框
     *
     * @param activity 所在Activity
     * @return 地点选择对话框
     */
    public static MenuDialog createAddressSelectDialog(Activity activity, MenuDialog.OnMenuClickListener listener) {
        // Reads the address options from their own array; the click index is a position in that
        // array.
        String[] menus = activity.getResources().getStringArray(R.array.act_menus_address);
        List<String> menuList = Arrays.asList(menus);

        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menuList).create();

        // The caller's listener is attached as-is, so this helper adds no dismiss call; closing
        // the menu after a click is up to the listener or MenuDialog itself.
        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 线上活动
     *
     * @param activity
     * @param listener
     */
    public static MenuDialog createOnLineSelectDialog(Activity activity, MenuDialog.OnMenuClickListener listener) {
        // Same construction as createAddressSelectDialog, but with a different option array, so
        // the two menus can offer different choices for the same kind of selection.
        String[] menus = activity.getResources().getStringArray(R.array.act_menus_address_nolbs);
        List<String> menuList = Arrays.asList(menus);

        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menuList).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 群组选择对话框
     *
     * @param activity 所在Activity
     * @return 群组选择对话框
     */
    public static MenuDialog createGroupSelectDialog(Activity activity, MenuDialog.OnMenuClickListener listener) {
        // Group options come from a fixed array resource, so the menu contents change only with
        // the resources, not with runtime data.
        String[] menus = activity.getResources().getStringArray(R.array.act_menus_publish_group);
        List<String> menuList = Arrays.asList(menus);

        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menuList).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * WJT选择对话框
     *
     * @param activity 所在Activity
     * @return WJT选择对话框
     */
    public static MenuDialog createWJTSelectDialog(Activity activity, MenuDialog.OnMenuClickListener listener) {
        // Builds the menu the same way as the other fixed-array factories; the listener receives
        // an index into this array.
        String[] menus = activity.getResources().getStringArray(R.array.act_menus_publish_wjt);
        List<String> menuList = Arrays.asList(menus);

        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menuList).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 修改展品对话框
     *
     * @param activity 所在Activity
     * @return 修改展品对话框
     */
    public static MenuDialog createEditExhibitsDialog(Activity activity, int menuId, MenuDialog.OnMenuClickListener listener) {

        // menuId is used as a string-array resource id; passing an id of another resource type or
        // an unknown id makes getStringArray throw Resources.NotFoundException.
        String[] menus = activity.getResources().getStringArray(menuId);
        List<String> menuList = Arrays.asList(menus);

        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menuList).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 添加展品对话框
     *
     * @param activity 所在Activity
     * @return 添加展品对话框
     */
    public static MenuDialog createAddExhibitsDialog(Activity activity, MenuDialog.OnMenuClickListener listener) {

        // Uses the fixed add-exhibits array; as with the other factories, the returned dialog is
        // not yet shown.
        String[] menus = activity.getResources().getStringArray(R.array.act_menus_add_exhibits);
        List<String> menuList = Arrays.asList(menus);

        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menuList).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 添加展品图片对话框
     *
     * @param activity 所在Activity
     * @return 添加展品图片对话框
     */
    public static MenuDialog createAddExhibitsImageDialog(Activity activity, MenuDialog.OnMenuClickListener listener) {

        // One of two image-menu variants; the other reads a separate array, so index meanings may
        // differ between them and callers must match the listener to the factory they used.
        String[] menus = activity.getResources().getStringArray(R.array.act_menus_add_exhibits_image);
        List<String> menuList = Arrays.asList(menus);

        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menuList).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 添加展品图片对话框
     *
     * @param activity 所在Activity
     * @return 添加展品图片对话框
     */
    public static MenuDialog createAddExhibitsImageDialog_1(Activity activity, MenuDialog.OnMenuClickListener listener) {

        // Same as createAddExhibitsImageDialog except for the array resource, so the only
        // difference between the two menus is their item list.
        String[] menus = activity.getResources().getStringArray(R.array.act_menus_add_exhibits_image_1);
        List<String> menuList = Arrays.asList(menus);

        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menuList).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 打开修改图集的对话框
     *
     * @param activity 所在Activity
     * @return 编辑图集对话框
     */
    public static MenuDialog createEditAtlasDialog(Activity activity, MenuDialog.OnMenuClickListener listener) {

        // Atlas editing options come from their own array; click handling and dismissal are left
        // to the caller's listener.
        String[] menus = activity.getResources().getStringArray(R.array.act_menus_edit_atlas);
        List<String> menuList = Arrays.asList(menus);

        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menuList).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 删除图集对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param listener         确认监听器
     */
    public static void showAtlasDeleteDialog(FragmentActivity fragmentActivity,
                                             final GeneralDialogFragment.OnPositiveButtonClickListener listener) {

        // Delete dialogs for atlases and exhibits use the "_1" button labels, while most other
        // confirm dialogs here use the "_3" labels.
        String message = fragmentActivity.getString(R.string.act_dialog_title_delete_atlas);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_1);
        showConfirmDialog(fragmentActivity, "act_delete_atlas", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_1), text,
                () -> hideConfirmDialog(fragmentActivity, "act_delete_atlas"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_delete_atlas");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 删除展品对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param listener         确认监听器
     */
    public static void showExhibitsDeleteDialog(FragmentActivity fragmentActivity,
                                                final GeneralDialogFragment.OnPositiveButtonClickListener listener) {

        // Same shape as showAtlasDeleteDialog with a different message and tag, so both delete
        // prompts can be open without one removing the other.
        String message = fragmentActivity.getString(R.string.act_dialog_title_delete_exhibits);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_1);
        showConfirmDialog(fragmentActivity, "act_delete_exhibits", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_1), text,
                () -> hideConfirmDialog(fragmentActivity, "act_delete_exhibits"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_delete_exhibits");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 创建评论菜单对话框
     *
     * @param activity      所在Activity
     * @param selectContent 选择的内容
     * @param listener      菜单点击监听器
     * @return Menu对话框
     */
    public static MenuDialog createCommentMenuDialog(Activity activity, List<String> selectContent,
                                                     MenuDialog.OnMenuClickListener listener) {

        // The menu items are the caller's list used as given, so the click index is a position in
        // selectContent and the caller must keep that list to map the index back.
        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(selectContent).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 创建评论回复菜单对话框
     *
     * @param activity      所在Activity
     * @param selectContent 回复选择内容
     * @param listener      菜单点击监听器
     * @return Menu对话框
     */

    public static MenuDialog createCommentOtherMenuDialog(Activity activity,
                                                          List<String> selectContent, MenuDialog.OnMenuClickListener listener) {

        // Built the same way as createCommentMenuDialog; the two differ only in which list the
        // caller supplies.
        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(selectContent).create();

        menuDialog.setOnMenuClickListener(listener);

        return menuDialog;
    }

    /**
     * 删除活动对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param listener         确认监听器
     */
    public static void showActivityDeleteDialog(FragmentActivity fragmentActivity,
                                                final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Activity deletion follows the standard confirm pattern with the "_3" labels and its own
        // tag.
        String message = fragmentActivity.getString(R.string.act_dialog_message_activity_delete);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        showConfirmDialog(fragmentActivity, "act_delete_tag", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "act_delete_tag"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_delete_tag");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 创建申请达到上限的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param orgName          组织名称
     */
    public static void createApplyLimitDialog(final FragmentActivity fragmentActivity, String orgName) {
        // orgName is substituted into the formatted resource string, so the message names the
        // organisation that reached the limit.
        String message = fragmentActivity.getString(R.string.act_detail_apply_limit_org, orgName);
        // Calls the private builder directly to get 10 message lines instead of 2; the negative
        // text is empty and its listener null, so only the positive button has a handler.
        showMaxLineConfirmDialog(fragmentActivity, 10, "act_apply_limit_dialog",
                fragmentActivity.getString(R.string.act_dialog_title_apply_limit), message, "",
                fragmentActivity.getString(R.string.act_dialog_button_positive_2), null, new GeneralDialogFragment.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositionButtonClick() {
                        // The only action of the single button is to close this dialog; the caller
                        // is not notified.
                        hideConfirmDialog(fragmentActivity, "act_apply_limit_dialog");
                    }
                });
    }

    /**
     * 提示申请限制校验失败的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     */
    public static void showApplyNodeLimitValidateFailDialog(FragmentActivity fragmentActivity) {
        // This notice has no organisation in its message, unlike createApplyLimitDialog.
        String message = fragmentActivity.getString(R.string.act_detail_apply_limit_fail);

        // Going through showConfirmDialog caps the message at 2 lines, while
        // createApplyLimitDialog allows 10 for a similar notice under the same title.
        showConfirmDialog(fragmentActivity, "act_apply_node_limit_dialog",
                fragmentActivity.getString(R.string.act_dialog_title_apply_limit), message, "",
                fragmentActivity.getString(R.string.act_dialog_button_positive_2),
                null, () -> hideConfirmDialog(fragmentActivity, "act_apply_node_limit_dialog"));
    }


    /**
     * 显示加载的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param tag              标签
     * @param message          说明信息
     * @param cancelable       是否可以取消
     */
    public static void showLoadingDialog(final FragmentActivity fragmentActivity, final String tag,
                                         String message, boolean cancelable) {
        // Loading dialogs are tracked only by the caller's tag, so the same tag must be passed
        // later to dismissLoadingDialog.
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // The existing fragment, if any, decides whether a new loading dialog is added.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // A loading dialog already under this tag is reused, so repeated calls while loading do
        // not stack dialogs; the new message and cancelable values are then ignored.
        if (fragment instanceof LoadingDialogFragment) {
            return;
        }
        // If the tag holds a fragment of another type, neither branch runs and no loading dialog
        // is shown.
        if (fragment == null) {
            LoadingDialogFragment loadingFragment = LoadingDialogFragment.newInstance(LoadingDialogParam.builder()
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .build());
            // The fragment is added without a container, which is how a dialog fragment is shown
            // through a transaction.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(loadingFragment, tag);
            // commitAllowingStateLoss lets the loading dialog be added even after the activity has
            // saved its state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 关闭加载的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param tag              标签
     */
    public static void dismissLoadingDialog(final FragmentActivity fragmentActivity, final String tag) {
        // Uses the same manager and tag lookup as showLoadingDialog, so only a dialog added under
        // this tag is affected.
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // The type check means a wrong or stale tag, or a tag used by a confirm dialog, leaves
        // that fragment in place and does nothing.
        if (fragment instanceof LoadingDialogFragment) {
            LoadingDialogFragment loadingFragment = (LoadingDialogFragment) fragment;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Removing the fragment through a transaction closes the dialog and drops it from the
            // manager, so a later showLoadingDialog with the same tag adds a fresh one.
            fragmentTransaction.remove(loadingFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 删除收藏的确认对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param listener         确认点击监听器
     */
    public static void showDeleteCollectionDialog(FragmentActivity fragmentActivity,
                                                  final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Favourite deletion uses the standard confirm pattern with the "_3" labels.
        String message = fragmentActivity.getString(R.string.act_collection_dialog_title);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        showConfirmDialog(fragmentActivity, "act_delete_fav_dialog", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "act_delete_fav_dialog"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_delete_fav_dialog");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 显示退出活动的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param listener         确认点击监听器
     */
    public static void showExitActDialog(FragmentActivity fragmentActivity,
                                         final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Leaving an activity uses the standard confirm pattern; the caller's action runs only
        // after the dialog is closed.
        String message = fragmentActivity.getString(R.string.act_dialog_title_exit_act);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        showConfirmDialog(fragmentActivity, "act_exit_act_dialog", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "act_exit_act_dialog"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_exit_act_dialog");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 显示撤销申请的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param listener         确认监听器
     */
    public static void showCancelApplyDialog(FragmentActivity fragmentActivity,
                                             final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Cancelling an application uses the standard confirm pattern with its own tag.
        String message = fragmentActivity.getString(R.string.act_dialog_title_cancel_apply);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        showConfirmDialog(fragmentActivity, "act_cancel_apply_dialog", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "act_cancel_apply_dialog"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_cancel_apply_dialog");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 显示确认的对话框
     *
     * @param fragmentActivity  所在FragmentActivity
     * @param tag               标签
     * @param title             标题
     * @param message           说明信息
     * @param negativeButton    反对按钮
     * @param positionButton    确认按钮
     * @param negButtonListener 反对按钮点击监听器
     * @param posButtonListener 确认按钮点击监听器
     */
    public static void showConfirmDialog(final FragmentActivity fragmentActivity, final String tag,
                                         final String title, final String message, final String negativeButton, final String positionButton,
                                         final GeneralDialogFragment.OnNegativeButtonClickListener negButtonListener,
                                         final GeneralDialogFragment.OnPositiveButtonClickListener posButtonListener) {
        // Fixes the message at 2 lines; callers needing more lines use showMaxLineConfirmDialog,
        // which only this class can reach.
        showMaxLineConfirmDialog(fragmentActivity, 2, tag, title, message, negativeButton,
                positionButton, negButtonListener, posButtonListener);
    }

    private static void showMaxLineConfirmDialog(final FragmentActivity fragmentActivity,
                                                 int line, final String tag, final String title,
                                                 final String message, final String negativeButton, final String positionButton,
                                                 final GeneralDialogFragment.OnNegativeButtonClickListener negButtonListener,
                                                 final GeneralDialogFragment.OnPositiveButtonClickListener posButtonListener) {
        // The line argument only limits the message's visible lines; title and button texts are
        // passed through unchanged, including empty strings.
        GeneralDialogFragment dialogFragment = GeneralDialogFragment.newInstance(DialogParam.builder()
                .setMessageMaxLines(line)
                .setTitle(title)
                .setMessage(message)
                .setNegativeText(negativeButton)
                .setPositionText(positionButton)
                .build());
        // Either listener may be null, as in createApplyLimitDialog, in which case that button has
        // no handler set by this method.
        dialogFragment.setOnNegativeButtonClickListener(negButtonListener);
        dialogFragment.setOnPositiveButtonClickListener(posButtonListener);
        // Each call adds a new fragment and does not check for one already under the tag, so
        // calling twice shows two dialogs with the same tag.
        FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        // The tag given here is the key hideConfirmDialog uses later, so every button handler must
        // close with this same tag.
        fragmentTransaction.add(dialogFragment, tag);
        // commitAllowingStateLoss avoids an exception when a dialog is shown after the activity
        // saved its state; such a dialog is not restored with that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 关闭确认的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param tag              标签
     */
    public static void hideConfirmDialog(final FragmentActivity fragmentActivity, final String tag) {
        // Looks in the same support FragmentManager the show methods add to, so only dialogs added
        // by this class's show methods with this tag are found.
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // The cast assumes the tag belongs to a GeneralDialogFragment; if it names another
        // fragment type, such as a loading dialog, this throws ClassCastException.
        GeneralDialogFragment dialog = (GeneralDialogFragment) fragmentManager.findFragmentByTag(tag);
        // The transaction is started before the check; when no dialog is found it is never
        // committed and has no effect.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A missing dialog, for example after a second button tap, makes this a no-op instead of
        // an error.
        if (dialog != null) {
            fragmentTransaction.remove(dialog);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示删除图片对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param listener         确认点击监听器
     */
    public static void showDeleteImageDialog(FragmentActivity fragmentActivity,
                                             final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Image deletion uses the standard confirm pattern with the "_3" labels.
        String message = fragmentActivity.getString(R.string.act_atlas_confirm_delete_image);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);

        showConfirmDialog(fragmentActivity, "act_delete_image_dialog", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "act_delete_image_dialog"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_delete_image_dialog");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 显示删除草稿的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param listener         确认点击监听器
     */
    public static void showDeleteDraftDialog(FragmentActivity fragmentActivity,
                                             final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Draft deletion uses the standard confirm pattern; the listener runs only after the
        // dialog is removed.
        String message = fragmentActivity.getString(R.string.act_draft_delete_dialog_message);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        showConfirmDialog(fragmentActivity, "act_delete_draft_dialog", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "act_delete_draft_dialog"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_delete_draft_dialog");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 显示提交审批的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param listener         确认点击监听器
     */
    public static void showApplyInfoApproveDialog(FragmentActivity fragmentActivity,
                                                  final GeneralDialogFragment.OnPositiveButtonClickListener listener) {
        // Submitting for approval uses the standard confirm pattern with its own tag.
        String message = fragmentActivity.getString(R.string.act_dialog_title_submit_approve);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        showConfirmDialog(fragmentActivity, "act_apply_info_approve_dialog", "", message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "act_apply_info_approve_dialog"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_apply_info_approve_dialog");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 展示签到成功的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param name             username
     * @param detail           detail
     */
    public static void showSignInSuccessDialog(FragmentActivity fragmentActivity, String name, String detail) {
        // Allows 5 message lines; when StringUtil.isEmpty(detail) holds, only name is formatted
        // into the one-argument message, otherwise both name and detail go into the two-argument
        // message. Both buttons only close the dialog, and the empty negative text leaves a single
        // labelled button.
        showMaxLineConfirmDialog(fragmentActivity, 5, "act_sign_in_success_dia",
                fragmentActivity.getString(R.string.act_sign_in_dialog_title),
                StringUtil.isEmpty(detail)
                        ? fragmentActivity.getString(R.string.act_sign_in_success_msg_1, name)
                        : fragmentActivity.getString(R.string.act_sign_in_success_msg, name, detail), "",
                fragmentActivity.getString(R.string.act_dialog_button_positive_2),
                () -> hideConfirmDialog(fragmentActivity, "act_sign_in_success_dia"),
                () -> hideConfirmDialog(fragmentActivity, "act_sign_in_success_dia"));
    }

    /**
     * 显示签出的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param name             username
     * @param listener         确认点击监听器
     */
    public static void showSignOutDialog(FragmentActivity fragmentActivity, String name,
                                         final GeneralDialogFragment.OnPositiveButtonClickListener listener) {

        // The only confirm dialog here with a non-empty title; the others pass "" and put
        // everything in the message.
        String dialogTitle = fragmentActivity.getString(R.string.act_sign_out_dialog_title);
        // name is formatted into the label, so the message names the person being signed out.
        String message = fragmentActivity.getString(R.string.act_sign_out_label, name);
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        // The positive listener runs after the dialog is closed, and only when it is non-null.
        showConfirmDialog(fragmentActivity, "act_sign_out_dia", dialogTitle, message,
                fragmentActivity.getString(R.string.act_dialog_button_negative_3), text,
                () -> hideConfirmDialog(fragmentActivity, "act_sign_out_dia"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_sign_out_dia");
                    if (listener != null) {
                        listener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 显示签出成功的对话框
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param time             签出时间
     * @param lng              未使用
     * @param address          签出地点，为空时不显示
     */
    public static void showSignOutSuccessDialog(FragmentActivity fragmentActivity, String time, String lng, String address) {
        // lng is never read in this method; only time and address shape the message.
        String dialogTitle = fragmentActivity.getString(R.string.act_sign_out_success_dialog_title);
        // The message is built in parts so the address line can be left out.
        StringBuilder strBuilder = new StringBuilder();
        // The time line is always present, even if time is empty.
        strBuilder.append(fragmentActivity.getString(R.string.act_sign_out_success_time, time));
        // Example: time "10:00" with address "" yields only the time sentence; with address "Hall
        // A" the address sentence is appended directly after it, with no separator added here.
        if (!StringUtil.isEmpty(address)) {
            strBuilder.append(fragmentActivity.getString(R.string.act_sign_out_success_address, address));
        }
        // Uses the "_2" label for the single button, as the other notice dialogs do.
        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_2);
        // Allows 5 lines so both the time and address parts can show; both handlers only close the
        // dialog.
        showMaxLineConfirmDialog(fragmentActivity, 5, "act_sign_out_success_dia", dialogTitle,
                strBuilder.toString(), "", text,
                () -> hideConfirmDialog(fragmentActivity, "act_sign_out_success_dia"),
                () -> hideConfirmDialog(fragmentActivity, "act_sign_out_success_dia"));
    }

    /**
     * 显示活动审核的意见内容
     *
     * @param fragmentActivity 所在FragmentActivity
     * @param remark           审核意见的内容
     */
    public static void showActRemarkDialog(FragmentActivity fragmentActivity, String remark) {

        // The title is fixed; all content comes from remark.
        String dialogTitle = fragmentActivity.getString(R.string.act_remark_dialog_title);

        String text = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        // Allows 20 message lines, the most of any confirm dialog here, because remark is caller
        // text of any length and is shown unchanged; both buttons only close the dialog.
        showMaxLineConfirmDialog(fragmentActivity, 20, "act_refuse_remark_dia", dialogTitle,
                remark, "", text,
                () -> hideConfirmDialog(fragmentActivity, "act_refuse_remark_dia"),
                () -> hideConfirmDialog(fragmentActivity, "act_refuse_remark_dia"));
    }
}
