/*
 * Holds one download's identity (package id, target folder, file name), a JSON string of extra
 * info, a creation time and a state code, and drives the worker thread for it. The fields go into
 * and come back from a Parcel in one fixed order. Equality and hash depend on the package id
 * alone, so two records with the same id count as one. The manager calls the package-level start()
 * and stop(). start() needs a dispatcher and all three identity strings before it creates or
 * reuses a thread.
 */
package com.nd.module_emotionmall.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.module_emotionmall.util.JsonUtils2;

import java.io.Serializable;
import java.util.Map;

public class DownloadInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * State codes that the manager's callbacks set as the worker reports progress; addOrResume
     * treats READY, DOWNING and PRE_COMPLETE as running and STOP and COMPLETED as restartable.
     */
    public static final int STATE_READY = 0;
    public static final int STATE_STOP = 1;
    public static final int STATE_DOWNING = 2;
    public static final int STATE_PRE_COMPLETE = 3;
    public static final int STATE_COMPLETED = 4;

    public String mPkgId;
    public String mFilePath;
    public String mFileName;
    public String mAdditionInfo;
    public long mCreateTime;
    /**
     * Every constructor overwrites this default: the public ones set STOP and the Parcel one reads
     * the stored value.
     */
    public int mState = STATE_STOP;
    /**
     * Handed to each new thread; start() does nothing while this is null.
     */
    public DownloadListener2 mDownloadDispatcher;

    /**
     * Not written to the Parcel, so a rebuilt record has no thread and reports progress 0.
     */
    private DownloadThread mDownloadThread;

    /**
     * stop() sets this and start() clears it after launching a thread; onCancel reads it to report
     * a user cancel instead of the worker's error text.
     */
    public boolean mCancelFromOutside = false;

    public static final Parcelable.Creator<DownloadInfo> CREATOR
            = new Parcelable.Creator<DownloadInfo>() {
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    /**
     * Rebuilds the record in the same field order that writeToParcel uses; the dispatcher and
     * thread stay null.
     */
    public DownloadInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    public DownloadInfo(String pkgId, String filePath, String fileName) {
        // Empty extra info makes getAdditionInfo return null.
        this(pkgId, filePath, fileName, "");
    }

    public DownloadInfo(String pkgId, String filePath, String fileName, String additionInfo) {
        this(pkgId, filePath, fileName, additionInfo, System.currentTimeMillis(), STATE_STOP);
    }

    private DownloadInfo(String pkgId, String filePath, String fileName, String additionInfo, long createTime, int state) {
        this.mPkgId = pkgId;
        this.mFilePath = filePath;
        this.mFileName = fileName;
        this.mAdditionInfo = additionInfo;
        this.mCreateTime = createTime;
        this.mState = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Uses only the package id, matching equals; the hash is the id's hash plus 31.
        return mPkgId.hashCode() + 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        // Requires the exact class, so a subclass instance never equals a DownloadInfo.
        if (DownloadInfo.class.equals(obj.getClass())) {
            DownloadInfo cmp = (DownloadInfo) obj;
            return mPkgId.equals(cmp.mPkgId);
        }

        return false;
    }


    protected void readFromParcel(Parcel parcel) {
        mPkgId = parcel.readString();
        mFilePath = parcel.readString();
        mFileName = parcel.readString();
        mAdditionInfo = parcel.readString();
        mCreateTime = parcel.readLong();
        mState = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPkgId);
        dest.writeString(mFilePath);
        dest.writeString(mFileName);
        dest.writeString(mAdditionInfo);
        dest.writeLong(mCreateTime);
        dest.writeInt(mState);
    }

    public String getPkgId() {
        return mPkgId;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * Stores the map as JSON text through JsonUtils2; getAdditionInfo parses it back.
     */
    public void setAdditionInfo(Map<String, String> additionInfo) {
        mAdditionInfo = JsonUtils2.mapToJson(additionInfo);
    }

    public String getAdditionInfoStr() {
        return mAdditionInfo;
    }

    /**
     * Returns null when the stored string is null or empty, and parses the JSON again on every
     * call.
     */
    public Map<String, String> getAdditionInfo() {
        if (!TextUtils.isEmpty(mAdditionInfo)) {
            return JsonUtils2.jsonToMap(mAdditionInfo);
        }
        return null;
    }

    /**
     * A record missing any of the three strings is refused by start() and by the manager's
     * addOrResume.
     */
    public boolean isInvalid() {
        if (TextUtils.isEmpty(mPkgId)
                || TextUtils.isEmpty(mFilePath)
                || TextUtils.isEmpty(mFileName)) {
            return true;
        }
        return false;
    }

    public int getState() {
        return mState;
    }

    /**
     * Progress comes from the current thread; before the first start it is 0.
     */
    public float getDownloadProgress() {
        if (null != mDownloadThread) {
            return mDownloadThread.getProgress();
        }

        return 0f;
    }

    final void start() {
        if (null == mDownloadDispatcher) {
            return;
        }

        if (isInvalid()) {
            return;
        }

        DownloadThread thread;
        if (null == mDownloadThread) {
            thread = new DownloadThread(mDownloadDispatcher, mPkgId, mFilePath, mFileName);
            mDownloadThread = thread;

        } else {
            Thread.State state = mDownloadThread.getState();

            // A thread that was built but never started is reused as is.
            if (Thread.State.NEW == state) {
                thread = mDownloadThread;

            } else {

                // A thread that has already run is interrupted and replaced, because a Java Thread
                // can be started only once.
                if (!mDownloadThread.isInterrupted()) {
                    mDownloadThread.interrupt();
                }

                thread = new DownloadThread(mDownloadDispatcher, mPkgId, mFilePath, mFileName);
                mDownloadThread = thread;
            }
        }

        thread.start();

        // Cleared after the launch, so a cancel reported later counts as a user cancel only if
        // stop() runs again.
        mCancelFromOutside = false;
    }

    final void stop() {
        // The flag is set before the interrupt, so any cancel reported afterwards is tagged as a
        // user cancel.
        mCancelFromOutside = true;

        if (null != mDownloadThread) {
            if (!mDownloadThread.isInterrupted()) {
                mDownloadThread.interrupt();
            }
        }

        // The state becomes STOP at once, without waiting for the thread to end.
        mState = STATE_STOP;

    }
}
