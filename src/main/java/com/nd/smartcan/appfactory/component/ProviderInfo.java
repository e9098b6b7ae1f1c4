/*
 * Plain mutable holder describing a provider: its name, implementing class name, filter strings
 * and owning component id, with no validation or defensive copies.
 */
package com.nd.smartcan.appfactory.component;

import java.util.List;

public final class ProviderInfo {

    private String mProviderName;
    /**
     * The list reference is stored and returned as is, so changes made through either side are
     * visible to the other.
     */
    private List<String> mFilterList;
    private String mProviderClass;
    private String mComId;

    public String getProviderName() {
        return mProviderName;
    }

    public void setProviderName(String providerName) {
        mProviderName = providerName;
    }

    public String getComId() {
        return mComId;
    }

    public void setComId(String comId) {
        mComId = comId;
    }

    public String getProviderClass() {
        return mProviderClass;
    }

    public void setProviderClass(String providerClass) {
        mProviderClass = providerClass;
    }

    public List<String> getFilterList() {
        return mFilterList;
    }

    public void setFilterList(List<String> filterList) {
        mFilterList = filterList;
    }

    @Override
    public String toString() {
        // Omits mComId, and wraps the list's own string form in single quotes like the plain
        // string fields.
        return "ProviderInfo{" +
                "mProviderName='" + mProviderName + '\'' +
                ", mFilterList='" + mFilterList + '\'' +
                ", mProviderClass='" + mProviderClass + '\'' +
                '}';
    }
}
