/*
 * Holds one upload or download record of a network-disk transfer and carries it between Android
 * components as a Parcelable. Instances come from TransmitDentryBuilder.builder() or from CREATOR.
 * builder() copies the builder's fields, fills in the creation time, and then derives a transfer
 * id when none was given. The id is an MD5 hex digest of the target, the local path and the type.
 * equals compares records by that id alone.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.common.util.CommonUtil;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 传输对象Dentry状态
 * 
 */
public class TransmitDentry implements Parcelable{
	/** 下载传输对象 */
	public static final int TRANSMIT_TYPE_DOWNLOAD = 0x00;
	/** 上传传输对象 */
	public static final int TRANSMIT_TYPE_UPLOAD = 0x01;
	/** 传输中 */
	public static final int TRANSMIT_STATE_TRANSMITING = 0x00;
	/** 暂停 */
	public static final int TRANSMIT_STATE_PAUSE = 0x01;
	/** 成功 */
	public static final int TRANSMIT_STATE_SUCCESS = 0x02;
	/** 失败 */
	public static final int TRANSMIT_STATE_FAILD = 0x03;
	
	/**
	 * 传输对象Id，下载为md5(dentryId_localPath_type)，上传为md5(parentId_localPath_type)
	 */
	private String mTransmitId;
	/** 挂载网盘Id */
	private long mId = -1;
	/** 父目录网盘目ID */
	private long mParentId = -1;
	/** 网盘对象Id */
	private String mDentryId;
	/** 本地路径 */
	private String mLocalPath;
	/** 是否原图 */
	private boolean mOriginal;
	/** 资源文件大小 */
	private long mSize;
	/** 已传输文件大小 */
	private long mTransmitSize;
	/** 传输类型 */
	private int mType;
	/** 传输状态 */
	private int mState;
	/** 传输速度 */
	private float mSpeed;
	/** 文件添加时间 */
	private long mCreateTime;
	
	
	
	/**
	 * Only the builder and the parcel constructor create instances. Fields that are never set keep
	 * their initial values: mId and mParentId stay -1, and mSpeed stays 0.
	 */
	private TransmitDentry(){
		
	}
	/**
	 * Reads fields in exactly the order writeToParcel writes them. A field added to one method
	 * must be added at the same position in the other, or every later value shifts.
	 */
	protected TransmitDentry(Parcel in) {
		mTransmitId = in.readString();
		mId = in.readLong();
		mParentId = in.readLong();
		mDentryId = in.readString();
		mLocalPath = in.readString();
		// The boolean travels as a byte; any nonzero byte reads back as true, matching the 1/0
		// written by writeToParcel.
		mOriginal = in.readByte() != 0;
		mSize = in.readLong();
		mTransmitSize = in.readLong();
		mType = in.readInt();
		mState = in.readInt();
		mSpeed = in.readFloat();
		mCreateTime = in.readLong();
	}
	
	
	public String getTransmitId() {
		return mTransmitId;
	}
	public void setTransmitId(String transmitId) {
		mTransmitId = transmitId;
	}
	public long getId() {
		return mId;
	}
	public void setId(long id) {
		mId = id;
	}

	public long getParentId() {
		return mParentId;
	}
	public void setParentId(long parentId) {
		mParentId = parentId;
	}
	public String getDentryId() {
		return mDentryId;
	}
	public void setDentryId(String dentryId) {
		mDentryId = dentryId;
	}
	public String getLocalPath() {
		return mLocalPath;
	}
	public void setLocalPath(String localPath) {
		mLocalPath = localPath;
	}
	public boolean isOriginal() {
		return mOriginal;
	}
	public void setOriginal(boolean original) {
		mOriginal = original;
	}
	public long getSize() {
		return mSize;
	}
	public void setSize(long size) {
		mSize = size;
	}
	public long getTransmitSize() {
		return mTransmitSize;
	}
	public void setTransmitSize(long transmitSize) {
		mTransmitSize = transmitSize;
	}
	public int getType() {
		return mType;
	}
	public void setType(int type) {
		mType = type;
	}
	public int getState() {
		return mState;
	}
	public void setState(int state) {
		mState = state;
	}
	public float getSpeed() {
		return mSpeed;
	}
	public void setSpeed(float speed) {
		mSpeed = speed;
	}
	public long getCreateTime() {
		return mCreateTime;
	}
	public void setCreateTime(long createTime) {
		mCreateTime = createTime;
	}

