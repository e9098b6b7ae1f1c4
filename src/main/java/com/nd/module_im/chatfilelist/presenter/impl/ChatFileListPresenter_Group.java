/*
 * Drives the group-chat file list, adding group permission checks, group lifecycle handling and
 * live upload progress on top of the shared base presenter. onActivityCreate registers group,
 * member and conversation observers and starts getRole, which loads the group and the user's role
 * in the background. onActivityDestroy removes those observers and cancels every upload
 * subscription. Uploads are tracked by mapping each local message id to its transmit task id, read
 * from the message extra "taskId_upload", and mRegisteredUploadListeners keeps at most one
 * progress subscription per task. Each task's state changes reach the view on the main thread as
 * progress, success or failure.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.ChatFileSdk;
import com.nd.module_im.chatfilelist.bean.FileDentry;
import com.nd.module_im.chatfilelist.bean.FileGetResult;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.bean.FileState;
import com.nd.module_im.chatfilelist.bean.FileType;
import com.nd.module_im.chatfilelist.bean.UploadDentry;
import com.nd.module_im.chatfilelist.interfaces.IFileDownloadOptionsGetter;
import com.nd.module_im.chatfilelist.interfaces.IFileDownloadUrlGetter;
import com.nd.module_im.chatfilelist.presenter.IChatFileListPresenter;
import com.nd.module_im.chatfilelist.utils.ChatFileUtil;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.bean.Dentry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群聊-聊天文件列表
 */

public class ChatFileListPresenter_Group extends ChatFileListPresenter_Base {
    /**
     * 本地消息Id和taskId对应关系
     */
    private Map<String, String> mMsgIdTaskIdMap = new HashMap<>();

    /**
     * Task ids that already have a live progress subscription. It is checked before registering so
     * a task is not subscribed twice, and an id is removed on success, failure or error so the
     * task can be registered again.
     */
    private Set<String> mRegisteredUploadListeners = new HashSet<>();

    /**
     * Holds every upload progress subscription so onActivityDestroy can cancel them together. Once
     * unsubscribed, a CompositeSubscription cancels anything added later at once, so it cannot be
     * reused after destroy.
     */
    private CompositeSubscription mUploadListerSubscription = new CompositeSubscription();

    /**
     * The current user's role in this group. It stays null until getRole finishes or a role-change
     * event arrives, and while it is null both upload and delete rights are refused.
     */
    protected RoleInfo mRole = null;
    /**
     * Set only when getRole finds the group; hasRightToUpload refuses while it is null.
     */
    protected Group mGroup = null;

    /**
     * 群成员变化监听
     */
    private GroupMemberChangedObserverAdapter mGroupMemberChageObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onGroupMemberRoleChange(long gid, List<String> listMemberId, RoleInfo roleInfo) {
            // Events for other groups are ignored; mContactId holds this screen's group id.
            if (mContactId != gid)
                return;
            // The new role is applied only when the current user's uri is among the changed member
            // ids.
            String uri = IMGlobalVariable.getCurrentUri();
            for (String uid : listMemberId) {
                if (uid.equals(uri)) {
                    mRole = roleInfo;
                }
            }
        }

        @Override
        public void onGroupMemberInit(long gid, List<GroupMember> list) {

        }

