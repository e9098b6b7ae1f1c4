/*
 * Process-wide in-memory store of the current school and its class list, reached through the
 * lazily created INSTANCE() singleton. saveSchoolClazz replaces any earlier entry. The query
 * methods read that single entry to tell whether a school, classes or neither are known.
 */
package com.nd.hy.android.sdp.qa.repo;

import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcademicRepo {

    private static AcademicRepo sInstance;

    public static AcademicRepo INSTANCE() {
        if (sInstance == null) {
            synchronized (AcademicRepo.class) {
                if (sInstance == null) {
                    sInstance = new AcademicRepo();
                }
            }
        }
        return sInstance;
    }

    private AcademicRepo() {
    }

    // Key: school, Value: class list.
    private Map<QuestionTarget, List<QuestionTarget>> mSchoolClazzMap;

    public void saveSchoolClazz(QuestionTarget school, List<QuestionTarget> clazzList) {
        if (mSchoolClazzMap == null) {
            mSchoolClazzMap = new HashMap<>();
        }
        // Clearing before put keeps at most one school in the map.
        mSchoolClazzMap.clear();
        mSchoolClazzMap.put(school, clazzList);
    }

    /**
     * Returns the live map, or null before the first save.
     */
    public Map<QuestionTarget, List<QuestionTarget>> getSchoolClazzMap() {
        return mSchoolClazzMap;
    }

    public boolean hasAnySchoolOrClass() {
        // True for any saved entry, even one with a null school or an empty class list.
        return mSchoolClazzMap != null && !mSchoolClazzMap.isEmpty();
    }

    public boolean hasAnyClass() {
        if (mSchoolClazzMap == null || mSchoolClazzMap.isEmpty()) {
            return false;
        }
        for (QuestionTarget school : mSchoolClazzMap.keySet()) {
            if (school != null) {
                List<QuestionTarget> clazzList = mSchoolClazzMap.get(school);
                if (clazzList != null && !clazzList.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when an entry exists but no non-null school has a non-empty class list, for example a
     * school saved with an empty list.
     */
    public boolean hasSchoolButNoClass() {
        return (!hasAnyClass()) && hasAnySchoolOrClass();
    }

    public QuestionTarget getFirstSchool() {
        if (mSchoolClazzMap == null || mSchoolClazzMap.isEmpty()) {
            return null;
        }
        for (QuestionTarget school : mSchoolClazzMap.keySet()) {
            if (school != null) {
                return school;
            }
        }
        return null;
    }
}
