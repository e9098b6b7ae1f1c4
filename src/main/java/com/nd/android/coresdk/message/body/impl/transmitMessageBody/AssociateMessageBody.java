/*
 * Builds and sends a multi-message forward ("associate") body, which carries a title, summary,
 * time range, source entity type and a cover image as XML, along with a list of forwarded items.
 * The items come from newInstance, from comma-separated local message IDs in the "MSG_ID_LIST"
 * ext, from a JSON resource string, or from the server by rid. Sending goes through upload. It
 * queues the files of the video and transmit bodies among the items and uploads them one at a
 * time. Each success callback removes the finished file and continues, and once the queue is empty
 * every item is packed and a server resource is created, whose ID is stored in rid. The upload
 * callback must be a TransmitMessageSender.UploadCallBack, because its message supplies the
 * conversation ID and receives the "upload" ext.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.BaseXmlBody;
import com.nd.android.coresdk.message.body.impl.RichMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.forward.ForwardMessageBean;
import com.nd.android.coresdk.message.forward.ForwardMessageBeanList;
import com.nd.android.coresdk.message.forward.ForwardMessageCom;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.forward.ForwardMessageItemList;
import com.nd.android.coresdk.message.forward.ForwardMessageResource;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.android.coresdk.message.upload.DefaultUploader;
import com.nd.android.coresdk.message.upload.IUploadListener;
import com.nd.android.coresdk.message.upload.IUploader;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.Subscriber;

/**
 * Only the annotated fields are marked for the XML form; the item list and its ID-list and JSON
 * sources are not.
 */
@XmlSerializable(root = "associate")
public class AssociateMessageBody extends BaseXmlBody implements IUploadBody, IUploadListener {

	private static final long serialVersionUID = 6077839388264370762L;

	@XmlAttribute(tag = "summary")
	private String summary;

	@XmlAttribute(name = "start-time")
	private long startTime;

	@XmlAttribute(name = "end-time")
	private long endTime;

	@XmlAttribute(name = "title")
	private String title;

	@XmlAttribute(name = "rid")
	private String rid;

	@XmlAttribute(name = "entity-type")
	private int sourceEntityType;

	/**
	 * Null until newInstance, setMessageList, getMessageList, prepareFileQueue or
	 * queryMultiForwardMessageResource fills it.
	 */
	private ForwardMessageItemList messageList;

	@XmlObject(tag = "img")
	private ImageBody img;

	/**
	 * Comma-separated local message IDs, or placeholder custom types, taken from the "MSG_ID_LIST"
	 * ext and used to rebuild messageList from the database.
	 */
	private String msgIdList;

	/**
	 * JSON of a ForwardMessageBeanList from the "AssociateMessageImpl_resource" ext;
	 * getMessageList falls back to it only when msgIdList is empty.
	 */
	private String resourceJson;

	private transient IUploadCallback uploadCallback;

	/**
	 * Built once by prepareFileQueue; its head is the file currently uploading, and onSuccess
	 * removes it.
	 */
	private transient ConcurrentLinkedQueue<IFile> fileQueue = null;
	/**
	 * Set from the sending message in upload; used for the default uploader, the
	 * conversation-cache check and items with no conversation ID of their own.
	 */
	private String conversationId;

	private transient IUploader uploader;

	// region CONSTRUCTOR

	private AssociateMessageBody() {
		mContentType = "associate/xml";
	}

	/**
	 * Copies the given items into a fresh list. Each item that carries an IMMessage gets that
	 * message's time, conversation, IDs, sender and content, and the first image found among them
	 * becomes the cover. Items without a message are kept unchanged as placeholders.
	 */
	public static AssociateMessageBody newInstance(
			List<ForwardMessageItem> messages, long minTime, long maxTime,
			String title, String summary, int sourceEntityType) {
		AssociateMessageBody body = new AssociateMessageBody();
		body.messageList = new ForwardMessageItemList();
		body.messageList.messages.addAll(messages);
		body.startTime = minTime;
		body.endTime = maxTime;
		body.title = title;
		body.summary = summary;
		body.sourceEntityType = sourceEntityType;
		for (ForwardMessageItem msg : messages) {
			IMMessage iMessage = (IMMessage) msg.getMessage();
			if (iMessage != null) {
				fillForwardItem(body, msg, iMessage);
			}
		}
		return body;
	}

