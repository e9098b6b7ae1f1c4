/*
 * Describes one downloadable package by URL, MD5 and byte size, and can be passed between Android
 * components as a Parcelable. A package counts as valid only with a non-empty URL and MD5 and a
 * size of at least 1.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PackageInfo implements VerifyObject , Parcelable{
	
	
	private String mPackageUrl;
	private String mPackageMd5;
	private int    mPackageSize;
	
	public PackageInfo(){
		
	}
	
	/**
	 * A null source leaves the fields at their defaults (null, null, 0), which fails
	 * isObjectValid.
	 */
	public PackageInfo(final PackageInfo info){
		if(info == null){
			return;
		}
		
		mPackageUrl = info.getPackageUrl();
		mPackageMd5 = info.getPackageMd5();
		mPackageSize = info.getPackageSize();
	}
	
	public void setPackageUrl(final String packageUrl){
		mPackageUrl = packageUrl;
	}
	public String getPackageUrl(){
		return mPackageUrl;
	}
	public void setPackageMd5(final String packageMd5){
		mPackageMd5 = packageMd5;
	}
	public String getPackageMd5(){
		return mPackageMd5;
	}
	public void setPackageSize(final int packageSize){
		mPackageSize = packageSize;
	}
	public int getPackageSize(){
		return mPackageSize;
	}

	@Override
	public boolean isObjectValid() {
		return (
				!TextUtils.isEmpty(mPackageUrl)
				&& !TextUtils.isEmpty(mPackageMd5)
				&& mPackageSize >= 1);
	}
	
	/**
	 * Looser than isObjectValid: only the URL has to be non-empty.
	 */
	public boolean isPackageUrlValid(){
		return !TextUtils.isEmpty(mPackageUrl);
	}

	public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
		@Override
		public PackageInfo createFromParcel(Parcel source) {
			return new PackageInfo(source);
		}
		@Override
		public PackageInfo[] newArray(int size) {
			return new PackageInfo[size];
		}
	};
	/**
	 * Reads in the order writeToParcel writes (URL, MD5, size); changing one order without the
	 * other mixes up the fields.
	 */
	private PackageInfo(Parcel in){
		mPackageUrl = in.readString();
		mPackageMd5 = in.readString();
		mPackageSize = in.readInt();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeString(mPackageUrl);
		dest.writeString(mPackageMd5);
		dest.writeInt(mPackageSize);
	}
	
}
