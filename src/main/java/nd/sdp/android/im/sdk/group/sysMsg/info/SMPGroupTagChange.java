/*
 * Reloads a group when a tag-change system message reports a different tag. The local group row is
 * deleted, the group is fetched again from the network and saved, and its detail is attached.
 * Every IGroupChangedObserver on MyGroupsProxy is then notified on the main thread. needStore
 * returns false, so the message itself is not stored.
 */
package nd.sdp.android.im.sdk.group.sysMsg.info;

import android.text.TextUtils;

import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.reconstruct.GroupLogUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.group.sysMsg.BaseGroupSysMsgProcessor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 群标签变更系统消息
 */
public class SMPGroupTagChange extends BaseGroupSysMsgProcessor {
    public static final String Command = "GRP_TAG_CHANGED";

    @Override
    protected void procSelfBusiness() {
        String gidStr = mMessageObject.optString("gid");
        String newTag = mMessageObject.optString("new_tag");
        String oldTag = mMessageObject.optString("old_tag");

        // TextUtils.equals treats two nulls as equal, so identical or both-missing tags skip the
        // reload.
        if (!TextUtils.equals(oldTag, newTag)) {
            try {
                // Long.parseLong throws on an empty or non-numeric gid. That exception is caught
                // and logged with any other failure from the reload.
                onGroupTagChange(Long.parseLong(gidStr));
            } catch (Throwable throwable) {
                GroupLogUtils.e(this.getClass().toString(), "onGroupInfoChange: throwable is " + throwable.getMessage());
            }
        }
    }

    /**
     * 群信息变更
     */
    private void onGroupTagChange(final long gid) throws Throwable {
        final GroupOperator groupOperator = GroupFactory.getGroupOperator(gid);
        // The row is deleted before the network fetch. If the fetch returns null, the group stays
        // absent locally and observers get nothing.
        groupOperator.dbDeleteGroup(gid);
        final Group group = groupOperator.getGroupFromNet(gid);
        if (group != null) {
            groupOperator.dbSaveGroup(group);
            // Detail is attached after dbSaveGroup, so the object handed to observers carries it.
            group.setGroupDetail(groupOperator.getGroupDetail(gid));
        }

        // The fetch above has already run on the calling thread; only this emission uses the back
        // scheduler. A null group becomes onError, which is logged by the error action and reaches
        // no observer.
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                if (group == null) {
                    subscriber.onError(new Exception("smp group info changed is null"));
                } else {
                    subscriber.onNext(group);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group newGroup) {
                        // Each listener receives the reloaded group and the detail attached to it.
                        for (IGroupChangedObserver observer : MyGroupsProxy.getInstance().groupChangedListeners) {
                            observer.onGroupInfoChange(newGroup, newGroup.getGroupDetail());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        GroupLogUtils.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }

    @Override
    public String getCommand() {
        return Command;
    }

    @Override
    public boolean needStore() {
        //非必需入库
        return false;
    }
}
