/*
 * Caches one NetDiskRoot per user id in a single process-wide ArrayMap, so root data can be saved
 * once and read back, freed or cleared later. getCurrentRoot looks up the entry for the uid that
 * ImUtil reports as the current user.
 */
package com.nd.android.sdp.netdisk.sdk.root;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;

public class NetDiskRootManager {

    private static NetDiskRootManager sInstance;

    // 存储根目录的映射
    private ArrayMap<String, NetDiskRoot> mRootMap;

    private NetDiskRootManager() {
        mRootMap = new ArrayMap<>();
    }

    /**
     * Creates the single instance on first call and returns that same instance after that.
     */
    public static final NetDiskRootManager INSTANCE() {
        if (sInstance == null) {
            sInstance = new NetDiskRootManager();
        }
        return sInstance;
    }

    /**
     * 缓存根目录属性
     */
    public void saveRoot(String uid, NetDiskRoot netDiskRoot) {
        mRootMap.put(uid, netDiskRoot);
    }

    public NetDiskRoot getCurrentRoot() {
        return getRoot(ImUtil.getCurrentUserUid());
    }

    /**
     * Returns null for a null or empty uid and for a uid that has never been saved.
     */
    public NetDiskRoot getRoot(String uid) {
        if (!TextUtils.isEmpty(uid) && mRootMap.containsKey(uid)) {
            return mRootMap.get(uid);
        }
        return null;
    }

    /**
     * 释放缓存
     */
    public boolean free(String uid) {
        // Returns true only when an entry for a non-empty uid existed and was removed, so a second
        // free for the same uid returns false.
        if (!TextUtils.isEmpty(uid)) {
            if (mRootMap != null && mRootMap.containsKey(uid)) {
                mRootMap.remove(uid);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        if (mRootMap != null) {
            mRootMap.clear();
        }
    }
}
