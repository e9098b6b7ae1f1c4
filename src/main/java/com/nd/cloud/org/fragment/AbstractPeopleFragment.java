/*
 * Base class for people-picker fragments. In onCreate it reads a multi-choice flag and optional
 * include and exclude user-id arrays from the fragment arguments. It keeps a listener that
 * subclasses call to report selections and to ask for people. Subclasses must supply the list
 * adapter; the select-all and add/remove hooks do nothing unless overridden.
 */
package com.nd.cloud.org.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.nd.cloud.org.entity.OrgPeople;

import java.util.Arrays;
import java.util.List;

/**
 * 人员选择相关Fragment 抽象类
 */

public abstract class AbstractPeopleFragment extends Fragment {

    /**
     * False unless the "multiple_choice" argument sets it in onCreate, so reading it earlier
     * always gives false.
     */
    private boolean mMultiChoice;

    /**
     * Null when the matching argument array is absent. Arrays.asList gives a fixed-size list, so
     * add or remove on it throws.
     */
    private List<String> mExcludePeopleIds;
    private List<String> mIncludePeopleIds;
    private OnPeopleSelectedListener mOnPeopleSelectedListener;

    protected boolean isMultiChoice() {
        return mMultiChoice;
    }

    protected OnPeopleSelectedListener getOnPeopleSelectedListener() {
        return mOnPeopleSelectedListener;
    }

    /**
     * The arguments are read here, so the getters return null and false before onCreate has run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mMultiChoice = bundle.getBoolean("multiple_choice", false);

            String[] exclude = bundle.getStringArray("exclude_org_people_id");
            if (exclude != null) {
                mExcludePeopleIds = Arrays.asList(exclude);
            }

            String[] include = bundle.getStringArray("include_org_people_id");
            if (include != null) {
                mIncludePeopleIds = Arrays.asList(include);
            }
        }
    }

    public abstract BaseAdapter getMemberAdapter();

    /**
     * Empty default; fragments that support select-all override it.
     */
    public void choiceAll(boolean choiceAll) {}

    public void onSelectPeopleAdd(OrgPeople people) {}

    public void onSelectPeopleDelete(OrgPeople people) {}

    public List<String> getIncludePeopleIds() {
        return mIncludePeopleIds;
    }

    public List<String> getExcludePeopleIds() {
        return mExcludePeopleIds;
    }

    /**
     * Stays null until this is called; subclasses read it through getOnPeopleSelectedListener.
     */
    public void setOnPeopleSelectedListener(OnPeopleSelectedListener onPeopleSelectedListener) {
        this.mOnPeopleSelectedListener = onPeopleSelectedListener;
    }

    /**
     * 人员选中回调
     */
    public interface OnPeopleSelectedListener {

        /**
         * 选中一个人员
         */
        void onSelectPeople(OrgPeople selectedPeople);

        /**
         * 多选监听
         *
         * @param peoples 选择的人员列表
         */
        void onSelectPeoples(List<OrgPeople> peoples);

        /**
         * 取消 多选的某个人员
         */
        void onRemovePeople(OrgPeople people);

        /**
         * 移除多个人员
         * @param list 人员列表
         */
        void onRemovePeoples(List<OrgPeople> list);

        /**
         * 用户选择完成
         */
        void onPeopleSelectedComplete();

        /**
         * 是否在排除人员中
         *
         * @param userId 用户Id
         * @return true表示在排除人员中
         */
        boolean isExcludePerson(long userId);

        /**
         * 获取部门成员
         */
        List<OrgPeople> getPeoplesByDepId(long depId);

        /**
         * 按关键字获取人员
         */
        List<OrgPeople> getPeoplesByKeyWord(String keyword);

        /**
         * 数据是否加载完成
         */
        boolean loadCompleted();
    }

    /**
     * The default returns its argument unchanged; subclasses may map it to their own matching
     * instance.
     */
    public OrgPeople findPeople(OrgPeople people){
        return people;
    }

}
