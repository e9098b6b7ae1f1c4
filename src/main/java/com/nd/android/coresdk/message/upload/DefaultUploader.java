/*
 * Uploads one file for a conversation through an upload proxy and relays start, progress, success
 * and failure to registered listeners. upload checks that the file has a path or md5, resolves the
 * conversation's group id if none is cached, swaps a TransmitBody for its actual upload file, then
 * doUpload tags the file and hands it to the proxy chosen by getBiz. Errors thrown on the calling
 * thread and failures reported by the proxy both end in notifyFail. Success and failure remove
 * each listener after reaching it, so a listener hears at most one final outcome per registration.
 */
package com.nd.android.coresdk.message.upload;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.TransmitBody;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.p2PEntityGroup.ConversationInfo;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.sdp.android.proxylayer.uploadProxy.UploadProxyFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultUploader implements IUploader, Serializable {

	/**
	 * Copy-on-write, so the notify loops can remove listeners while iterating; each loop walks a
	 * snapshot taken when it starts.
	 */
	private final List<IUploadListener> uploadListeners = new CopyOnWriteArrayList<>();
	protected String mConversationId;
	/**
	 * Group id cached across uploads once fetchGroupId finds it.
	 */
	protected String mGid;

	public DefaultUploader(String conId) {
		mConversationId = conId;
	}

	protected void doUpload(final IFile file){
		final IFile uploadFile = file;
		// These ext entries travel with the file to the proxy; gid is expected to be resolved by
		// upload first, and subclasses change biz and the chosen proxy by overriding getBiz.
		uploadFile.addExt("type", uploadFile.getFileType().getType());
		uploadFile.addExt("typeName", uploadFile.getFileType().getName());
		uploadFile.addExt("gid", mGid);
		uploadFile.addExt("conv", mConversationId);
		uploadFile.addExt("biz",  getBiz());
		TransportLogUtils.UploadLogI("send-trace","do upload:" + describeFile(uploadFile));
		IUploadProxy uploadProxy = UploadProxyFactory.getProxy(getBiz());

		try {
			uploadProxy.upload(IMSDKGlobalVariable.getContext(), uploadFile, new IUploadCallback() {
				@Override
				public void onStart(IUploadFile uploadFile) {
					notifyStart((IFile) uploadFile);
				}

				@Override
				public void onProgress(IUploadFile uploadFile, long uploadSize, long fileSize) {
					TransportLogUtils.UploadLogI("send-trace","upload progress:" + describeFile(file));
					// Arguments are reordered: the file size goes into the total slot and the
					// uploaded byte count into the current slot.
					notifyProgress((IFile) uploadFile, fileSize, uploadSize);
				}

				@Override
				public void onSuccess(IUploadFile uploadFile) {
					TransportLogUtils.UploadLogI("send-trace","upload success:" + describeFile(file));
					notifySuccess((IFile) uploadFile);
				}

				@Override
				public void onFail(IUploadFile uploadFile, Throwable throwable) {
					TransportLogUtils.UploadLogI("send-trace","upload fail:" + describeFile(file));
					throwable.printStackTrace();
					notifyFail((IFile) uploadFile, throwable);
				}
			});
		} catch (Exception e) {
			// Errors thrown synchronously by the proxy call are reported the same way as an
			// asynchronous failure.
			e.printStackTrace();
			notifyFail(file, e);
			TransportLogUtils.UploadLogI("send-trace","DefaultUploader doUpload " + e.getMessage());
		}
	}

	protected void notifyFail(IFile file, Throwable e) {
		for (IUploadListener uploadListener : uploadListeners) {
			uploadListener.onFail(file, e);
			// Removing inside the loop is allowed by the copy-on-write list and makes failure a
			// one-time event for each registered listener.
			removeUploadListener(uploadListener);
		}
	}

	@Override
	public void registerUploadListener(IUploadListener listener) {
		if (listener == null) {
			return;

		}
		// Null and duplicates are ignored, so registering the same listener twice still yields one
		// callback per event.
		if (!uploadListeners.contains(listener)) {
			uploadListeners.add(listener);
		}
	}

	@Override
	public void removeUploadListener(IUploadListener listener) {
		if (listener == null) {
			return;

		}
		uploadListeners.remove(listener);
	}

	@Override
	public void upload(IFile file) {
		if(file == null) {
			notifyFail(null, new IllegalArgumentException("file can't be null when create a default upload"));
			return;
		}
		String localPath = file.getPath();
		String md5 = file.getMd5();
		if(TextUtils.isEmpty(localPath) && TextUtils.isEmpty(md5)){
			notifyFail(file, new IMCoreException("can't upload a file has neither md5 nor local path"));
            TransportLogUtils.UploadLogE("send-trace", "can't upload a file has neither md5 nor local path");
            return;
        }
        TransportLogUtils.UploadLogI("send-trace","before upload");
        try {
			// Synchronous and may reach the server; if it throws, the catch below reports the
			// failure and doUpload is never reached.
			if(TextUtils.isEmpty(mGid)) {
                TransportLogUtils.UploadLogI("send-trace","upload mGid is null");
                // 如果没有gid，必须同步获取gid
				fetchGroupId();
            }
			IFile uploadFile = file;
			// A TransmitBody uploads a different IFile, but failures caught below are reported
			// with the original file.
			if(file instanceof TransmitBody) {
				TransportLogUtils.UploadLogI("send-trace","file instanceof TransmitBody");
                uploadFile = ((TransmitBody) file).getActualUploadFile();
            }
			doUpload(uploadFile);
        } catch (Throwable e) {
            // may be ProxyException/IMCoreException
            e.printStackTrace();
            TransportLogUtils.UploadLogI("send-trace","upload catch=" + e.getClass().getSimpleName() + "->" + e.getMessage());
            notifyFail(file, e);
        }
	}

	protected String getBiz() {
		return "IM_FILE";
	}

	private void notifyStart(IFile uploadFile) {
		for (IUploadListener uploadListener : uploadListeners) {
			uploadListener.onStart(uploadFile);
		}
	}

	private void notifySuccess(IFile uploadFile) {
		for (IUploadListener uploadListener : uploadListeners) {
			removeUploadListener(uploadListener);
			uploadListener.onSuccess(uploadFile);
		}
	}

	private void fetchGroupId() throws ProxyException, IMCoreException {
		// The loaded conversation is checked first, so no server call is made when it already
		// holds a group id.
		IMConversationImpl conversationImpl = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(mConversationId);
		if (null != conversationImpl) {
			mGid = conversationImpl.getEntityGroupId();
		}

		//缓存本地没有gid时
		if(TextUtils.isEmpty(mGid)) {
            ConversationInfo resInfo = IMCoreApiCom.getConversationInfo(mConversationId);

			// A gid of 0 counts as missing and throws; a valid one is stored as a decimal string,
			// e.g. 12345 becomes "12345", and written back to the conversation and its database
			// row when the conversation exists.
			if (resInfo != null && resInfo.getGid() != 0) {
					mGid = resInfo.getGid() + "";

				if (null != conversationImpl) {
					conversationImpl.setEntityGroupId(mGid);
					ConversationDbOperator.saveOrUpdateConversation(conversationImpl);
				}
			} else {
				throw new IMCoreException("get entity group info failed:" + mConversationId);
			}
        }
	}

    private String describeFile(IFile file) {
        String msg = mConversationId + "," + file.getFileType().getName() + "," + getBiz() + ",path=" + file.getPath();
        return msg;
    }

    private void notifyProgress(IFile file, long total, long current) {
		for (IUploadListener uploadListener : uploadListeners) {
			// The percentage argument is always 0.0F, so listeners get a ratio only from current
			// and total.
			uploadListener.onProgress(file, total, current, 0.0F);
		}
	}

}
