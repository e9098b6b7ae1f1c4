/*
 * Supplies a two-page pager: page 0 lists notes for the current target id, and page 1 lists notes
 * for the whole custom id. Each page is a SingleNoteListFragment built from the same constructor
 * arguments and given the HD list settings. Each page is also cached in mFragmentMaps by position,
 * so getItem returns the same instance on later calls. switchFragmentListTypeOfMineAndReload walks
 * that cache to switch both pages between the user's own notes and everyone's notes, then reloads
 * them; it skips any page not yet created.
 */
package com.nd.ele.android.note.customize.vod.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.ele.android.note.constant.NoteListType;
import com.nd.ele.android.note.customize.vod.list.config.VodNoteListGeneralConfigBuilder;
import com.nd.ele.android.note.pages.list.SingleNoteListFragment;

import java.util.HashMap;

/**
 * Description : 高清点播课程tab页下的笔记列表适配器
 * <br>主要方法
 * <br> 1.构造方法
 * <br> 2.{@linkplain #switchFragmentListTypeOfMineAndReload(boolean)} 笔记列表切换
 * <br>
 * <p>
 */
public class VodHDCourseNoteTabAdapter extends FragmentPagerAdapter {


    private Context mContext;

    /**
     * These arguments are passed unchanged to every page fragment this adapter creates.
     */
    private String customId;
    private String targetId;
    private String customType;
    private boolean hasStudyYet;
    private String bizUrl;
    private String courseAllNoteTitle;
    private String contextId;
    private String bizParam;
    private String bizView;

    /**
     * Page cache keyed by position (0 or 1). Entries are added on first creation and this class
     * never removes them, so the cache holds at most two.
     */
    private HashMap<Integer, SingleNoteListFragment> mFragmentMaps;

    private String displayTheme;

    public VodHDCourseNoteTabAdapter(FragmentManager fm, Context context, String customId, String targetId,
                                     String customType, boolean hasStudyYet, String bizUrl, String courseAllNoteTitle,
                                     String contextId, String bizParam, String bizView, String displayTheme) {
        super(fm);
        mContext = context;
        this.customId = customId;
        this.targetId = targetId;
        this.customType = customType;
        this.hasStudyYet = hasStudyYet;
        this.bizUrl = bizUrl;
        this.courseAllNoteTitle = courseAllNoteTitle;
        this.contextId = contextId;
        this.bizParam = bizParam;
        this.bizView = bizView;
        this.displayTheme = displayTheme;
        mFragmentMaps = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {

        // getCount returns 2, so the pager only requests positions 0 and 1; any other position
        // falls through to null.
        if (position == 0) {
            Fragment f = createCurrentChapterNoteFragment(position);
            return f;
        } else if (position == 1) {
            Fragment f = createCourseAllNoteFragment(position);
            return f;
        }

        return null;
    }

    /**
     * @param isMineTag true 是我的
     */
    public void switchFragmentListTypeOfMineAndReload(boolean isMineTag) {
        // There is nothing to switch before the pager has asked for any page.
        if (mFragmentMaps == null || mFragmentMaps.isEmpty()) {
            return;
        }
        SingleNoteListFragment fragment0 = mFragmentMaps.get(0);
        SingleNoteListFragment fragment1 = null;
        if (mFragmentMaps.size() >= 1) {
            fragment1 = mFragmentMaps.get(1);
        }
        // Each page keeps its scope and only the owner part changes: page 0 stays keyed by target
        // id and page 1 by custom id. For example, isMineTag true gives MY_NOTE_LIST_BY_TARGET_ID
        // and MY_NOTE_LIST_BY_CUSTOM_ID.
        if (isMineTag) {
            if (fragment0 != null) {
                fragment0.setCurrentNoteListType(NoteListType.MY_NOTE_LIST_BY_TARGET_ID);
                fragment0.reload();
            }

            if (fragment1 != null) {
                fragment1.setCurrentNoteListType(NoteListType.MY_NOTE_LIST_BY_CUSTOM_ID);
                fragment1.reload();
            }

        } else {
            if (fragment0 != null) {
                fragment0.setCurrentNoteListType(NoteListType.ALL_NOTE_LIST_BY_TARGET_ID);
                fragment0.reload();
            }

            if (fragment1 != null) {
                fragment1.setCurrentNoteListType(NoteListType.ALL_NOTE_LIST_BY_CUSTOM_ID);
                fragment1.reload();
            }
        }
    }

    /**
     * 创建《当前小节的笔记》Fragment
     */
    private Fragment createCurrentChapterNoteFragment(int position) {
        // Returning the cached fragment means switchFragmentListTypeOfMineAndReload acts on the
        // same instance the pager shows.
        if (mFragmentMaps.containsKey(position)) {
            return mFragmentMaps.get(position);
        }
        SingleNoteListFragment singleListFragment = SingleNoteListFragment.newInstance(customId, targetId, customType, hasStudyYet,
                bizUrl, courseAllNoteTitle, contextId, bizParam, bizView, false, displayTheme);
        // Starts on the all-notes list; this literal equals
        // NoteListType.ALL_NOTE_LIST_BY_TARGET_ID.
        singleListFragment.setCurrentNoteListType("ALL_NOTE_LIST_BY_TARGET_ID");
        // setSelfCheckConfig(false) and the HD general config below are applied in the same way on
        // both pages.
        singleListFragment.setSelfCheckConfig(false);
        singleListFragment.setGeneralNoteListConfig(VodNoteListGeneralConfigBuilder.buildToHD(mContext));
        mFragmentMaps.put(position, singleListFragment);
        return singleListFragment;
    }

    /**
     * 创建《课程所有笔记》Fragment
     */
    private Fragment createCourseAllNoteFragment(int position) {
        if (mFragmentMaps.containsKey(position)) {
            return mFragmentMaps.get(position);
        }
        SingleNoteListFragment singleListFragment = SingleNoteListFragment.newInstance(customId, targetId, customType, hasStudyYet,
                bizUrl, courseAllNoteTitle, contextId, bizParam, bizView, false, displayTheme);
        // Same setup as page 0, except for the initial list type, which scopes the list to the
        // custom id.
        singleListFragment.setCurrentNoteListType("ALL_NOTE_LIST_BY_CUSTOM_ID");
        singleListFragment.setSelfCheckConfig(false);
        singleListFragment.setGeneralNoteListConfig(VodNoteListGeneralConfigBuilder.buildToHD(mContext));
        mFragmentMaps.put(position, singleListFragment);
        return singleListFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
