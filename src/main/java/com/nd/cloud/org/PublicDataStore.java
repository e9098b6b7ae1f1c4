/*
 * Keeps the lookup tables behind company profile choices in one eagerly built instance and mirrors
 * every change to preferences as JSON. The constructor reads each list through the same setters
 * used at runtime, so each successful read is written back at once. Id lookups map a position in a
 * list to an id, and name lookups map an id to a display name, returning one shared placeholder
 * string when nothing matches. The minor industries form a map from a major industry id to that
 * parent's child list.
 */
package com.nd.cloud.org;

import android.content.Context;
import android.text.TextUtils;

import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.base.util.PreferencesUtil;
import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.cloud.org.entity.CompanyScale;
import com.nd.cloud.org.entity.PeopleJob;
import com.nd.brametra.cloudorg_sdk.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lookup lists for industries, scales, jobs and the two-level industry tree. They are loaded from
 * preferences when the class loads and written back whenever they are set.
 */
public class PublicDataStore {

    /**
     * Preference keys; the minor lists use one key per parent id, so parent 12 is stored under
     * "minorIndustry12".
     */
    private static final String KEY_INDUSTRY = "industry";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_JOB = "job";
    private static final String KEY_MAJOR_INDUSTRY = "majorIndustry";
    private static final String KEY_MINOR_INDUSTRY_FORMAT = "minorIndustry%d";

    /**
     * 公司行业
     */
    private List<CompanyIndustry> mCompanyIndustries;
    /**
     * 公司规模
     */
    private List<CompanyScale> mCompanyScales;
    /**
     * 人员职业
     */
    private List<PeopleJob> mPeopleJobs;
    /**
     * 公司大行业
     */
    private List<CompanyIndustry> mMajorCompanyIndustries;
    /**
     * 公司小行业
     */
    private Map<Integer, List<CompanyIndustry>> mMinorCompanyIndustries;

    /**
     * Placeholder returned by every name lookup that finds no match; reading it needs the
     * application context to exist when the class is first loaded.
     */
    private static final String UNKNOWN = AppFactory.instance()
            .getApplicationContext().getString(R.string.co_org_hint_empty);

    /**
     * Built during class initialisation, which runs once, so every caller shares this instance.
     */
    public static PublicDataStore sInstance = new PublicDataStore();

