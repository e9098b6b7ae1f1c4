/*
 * Keeps an in-memory, per-group list of VoteInfo objects that the providers and the chat lifecycle
 * read and write. One eager singleton serves all callers. Every read and write of the map and its
 * lists happens under one lock, and lists stay in the map once created. Single votes are matched
 * by getId(). The list form of addVote replaces a group's contents, while the single form appends
 * only ids not already present.
 */
package com.nd.sdp.android.ndvote.groupstatistics;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 群统计数据缓存管理
 *
 */
public class GroupStatisticsCacheManager {
    private static GroupStatisticsCacheManager sInstance = new GroupStatisticsCacheManager();

    public static GroupStatisticsCacheManager getInstance() {
        return sInstance;
    }

    // key groupId, value VoteInfo
    private Map<String, List<VoteInfo>> mVoteCache = new HashMap<>();

    /**
     * This one lock guards both the map and every list in it.
     */
    private Object mLock = new Object();

    /**
     * Returns false only for a null vote or a group with no list. It returns true even when no id
     * matches, in which case nothing changes. If an id occurs more than once, the last occurrence
     * is replaced.
     */
    public boolean updateVote(String groupId, VoteInfo voteInfo) {
        if (voteInfo == null) {
            return false;
        }
        synchronized (mLock) {
            List<VoteInfo> items = mVoteCache.get(groupId);
            if (items == null) {
                return false;
            }
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                VoteInfo item = items.get(i);
                if (voteInfo.getId().equals(item.getId())) {
                    index = i;
                }
            }
            if (index != -1) {
                items.set(index, voteInfo);
            }
            return true;
        }
    }

    /**
     * Creates the group's list on first use. A vote whose id is already cached is not added, and
     * the call returns false.
     */
    public boolean addVote(String groupId, VoteInfo voteInfo) {
        if (voteInfo == null) {
            return false;
        }
        synchronized (mLock) {
            List<VoteInfo> items = mVoteCache.get(groupId);
            if (items == null) {
                items = new ArrayList<>();
                mVoteCache.put(groupId, items);
            }
            for (VoteInfo cacheVoteInfo : items) {
                if (cacheVoteInfo.getId().equals(voteInfo.getId())) {
                    return false;
                }
            }
            items.add(voteInfo);
            return true;
        }
    }

    /**
     * Removes only the first entry with this id; null arguments and unknown groups are ignored.
     */
    public void remove(String groupId, String voteId) {
        if (groupId == null || voteId == null) {
            return;
        }
        synchronized (mLock) {
            List<VoteInfo> items = mVoteCache.get(groupId);
            if (items == null) {
                return;
            }
            Iterator<VoteInfo> it = items.iterator();
            while (it.hasNext()) {
                VoteInfo voteInfo = it.next();
                if (voteId.equals(voteInfo.getId())) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * A null or empty input returns early, so this form cannot be used to empty a group; clear
     * does that.
     */
    public void addVote(String groupId, List<VoteInfo> voteInfos) {
        if (voteInfos == null || voteInfos.isEmpty()) {
            return;
        }
        synchronized (mLock) {
            List<VoteInfo> items = mVoteCache.get(groupId);
            if (items == null) {
                items = new ArrayList<>(voteInfos.size());
                mVoteCache.put(groupId, items);
            }
            items.clear();
            items.addAll(voteInfos);
        }
    }

    public VoteInfo getVote(String groupId, String voteId) {
        synchronized (mLock) {
            List<VoteInfo> voteInfos = mVoteCache.get(groupId);
            if (voteInfos == null) {
                return null;
            }
            for (VoteInfo voteInfo : voteInfos) {
                if (voteInfo.getId().equals(voteId)) {
                    return voteInfo;
                }
            }
        }
        return null;
    }

    /**
     * Empties the list but keeps the map entry, so a later addVote reuses the same list.
     */
    public void clear(String groupId) {
        synchronized (mLock) {
            List<VoteInfo> infoList = mVoteCache.get(groupId);
            if (infoList != null) {
                infoList.clear();
            }
        }
    }

    /**
     * Returns a new list, empty for an unknown group, so callers may change it freely. Its
     * VoteInfo elements are the same objects held in the cache.
     */
    public List<VoteInfo> findByStatus(String groupId, int status) {
        List<VoteInfo> result = new ArrayList<>();
        synchronized (mLock) {
            List<VoteInfo> infoList = mVoteCache.get(groupId);
            if (infoList == null || infoList.isEmpty()) {
               return result;
            }
            for (VoteInfo voteInfo : infoList) {
                if (voteInfo.getStatus() == status) {
                    result.add(voteInfo);
                }
            }
            return result;
        }
    }
}
