/*
 * Represents one chat message in two forms: a database row and an outgoing payload.
 * Column-annotated fields hold the stored form; the body object, a header map and an ext map hold
 * the parsed form. pack and getSendContent flatten the parsed form back into rawMessage, header
 * and extValues. The body constructor builds an outgoing message with a fresh local id. An
 * instance from newObject has no body until initData parses one from mContentType and rawMessage.
 * Its maps stay empty until initHeaderAndExt rebuilds them from the stored strings. An optional
 * decorator overrides the sender, save and ownership checks.
 */
package com.nd.android.coresdk.message.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.config.MessageConfig;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.ext.MessageExt;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.ext.MessageExtHelper;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.interfaces.IMessageDecorator;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * 协议消息
 * 
 */
@Table(name = IMMessage.TABLE_NAME, execAfterTableCreated = IMMessage.INDEX_SQL)
public class IMMessage implements IMessage, ISendMessage,Serializable,Cloneable {
	public static final String TABLE_NAME = "messages";

	public static final String COLUMN_MSG_ID = "msgId";
	public static final String COLUMN_INBOX_MSG_ID = "inBoxMsgId";
	private static final long serialVersionUID = 1405873550676904955L;
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_CONVERSATION_ID = "conversationId";
	public static final String COLUMN_CONTENT_TYPE = "contentType";
	public static final String COLUMN_IS_READ = "isRead";
	public static final String COLUMN_IS_ACK = "isAck";
	public static final String COLUMN_IS_RESEND = "isResend";
	public static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";
	public static final String COLUMN_ORIGIN = "origin";
	public static final String COLUMN_REPLACE_ID = "replaceId";

	/** 待发 */
	public static final int SEND_OFFLINE = 0;
	/** 在线发 */
	public static final int SEND_ONLINE_ONLY = 1;

	public static final int RECEIPT = 4;

	/** 阅后即焚标志 */
	public static final int BURN = 2;

	/** 消息标识(删除标识等其他标识) */
	public static final String COLUMN_FLAG = "flag";

	/** 发送者的uri */
	public static final String COLUMN_SENDER = "sender";

	/** 消息内容 */
	public static final String COLUMN_RAW_MESSAGE = "rawMessage";

	/** 消息头 */
	public static final String COLUMN_HEADER = "header";

	/** 消息序列号 */
	public static final String COLUMN_SEQ = "wseq";

	/** 消息状态 */
	public static final String COLUMN_STATUS = "status";

	/** 消息附件描述json字段 */
	public static final String COLUMN_ATTRS = "attrs";

	/** 可搜索的属性 */
	public static final String COLUMN_SEARCH_TEXT = "searchText";
	/** 消息编码 */
	public static final String COLUMN_CONTENT_ENCODING = "contentEncoding";

	/** 本地的路径(图片、文件等类型的消息) */
	public static final String COLUMN_LOCAL_PATH = "localPath";

	/** 本地消息id */
	public static final String COLUMN_LOCAL_MSG_ID = "localMsgId";

	/** 消息服务下发的消息序号 */
	public static final String COLUMN_MSG_SEQ = "msgSeq";

	public static final String COLUMN_RECALL_FLAG = "recall_flag";
    public static final String COLUMN_QOSFLAG = "qosflag";

	/** 消息拓展字段 */
	public static final String COLUMN_EXT_VALUE = "ext_values";

	/** 发送人名字拓展字段 */
	public static final String EXTRA_SENDER_NAME = "extra_sender_name";

	/** Content-Type:串 */
	public static final String CONTENT_TYPE = "Content-Type:";

	/**阅后即焚定时器Header*/
	public static final String HEADER_TIMER = "Message-Timer";

	/**阅后即焚指标Header*/
	public static final String HEADER_BURN = "Message-BurnAfterRead";

	/**指定消息接收者*/
	public static final String HEADER_RECEIVER = "Content-Receivers";
	
	/**支持的平台*/
	public static final String HEADER_SUPPORT_PLATFORM = "Support-Platform";

	/**闪动码头部：记录闪动码*/
	public static final String HEADER_BLINK = "Blink-Code";

	@Column(column = COLUMN_SENDER)
	protected String mSender;