        @Override
        public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> list) {

        }
    };

    private IGroupChangedObserver mGroupChageObserver = new IGroupChangedObserver() {
        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onAddGroup(Group group) {

        }

        @Override
        public void onRemoveGroup(long groupId) {
            // Only the removal of this screen's group closes the screen, after a toast.
            if (groupId != mContactId)
                return;
            mView.toast(R.string.im_chat_group_has_been_deleted);
            mView.finishView();
        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }


        @Override
        public void onGroupInfoChange(Group newGroup, Map<String, Object> listChangedInfo) {

        }


        @Override
        public void onGroupListInit() {

        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {

        }

        @Override
        public void onGroupLevelChanged(Group group) {

        }
    };

    protected IConversationObserver mConversationObserver = new IConversationObserver() {
        @Override
        public void onMessageSend(ISDPMessage isdpMessage) {
            // Only file messages can carry an upload task.
            if (isdpMessage == null || !(isdpMessage instanceof IFileMessage)) {
                return;
            }
            String localMsgId = isdpMessage.getLocalMsgID();
            if (TextUtils.isEmpty(localMsgId)) {
                return;
            }
            // Messages without a task id in the "taskId_upload" extra are not tracked.
            String taskId = isdpMessage.getExtraValue("taskId_upload");
            if (TextUtils.isEmpty(taskId)) {
                return;
            }
            // The mapping is stored before the duplicate check, so it is refreshed even when the
            // task already has a listener.
            mMsgIdTaskIdMap.put(localMsgId, taskId);

            if (mRegisteredUploadListeners.contains(taskId)) {
                return;
            }

            // A false result means the task is not in the transmit cache. The id stays unmarked,
            // so AfterGetFileInfoComplete can try again later.
            boolean success = registerUploadListener(taskId);
            if (success) {
                mRegisteredUploadListeners.add(taskId);
            }
        }

        @Override
        public void onMessageRecalled(ISDPMessage isdpMessage) {

        }

        @Override
        public void onMessageReceived(ISDPMessage isdpMessage) {

        }

        @Override
        public void onMessageDeleted(ISDPMessage isdpMessage, String s) {

        }
    };

    public ChatFileListPresenter_Group(Context context, IChatFileListPresenter.IView view, IFileDownloadUrlGetter urlGetter, IFileDownloadOptionsGetter optionsGetter) {
        super(context, view, urlGetter, optionsGetter);
    }

    @Override
    public IConversation getConversation(long contactId) throws Exception {
        // Group conversations are keyed by the group id as a string, for example contactId 1024
        // becomes "1024".
        IConversation conversation = _IMManager.instance.getConversation("" + contactId, EntityGroupType.GROUP);
        if (conversation == null) {
            // Throws rather than returning null, so callers always get a usable conversation or an
            // error.
            throw new IMException(20, mContext.getString(R.string.im_chat_not_found_group));
        }
        return conversation;
    }

    @Override
    public void onActivityCreate(int contactType, long contactId, String loginUid) {
        super.onActivityCreate(contactType, contactId, loginUid);
        MyGroups.getInstance().addGroupChangedObserver(mGroupChageObserver);
        MyGroups.getInstance().addGroupMemberChangedObserver(mGroupMemberChageObserver);


        // If no conversation exists yet, no file-send events are tracked for this screen.
        IConversation conversation = _IMManager.instance.getConversation(mConversationId);
        if (conversation != null) {
            conversation.addConversationObserver(mConversationObserver);
        }

        // Starts the background role load; until it finishes, the permission checks return false.
        getRole();
    }

    @Override
    public boolean hasRightToUpload() {
        // Upload needs both the loaded group and a role that allows group file upload.
        if (mGroup != null) {
            if (mRole == null)
                return false;
            return mRole.isAllowUploadGroupFile();
        }
        return false;
    }

    @Override
    protected boolean hasRightToDelete(FileInfo file) {
        // A null file or an unknown role denies deletion. A role allowed to delete group files may
        // delete any file; otherwise only the file's owner may delete it, and anyone else gets a
        // toast.
        if (file == null)
            return false;

        if (mRole == null)
            return false;

        if (mRole.isAllowDeleteGroupFile())
            return true;

        if (file.getOwnUid() != IMGlobalVariable.getCurrentUid()) {
            mView.toast(R.string.im_chat_cant_delte_file_belong_other);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityDestroy() {
        // Removes the same observers that onActivityCreate added.
        super.onActivityDestroy();
        MyGroups.getInstance().removeGroupChangedObserver(mGroupChageObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(mGroupMemberChageObserver);

        IConversation conversation = _IMManager.instance.getConversation(mConversationId);
        if (conversation != null) {
            conversation.removeConversationObserver(mConversationObserver);
        }

        // Cancels every upload progress subscription; the composite accepts no new ones after
        // this.
        mUploadListerSubscription.unsubscribe();
    }

    @Override
    protected List<UploadDentry> getUploadDentrys() throws Exception {
        // Fills in task ids for upload entries from the base class. Entries whose message id
        // already maps to a non-empty task id are skipped, so only new ids cost a conversation
        // lookup. A null lookup result is still stored, and it is looked up again on the next call
        // because empty values count as missing.
        List<UploadDentry> uploadDentrys = super.getUploadDentrys();
        if (uploadDentrys != null) {
            for (UploadDentry dentry : uploadDentrys) {
                if (!TextUtils.isEmpty(mMsgIdTaskIdMap.get(dentry.getMsgId()))) {
                    continue;
                }
                String taskId = getTaskIdByLocalMsgId(dentry.getMsgId());
                mMsgIdTaskIdMap.put(dentry.getMsgId(), taskId);
            }
        }


        return uploadDentrys;
    }

    @Override
    protected List<FileInfo> getFileInfosFromFileDentry(List<FileDentry> fileDentries) {
        List<FileInfo> list = super.getFileInfosFromFileDentry(fileDentries);

        // Blocks the calling thread until the transmit query for this conversation's tag emits its
        // first list.
        List<ITransmitTaskInfo> uploadInfos = TransmitManager.queryBuilder().byTag(mConversationId).queryInfo().toBlocking().first();
        // A listed file whose md5 matches a transmit record of this conversation is marked
        // transmitted and pointed at the local copy; the first match wins.
        for (FileInfo fileInfo : list) {
            for (ITransmitTaskInfo uploadInfo : uploadInfos) {
                if (uploadInfo.getMd5().equals(fileInfo.getMd5())) {
                    fileInfo.setState(FileState.TRANSMIT_SUCCESS);
                    fileInfo.setFilePath(uploadInfo.getLocalPath());
                    break;
                }
            }
        }
        return list;
    }

    @Override
    protected void AfterGetFileInfoComplete(FileGetResult result) {
        // Only a fresh load re-registers listeners; an appended page returns at once.
        if (result.isAppend())
            return;
        // Tries every mapped task that has no subscription yet, including tasks whose earlier
        // registration failed because they were not cached.
        for (Map.Entry<String, String> entry : mMsgIdTaskIdMap.entrySet()) {
            String taskId = entry.getValue();
            if (TextUtils.isEmpty(taskId)) {
                continue;
            }
            if (mRegisteredUploadListeners.contains(taskId)) {
                continue;
            }

            boolean success = registerUploadListener(taskId);
            if (success) {
                mRegisteredUploadListeners.add(taskId);
            }
        }
    }

    /**
     * 获取本地消息对应的taskId
     *
     * @param msgId
     * @return
     */
    private String getTaskIdByLocalMsgId(String msgId) {
        // Returns null when the conversation or the message is missing, or when the message has no
        // task id.
        IConversation conversation = _IMManager.instance.getConversation(mConversationId);
        if (conversation == null) {
            return null;
        }
        ISDPMessage localMsg = conversation.getMessageById(msgId);
        if (localMsg == null) {
            return null;
        }
        return localMsg.getExtraValue("taskId_upload");
    }

    /**
     * 注册文件上传监听
     *
     * @param taskId 文件上传taskId
     * @return
     */
    private boolean registerUploadListener(final String taskId) {
        // Only a task already in the transmit cache can be observed; otherwise nothing is
        // subscribed and false is returned.
        final IAsyncTask task = TransmitManager.queryBuilder().byTaskId(taskId)
                .queryCachedTask();
        if (task == null) {
            return false;
        }
        // The task bean emits its info on each change, and the callbacks below run on the main
        // thread.
        Subscription subscription = task.getBean().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ITransmitTaskInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Drops the id so a later refresh can register it again, and reports the
                        // failure under the task's local path.
                        mRegisteredUploadListeners.remove(taskId);
                        mView.onUpLoadFileInfoFaild(((ITransmitTaskInfo) task.getBean().get()).getLocalPath(), new Exception(e));
                    }

                    @Override
                    public void onNext(ITransmitTaskInfo fileInfo) {
                        // Updates without a status or a local path are skipped, since the view
                        // identifies rows by local path.
                        if (fileInfo == null) {
                            return;
                        }
                        TransmitStatus transmitStatus = fileInfo.getTransmitStatus();
                        if (transmitStatus == null) {
                            return;
                        }
                        String localPath = fileInfo.getLocalPath();
                        if (TextUtils.isEmpty(localPath)) {
                            return;
                        }
                        switch (transmitStatus) {
                            case TRANSMITTING:
                                // Progress and total are passed to the view as received.
                                mView.onUpLoadFileInfoTransmitChage(localPath, fileInfo.getProgress(),
                                        fileInfo.getTotal());
                                break;
                            case SUCCESS:
                                String dentryId = fileInfo.getDentryId();
                                String md5 = fileInfo.getMd5();
                                // For "/a/report.pdf" the format is "pdf". With no dot in the file
                                // name or a leading dot in it, it is "unknown".
                                int index = localPath.lastIndexOf(".");
                                String format = index > localPath.lastIndexOf("/") + 1 ? localPath.substring(index + 1, localPath.length()) : "unknown";
                                long uploadTime = fileInfo.getLastUpdateTime();
                                // The task is finished, so its id leaves the registered set; the
                                // subscription itself stays in the composite.
                                mRegisteredUploadListeners.remove(taskId);
                                // The server path is taken from the update's data only when that
                                // data is a Dentry; otherwise null is passed.
                                Dentry dentry = fileInfo.getData() instanceof Dentry ? (Dentry) fileInfo.getData() : null;
                                mView.onUpLoadFileInfoSuccess(dentry != null ? dentry.getPath() : null, null, localPath, md5, dentryId, format, uploadTime);
                                break;
                            // Waiting and paused tasks keep their listener and cause no view
                            // update.
                            case WAIT:
                            case PAUSE:
                                break;
                            // Every status other than TRANSMITTING, SUCCESS, WAIT and PAUSE,
                            // including STOP, is reported as a failure here.
                            default:
                                mRegisteredUploadListeners.remove(taskId);
                                mView.onUpLoadFileInfoFaild(localPath, new Exception());
                                break;
                        }
                    }
                });
        // Kept in the composite so onActivityDestroy can cancel it.
        mUploadListerSubscription.add(subscription);

        return true;
    }


    /**
     * Builds a list row for a file being uploaded. The name comes from the local path, the owner
     * is the current user and the state starts as TRANSMITTING.
     */
    protected FileInfo uploadDentry2FileInfo(UploadDentry dentry) {
        String locailPath = dentry.getLocalPath();
        String fileName = ChatFileUtil.getNameFromPath(locailPath);

        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(fileName);
        fileInfo.setOwnUid(IMGlobalVariable.getCurrentUid());
        fileInfo.setMd5(dentry.getMd5());
        fileInfo.setType(FileType.UPLOAD);
        fileInfo.setFilePath(locailPath);
        fileInfo.setState(FileState.TRANSMITTING);
        fileInfo.setSize(dentry.getSize());
        return fileInfo;
    }

    /**
     * Row state rules: a sent message gives TRANSMIT_SUCCESS. Otherwise the cached task decides:
     * SUCCESS gives success, TRANSMITTING, WAIT, PAUSE or STOP give transmitting, and anything
     * else gives failure. Without a cached task, a message still sending counts as transmitting
     * and any other status as failed. Entries with no conversation or no local message are left
     * out.
     */
    @Override
    protected List<FileInfo> getFileInfosFromUploadDentry(List<UploadDentry> dentries) {
        List<FileInfo> list = new ArrayList<>();
        for (UploadDentry uploadDentry : dentries) {
            FileInfo fileInfo = uploadDentry2FileInfo(uploadDentry);
            if (fileInfo == null) {
                continue;
            }
            fileInfo.setState(FileState.TRANSMITTING);

            IConversation conversation = _IMManager.instance.getConversation(mConversationId);
            if (conversation == null) {
                continue;
            }

            ISDPMessage localMsg = conversation.getMessageById(uploadDentry.getMsgId());
            if (localMsg == null) {
                continue;
            }
            // A successfully sent message wins over any task state.
            if (localMsg.getStatus() == MessageStatus.SEND_SUCCESS) {
                fileInfo.setState(FileState.TRANSMIT_SUCCESS);
            } else {
                String taskId = localMsg.getExtraValue("taskId_upload");
                ITransmitTaskInfo task = null;
                if (!TextUtils.isEmpty(taskId)) {
                    task = TransmitManager.queryBuilder().byTaskId(taskId).queryCachedInfo();
                }
                if (task != null) {
                    TransmitStatus status = task.getTransmitStatus();
                    if (status == TransmitStatus.SUCCESS) {
                        fileInfo.setState(FileState.TRANSMIT_SUCCESS);
                    } else if (status == TransmitStatus.TRANSMITTING || status == TransmitStatus.WAIT || status == TransmitStatus.PAUSE
                            || status == TransmitStatus.STOP) {
                        fileInfo.setState(FileState.TRANSMITTING);
                    } else {
                        fileInfo.setState(FileState.TRANSMIT_FAIL);
                    }
                } else {
                    if (localMsg.getStatus() == MessageStatus.SEND_SENDING) {
                        fileInfo.setState(FileState.TRANSMITTING);
                    } else {
                        fileInfo.setState(FileState.TRANSMIT_FAIL);
                    }
                }
            }
            fileInfo.setSize(uploadDentry.getSize());
            // The transmitted size starts at 0 and the dentry id is blank; live progress comes
            // later through the upload listeners.
            fileInfo.setmTransmitSize(0);
            fileInfo.setDentryId("");
            list.add(fileInfo);
        }
        return list;
    }

    @Override
    public void upload(final String filePath) {
        // The upload call runs on the network scheduler, and the resulting entry becomes a new row
        // on the main thread.
        Observable.create(new Observable.OnSubscribe<UploadDentry>() {
            @Override
            public void call(Subscriber<? super UploadDentry> subscriber) {
                UploadDentry uploadDentry;
                try {
                    uploadDentry = ChatFileSdk.getInstance().getUpload(mContactType).upload(getUploadManagerId(),
                            filePath, null, mContactType, mContactId);
                    // A null entry emits nothing, so no row is added and no error is shown.
                    if (uploadDentry != null) {
                        subscriber.onNext(uploadDentry);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadDentry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("upload faild...", "haha");
                        e.printStackTrace();
                        mView.toast(R.string.im_chat_uploading_file_faild);
                    }

                    @Override
                    public void onNext(UploadDentry uploadDentry) {
                        FileInfo fileInfo = uploadDentry2FileInfo(uploadDentry);
                        if (fileInfo == null) {
                            return;
                        }
                        mView.onUploadNewFile(fileInfo);
                    }
                });
    }

    /**
     * Re-uploads the file behind an existing row. Success adds no row; only a failure is shown, as
     * a toast.
     */
    @Override
    public void upload(final FileInfo fileInfo) {
        Observable.create(new Observable.OnSubscribe<UploadDentry>() {
            @Override
            public void call(Subscriber<? super UploadDentry> subscriber) {
                try {
                    UploadDentry uploadDentry = ChatFileSdk.getInstance().getUpload(mContactType).
                            upload(getUploadManagerId(), fileInfo.getFilePath(), null, mContactType, mContactId);
                    // A null entry is emitted here too, and the empty onNext ignores it.
                    subscriber.onNext(uploadDentry);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadDentry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(R.string.im_chat_uploading_file_faild);
                    }

                    @Override
                    public void onNext(UploadDentry uploadDentry) {

                    }
                });
    }

    @Override
    public void quickUpload(String key, String remark, String fileName) {
        // Runs synchronously on the caller's thread. Errors are printed and shown as a toast.
        try {
            // The file path is derived from the key, and the given fileName is passed to the
            // uploader where the other upload methods pass null.
            String filePath = FileInfoUtil.getPersonChatLocalPath(mContext, key);
            UploadDentry uploadDentry = ChatFileSdk.getInstance().getUpload(mContactType).
                    upload(getUploadManagerId(), filePath, fileName, mContactType, mContactId);
            if (uploadDentry == null) {
                return;
            }
            FileInfo fileInfo = uploadDentry2FileInfo(uploadDentry);
            if (fileInfo == null) {
                return;
            }
            mView.onUploadNewFile(fileInfo);
        } catch (Exception e) {
            e.printStackTrace();
            mView.toast(R.string.im_chat_uploading_file_faild);
        }
    }

    /**
     * Loads the group from local storage and, when the network is available, falls back to
     * fetching and saving it from the server. It then looks up the user's role by the group's role
     * id. This runs on the network scheduler without a switch to the main thread, so mRole and
     * mGroup are written from that thread.
     */
    protected void getRole() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mContactId);
                    // Without a network, a group missing locally leaves mRole and mGroup
                    // unchanged.
                    if (group == null) {
                        if (NetWorkUtils.isNetworkAvaiable(mContext)) {
                            try {
                                group = _IMManager.instance.getMyGroups().getMyGroupFromNetAndSaveLocal(mContactId);
                            } catch (Exception e) {
                                // A failed network fetch is only printed; group stays null and
                                // neither field changes.
                                e.printStackTrace();
                            }
                        }
                    }

                    if (group != null) {
                        mRole = GroupRoleManager.INSTANCE.getRoleById(mContext, "" + mContactId, group.getRoleID());
                        mGroup = group;
                    }
                } finally {
                    // Completion is signalled even if the role lookup throws.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object s) {
                    }
                });
    }
}
