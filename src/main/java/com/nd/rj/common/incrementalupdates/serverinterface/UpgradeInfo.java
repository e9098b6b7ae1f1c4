package com.nd.rj.common.incrementalupdates.serverinterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest version that the update server (or the app box) offers: its code, name and notes, whether it is a
 * beta and whether it is forced, its full package and, where there is one, the patch from the installed version.
 */
public class UpgradeInfo implements VerifyObject, Parcelable {
    private int mNewestVersionCode;
    private String mNewestVersionName;
    private String mNewestVersionHistory;
    private boolean mBetaFlag;
    private boolean mForceFlag;
    private PackageInfo mFullPackageInfo;
    private PackageInfo mIncrementalPackageInfo;

    public UpgradeInfo() {
    }

    public UpgradeInfo(final UpgradeInfo info) {
        mNewestVersionCode = info.mNewestVersionCode;
        mNewestVersionName = info.mNewestVersionName;
        mNewestVersionHistory = info.mNewestVersionHistory;
        mBetaFlag = info.mBetaFlag;
        mForceFlag = info.mForceFlag;
        mFullPackageInfo = info.mFullPackageInfo == null ? null : new PackageInfo(info.mFullPackageInfo);
        mIncrementalPackageInfo = info.mIncrementalPackageInfo == null ? null
                : new PackageInfo(info.mIncrementalPackageInfo);
    }

    public int getNewestVersionCode() {
        return mNewestVersionCode;
    }

    public void setNewestVersionCode(int newestVersionCode) {
        mNewestVersionCode = newestVersionCode;
    }

    public String getNewestVersionName() {
        return mNewestVersionName;
    }

    public void setNewestVersionName(String newestVersionName) {
        mNewestVersionName = newestVersionName;
    }

    public String getNewestVersionHistory() {
        return mNewestVersionHistory;
    }

    public void setNewestVersionHistory(String newestVersionHistory) {
        mNewestVersionHistory = newestVersionHistory;
    }

    public void setBetaFlag(boolean betaFlag) {
        mBetaFlag = betaFlag;
    }

    public void setForceFlag(boolean forceFlag) {
        mForceFlag = forceFlag;
    }

    public boolean isForce() {
        return mForceFlag;
    }

    public PackageInfo getFullPackageInfo() {
        return mFullPackageInfo;
    }

    public void setFullPackageInfo(PackageInfo fullPackageInfo) {
        mFullPackageInfo = fullPackageInfo;
    }

    public PackageInfo getIncrementalPackageInfo() {
        return mIncrementalPackageInfo;
    }

    public void setIncrementalPackageInfo(PackageInfo incrementalPackageInfo) {
        mIncrementalPackageInfo = incrementalPackageInfo;
    }

    public boolean hasIncrementalInfo() {
        return mIncrementalPackageInfo != null && mIncrementalPackageInfo.isObjectValid();
    }

    /** Valid with a version and a full package that can be downloaded. */
    @Override
    public boolean isObjectValid() {
        return mNewestVersionName != null && mFullPackageInfo != null && mFullPackageInfo.isObjectValid();
    }

    public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
        @Override
        public UpgradeInfo createFromParcel(Parcel in) {
            UpgradeInfo info = new UpgradeInfo();
            info.mNewestVersionCode = in.readInt();
            info.mNewestVersionName = in.readString();
            info.mNewestVersionHistory = in.readString();
            info.mBetaFlag = in.readInt() != 0;
            info.mForceFlag = in.readInt() != 0;
            info.mFullPackageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
            info.mIncrementalPackageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
            return info;
        }

        @Override
        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNewestVersionCode);
        dest.writeString(mNewestVersionName);
        dest.writeString(mNewestVersionHistory);
        dest.writeInt(mBetaFlag ? 1 : 0);
        dest.writeInt(mForceFlag ? 1 : 0);
        dest.writeParcelable(mFullPackageInfo, flags);
        dest.writeParcelable(mIncrementalPackageInfo, flags);
    }
}
