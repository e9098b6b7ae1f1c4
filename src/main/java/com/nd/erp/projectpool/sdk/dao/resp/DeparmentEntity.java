/*
 * Jackson-mapped response that holds a list of department records. Each record carries its own id,
 * its parent's id, a display name and a manageable flag. Unknown JSON properties are ignored at
 * both levels, so extra server fields do not make parsing fail. The id, parent id and name fields
 * carry the tree-helper NodeId, NodePid and NodeName markers, and two records are equal when their
 * ids match.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.erp.projectpool.widget.treehelper.annotation.NodeId;
import com.nd.erp.projectpool.widget.treehelper.annotation.NodeName;
import com.nd.erp.projectpool.widget.treehelper.annotation.NodePid;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeparmentEntity implements Serializable{

    private static final long serialVersionUID = -5305634823172090191L;

    /**
     * Null when the JSON has no items key; the setter stores the given list as is, and the getter
     * hands back that same list.
     */
    @JsonProperty("items")
    private List<DeparmentBean> items;

    public List<DeparmentBean> getItems() {
        return items;
    }

    public void setItems(List<DeparmentBean> items) {
        this.items = items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DeparmentBean implements Serializable {
        /**
         * A primitive long, so a missing pre_department_id reads as 0 rather than null.
         */
        @JsonProperty("pre_department_id")
        @NodePid
        private long preDepartmentId;

        public long getPreDepartmentId() {
            return preDepartmentId;
        }

        public void setPreDepartmentId(long preDepartmentId) {
            this.preDepartmentId = preDepartmentId;
        }

        @JsonProperty("department_id")
        @NodeId
        private long departmentId;

        @JsonProperty("department_name")
        @NodeName
        private String departmentName;

        @JsonProperty("is_manageable")
        private boolean isManageable;

        public long getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(long departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public boolean isIsManageable() {
            return isManageable;
        }

        public void setIsManageable(boolean isManageable) {
            this.isManageable = isManageable;
        }

        @Override
        public boolean equals(Object obj) {
            if(this == obj) { return true;}
            if(!(obj instanceof DeparmentBean)){ return false; }

            DeparmentBean other = (DeparmentBean)obj;
            return this.departmentId == other.departmentId;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int by XOR-ing its high and low halves, which matches
            // equals; for id 4294967297 (2^32 + 1) both halves are 1, so the result is 0.
            return (int)(this.departmentId ^ ( this.departmentId >>> 32 ));
        }
    }
}