	/** 本地ID */
	@Column(column = COLUMN_LOCAL_MSG_ID)
	@Id
	@NoAutoIncrement
    @NotNull
	private String localMsgId;

	/** 服务端消息id */
    @NotNull
	@Column(column = COLUMN_MSG_ID)
	private long msgId;

	/** 会话id */
	@Column(column = COLUMN_CONVERSATION_ID)
	protected String mConversationId;

	/** 消息时间戳 */
	@Column(column = COLUMN_TIME)
	private long time;

	/** 是否已读 1已读 0未读 */
	@Column(column = COLUMN_IS_READ)
	private int read;

    /** 是否已被ack确认，已不使用此字段 */
    @Deprecated
    @Column(column = COLUMN_IS_ACK)
	private int mIsAck;

	/** 收件箱的msg_id */
	@Column(column = COLUMN_INBOX_MSG_ID)
	private long inboxMsgId = 0l;

	/** 消息类型 */
	@Column(column = COLUMN_CONTENT_TYPE)
	protected String mContentType;

	/** 消息标识(删除标识等其他标识) */
	@Column(column = COLUMN_FLAG)
	private int msgFlag;

	@Column(column = COLUMN_IS_RESEND)
	private int resend = 0;

	/** 消息内容 */
	@Column(column = COLUMN_RAW_MESSAGE)
	private String rawMessage;

	/** 消息头 */
	@Column(column = COLUMN_HEADER)
	private String header;

	/** 消息服务端下发序列号 */
	@Column(column = COLUMN_SEQ)
	private int wseq;

	/** 消息状态 */
	@Column(column = COLUMN_STATUS)
	private int status;

	/** 消息附件描述json字段 */
	@Column(column = COLUMN_ATTRS)
	private String attributes;

    /** 可搜索的属性 */
	@Column(column = COLUMN_SEARCH_TEXT)
	@Deprecated
	private String uselessSearchText;

	/** 消息编码 */
	@Column(column = COLUMN_CONTENT_ENCODING)
	private String contentEncoding;

	@Column(column = COLUMN_ORIGIN)
	private int messageOrigin = 0;

	/** 替换id */
	@Column(column = COLUMN_REPLACE_ID)
	private String replaceId  = "";
	
	/** 发送类型 */
	@Column(column = COLUMN_QOSFLAG)
    private int qosFlag = 0;

	@Transient
	private transient String pushContent;

	/** 服务侧消息是否计数 */
	@Transient
	private transient boolean counted;

	/** 私有消息的指定接收者 */
	@Transient
	private transient List<String> privateReceivers;

	@Column(column = COLUMN_RECALL_FLAG)
	private int recallFlag = 0;

	/**业务方可以额外添加的字段*/
	@Transient
	private final ConcurrentHashMap<String,MessageExt> extMap = new ConcurrentHashMap<String, MessageExt>();

	@Transient
	private final ConcurrentHashMap<String,String> headerMap = new ConcurrentHashMap<String, String>();

	/** 消息体 */
	private IMessageBody body;

	/** 消息配置信息，发送message的时候需要用到 */
	private MessageConfig config;

	/** 消息体扩展字段 */
	@Column(column = COLUMN_EXT_VALUE)
	private String extValues;

	/** 消息发起端平台 */
	@Transient
	private int platformType = 0;

	@Column(column = COLUMN_LOCAL_PATH)
	private String localPath;

    @Column(column = COLUMN_MSG_SEQ)
	private long msgSeq;

    @Column(column = COLUMN_ENTITY_GROUP_TYPE)
    private int entityGroupType;

	/**
	 * Four SQL statements joined by semicolons. The first builds a unique index on
	 * (conversationId, msgid), so two rows in one conversation cannot share a server msgId. The
	 * other three add plain indexes on (conversationId, time, isRead), on status, and on
	 * contentType.
	 */
	public static final String INDEX_SQL = "CREATE UNIQUE INDEX unique_index_%s ON %s (conversationId,msgid);"
			+ "create index if not exists index_%s on %s (conversationId,time,isRead);"
			+ "create index if not exists index_%s_status on %s (status);"
			+ "create index if not exists index_%s_type on %s (contentType)";

    private IMMessage() {
    }