	// endregion

	// region GETTER&OVERRIDE

	@Override
	public void addExtIfNeed(IMMessage message) {
		if (message == null) {
			return;
		}
		// ext 里已有消息 ID 列表时直接使用
		String extMsgIdList = message.getExtValue("MSG_ID_LIST");
		// resourceJson is refreshed from the ext on every call, even when the method returns early
		// below.
		resourceJson = message.getExtValue("AssociateMessageImpl_resource");
		// With a live item list, the ID list is written into the ext; with no list, IDs already in
		// the ext are adopted so getMessageList can load them later.
		if (messageList != null) {
			if (!TextUtils.isEmpty(extMsgIdList)) {
				return;
			}
			this.msgIdList = extMsgIdList;
			StringBuilder idSb = new StringBuilder();
			List<ForwardMessageItem> forwardMessages = messageList.messages;
			for (int i = 0; i < forwardMessages.size(); i++) {
				ForwardMessageItem srcForwardMsg = forwardMessages.get(i);
				if (i != 0) {
					idSb.append(",");
				}
				// Items without a message contribute their custom type, so placeholders keep their
				// position; e.g. messages a1 and b2 around a placeholder of type X give "a1,X,b2".
				idSb.append(srcForwardMsg.getMessage() == null ? srcForwardMsg
						.getCustomType() : ((IMMessage) srcForwardMsg
						.getMessage()).getLocalMsgID());
			}
			message.addExt(new MessageExtDelayed("MSG_ID_LIST", idSb
					.toString()));
		} else if (!TextUtils.isEmpty(extMsgIdList)) {
			this.msgIdList = extMsgIdList;
		}
	}

	@Override
	public boolean shouldBeCounted() {
		return true;
	}

	@Override
	public boolean isNeedAutoResend() {
		return false;
	}

