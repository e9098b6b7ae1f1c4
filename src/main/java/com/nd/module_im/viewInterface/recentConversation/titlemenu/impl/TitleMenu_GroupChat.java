/*
 * Title-bar entry that starts a group chat, built on TitleMenu_QuitUserPreCheck. preCheck chains
 * the group permission check into the create-group check. doOnAllowClick looks up the member limit
 * for the current group tag off the main thread, then opens SelectMemberActivity on the main
 * thread with the current user preselected and a CreateGroupAction.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.roles.action.CreateGroupAction;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.TitleMenu_QuitUserPreCheck;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import nd.sdp.android.im.group_tag.GroupTagManager;
import nd.sdp.android.im.permissionCheck.UserPermissionChecker;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TitleMenu_GroupChat extends TitleMenu_QuitUserPreCheck {

    /**
     * Group tag used both to read the member limit and to build the CreateGroupAction; it defaults
     * to the ordinary group tag and setGroupTag can change it.
     */
    private int mGroupTag = GroupTag.GROUP.getValue();
    /**
     * Non-null while a limit lookup is in flight; onCompleted and onError clear it, which allows a
     * new lookup.
     */
    private Subscription mGetMaxMemberSub;

    /**
     * 检查群组权限及创建群组权限
     */
    @Override
    protected Observable<Boolean> preCheck(final Context context) {
        return UserPermissionChecker.getInstance().checkForGroupPermission().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean isPass) {
                // The create-group permission is checked only when the group permission passed; a
                // failed first check yields false without a second query.
                if (isPass) {
                    return UserPermissionChecker.getInstance().checkForCreateGroupPermission();
                } else {
                    return Observable.just(false);
                }
            }
        });
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_add_group);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_list_icon_group;
    }

    @Override
    public void doOnAllowClick(Context context) {
        // A second tap during a pending lookup only shows a wait toast.
        if (mGetMaxMemberSub != null) {
            ToastUtils.display(context, R.string.im_chat_dealing_wait_moment);
        } else {
            // The weak reference lets the pending lookup run without holding the Context, and the
            // callbacks skip UI work once the Context is collected.
            final WeakReference<Context> ctxWeak = new WeakReference<>(context);
            mGetMaxMemberSub = Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    // An exception while reading or converting MEMBER_MAX_NUM reaches onError,
                    // which toasts its message.
                    int limit = StringUtils.getInt(GroupTagManager.getInstance().getGroupTagById(mGroupTag).getConfig("MEMBER_MAX_NUM"));
                    subscriber.onNext(limit);
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Subscriber<Integer>() {

                @Override
                public void onCompleted() {
                    mGetMaxMemberSub = null;
                }

                @Override
                public void onError(Throwable e) {
                    mGetMaxMemberSub = null;
                    e.printStackTrace();
                    Context context = ctxWeak.get();
                    if (context != null) {
                        ToastUtils.display(context, e.getMessage());
                    }
                }

                @Override
                public void onNext(Integer limit) {
                    Context context = ctxWeak.get();
                    // The event is logged before the context check, so it is recorded even when
                    // the screen is gone.
                    EventAspect.triggerEvent("IM_home_more","发起群聊");
                    if (context == null) {
                        return;
                    }
                    ArrayList<String> selectedList = new ArrayList<>();
                    selectedList.add(IMGlobalVariable.getCurrentUri());
                    //默认最大选择为500
                    int max = 500;
                    if (limit != 0) {
                        if (max > limit) {
                            max = limit;
                        }
                    }
                    max = max - 1;
                    String notice = context.getString(R.string.im_chat_max_select_member_count_per, max);
                    SelectMemberActivity.start(context, selectedList, new CreateGroupAction(mGroupTag), max, notice);
                }
            });
        }
    }


    public void setGroupTag(int groupTag) {
        this.mGroupTag = groupTag;
    }

    @Override
    public int getShowAsAction() {
        //不显示在操作栏
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getSortName() {
        return "group";
    }
}