    private PublicDataStore() {
        try {
            Context context = AppFactory.instance().getApplicationContext();
            String temp = PreferencesUtil.getString(context, KEY_INDUSTRY);
            if (!TextUtils.isEmpty(temp)) {
                // Going through the setter triggers save, so the stored JSON is rewritten with
                // what was just read.
                setCompanyIndustries(JsonUtil.deserializeArray(CompanyIndustry.class, temp));
            }
            temp = PreferencesUtil.getString(context, KEY_SCALE);
            if (!TextUtils.isEmpty(temp)) {
                setCompanyScale(JsonUtil.deserializeArray(CompanyScale.class, temp));
            }
            temp = PreferencesUtil.getString(context, KEY_JOB);
            if (!TextUtils.isEmpty(temp)) {
                setPeopleJobs(JsonUtil.deserializeArray(PeopleJob.class, temp));
            }
            temp = PreferencesUtil.getString(context, KEY_MAJOR_INDUSTRY);
            if (!TextUtils.isEmpty(temp)) {
                List<CompanyIndustry> list = JsonUtil.deserializeArray(CompanyIndustry.class, temp);
                setMajorCompanyIndustries(list);
                // A null parse ends loading here, leaving the minor map unloaded.
                if (list == null) {
                    return;
                }
                // The map is filled directly rather than through setMinorCompanyIndustries, so
                // loading it triggers no further save.
                mMinorCompanyIndustries = new HashMap<>();
                for (CompanyIndustry industry : list) {
                    temp = PreferencesUtil.getString(context,
                            String.format(KEY_MINOR_INDUSTRY_FORMAT, industry.getIndId()));
                    if (!TextUtils.isEmpty(temp)) {
                        // Reassigning list does not disturb the loop, which already holds its
                        // iterator over the major list; a parent with no stored children gets no
                        // map entry.
                        list = JsonUtil.deserializeArray(CompanyIndustry.class, temp);
                        mMinorCompanyIndustries.put(industry.getIndId(), list);
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops loading where it happened; fields read before it keep their values
            // and the rest stay null.
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Writes every table once more when the object is finalized.
        save();
        super.finalize();
    }

    private void save() {
        try {
            Context context = AppFactory.instance().getApplicationContext();
            List<CompanyIndustry> companyIndustries = getCompanyIndustries();
            // Empty or null industry, scale and job lists are skipped, so they never overwrite a
            // stored non-empty value; the major list is written even when empty.
            if (companyIndustries != null && companyIndustries.size() > 0) {
                PreferencesUtil.setString(context, KEY_INDUSTRY, JsonUtil.serialize(companyIndustries));
            }
            List<CompanyScale> companyScales = getCompanyScale();
            if (companyScales != null && companyScales.size() > 0) {
                PreferencesUtil.setString(context, KEY_SCALE, JsonUtil.serialize(companyScales));
            }
            List<PeopleJob> peopleJobs = getPeopleJobs();
            if (peopleJobs != null && peopleJobs.size() > 0) {
                PreferencesUtil.setString(context, KEY_JOB, JsonUtil.serialize(peopleJobs));
            }
            List<CompanyIndustry> majorIndustries = getMajorCompanyIndustries();
            if (majorIndustries != null) {
                PreferencesUtil.setString(context, KEY_MAJOR_INDUSTRY, JsonUtil.serialize(majorIndustries));
            }
            Map<Integer, List<CompanyIndustry>> minorIndustriesList = getMinorCompanyIndustries();
            if (minorIndustriesList != null) {
                List<CompanyIndustry> minorIndustries;
                // Each minor list is written under its own parent key; a parent no longer in the
                // map keeps whatever was stored for it before.
                for (Integer id : minorIndustriesList.keySet()) {
                    minorIndustries = minorIndustriesList.get(id);
                    if (minorIndustries != null) {
                        PreferencesUtil.setString(context, String.format(KEY_MINOR_INDUSTRY_FORMAT, id), JsonUtil.serialize(minorIndustries));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PublicDataStore getInstance() {
        return sInstance;
    }

    public int getIndustryId(int index, int defValue) {
        // The index must not be negative; an index at or past the end, such as 3 for a three-item
        // list, or a list that is not loaded returns defValue.
        if (null != mCompanyIndustries && mCompanyIndustries.size() > index) {
            return mCompanyIndustries.get(index).getIndId();
        }
        return defValue;

    }

    public List<CompanyIndustry> getCompanyIndustries() {
        return mCompanyIndustries;
    }

    /**
     * Each setter stores the reference and then saves every table, not only the one that changed.
     */
    public void setCompanyIndustries(List<CompanyIndustry> industries) {
        this.mCompanyIndustries = industries;
        save();
    }

    public String getIndustryName(int indId) {
        if (null == mCompanyIndustries) {
            return UNKNOWN;
        }
        // Linear scan that returns the first match, so with duplicate ids the earlier entry wins.
        for (CompanyIndustry industry : mCompanyIndustries) {
            if (industry.getIndId() == indId) {
                return industry.getSName();
            }
        }
        return UNKNOWN;
    }

    public int getScaleId(int index, int defValue) {
        if (null != mCompanyScales && mCompanyScales.size() > index) {
            return mCompanyScales.get(index).getScaId();
        }
        return defValue;
    }

    public List<CompanyScale> getCompanyScale() {
        return mCompanyScales;
    }

    public void setCompanyScale(List<CompanyScale> scaleList) {
        this.mCompanyScales = scaleList;
        save();
    }

    public String getScaleName(int scaleId) {
        if (null == mCompanyScales) {
            return UNKNOWN;
        }
        for (CompanyScale scale : mCompanyScales) {
            if (scale.getScaId() == scaleId) {
                return scale.getSName();
            }
        }
        return UNKNOWN;
    }

    public List<PeopleJob> getPeopleJobs() {
        return mPeopleJobs;
    }

    public void setPeopleJobs(List<PeopleJob> peopleJobs) {
        this.mPeopleJobs = peopleJobs;
        save();
    }

    public String getJobName(int jobId) {
        if (null == mPeopleJobs) {
            return UNKNOWN;
        }
        for (PeopleJob job : mPeopleJobs) {
            if (job.getZwId() == jobId) {
                return job.getSZwName();
            }
        }
        return UNKNOWN;
    }

    public int getMajorIndustryId(int index, int defValue) {
        if (null != mMajorCompanyIndustries && mMajorCompanyIndustries.size() > index) {
            return mMajorCompanyIndustries.get(index).getIndId();
        }
        return defValue;

    }

    public List<CompanyIndustry> getMajorCompanyIndustries() {
        return mMajorCompanyIndustries;
    }

    public void setMajorCompanyIndustries(List<CompanyIndustry> industries) {
        // This does not touch the minor map, so child lists of parents missing from the new list
        // stay in memory and keep being saved.
        this.mMajorCompanyIndustries = industries;
        save();
    }

    public String getMajorIndustryName(int indId) {
        if (null == mMajorCompanyIndustries) {
            return UNKNOWN;
        }
        for (CompanyIndustry industry : mMajorCompanyIndustries) {
            if (industry.getIndId() == indId) {
                return industry.getSName();
            }
        }
        return UNKNOWN;
    }

    public int getMinorIndustryId(int parentId, int index, int defValue) {
        // Gives defValue when there is no minor map or no list for parentId; otherwise the index
        // is bounds-checked as in getIndustryId.
        if (null == mMinorCompanyIndustries) {
            return defValue;
        }
        List<CompanyIndustry> minorIndustries = mMinorCompanyIndustries.get(parentId);
        if (minorIndustries != null && minorIndustries.size() > index) {
            return minorIndustries.get(index).getIndId();
        }
        return defValue;
    }

    public Map<Integer, List<CompanyIndustry>> getMinorCompanyIndustries() {
        return mMinorCompanyIndustries;
    }

    public List<CompanyIndustry> getMinorCompanyIndustriesByParentId(int parentId) {
        if (null == mMinorCompanyIndustries) {
            return null;
        }
        // Null both when nothing is loaded and when this parent has no entry.
        return mMinorCompanyIndustries.get(parentId);
    }

    public void setMinorCompanyIndustries(Map<Integer, List<CompanyIndustry>> industries) {
        this.mMinorCompanyIndustries = industries;
        save();
    }

    public void putMinorCompanyIndustries(int parentId, List<CompanyIndustry> industries) {
        // Creates the map on first use, so one parent's list can be added before any whole map was
        // set.
        if (null == mMinorCompanyIndustries) {
            mMinorCompanyIndustries = new HashMap<>();
        }
        mMinorCompanyIndustries.put(parentId, industries);
        save();
    }

    public String getMinorIndustryName(int parentId, int indId) {
        // Returns UNKNOWN when the map, the parent's list or a matching child is missing.
        if (null == mMinorCompanyIndustries) {
            return UNKNOWN;
        }
        List<CompanyIndustry> industries = mMinorCompanyIndustries.get(parentId);
        if (null == industries) {
            return UNKNOWN;
        }
        for (CompanyIndustry industry : industries) {
            if (industry.getIndId() == indId) {
                return industry.getSName();
            }
        }
        return UNKNOWN;
    }
}
