/*
 * Handles a click on a provider-supplied menu item in a group chat. It loads the display names of
 * the current user and the group. On the IO scheduler it checks whether the user may create a
 * video conference, but only when the URL is the conference-creation link. On the main thread it
 * then either shows a no-permission toast or fills the group parameters into the URL and opens it.
 * Any failure along the chain is only printed.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.AppMenuUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class DynamicGroupTypeClickListener  implements BottomFunction_DynChatInput.TypeClickListener
{
    public static final int GROUP_TYPE=2;


    @Override
    public void onClick(final Context context, final String url, final IConversation conversation) {
        final String selfUid = IMGlobalVariable.getCurrentUri();
        final String id = conversation.getChatterURI();

        Log.e("level","selfUid:"+selfUid+" url:"+url+" id:"+id);

        // concat keeps source order, so after toList index 0 holds the user's name and index 1 the
        // group's name, provided each source emits one value.
        Observable<List<CharSequence>> obsrv =
                Observable.concat(ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(
                                    ContactCacheType.USER, selfUid),
                                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(
                                        ContactCacheType.GROUP, id))
                        .toList();

        // The permission check reads the local group store and another component's data provider,
        // so it runs on the IO scheduler. The UI work after it is moved back to the main thread.
        obsrv.observeOn(ImComExecutor.getInstance().getIoScheduler())
                .map(new Func1<List<CharSequence>, Pair<List<CharSequence>, Boolean>>() {
                    @Override
                    public Pair<List<CharSequence>, Boolean> call(List<CharSequence> charSequences) {
                        // Only the conference-creation link is gated; every other URL is allowed
                        // without a group-level lookup.
                        if (!url.contains("cmp://com.nd.social.videoconference/create")) {
                            return new Pair<>(charSequences, true);
                        }

                        return new Pair<List<CharSequence>, Boolean>(charSequences, isAllow(id));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<List<CharSequence>, Boolean>>() {
                    @Override
                    public void call(Pair<List<CharSequence>, Boolean> listBooleanPair) {
                        // Permission is checked before the names, so a denied user sees the toast
                        // even when the names are missing.
                        if (!listBooleanPair.second) {
                            ToastUtils.display(context, R.string.im_chat_group_donot_have_vedio_conferrence_permission);
                            return;
                        }

                        // Fewer than two names means a source emitted nothing, and the click is
                        // then dropped silently.
                        if (listBooleanPair.first == null || listBooleanPair.first.size() < 2) {
                            return;
                        }

                        // An empty display name falls back to the raw user or group id, so the URL
                        // always gets a value.
                        String selfName = TextUtils.isEmpty(listBooleanPair.first.get(0)) ? selfUid : listBooleanPair.first.get(0).toString();
                        String chatName = TextUtils.isEmpty(listBooleanPair.first.get(1)) ? id : listBooleanPair.first.get(1).toString();
                        String realUrl=AppMenuUtil.replaceGroupParam(url,selfUid,selfName,id,chatName, conversation.getConversationId());
                        CommonUtils.handleUrlEventCMPAndHttpByWhiteList(context, realUrl);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 是否被允许创建该群会议
     * @param groupId
     * @return
     */
    private boolean isAllow(String groupId) {
        //获取这个群等级情况
        Group group = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(groupId));
        // Long.parseLong above throws for a non-numeric id. That exception leaves map through
        // onError, so nothing is opened and no toast is shown. A group that is not cached locally
        // is denied.
        if(group == null) {
            return false;
        }

        // Decision table: no group-level provider, a null reply, or a reply that fails to parse
        // all allow creation. A missing capacity object or a limit of 0 denies it.
        IKvDataProvider groupLevelProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(
                "com.nd.sdp.component.grouplevel.GetGroupLevelInfo"
        );

        //没有群等级组件时默认允许创建
        if(groupLevelProvider==null){
            return true;
        }

        String ret = groupLevelProvider.getString(groupId);
        if(ret == null) {
            return true;
        }

        try{
            JSONObject json = new JSONObject(ret);
            // A capacity value that is not a JSONObject throws ClassCastException, which is caught
            // below and ends in allow. Example: {"priviledgeMeetingCapacity":{"limit":5}} gives
            // true, while {"priviledgeMeetingCapacity":{}} reads limit as 0 and gives false.
            JSONObject priviledges = (JSONObject) json.opt("priviledgeMeetingCapacity");
            if(priviledges == null) {
                //拿不到有值 默认没权限创建 屏蔽
                return false;
            }

            //limit 为 0 表示没有创建权限
            return priviledges.optInt("limit") != 0;
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }
}