    public IMMessage(IMessageBody body) {
        setBody(body);

        // Local id is the current millisecond timestamp, a hyphen, then a random UUID. The UUID
        // keeps ids distinct even when two messages are created in the same millisecond.
        this.localMsgId = String.valueOf(System.currentTimeMillis()) + "-" + UUID.randomUUID();

        config = new MessageConfig();

        if(msgSeq == 0) {
            msgSeq = PubFunction.getMsgSeq();
        }


        applyBody(body);
    }

    public static IMMessage newObject() {
        IMMessage msg = new IMMessage();
        return msg;
    }

	/**
	 * Derives the transient push text and counted flag from a BaseBody. The push text embeds the
	 * EXTRA_SENDER_NAME ext value, or an empty string when that ext is absent. A null or
	 * non-BaseBody body leaves both fields unchanged.
	 */
	private void applyBody(IMessageBody body) {
		if (body == null) {
			return;
		}

		if (body instanceof BaseBody) {
            String senderName = getExtValue(EXTRA_SENDER_NAME);
            if(TextUtils.isEmpty(senderName)){
                senderName = "";
            }
			pushContent = ((BaseBody) body).getPushContent(senderName);

			counted = ((BaseBody) body).shouldBeCounted();
		}
	}


	/**
	 * Installs a body and copies its content type. For a BaseBody it takes rawMessage from
	 * getContent, and for a BoxMessageBody it also takes replaceId. When rawMessage is still empty
	 * it falls back to encode. The body's own ext hook runs last. A null body is rejected with
	 * IllegalArgumentException.
	 */
	private void setBody(IMessageBody body) {
		if (body == null) {
			throw new IllegalArgumentException("message body can't be null");
		}

		this.body = body;
		this.mContentType = body.getContentType();

		applyBody(body);

		if (this.body instanceof BaseBody) {
			this.rawMessage = this.body.getContent();
            
            if(this.body instanceof BoxMessageBody) {
                this.replaceId = ((BoxMessageBody)this.body).getReplaceId(); 
            }
		}

		if(TextUtils.isEmpty(this.rawMessage)){
            this.rawMessage = this.body.encode();
        }

        applyBodyExt();
	}

	private void applyBodyExt() {
		if (body instanceof BaseBody) {
			((BaseBody) body).addExtIfNeed(this);
		}
	}

	@Override
	public IMessageBody getBody() {
		return body;
	}

	@Override
	public MessageConfig getConfig() {
		if (config == null) {
			config = new MessageConfig();
		}
		return config;
	}

	@Override
	public void setConfig(MessageConfig config) {
		this.config = config;
	}

	/**
	 * Only status 1 is examined. The message must also have a conversation id and be absent from
	 * SendingMessagePool. In that case status becomes 2, which through setStatus also sets resend
	 * to 1. Only the status column is written to the database, and the owning conversation, if
	 * loaded, is told to refresh this message.
	 */
	private void resetStatusIfPending() {
		if (getStatus() == 1) {
            //如果本地消息已不在队列中，状态重置为失败
			if (!TextUtils.isEmpty(mConversationId) && !Instance.get(SendingMessagePool.class).contains(localMsgId)) {
				setStatus(2);
				MessageDbOperator.update(this,COLUMN_STATUS);
				IMConversationImpl conversation = (IMConversationImpl)Instance.get(ConversationManager.class).getConversation(mConversationId);
				if (conversation != null) {
					conversation.resetMessageStatus(this);
				}
			}
		}
	}

	/**
	 * A null key or an empty value is ignored. Otherwise the entry is stored, replacing any
	 * earlier value, and the header string is rebuilt from the whole map.
	 */
	public void addHeader(String key, String value) {
		if (key == null || TextUtils.isEmpty(value)) {
			return;
		}
		this.headerMap.put(key, value);
		this.header = joinHeaders();
	}


	/**
	 * Re-encodes the body into rawMessage, replacing any value set through setRawMessage. It also
	 * rebuilds header from headerMap and extValues from extMap.
	 */
	public void pack() {
		this.rawMessage = body.encode();
		this.header = joinHeaders();
        
        // 处理业务提供的扩展开放的ext
        extValues = MessageExtHelper.packExt(extMap.values());
	}