	/**
	 * Reads mType, mLocalPath, and mDentryId or mParentId, so those must already be set. A type
	 * other than the two TRANSMIT_TYPE constants leaves the id null.
	 */
	void generateTransmitId(){
		switch (mType) {
		case TRANSMIT_TYPE_DOWNLOAD:
			mTransmitId = generateDownloadTransmitId(mDentryId, mLocalPath);
			break;
		case TRANSMIT_TYPE_UPLOAD:
			mTransmitId = generateUploadTransmitId(mParentId, mLocalPath);
			break;
		default:
			break;
		}
		// Covers both an unknown type and the empty string returned when digesting fails. The
		// random UUID differs on every call, so such an id cannot be recomputed later.
		if(TextUtils.isEmpty(mTransmitId)){
			mTransmitId = UUID.randomUUID().toString();
		}
	}
	
	/**
	 * Hashes "parentId_localPath_1". For example, parentId 12 and "/a.txt" give "12_/a.txt_1"
	 * before MD5. The same folder and path always yield the same id, so equals treats repeated
	 * uploads of them as one record.
	 */
	public static String generateUploadTransmitId(long parentId, String localPath){
		StringBuffer sb = new StringBuffer();
		sb.append(parentId).append("_").append(localPath).append("_").append(TransmitDentry.TRANSMIT_TYPE_UPLOAD);
		try {
			 // 产生一个MD5信息摘要  
			MessageDigest md = MessageDigest.getInstance("MD5");
		     // 计算后获得字节数组  
		    byte[] bytes = md.digest(sb.toString().getBytes());
		    return CommonUtil.byteArrayToHexString(bytes);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Hashes "dentryId_localPath_0". A null dentryId or path is appended as the text "null", so it
	 * still yields a fixed digest.
	 */
	public static String generateDownloadTransmitId(String dentryId, String localPath){
		StringBuffer sb = new StringBuffer();
		sb.append(dentryId).append("_").append(localPath).append("_").append(TransmitDentry.TRANSMIT_TYPE_DOWNLOAD);
		try {
			 // 产生一个MD5信息摘要  
			MessageDigest md = MessageDigest.getInstance("MD5");
		     // 计算后获得字节数组  
		    byte[] bytes = md.digest(sb.toString().getBytes());
		    return CommonUtil.byteArrayToHexString(bytes);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	
	@Override
	public boolean equals(Object o) {
		if(o == null){
			return false;
		}
		if(!(o instanceof TransmitDentry)){
			return false;
		}
		TransmitDentry dentry = (TransmitDentry) o;
		// Equality rests only on the transfer id. getTransmitId() is called on the argument, so
		// the argument must carry a non-null id.
		return dentry.getTransmitId().equals(mTransmitId);
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor field for field.
		dest.writeString(mTransmitId);
		dest.writeLong(mId);
		dest.writeLong(mParentId);
		dest.writeString(mDentryId);
		dest.writeString(mLocalPath);
		dest.writeByte((byte) (mOriginal ? 1 : 0));
		dest.writeLong(mSize);
		dest.writeLong(mTransmitSize);
		dest.writeInt(mType);
		dest.writeInt(mState);
		dest.writeFloat(mSpeed);
		dest.writeLong(mCreateTime);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<TransmitDentry> CREATOR = new Creator<TransmitDentry>() {
		@Override
		public TransmitDentry createFromParcel(Parcel in) {
			return new TransmitDentry(in);
		}

		@Override
		public TransmitDentry[] newArray(int size) {
			return new TransmitDentry[size];
		}
	};

	
	/**
	 * 传输对象构造器
	 */
    public static class TransmitDentryBuilder{
    	/** 传输对象Id，为空时按传输类型生成 */
    	private String mTransmitId;
    	/** 本地文件在挂载目录ID */
    	private long mId = -1;
    	/** 父目录网盘ID */
    	private long mParentId = -1;
    	/** 文件dentry id */
    	private String mDentryId;
    	/** 本地文件路径 */
    	private String mLocalPath;
    	/** 是否原图 */
    	private boolean mOriginal;
    	/** 资源文件大小 */
    	private long mSize;
    	/** 已传输文件大小 */
    	private long mTransmitSize;
    	/** 传输类型 */
    	private int mType;
    	/** 传输状态 */
    	private int mState;
    	/** 文件添加时间 */
    	private long mCreateTime = -1L;
    	
    	/**
    	 * Returns void unlike the other setters, so it cannot sit in a call chain. An id set here
    	 * bypasses generation in builder().
    	 */
    	public void setTransmitId(String transmitId) {
    		mTransmitId = transmitId;
    	}
    	
    	
		public TransmitDentryBuilder setId(long id) {
			this.mId = id;
			return this;
		}

		public TransmitDentryBuilder setParentId(long parentId) {
			this.mParentId = parentId;
			return this;
		}

		public TransmitDentryBuilder setDentryId(String dentryId) {
			this.mDentryId = dentryId;
			return this;
		}
		
		public TransmitDentryBuilder setLocalPath(String localPath) {
			this.mLocalPath = localPath;
			return this;
		}
		
		public TransmitDentryBuilder setOriginal(boolean original) {
			this.mOriginal = original;
			return this;
		}

		public TransmitDentryBuilder setSize(long size) {
			this.mSize = size;
			return this;
		}

		public TransmitDentryBuilder setTransmitSize(long transmitSize) {
			this.mTransmitSize = transmitSize;
			return this;
		}

		public TransmitDentryBuilder setType(int type) {
			this.mType = type;
			return this;
		}
		
		public TransmitDentryBuilder setState(int state) {
			this.mState = state;
			return this;
		}
    	
		/**
		 * Also returns void and cannot be chained. A value of zero or less is replaced with the
		 * current time in builder().
		 */
		public void setCreateTime(long createTime) {
			this.mCreateTime = createTime;
		}
		
    	/**
    	 * Builder defaults give type 0 (download) and state 0 (transmitting). Speed has no builder
    	 * field and stays 0. The transfer id is assigned last because generateTransmitId reads the
    	 * type, ids and path copied above.
    	 */
    	public TransmitDentry builder(){
    		TransmitDentry transmitDentry = new TransmitDentry();
    		transmitDentry.setId(mId);
    		transmitDentry.setParentId(mParentId);
    		transmitDentry.setDentryId(mDentryId);
    		transmitDentry.setLocalPath(mLocalPath);
    		transmitDentry.setOriginal(mOriginal);
    		transmitDentry.setState(mState);
    		transmitDentry.setSize(mSize);
    		transmitDentry.setTransmitSize(mTransmitSize);
    		transmitDentry.setType(mType);
    		// The default of -1 lands here, so records built without a time get
    		// System.currentTimeMillis().
    		if(mCreateTime <= 0){
    			transmitDentry.setCreateTime(System.currentTimeMillis());
    		} else {
    			transmitDentry.setCreateTime(mCreateTime);
    		}
    		
    		transmitDentry.setTransmitId(mTransmitId);
    		// Null or empty ids are generated. Set the type, the dentry or parent id, and the path
    		// first, or the id will not match later lookups.
    		if(TextUtils.isEmpty(transmitDentry.getTransmitId())){
    			transmitDentry.generateTransmitId();
    		}
    		return transmitDentry;
    	}
    }
}