	/**
	 * Compares the times, entity type, title and summary on top of the base check; the item list,
	 * cover and rid are ignored, and hashCode uses the same fields so the two stay consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AssociateMessageBody)) {
			return false;
		}

		if (!super.equals(obj)) {
			return false;
		}

		AssociateMessageBody bean = (AssociateMessageBody) obj;

		if (startTime != bean.startTime) {
			return false;
		}

		if (endTime != bean.endTime) {
			return false;
		}

		if (sourceEntityType != bean.sourceEntityType) {
			return false;
		}

		if (title != null ? !title.equals(bean.title) : bean.title != null) {
			return false;
		}

		return summary != null ? summary.equals(bean.summary)
				: bean.summary == null;
	}

	public long getEndTime() {
		return endTime;
	}

	public ImageBody getImg() {
		return img;
	}

	/**
	 * Builds the list on first need, from the database when msgIdList is set, otherwise by
	 * decoding resourceJson; a JSON error is only logged and leaves null, so callers must handle a
	 * null result.
	 */
	public ForwardMessageItemList getMessageList() {
		if (messageList == null) {
			if (!TextUtils.isEmpty(msgIdList)) {
				loadMessagesByIds(msgIdList);
			} else if (!TextUtils.isEmpty(resourceJson)) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					ForwardMessageBeanList beanList = mapper.readValue(
							resourceJson, ForwardMessageBeanList.class);
					messageList = new ForwardMessageItemList();
					messageList.messages
							.addAll(convertBeans(beanList,
									getSourceEntityType()));
				} catch (IOException e) {
					e.printStackTrace();
					TransportLogUtils
							.UploadLogI("send-trace",
									"AssociateMessageBody getMessageList error "
											+ e.getMessage());
				}
			}
		}
		return messageList;
	}

	@Override
	public String getPushContent(String... args) {
		// A null title is appended as the text "null" by string concatenation; the same holds for
		// getSearchText.
		return "[localizable:associate/xml]" + getTitle();
	}

	public String getRid() {
		return rid;
	}

	@Override
	public String getSearchText() {
		return title + "\r\n" + summary;
	}

	public int getSourceEntityType() {
		return sourceEntityType;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (summary != null ? summary.hashCode() : 0);
		result = 31 * result + (int) (startTime ^ (startTime >>> 32));
		result = 31 * result + (int) (endTime ^ (endTime >>> 32));
		result = 31 * result + sourceEntityType;
		return result;
	}

	// endregion

	// region PRIVATE METHOD

	private void continueUpload() {
		// Runs after the queue is prepared and after each successful upload; it relies on
		// prepareFileQueue having created fileQueue.
		if (!fileQueue.isEmpty()) {
			uploadNextFile();
		} else {
			createMultiForwardResource();
		}
	}

	private void prepareFileQueue() {
		// Reloads from the ID list when the list is missing or empty; an empty msgIdList leaves it
		// as it was.
		if (messageList == null || ArrayUtils.isEmpty(messageList.messages)) {
			loadMessagesByIds(msgIdList);
		}

		if (messageList != null && !ArrayUtils.isEmpty(messageList.messages)) {
			// The queue is built only once, so calling upload again resumes with the files that
			// are still left.
			if (fileQueue == null) {
				fileQueue = new ConcurrentLinkedQueue<IFile>();
				for (ForwardMessageItem item : messageList.messages) {
					IMMessage tempMessage = (IMMessage) item.getMessage();
					if (tempMessage == null) {
						continue;
					}

					IMessageBody body = tempMessage.getBody();
					// A video item queues two files, its cover image and then its video; other
					// transmit bodies queue their single upload file, and any other body queues
					// nothing.
					if (body instanceof VideoMessageBody) {
						VideoMessageBody tempBody = (VideoMessageBody) body;
						fileQueue.add(tempBody.getImageBody());
						fileQueue.add(tempBody.getVideoBody());
					} else if (body instanceof TransmitBody) {
						fileQueue.add(((TransmitBody) body).getUploadFile());
					}
				}
			}
		}
	}

	private void notifyFail(Throwable e) {
		TransportLogUtils
				.UploadLogI(
						"send-trace",
						"AssociateMessageBody notifyFail "
								+ (e == null ? "unknown" : e.getMessage()));
		// No file is passed because the failure concerns the whole body, not one upload.
		if (uploadCallback != null) {
			uploadCallback.onFail(null, e);
		}
	}

	private void notifySuccess() {
		TransportLogUtils.UploadLogI("send-trace",
				"AssociateMessageBody notifySuccess , current mCallBack "
						+ uploadCallback);
		if (uploadCallback != null) {
			uploadCallback.onSuccess(null);
		}
	}

	private void uploadNextFile() {
		// peek, not poll, keeps the file queued until onSuccess removes it, so a failed upload
		// stays at the head.
		IFile uploadFile = fileQueue.peek();
		TransportLogUtils.UploadLogI("send-trace", "uploadNextFile uploadFile = "
				+ uploadFile);
		uploader.registerUploadListener(this);
		uploader.upload(uploadFile);
	}

	/**
	 * Fetches all the IDs in one database query, then walks the IDs in their original order so the
	 * list keeps its sequence. A found message is filled as in newInstance. An ID with no row
	 * keeps the ID as its custom type if it contains "UN_FORWARD" or "UN_CHOSE_FORWARD", and
	 * otherwise becomes "LOST_FORWARD|1"; e.g. "a1,x9" with only a1 stored gives a filled item
	 * followed by a "LOST_FORWARD|1" item.
	 */
	private void loadMessagesByIds(String msgIdList) {
		if (TextUtils.isEmpty(msgIdList)) {
			return;
		}

		List<String> idList = new ArrayList<>();
		Collections.addAll(idList, msgIdList.split(","));
		List<IMMessage> msgList = MessageDbOperator.getMessageByIds(idList); // 数据库查出的消息

		// Replaces any earlier list rather than appending to it.
		messageList = new ForwardMessageItemList();
		for (String id : idList) {
			IMMessage msg = findMessageById(id, msgList);
			ForwardMessageItem item = new ForwardMessageItem();
			if (msg != null) {
				item.setMessage(msg);
				messageList.messages.add(item);
				fillForwardItem(this, item, msg);
			} else {
				if (id.contains("UN_FORWARD") || id.contains("UN_CHOSE_FORWARD")) {
					item.setCustomType(id);
				} else {
					item.setCustomType("LOST_FORWARD|1");
				}
				messageList.messages.add(item);
			}
		}
	}

	private void setRid(String rid) {
		this.rid = rid;
	}

	// endregion

	// region PRIVATE STATIC

	private IMMessage findMessageById(String localMsgId, List<IMMessage> msgList) {
		// Linear scan per ID, so loading costs IDs times rows; with duplicate IDs the first
		// matching row wins.
		for (IMMessage msg : msgList) {
			if (msg.getLocalMsgID().equals(localMsgId)) {
				return msg;
			}
		}

		return null;
	}

	/**
	 * Copies the message metadata and send content into the item. The cover is set only while the
	 * body has none, so the first item that has an image wins, whether that image is a direct
	 * image, a video cover, a nested associate cover or the first rich-text image.
	 */
	private static void fillForwardItem(AssociateMessageBody body,
			ForwardMessageItem item, IMMessage msg) {
		item.setTime(msg.getTime());
		item.setConversationId(msg.getConversationId());
		item.setMsgId(msg.getMsgId());
		item.setSender(msg.getSender());

		IMessageBody msgBody = msg.getBody();
		if (body.getImg() == null) {
			ImageBody imgBody = null;
			if (msgBody instanceof ImageBody) {
				imgBody = (ImageBody) msgBody;
			} else if (msgBody instanceof VideoMessageBody) {
				imgBody = ((VideoMessageBody) msgBody).getImageBody();
			} else if (msgBody instanceof AssociateMessageBody) {
				imgBody = ((AssociateMessageBody) msgBody).getImg();
			} else if (msgBody instanceof RichMessageBody) {
				List<ImageBody> imageBodies = ((RichMessageBody) msgBody)
						.getImageBodies();
				if (!imageBodies.isEmpty()) {
					imgBody = imageBodies.get(0);
				}
			}
			if (imgBody != null) {
				// A new ImageBody initialised from the source is stored, rather than the source
				// message's own body.
				ImageBody temp = new ImageBody();
				temp.initFromBody(imgBody);
				body.setImg(temp);
			}
		}
		item.setContent(msg.getSendContent());
	}

	/**
	 * 转发资源文件上传成功后，在这里创建中转服务返回的转发资源文件ID
	 */
	private void createMultiForwardResource() {
		TransportLogUtils.UploadLogI("send-trace",
				"createMultiForwardMessageResource");
		// The blocking server call runs on the network scheduler, and its outcome is reported only
		// through notifySuccess or notifyFail.
		RxJavaUtils.safeSubscribe(rx.Observable
				.create(new Observable.OnSubscribe<Object>() {

					@Override
					public void call(Subscriber<? super Object> subscriber) {
						ForwardMessageBeanList bl = new ForwardMessageBeanList();
						ForwardMessageItemList imejl = getMessageList();
						for (ForwardMessageItem imej : imejl.messages) {
							IMMessage itemIMMessage = (IMMessage) imej.getMessage();
							// Items lacking a conversation get the sending conversation's ID, and
							// each message is packed again so the uploaded content matches its
							// current state.
							if (TextUtils.isEmpty(imej.getConversationId())) {
								imej.setConversationId(conversationId);
							}

							if (itemIMMessage != null) {
								itemIMMessage.pack();
								imej.setContent(itemIMMessage.getSendContent());
							}
						}
						// Reads the field that getMessageList has just ensured is filled.
						bl.messages.addAll(messageList.messages);
						try {
							ForwardMessageResource resource = ForwardMessageCom
									.createMultiForwardMessageResource(bl);
							if (resource != null) {
								// Storing rid makes any later upload call report success without
								// creating the resource again.
								setRid(resource.rid);
								// Marks the sending message, reached through the callback cast,
								// with the ext "upload"="true".
								MessageExtDelayed newExtMsgIdList = new MessageExtDelayed(
										"upload", "true");
								((TransmitMessageSender.UploadCallBack) uploadCallback)
										.getMessage().addExt(newExtMsgIdList);
								notifySuccess();
							} else {
								IMCoreException exception = new IMCoreException(
										"createMultiForwardMessageResource return null");
								notifyFail(exception);
							}
						} catch (ProxyException ex) {
							ex.printStackTrace();
							notifyFail(ex);
						}

						// Completes after success or a handled failure, since only ProxyException
						// is caught here.
						subscriber.onCompleted();
					}
				})
				.subscribeOn(
						ImComExecutor.getInstance().getNetScheduler()));
	}

	/**
	 * Wraps each bean in an item and decodes chat content into an IMMessage only for beans without
	 * a custom type, using "999" when the bean has no conversation ID. Beans that are placeholders
	 * or fail to decode keep no message, and a null or empty list yields an empty result.
	 */
	private List<ForwardMessageItem> convertBeans(ForwardMessageBeanList beanList,
	                                              int sourceEntityType) {
		List<ForwardMessageItem> items = new ArrayList<>();
		if (beanList != null && !ArrayUtils.isEmpty(beanList.messages)) {
			for (ForwardMessageBean bean : beanList.messages) {
				ForwardMessageItem items1 = new ForwardMessageItem(
						bean);
				IMMessage iMsg = null;
				if (TextUtils.isEmpty(bean.getCustomType())) {
					String beanConversationId = TextUtils.isEmpty(bean.getConversationId())
							? "999" : bean.getConversationId();
					iMsg = MessageDecoder.parseChatContent(bean.getContent(),
							bean.getSender(), bean.getMsgId(), bean.getTime(),
							0, beanConversationId, true, sourceEntityType);
				}
				if (iMsg != null) {
					items1.setMessage(iMsg);
				}
				items.add(items1);
			}
		}
		return items;
	}

	// endregion

	// region SETTER

	public void setImg(ImageBody img) {
		this.img = img;
	}

	public void setMessageList(ForwardMessageItemList messageList) {
		// Null clears the list; otherwise the items are copied into a new list, so later changes
		// to the caller's list do not reach this body, while the item objects themselves are
		// shared.
		if (messageList == null) {
			this.messageList = null;
			return;
		}

		this.messageList = new ForwardMessageItemList();
		this.messageList.messages.clear();
		this.messageList.messages.addAll(messageList.messages);
	}

	// endregion

	@Override
	public void onStart(IFile file) {

	}

	@Override
	public void onProgress(IFile file, long current, long total, float progress) {

	}

	@Override
	public void onFail(IFile file, Throwable error) {
		TransportLogUtils
				.UploadLogI(
						"send-trace",
						"mUpLoader fail，error = "
								+ (error != null ? error.getMessage()
								: "unknown"));
		// Forwards the failing file and error straight to the callback; the file stays at the head
		// of the queue.
		uploadCallback.onFail(file, error);
	}

	@Override
	public void onSuccess(IFile file) {
		// A finished upload still counts as a failure if the conversation is gone from the cache,
		// which stops the chain.
		if (Instance.get(ConversationManager.class)
				.getConversationFromCache(conversationId) == null) {
			notifyFail(new IMCoreException("onSuccess but conversation is null"));
			return;
		}

		// Removes the finished file by equality, then either uploads the next file or creates the
		// resource.
		fileQueue.remove(file);
		continueUpload();
	}

	@Override
	public void setUploader(IUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void upload(IUploadCallback callback) {
		uploadCallback = callback;
		// The cast requires a TransmitMessageSender.UploadCallBack; a custom uploader set earlier
		// is kept, otherwise a default one is created for this conversation.
		conversationId = ((TransmitMessageSender.UploadCallBack) uploadCallback)
				.getMessage().getConversationId();
		if (uploader == null) {
			uploader = new DefaultUploader(conversationId);
		}
		// With a rid already present, the resource exists, so success is reported without
		// uploading anything.
		if (TextUtils.isEmpty(getRid())) {
			prepareFileQueue();
			continueUpload();
		} else {
			notifySuccess();
		}
	}

	// region MULTI FORWARD METHOD 相关方法
	public List<ForwardMessageItem> queryMultiForwardMessageResource()
			throws ProxyException {
		// Fetches the items from the server by rid, returns them and also makes them the new
		// messageList; without a rid it returns an empty list and leaves messageList untouched,
		// and a ProxyException from the query propagates.
		List<ForwardMessageItem> items = new ArrayList<>();
		String rid = getRid();
		if (!TextUtils.isEmpty(rid)) {
			ForwardMessageBeanList beanList = ForwardMessageCom
					.queryMultiForwardMessageResource(rid);
			List<ForwardMessageItem> convertResult = convertBeans(beanList,
					getSourceEntityType());
			items.addAll(convertResult);
			messageList = new ForwardMessageItemList();
			messageList.messages = convertResult;
		}
		return items;
	}
	// endregion
}
