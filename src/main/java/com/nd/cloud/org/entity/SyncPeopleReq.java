/*
 * Maps a paged list of organization members to and from JSON with fastjson. The outer Data object
 * holds the paging counters and a Rows list of OrgPeople. Each getter and setter pair carries
 * @JSONField with the capitalized JSON key, so the field names match the wire format.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SyncPeopleReq extends AbstractReq{
    /**
     * Data : {"PageIndex":0,"PageSize":0,"TotalCount":0,"TotalPageCount":0,"HasNextPage":true,"HasPreviousPage":true,"Rows":[{"DeptId":0,"DeptName":"xxx","UserId":"xxx","UserName":"xxx","Sex":0,"JobTitle":"xxx","Mobile":"xxx"}]}
     */

    private SyncPeople Data;

    @JSONField(name = "Data")
    public SyncPeople getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(SyncPeople Data) {
        this.Data = Data;
    }

    /**
     * The page itself: paging counters plus the member rows for this page.
     */
    public static class SyncPeople {
        /**
         * PageIndex : 0
         * PageSize : 0
         * TotalCount : 0
         * TotalPageCount : 0
         * HasNextPage : true
         * HasPreviousPage : true
         * Rows : [{"DeptId":0,"DeptName":"xxx","UserId":"xxx","UserName":"xxx","Sex":0,"JobTitle":"xxx","Mobile":"xxx"}]
         */

        private int PageIndex;
        /**
         * Stays 0 when the JSON omits the key, as do the other int counters.
         */
        private int PageSize;
        private int TotalCount;
        private int TotalPageCount;
        /**
         * Stored exactly as received; neither paging flag is computed from PageIndex and
         * TotalPageCount.
         */
        private boolean HasNextPage;
        private boolean HasPreviousPage;
        /**
         * Each JSON row becomes an OrgPeople; the list stays null when the JSON has no Rows key.
         */
        private List<OrgPeople> Rows;

        @JSONField(name = "PageIndex")
        public int getPageIndex() {
            return PageIndex;
        }

        @JSONField(name = "PageIndex")
        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        @JSONField(name = "PageSize")
        public int getPageSize() {
            return PageSize;
        }

        @JSONField(name = "PageSize")
        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        @JSONField(name = "TotalCount")
        public int getTotalCount() {
            return TotalCount;
        }

        @JSONField(name = "TotalCount")
        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        @JSONField(name = "TotalPageCount")
        public int getTotalPageCount() {
            return TotalPageCount;
        }

        @JSONField(name = "TotalPageCount")
        public void setTotalPageCount(int TotalPageCount) {
            this.TotalPageCount = TotalPageCount;
        }

        @JSONField(name = "HasNextPage")
        public boolean isHasNextPage() {
            return HasNextPage;
        }

        @JSONField(name = "HasNextPage")
        public void setHasNextPage(boolean HasNextPage) {
            this.HasNextPage = HasNextPage;
        }

        @JSONField(name = "HasPreviousPage")
        public boolean isHasPreviousPage() {
            return HasPreviousPage;
        }

        @JSONField(name = "HasPreviousPage")
        public void setHasPreviousPage(boolean HasPreviousPage) {
            this.HasPreviousPage = HasPreviousPage;
        }

        @JSONField(name = "Rows")
        public List<OrgPeople> getRows() {
            return Rows;
        }

        @JSONField(name = "Rows")
        public void setRows(List<OrgPeople> Rows) {
            this.Rows = Rows;
        }
    }
}
