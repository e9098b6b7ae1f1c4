/*
 * Persists splash and service-stop picture records in private SharedPreferences, storing each list
 * as one string of SplashPicInfo text joined by "||". Splash lists are stored per type, latest
 * start first. The stop list sits under one key for all types, earliest start first. Readers split
 * the string back into records and filter them by a given time.
 */
package com.nd.pbl.startup.splash.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.pbl.startup.splash.domain.SplashPicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SplashPicDb {
    /**
     * Regex form of VALUE_SPLIT, since String.split takes a regular expression and the pipe
     * character is special there.
     */
    private static final String VALUE_SPLIT_REG = "\\|\\|";
    private static final String VALUE_SPLIT = "||";
    private static final String KEY_SPLASH = "SplashPicDb";
    private static final String KEY_BLOCK = "BlockPicDb";
    private final SharedPreferences preferences;

    public SplashPicDb(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(
                "com.nd.pbl.startup-alert-component", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the whole list for a type; a null or empty list stores an empty string, which reads
     * back as an empty list.
     */
    public void createOrUpdate(List<SplashPicInfo> splashPicInfoList, String type) {
        StringBuilder sb = new StringBuilder();
        if (splashPicInfoList != null && splashPicInfoList.size() > 0) {
            //按开始时间从晚到早，开始时间相同时保持插入顺序
            Map<Long, SplashPicInfo> map = new TreeMap<>();
            int size = splashPicInfoList.size();
            for (int i = 0; i < size; i++) {
                SplashPicInfo splashPicInfo = splashPicInfoList.get(i);
                // Key i - size*start_time sorts later starts first and, within one start time, by
                // index, because indexes span less than size; for example, size 3 with starts 100,
                // 200, 100 gives keys -300, -599, -298, so the order is item 1, item 0, item 2.
                map.put(i - size * splashPicInfo.start_time, splashPicInfo);
            }
            for (SplashPicInfo info : map.values()) {
                sb.append(info);
                sb.append(VALUE_SPLIT);
            }
        }
        preferences.edit().putString(KEY_SPLASH + type, sb.toString()).apply();
    }

    private List<SplashPicInfo> queryForAll(String key) {
        List<SplashPicInfo> list = new ArrayList<>();
        String values = preferences.getString(key, "");
        if (values.length() > 0) {
            // Each record is followed by a separator, and split drops the trailing empty piece, so
            // no empty record is parsed.
            String[] split = values.split(VALUE_SPLIT_REG);
            for (String str : split) {
                list.add(SplashPicInfo.fromString(str));
            }
        }
        return list;
    }

    public List<SplashPicInfo> queryForAllSplash(String type) {
        return queryForAll(KEY_SPLASH + type);
    }

    public List<SplashPicInfo> getLivingList(long current, String type) {
        List<SplashPicInfo> list = new ArrayList<>();
        List<SplashPicInfo> all = queryForAll(KEY_SPLASH + type);
        for (SplashPicInfo info : all) {
            // Both ends of the window are inclusive.
            if (info.start_time <= current && current <= info.end_time) {
                list.add(info);
            }
        }
        return list;
    }

    public SplashPicInfo getLivingInfo(long current, String type) {
        List<SplashPicInfo> livingList = getLivingList(current, type);
        //返回第一个图片文件已存在的记录
        if (livingList != null && !livingList.isEmpty()) {
            for (SplashPicInfo splashPicInfo : livingList) {
                // Records keep their stored order, so the live record with the latest start whose
                // picture file exists wins; null when none qualifies.
                if (splashPicInfo.file_path != null && new File(splashPicInfo.file_path).exists()) {
                    return splashPicInfo;
                }
            }
        }
        return null;
    }

    /**
     * Sorts the caller's list in place, then stores it under a single key that does not depend on
     * type.
     */
    public void saveBlockInfo(List<SplashPicInfo> livingList) {
        StringBuilder sb = new StringBuilder();
        if (livingList != null && livingList.size() > 0) {
            //按开始时间从早到晚排序
            Collections.sort(livingList, new Comparator<SplashPicInfo>() {
                @Override
                public int compare(SplashPicInfo o1, SplashPicInfo o2) {
                    return Long.compare(o1.start_time, o2.start_time);
                }
            });
            for (SplashPicInfo info : livingList) {
                sb.append(info);
                sb.append(VALUE_SPLIT);
            }
        }
        preferences.edit().putString(KEY_BLOCK, sb.toString()).apply();
    }

    public SplashPicInfo getBlockInfoByTime(long now) {
        SplashPicInfo splashPicInfo = null;
        List<SplashPicInfo> livingList = queryForAll(KEY_BLOCK);
        for (SplashPicInfo info : livingList) {
            // The list is stored in start order, so the earliest-starting stop that covers now
            // wins; null when none does.
            if (info.start_time <= now) {
                //end_time为-1表示永久停服
                if (now <= info.end_time || info.end_time == -1L) {
                    splashPicInfo = info;
                    break;
                }
            }
        }
        return splashPicInfo;
    }
}