	/**
	 * Each entry becomes "key:value\r\n". The order is ConcurrentHashMap iteration order, not
	 * insertion order. For example, a map holding Blink-Code=abc yields "Blink-Code:abc\r\n", and
	 * an empty map yields "".
	 */
	private String joinHeaders() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : this.headerMap.entrySet()) {
			sb.append(entry.getKey());
			sb.append(":");
			sb.append(entry.getValue());
			sb.append("\r\n");
		}
		return sb.toString();
	}

	public String getHeader(String key) {
		if (key == null) {
			return null;
		}
		return headerMap.get(key);
	}

    /**
     * 设置消息状态，状态为2时标记为重发
     */
	public void setStatus(int status) {
		this.status = status;
		// Status 2 sets resend to 1 outright rather than incrementing it; setResend is the
		// incrementing path.
		if (status == 2) {
			this.resend = 1;
		}
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	@Override
	public String getContentType() {
		return mContentType;
	}

	@Override
	public String getLocalMsgID() {
		// A null id is reported with the call stack but still returned, so callers must tolerate
		// null.
		if(this.localMsgId==null){
			ErrorUtils.uploadError("message",1, "local msg id is null:"+getDebugString()
					+",content="+rawMessage+",\n"+ErrorUtils.printInvokeStack("message", 10));
		}
		return localMsgId;
	}

	public void setLocalMessageId(String id) {
		// A null id is reported and rejected, and the current id is kept.
		if(id==null){
			ErrorUtils.uploadError("message",1, "local msg id is null:"+getDebugString()
					+",content="+rawMessage+",\n"+ErrorUtils.printInvokeStack("message", 10));
			return;
		}
		this.localMsgId = id;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public String getSender() {

		// When a decorator is set, it fully replaces the stored mSender.
		if(this.decorator != null){
			return this.decorator.getSender();
		}

		return mSender;
	}

	public void setSender(String uri) {
		this.mSender = uri;
	}

	public void addExtValue(String key, String value,boolean saveToDb) {
        MessageExt ext = new MessageExt(key,value).toLocalDb(saveToDb);
        addExt(ext);
	}

    /**
     * Putting an ext replaces any earlier ext with the same key before extValues is repacked. A
     * local ext also schedules an asynchronous write of the ext column. Afterwards the body's ext
     * hook runs and push content is recomputed, since the sender-name ext feeds it.
     */
    @Override
    public void addExt(MessageExt ext) {
        extMap.put(ext.getKey(), ext);
        this.extValues = MessageExtHelper.packExt(extMap.values());
        if(ext.isLocal()) {
            persistExt();
        }
        applyBodyExt();
        applyBody(this.body);
    }
    
    /**
     * Updates only the map and extValues. It skips the database write, the body hook and the
     * push-content refresh that addExt performs.
     */
    public void addExtAndPack(MessageExt ext) {
        extMap.put(ext.getKey(), ext);
        this.extValues = MessageExtHelper.packExt(extMap.values());
    }

    @Override
    public void setExtraMsg(String key, String value) {
        addExt(new MessageExtDelayed(key, value));
    }

    // 在io线程中把扩展字段写入数据库
    private void persistExt() {
        // The pack happens inside the IO task, so the column receives the ext map as it stands
        // when the task runs. Several quick changes each schedule their own update.
        final IMMessage message = this;
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                message.extValues = MessageExtHelper.packExt(IMMessage.this.extMap.values());
                MessageDbOperator.update(message, IMMessage.COLUMN_EXT_VALUE);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    /**
     * A null key or an absent key does nothing. Removing a local ext triggers the same
     * asynchronous column write as adding one.
     */
    public void removeExt(String key) {
        if(key == null) {
            return;
        }
        MessageExt ext = extMap.get(key);
        if(ext != null) {
            extMap.remove(key);
            this.extValues = MessageExtHelper.packExt(extMap.values());
            if(ext.isLocal()) {
                persistExt();
            }
        }
    }

    @Override
    public String getExtValue(String key) {
        MessageExt ext = extMap.get(key);
        return ext != null ? ext.getValue() : null;
	}
    
    @Override
    public String getPushContent() {
		return pushContent;
	}

	@Override
	public int getFlag() {
		return msgFlag;
	}

	public void setFlag(int flag) {
		this.msgFlag = flag;
	}

	@Override
	public boolean isRead() {
		return read == 1;
	}

	public void setRead(boolean isRead) {
		if (isRead) {
			this.read = 1;
		} else {
			this.read = 0;
		}
	}

	public boolean isNeedAck() {
		// Messages whose body is not a BaseBody always count as needing an ack.
		return !(body instanceof BaseBody) || ((BaseBody)body).isNeedAck();
	}

	@Override
	@Deprecated
	public int getSeq() {
		return this.wseq;
	}

	public String getRawMessage() {
		return rawMessage;
	}

	public void setRawMessage(String rawMessage) {
		this.rawMessage = rawMessage;
	}

	public void setAttrs(String attrs) {
		this.attributes = attrs;
	}

	@Override
	public String getAttrs() {
		return this.attributes;
	}

	public void setInBoxMsgId(long msgId) {
		this.inboxMsgId = msgId;
	}

	@Override
	public long getInboxMsgId() {
		return this.inboxMsgId;
	}

	@Override
	public int getResend() {
		return resend;
	}

	/**
	 * Increments rather than assigns and logs the new count with msgSeq. For example, resend 1
	 * becomes 2.
	 */
	public void setResend() {
		this.resend ++;
		TransportLogUtils.UploadLogI("send-trace","resend:"+resend+","+"seq:"+this.msgSeq);
	}
    
    @Override
    public void setResendAndSave(int resend) {
        this.resend = resend;
        MessageDbOperator.saveOrUpdate(this);
    }
    
	public int getDefaultRemainTime(){
		if(body instanceof BaseBody){
			return ((BaseBody) body).getRemainTime();
		}
		return 0;
	}

	public void setEntityGroupType(int entityGroupType){
        // 会话类型为2时不再修改
        if(this.entityGroupType == 2) {
            return;
        }
		
		this.entityGroupType = entityGroupType;
	}

    /**
     * When counted is true, bit 8 is OR-ed into the argument, so 1 becomes 9. If the stored flag
     * is exactly BURN (2), for example after setBurn, the call is ignored.
     */
    public void setQosFlag(int qosFlag) {
        if(counted) {
            qosFlag |= 8;
        }
        if(this.qosFlag == BURN) {
            return;
        }
        
        this.qosFlag = qosFlag;
    }

	@Override
	@Deprecated
	public int getQosFlag() {
		return this.qosFlag;
	}

	/**
	 * The body switches to its burn form first, and the content type is re-read from it, which
	 * isBurn relies on. qosFlag is set to BURN directly, bypassing setQosFlag's lock.
	 */
	public void setBurn(){
		if(body instanceof BaseBody){
			((BaseBody) body).setBurn();
			mContentType = body.getContentType();
		}
        this.qosFlag = BURN;
	}
    
    @Override
    public String getConversationId() {
        return mConversationId;
    }

	public void setConversationId(String conversationId) {
		this.mConversationId = conversationId;
	}

	@Override
	public int getConversationType() {
		return entityGroupType;
	}
	
    // 是否存库
	public boolean isSaveDb() {
		if(this.decorator != null){
			return this.decorator.isSaveDb();
		}

		// Without a decorator, the body's answer applies, or true for a non-BaseBody. An ext keyed
		// "FROM_SEARCH" overrides it to false.
		return ((body instanceof BaseBody)? ((BaseBody)body).isNeedSaveDb():true) && !extMap.containsKey("FROM_SEARCH");
	}
	
	// 是否需要处理业务
	public ProcessorResult processBusiness() {
		if(body instanceof BaseBody) {
            ProcessorResult res = ((BaseBody)body).processBusiness(this);
			return res;
		}
        
        return ProcessorResult.CONTINUE;
	}

	public void setDecorator(IMessageDecorator decorator){
		this.decorator = decorator;
	}

	/**
	 * When set, it takes over getSender, isSaveDb and isFromSelf.
	 */
	@Transient
	private transient IMessageDecorator decorator;


	@Override
	public String getSendContent(){
		pack();

		String contentType = mContentType;

		StringBuilder sb = new StringBuilder();
		// Layout: "Content-Type:" plus type, CRLF, the joined headers, CRLF, then the raw content.
		// With type "text/plain", one header Blink-Code=abc and content "hi", this gives
		// "Content-Type:text/plain\r\nBlink-Code:abc\r\n\r\nhi". The blank line separates headers
		// from content.
		sb.append(CONTENT_TYPE).append(contentType);

		sb.append("\r\n");
		sb.append(joinHeaders());
		sb.append("\r\n");
		sb.append(rawMessage);

		return sb.toString();
	}

	public int getRecallFlag() {
		return recallFlag;
	}

	public void setRecallFlag(int mRecallFlag) {
		this.recallFlag = mRecallFlag;
	}

	public String getRecallMsg() {
		if (body instanceof BaseBody) {
			return ((BaseBody) body).getRecallMsg();
		}
		return null;
	}

    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }
        else if(o instanceof IMMessage) {
            IMMessage m = (IMMessage)o;
            // Matching rules are checked in order. A null localMsgId on the other message means no
            // match. Equal local ids mean a match. Otherwise both messages need the same
            // conversation id plus one further condition.
            if(m.localMsgId == null) {
                return false;
            }
            
            if(m.localMsgId.equals(this.localMsgId)) {
                return true;
            }
            
            if(m.getConversationId() == null) {
                return false;
            }
            
            // The further condition is one of two. Either both msgSeq values are non-zero and
            // equal, both platform types match, and this one is 3. Or both times are equal and
            // both messages have a failed status (3 or 6).
            if (m.getConversationId().equals(this.mConversationId) &&
                    
                    // 平台类型为3时按消息序号判断
                    ((m.msgSeq != 0 && this.msgSeq != 0 && 
                    m.msgSeq == this.msgSeq && m.getPlatformType() == this.getPlatformType()
                        && getPlatformType() == 3) ||
                    
                    (m.time == this.time && (isSendFailed(this) && isSendFailed(m))))) {
                return true;
            }
            else {
                return false;
            }
        }
        
        return false;
    }
    
    /**
     * 判断消息是否为发送失败的
     */
    private boolean isSendFailed(IMMessage msg) {
        return msg.getStatus() == 6 || msg.getStatus() == 3;
    }

	public int getMessageOrigin() {
		return this.messageOrigin;
	}

	public void setMessageOrigin(int origin) {
		this.messageOrigin = origin;
	}

	@Override
	public List<String> getPrivateReceivers() {
		return this.privateReceivers;
	}

	@Override
	public void setPrivateReceivers(List<String> receivers) {
		this.privateReceivers = receivers;
	}

	public String getReplaceId() {
		return this.replaceId;
	}
	
	public String getSearchText() {
		return this.body.getSearchText();
	}
	
	public void setMsgSeq(long seq) {
	    this.msgSeq = seq;
    }

	@Override
	public long getMsgSeq() {
		return this.msgSeq;
	}
	
	public String getContentEncoding() {
		return contentEncoding;
	}

	public void setMessageEncoding(String msgEncoding) {
		this.contentEncoding = msgEncoding;
	}

	public String getHeaderString(){
		return this.header;
	}
	
	public void setHeaderString(String header){
		 this.header = header;
		 this.headerMap.clear();
		 this.headerMap.putAll(IMSDKMessageUtils.getHeaderMap(this.header));
	}

	@Override
	public int hashCode() {
	    // Uses the local id when present. Otherwise it falls back to msgId cast to int, which
	    // keeps only the low 32 bits. With neither available it uses identity hash.
	    if(this.localMsgId != null) {
            return this.localMsgId.hashCode();
        }
	    else if(msgId>0) {
            return (int) msgId;
        }
        else {
            return super.hashCode();
        }
	}

	public String getDebugString() {
		StringBuilder sb = new StringBuilder();
		sb.append("inboxid=").append(this.inboxMsgId).append(",");
		sb.append("msgid=").append(this.msgId).append(",");
		sb.append("convid=").append(this.mConversationId).append(",");
		sb.append("msgseq=").append(this.getMsgSeq()).append(",");
		sb.append("isResend=").append(this.getResend());
		return sb.toString();
	}

	/**
	 * Reloads headerMap from header and adds the unpacked ext values to extMap. It then downgrades
	 * a stale sending status and restores a local_path ext from the localPath column. Finally it
	 * sets the config's send-in-order flag, which is true only when the ext value is exactly
	 * "true". Running this before initData lets the push content include the stored sender-name
	 * ext.
	 */
	public void initHeaderAndExt() {
		headerMap.clear();
		headerMap.putAll(IMSDKMessageUtils.getHeaderMap(header));

        extMap.putAll(MessageExtHelper.unpackExt(this.extValues));
		//如果是发送中的消息，要设为发送失败状态
		resetStatusIfPending();
        addLocalPathExt();

        String isSendInOrder = this.getExtValue("KEY_SEND_IN_ORDER");
        this.getConfig().setSendInOrder("true".equals(isSendInOrder));
	}

	/**
	 * 根据内容类型和消息内容构造消息体
	 */
	public void initData() {
		// A content type stored as "unknown" is replaced with the Content-Type header value, which
		// may be null if the header lacks it.
		if ("unknown".equals(this.mContentType)) {
			//从消息头中取Content-Type
			this.mContentType = IMSDKMessageUtils.getHeaderMap(this.header).get("Content-Type");
		}
		//通过消息内容构造消息体
		IMessageBody body = Instance.get(MessageBodyParserFactory.class).parse(this.mContentType, this.rawMessage);
		// If parsing by type fails, the content is reparsed as "unknown". If that also yields
		// null, setBody throws.
		if (body == null) {
			body = Instance.get(MessageBodyParserFactory.class).parse("unknown", this.rawMessage);
		}
		setBody(body);

	}

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

	public void setPlatformType(int type) {
		this.platformType = type;
	}

	public int getPlatformType() {
		return this.platformType;
	}
	
    private void addLocalPathExt() {
        // Skipped when an ext with that key already exists, so repeated loads do not rewrite it.
        if(!TextUtils.isEmpty(localPath) && !extMap.containsKey("local_path")) {
            this.addExt(new MessageExt("local_path", localPath).toLocalDb(true));
        }
    }

	@Override
	public void setReplaceContent(String content) {
		// The ext is recorded for every body type. Only a TextMessageBody has its content changed.
		addExt(new MessageExt("EXTRA_MGC_REPLACE_CONTENT", content));
		if (body instanceof TextMessageBody) {
			if (!TextUtils.isEmpty(content)) {
				// 去掉头部，只保留空行之后的内容
				int index = content.indexOf("\r\n\r\n");
				// Everything up to and including the first blank line "\r\n\r\n" is dropped. For
				// example, "Content-Type:text/plain\r\n\r\nhi" leaves "hi". Content without a
				// blank line is kept whole. Empty content leaves rawMessage unchanged, but it is
				// still pushed into the body.
				if (index < 0) {
					this.rawMessage = content;
				} else {
					this.rawMessage = content.substring(index + 4);
				}
			}
			((TextMessageBody) body).setContent(this.rawMessage);
		}
	}

	public boolean isBurn() {
        // True when the content type contains "-burn" anywhere; the check needs a non-null content
        // type.
        return mContentType.contains("-burn");
	}

	public boolean isNeedAutoResend() {
        return !(body instanceof BaseBody) || ((BaseBody)body).isNeedAutoResend();
	}

	public boolean isFromSelf() {
        if (this.decorator != null) {
            return this.decorator.isFromSelf();
        } else {
            return mSender != null && mSender.equals(IMSDKGlobalVariable.getCurrentUri());
        }
	}

	@Override
	public boolean isNeedFeedback() {
		// Defaults to true when the body is not a BaseBody.
		return body instanceof BaseBody? ((BaseBody) body).isNeedFeedback() : true;
	}

	@Override
	public int compareTo(IMessage another) {
        // 先比较时间，再比较msgId
        if (this.time > another.getTime()) {
            return 1;
        }
        else if (this.time == another.getTime()) {
            if (this.msgId > another.getMsgId()) {
                return 1;
            }
            else if (this.msgId == another.getMsgId()) {
                return 0;
            }
        }
        
        return -1;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields by reference, so the clone shares the ext map, header map,
        // body and config with this message.
        return super.clone();
    }

}
