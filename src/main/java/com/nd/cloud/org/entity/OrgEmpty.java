/*
 * Extends OrgDepartment with an entry that equals only itself, not any department sharing its
 * DepId, and reports type 3.
 */
package com.nd.cloud.org.entity;

/**
 * 此类Bean用于本地应用显示无人员的子部门提示文字
 */
public class OrgEmpty extends OrgDepartment {
    @Override
    public boolean equals(Object o) {
        return o == this;
    }

    @Override
    public int getType() {
        return 3;
    }
}
